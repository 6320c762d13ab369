/*
 * Turns incoming protocol message indications into Android status-bar notifications. A single
 * shared instance is registered with MessageSubject by init. From then on, receive filters each
 * indication by the cached push setting and by whether the app is in the background, then passes
 * it to a Handler. The Handler routes chat records to a grouped chat notification and third-party
 * records to app or BLDZ notifications. Chat messages build up in the static notifyMessageMap,
 * keyed by chat id, until clearNotification empties it; that map decides whether the single chat
 * notification shows one conversation or a combined summary.
 */
package com.velnevik.icolleague2.cmp.message.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.ralvato.messages.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.appstore.model.AppInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.bean.MessageIndicationBean;
import com.velnevik.icolleague2.cmp.message.service.bean.ThirdPartyMessageBean;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.cmp.message.service.vo.BldzMessListVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.util.BLDZInformationApi;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ActivityManagerUtil;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MessageNotificationManager implements IMessageObserver {

    /**
     * Set only by init. Every method that posts or cancels notifications reads it, so init must
     * run before any message arrives or clearNotification is called.
     */
    private Context context;
    private static MessageNotificationManager instance;
    /**
     * Pre-incremented before each app or BLDZ notification, so those get ids 2, 3, 4 and so on.
     * Chat notifications use the local id 0 instead, so they never take one of these ids.
     */
    private int notifyFlag = 1;

    /**
     * Pending chat messages grouped by chat id, in arrival order. Within this class only
     * clearNotification empties it, so counts keep growing across calls until then.
     */
    public static HashMap<String, ArrayList<MessageUiVo>> notifyMessageMap = new HashMap<String, ArrayList<MessageUiVo>>();

    private MessageNotificationManager() {
    }

    /**
     * Lazy creation under the class lock. Creating the instance also creates the handler field,
     * which binds to the Looper of the thread that calls this first; that thread must have a
     * Looper.
     */
    public static synchronized MessageNotificationManager getInstance() {
        if (instance == null) {
            instance = new MessageNotificationManager();
        }
        return instance;
    }

    /**
     * Keeps the context and subscribes this instance. Both must happen before indications can be
     * turned into notifications.
     */
    public void init(Context context) {
        this.context = context;
        registerMessageObserver();
    }

    /**
     * Emptying the map makes the next chat notification count from one again. cancelAll removes
     * every notification this app posted, including app and BLDZ ones.
     */
    public void clearNotification() {
        notifyMessageMap.clear();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void receive(IcolleagueProtocol.Message message) {
        // In the background every indication is queued to the handler. In the foreground only a
        // BLDZ third-party record is queued, so chat messages are notified only while the app is
        // backgrounded.
        if (ActivityManagerUtil.isRunningBackground(context)) {
            // Only the exact string "false" turns push off. A missing value is null, which
            // TextUtils.equals treats as unequal, so push stays on.
            String isOpenPush = CacheUtil.getInstance().getValueByKey("IcryOpenPush");
            if (TextUtils.equals("false", isOpenPush)) {
                return;
            }
            // Queuing to the handler moves the rest of the processing onto the handler's Looper
            // thread.
            Message msg = new Message();
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            String isOpenPush = CacheUtil.getInstance().getValueByKey("IcryOpenPush");
            if (TextUtils.equals("false", isOpenPush)) {
                return;
            }
            // Only the first record of the indication is examined; any later records in the same
            // indication are ignored here.
            List<IcolleagueProtocol.MessageRecord> messageRecordList = message.getIndication().getMsg().getMessageRecordList();
            if (messageRecordList != null && !messageRecordList.isEmpty()) {
                IcolleagueProtocol.MessageRecord messageRecord = messageRecordList.get(0);
                switch (messageRecord.getType().getNumber()) {
                    case 399:
                        ThirdPartyMessageBean thirdPartyMessageBean = ThirdPartyMessageBean.analysisJsonContent(messageRecord.getContent());
                        if (thirdPartyMessageBean != null) {
                            if (thirdPartyMessageBean.type.equals("BLDZ_MESSAGE")) {
                                Message msg = new Message();
                                msg.obj = message;
                                handler.sendMessage(msg);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void registerMessageObserver() {
        // Subscribes only to Message_Indication, so receive is called for that kind of message
        // alone.
        MessageSubject.getInstance().addObserver(this, IcolleagueProtocol.MSG.Message_Indication);
    }

    private void removeMessageObserver() {
        MessageSubject.getInstance().removeObserver(this, IcolleagueProtocol.MSG.Message_Indication);
    }

    /**
     * Adds the message to its chat's pending list, then builds one notification with id 0 that
     * replaces the previous chat notification. The ticker shows this message, and the title and
     * body summarise every pending message.
     */
    public void showNotification(MessageUiVo messageVo) {
        String chatContent;
        // This local shadows the notifyFlag field. Id 0 and request code 0 are used for every chat
        // notification, which is why each call replaces the last one.
        int nofifyFlag = 0;
        String chatId = messageVo.getChatId();
        //消息列表页面中未读消息的总条数
        int messageSize = 0;

        // For system chats the content is JSON, and only its disp field is displayed.
        if (messageVo.getChatType().getVlaue() == ChatEntityType.SYS.getValue()) {
            MessageIndicationBean messageIndicationBean = new Gson().fromJson(messageVo.getContent(), MessageIndicationBean.class);
            chatContent = messageIndicationBean.getDisp();
        } else {
            chatContent = messageVo.getContent();
        }

        ChatType chatType = messageVo.getChatType();
        String title = messageVo.getTitle();  //通知栏标题内容
        // The app name is the default notification title and the fallback for an empty chat title.
        String itemTitle = ICContext.getInstance().getAndroidContext().getResources().getString(R.string.app_name);

        MimeType mimeType = messageVo.getMimeType();
        String contactName = messageVo.getSenderName();

        ArrayList<MessageUiVo> messagePushList = null;
        //如果包含 key 则说明 有以前的有未读消息 则需把新的同一条会话的 消息放到以前的 list 中
        if (notifyMessageMap.containsKey(chatId)) {
            messagePushList = notifyMessageMap.get(chatId);
        } else {
            messagePushList = new ArrayList<MessageUiVo>();
            notifyMessageMap.put(chatId, messagePushList);
        }

        messagePushList.add(messageVo);

        Intent intent = new Intent();
        // Media messages show a placeholder instead of their raw content. This check runs after
        // the system decode, so a system message with one of these types is also replaced.
        if (mimeType.equals(MimeType.APPLICATION)) {
            chatContent = "[文件]";
        } else if (mimeType.equals(MimeType.AUDIO)) {
            chatContent = "[语音]";
        } else if (mimeType.equals(MimeType.IMAGE)) {
            chatContent = "[图片]";
        } else if (mimeType.equals(MimeType.VIDEO)) {
            chatContent = "[视频]";
        }
        String systemMsg;

        if (title == null || "".equals(title)) {
            title = itemTitle;
        }

        // Ticker formats are "title:content" for private chats, "sender(title):content" for group
        // chats, and "(title):content" for system chats.
        if (chatType.equals(ChatType.PRIVATE)) {  //私聊
            if (!TextUtils.isEmpty(title)) {
                systemMsg = title + ":" + chatContent;
            } else {
                systemMsg = chatContent;
            }
        } else { // 群聊
            if (!TextUtils.isEmpty(title)) {
                if (messageVo.getChatType().getVlaue() == ChatEntityType.SYS.getValue()) {
                    systemMsg = "(" + title + "):" + chatContent;
                } else {
                    systemMsg = contactName + "(" + title + "):" + chatContent;
                }
            } else {
                if (messageVo.getChatType().getVlaue() == ChatEntityType.SYS.getValue()) {
                    systemMsg = chatContent;
                } else {
                    systemMsg = contactName + ":" + chatContent;
                }
            }
        }

        intent.putExtra("action_type", "push");

        // The number of distinct chats with pending messages decides between the single-chat and
        // the combined layout.
        int chatRoomSize = notifyMessageMap.size();
        // Example: three pending messages in one group chat titled T give the title "T(3条新消息)" and
        // the body "sender:content".
        if (chatRoomSize == 1) {
            //同一会话多条未读消息，则将未读消息合并显示
            messageSize = messagePushList.size();
            itemTitle = title + "(" + messageSize + "条新消息)";
            if (!chatType.equals(ChatType.PRIVATE) && !TextUtils.isEmpty(contactName) && messageVo.getChatType().getVlaue() != ChatEntityType.SYS.getValue()) {
                chatContent = contactName + ":" + chatContent;
            }
        } else if (chatRoomSize > 1) {
            //多条会话，则显示合并的通知消息
            itemTitle = context.getResources().getString(R.string.app_name);

            //计算消息列表页面未读消息总条数
            Iterator iter = notifyMessageMap.entrySet().iterator();
            while (iter.hasNext()) {
                HashMap.Entry entry = (HashMap.Entry) iter.next();
                ArrayList<MessageUiVo> valueList = (ArrayList<MessageUiVo>) entry.getValue();
                messageSize += valueList.size();
            }
            chatContent = "有" + chatRoomSize + "个联系人给你发过来" + messageSize + "条新消息";
        }

        // SINGLE_TOP lets a MessageActivity already at the top of the task receive the intent
        // instead of a new instance being stacked on it.
        intent.setClassName(context, "com.velnevik.icolleague2.cmp.message.activity.MessageActivity");
        intent.putExtra("notification_open", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(intent);

        // FLAG_CANCEL_CURRENT with request code 0 cancels the earlier chat pending intent and
        // creates a new one carrying these extras.
        PendingIntent contentIntent = taskStackBuilder.getPendingIntent(nofifyFlag, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(itemTitle).setTicker(systemMsg).setAutoCancel(
                true).setContentText(chatContent).setContentIntent(contentIntent).build();

        // After these three lines flags holds FLAG_ONGOING_EVENT and FLAG_AUTO_CANCEL, because the
        // second plain assignment replaces the first.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sound and vibration are added only when their cached setting equals 1. Lights are always
        // added.
        if (CacheUtil.getInstance().getSound().equals(1)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (CacheUtil.getInstance().getVibration().equals(1)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notificationManager.notify(nofifyFlag, notification);
    }

    /**
     * The callback returns true on every path, so each queued message counts as handled and no
     * further handleMessage runs for it.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
            // Only messages whose type number is 1000 are processed. Any other type falls through
            // and is ignored.
            switch (message.getType().getNumber()) {
                case 1000:
                    List<IcolleagueProtocol.MessageRecord> messageRecordList = message.getIndication().getMsg().getMessageRecordList();
                    if (messageRecordList != null && !messageRecordList.isEmpty()) {
                        IcolleagueProtocol.MessageRecord messageRecord = messageRecordList.get(0);
                        switch (messageRecord.getType().getNumber()) {
                            // Record types 1, 300 and 301 take the chat path, and 399 takes the
                            // third-party path.
                            case 1:
                            case 300:
                            case 301:
                                //只有需要提醒的消息才展示通知
                                if (message.hasIndication() && message.getIndication().getRing().getNumber() == IcolleagueProtocol.Ring.alert.getNumber()) {
                                    MessageFactory messageFactory = MessageFactory.getInstance();
                                    MessageUiVo messageUiVo = messageFactory.buildMessageUiVo(messageRecord);
                                    String userId = CacheUtil.getInstance().getUserId();
                                    MessageType messageType = messageUiVo.getMessageType();
                                    String contactId = messageUiVo.getSenderId();
                                    String chatId = messageUiVo.getChatId();
                                    // Messages with no sender id, or sent by the current user,
                                    // produce no notification.
                                    if (TextUtils.isEmpty(contactId) || userId.equals(contactId)) {
                                        return true;

                                    }
                                    ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(chatId);
                                    // A notification is shown only when the chat room's isDed flag
                                    // is false and the message type is INFO.
                                    if (!chatRoomVo.isDed() && messageType.equals(MessageType.INFO)) {
                                        showNotification(messageUiVo);
                                    }

                                }
                                return true;
                            case 399:  // 第三方推送消息
                                ThirdPartyMessageBean thirdPartyMessageBean = ThirdPartyMessageBean.analysisJsonContent(messageRecord.getContent());
                                if (thirdPartyMessageBean != null) {
                                    if (thirdPartyMessageBean.type.equals("APP_MESSAGE")) {
                                        AppMsgVo appMsg = new Gson().fromJson(thirdPartyMessageBean.data, AppMsgVo.class);
                                        // A fresh id for each call means app notifications stack
                                        // side by side instead of replacing each other.
                                        showNotification(appMsg, ++notifyFlag);
                                    } else if (thirdPartyMessageBean.type.equals("BLDZ_MESSAGE")) {
                                        BldzMessListVo appMsg = new Gson().fromJson(thirdPartyMessageBean.data, BldzMessListVo.class);
                                        BldzshowNotification(appMsg, ++notifyFlag);
                                    }
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Builds a three-level back stack: main screen, app message list, then the web page. Pressing
     * back from the opened page returns through the list to the main screen.
     */
    private void showNotification(AppMsgVo msg, int nofifyFlag) {
        String title = ICContext.getInstance().getAndroidContext().getResources().getString(R.string.app_name);
        String content = msg.getAppName() + ":" + msg.getTitle();
        AppInfoVo app = ICContext.getInstance().getAppStoreController().getApp(msg.getAppCode());

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);

        Intent mainIntent = new Intent();
        mainIntent.setClassName(context, "com.lanvolor.bulk.covering.ui.activity.MainActivity");
        taskStackBuilder.addNextIntent(mainIntent);

        Intent intent = new Intent();
        intent.setClassName(context, "com.velnevik.icolleague2.cmp.appstore.activity.AppMsgListActivity");
        intent.putExtra("mode", 100);
        intent.putExtra("notification_msg", msg);

        // When the cached app-message mode is 1, the list intent carries no app_code. Otherwise it
        // also carries the message's app code.
        if (CacheUtil.getInstance().getAppMsgChatRoomMode() == 1) {
            taskStackBuilder.addNextIntent(intent);
        } else {
            intent.putExtra("app_code", msg.getAppCode());
            taskStackBuilder.addNextIntent(intent);
        }

        Intent intent2 = new Intent();
        intent2.putExtra("OA_NAME", msg.getAppName());
        // The target URL is built from the installed app's URL, looked up by the message's app
        // code.
        intent2.putExtra("OA_URL", msg.buildTargetUrl(app.getInstallUrl()));
        intent2.setClassName(context, "com.velnevik.icolleague2.cmp.appstore.activity.WebActivity");
        taskStackBuilder.addNextIntent(intent2);

        // This request code is unique to the call, so FLAG_CANCEL_CURRENT affects only a pending
        // intent with the same id.
        PendingIntent contentIntent = taskStackBuilder.getPendingIntent(nofifyFlag, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setTicker(content).setAutoCancel(true)
                                           .setContentText(content).setContentIntent(contentIntent).build();

        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (CacheUtil.getInstance().getSound().equals(1)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (CacheUtil.getInstance().getVibration().equals(1)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notificationManager.notify(nofifyFlag, notification);

        // The message list is refreshed after posting so it reflects the new app message.
        ICContext.getInstance().getMessageController().refreshMessageList();
    }

    /**
     * 根据推送消息的类型选择打开的页面并展示通知
     */
    private void BldzshowNotification(BldzMessListVo msg, int nofifyFlag) {
        // Fixed fallback text is used when the message is null or its title or content is empty.
        String title = "";
        String content = "";
        if (msg == null || TextUtils.isEmpty(msg.getTitle())) {
            title = "示例商城";
        } else {
            title = msg.getTitle();
        }
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            content = "示例商城精心推荐";
        } else {
            content = msg.getContent();
        }

        Intent intent2 = new Intent();
        // OA_URL is an empty string whenever there is no hidden URL. The GP branch below replaces
        // it with a versioned URL.
        intent2.putExtra("OA_URL", msg == null || msg.getHidden() == null || TextUtils.isEmpty(msg.getHidden().getUrl()) ? "" : msg.getHidden().getUrl());
        intent2.putExtra("BLDZMESSAGE", true);
        // Without a hidden URL the main activity opens, and its "from" extra depends on
        // BLDZStyleUtil.isTrade.
        if (msg == null || msg.getHidden() == null || TextUtils.isEmpty(msg.getHidden().getUrl())) {
            intent2.setClassName(context, "com.lanvolor.bulk.covering.ui.activity.MainActivity");

            ICContext.getInstance().getAndroidContext().getPackageName();
            if (!BLDZStyleUtil.isTrade) {
                intent2.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                intent2.putExtra("from", "BLDZTradeHomeFragment");
            }
        } else if (TextUtils.isEmpty(msg.getHidden().getType())) {
            if (!BLDZStyleUtil.isTrade) {
                intent2.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                intent2.putExtra("from", "BLDZTradeHomeFragment");
            }
            intent2.setClassName(context, "com.lanvolor.bulk.covering.ui.activity.MainActivity");
        } else {

            // The hidden type chooses the target activity. For most types the hidden URL field
            // holds an id, not a URL.
            switch (msg.getHidden().getType()) {
            case "ZX":
                intent2.putExtra("infoTitle", content);
                intent2.setClassName(context, "com.velnevik.icolleague2.browser.activity.WebActivity");
                break;
            case "YSZX":
                intent2.putExtra("informationId", msg.getHidden().getUrl());
                // The hidden value is appended as the infoId query parameter of the detail page
                // address.
                String url = BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=" + msg.getHidden().getUrl();
                intent2.putExtra("infoDetailUrl", url);
                intent2.putExtra("isTryRead", false);
                intent2.putExtra("isPushInfo", true);
                intent2.putExtra("packageName", ICContext.getInstance().getAndroidContext().getPackageName());
                intent2.setClassName(context, "com.velnevik.runyi.enterprise.activity.information.BLDZInformationDetailActivity");
                break;
            case "YSJM":
                // The value holds two parts separated by ";". For example, "123;2" gives auId
                // "123" and auIdType "2". With fewer than two parts, no extras or class are set
                // here.
                String str = msg.getHidden().getUrl();
                if (str != null) {
                    String[] strs = str.split(";");
                    if (strs.length >= 2) {
                        intent2.putExtra("auId", strs[0]);
                        intent2.putExtra("auIdType", strs[1]);
                        intent2.putExtra("isPushInfo", true);
                        intent2.setClassName(context, "com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity");
                    }
                }
                break;
            case "YSYX":
                intent2.putExtra("intentionId", msg.getHidden().getUrl());
                intent2.putExtra("dicker_button_type", "dicker_button_has");
                intent2.putExtra("isPushInfo", true);
                intent2.setClassName(context, "com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity");
                break;
            case "GP":
                String urlGP = msg.getHidden().getUrl();
                // The version flag is appended with "&", so "…?id=5" becomes
                // "…?id=5&versionFlag=trade".
                if (BLDZStyleUtil.isTrade) {
                    urlGP = urlGP + "&versionFlag=trade";
                } else {
                    urlGP = urlGP + "&versionFlag=opportunity";
                }
                intent2.putExtra("OA_URL", urlGP);
                // This replaces the earlier BLDZMESSAGE value of true for this type only.
                intent2.putExtra("BLDZMESSAGE", false);
                intent2.setClassName(context, "com.velnevik.icolleague2.browser.activity.WebActivity");
                break;
            case "QTCJ":
                intent2.putExtra("orderId", msg.getHidden().getUrl());
                intent2.putExtra("isPushInfo", true);
                intent2.setClassName(context, "com.lanvolor.bulk.fasttransfer.ui.activity.TransactionDetailsActivity");
                break;
            case "QTBJ":
                intent2.setClassName(context, "com.lanvolor.bulk.fasttransfer.ui.activity.TransferMainActivity");
                break;
            }
        }
        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Unlike the other two builders, this uses a single activity without a back stack.
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, nofifyFlag, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setTicker(content).setAutoCancel(true)
                                           .setContentText(content).setContentIntent(contentIntent).build();
        // Only FLAG_AUTO_CANCEL is added here, so this notification is not marked ongoing.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (CacheUtil.getInstance().getSound().equals(1)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (CacheUtil.getInstance().getVibration().equals(1)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notificationManager.notify(nofifyFlag, notification);
    }
}
