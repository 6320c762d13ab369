/*
 * Drives one chat screen. It binds a pull-to-refresh message list and a title bar, then fills the
 * list from the local message database page by page while asking the server for the same time
 * range. Outgoing text, image, file, audio and video messages are appended as SENDING rows before
 * being handed to the chat services and the upload control. Server traffic arrives through
 * receive, which forwards each protocol message to an inner Handler; that handler applies
 * new-message indications, send acknowledgements, chat creation results and page responses to the
 * shared currentMessageList and pushes it into the ChatAdapter. messageVector records the message
 * ids already shown or pending, so a message reaching the screen from the database, a server page
 * and an indication is added once. A chat that has no room yet gets a temporary id, which is
 * swapped for the server id when the create-chat response arrives.
 */
package com.velnevik.icolleague2.cmp.message.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.adapter.ChatAdapter;
import com.velnevik.icolleague2.cmp.message.adapter.MessageAdapter;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MessageStatus;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.DelayMessagesProcessTask;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.CommandEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.MimeEntityType;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.request.ChatingMessageRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.SetMessageReadIndicationTool;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.cmp.message.service.util.MessageSendUtil;
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.view.MsgListView;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.AttachmmentType;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Chat;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.ChatingMessageResponse;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.CreateChatResponse;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.MessageRecord;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol.Response;
import com.velnevik.icolleague2.utils.BitmapUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ListViewUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.NetWorkUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Extends Handler so that postDelayed calls, the delayed create-chat request and
 * stopRefreshRunnable, run on the looper of the thread that constructs the manager. The
 * no-argument Handler constructor binds to that thread's Looper. It serves four listener roles:
 * pull-to-refresh (onRefresh, onLoadMore), resend taps from the adapter, protocol message delivery
 * (receive) and upload results (notifyMessage).
 */
public class MessageListViewManager extends Handler implements
        MsgListView.IXListViewListener, ChatAdapter.ResendListener, IMessageObserver,
        IResourceObserver {
    private static final String TAG = MessageListViewManager.class
            .getSimpleName();
    /**
     * Number of rows asked from the local database per page. loadSqlteData trims any page longer
     * than 10 rows by its first 10 entries, so a full page of 20 adds 10 rows and a page of 15
     * adds 5.
     */
    private static final int PRE_LOAD_PAGE_SIZE = 20;
    private Context context;
    /**
     * Null after the contact constructor until createLocalTempChatRoom assigns a random temporary
     * id. The handler replaces it with the server chat id when a matching create-chat response
     * arrives.
     */
    private String chatId;
    private String contactId;// 联系人帐号
    private String contactName;// 联系人姓名
    /**
     * Optional title override set through setChatTitle. When non-empty it wins over the computed
     * room name, but it only reaches the first title if it is set before init runs
     * initCenterTitle.
     */
    private String userName;
    private TextView centerTitle;// 标题内容
    private MsgListView messageListView;
    private MessageTipManager messageTipManager;
    /**
     * Ids of messages already placed in currentMessageList plus temporary ids of sends still
     * awaiting acknowledgement. The database page loader, the server page handler and the
     * indication handler all check it before adding a row, so each id appears once. The handler
     * swaps a temporary id for the server id when the send response comes back.
     */
    private Vector<String> messageVector = new Vector<String>();
    private ChatAdapter chatAdapter;
    /**
     * Send-time boundary for the next local page. It starts as the room's last message time from
     * the database, and onRefresh moves it to the send time of the oldest row on screen.
     */
    private long lastSendTime;
    /**
     * Rows shown by the adapter, oldest first. Older pages are inserted at index 0 and new or sent
     * messages are appended at the end, which is why onRefresh treats index 0 as the paging
     * boundary.
     */
    private List<MessageUiVo> currentMessageList = new ArrayList<>();
    /**
     * Most recent page read from the database. loadSqlteData trims this same list object in place
     * before prepending it.
     */
    private ArrayList<MessageUiVo> requestMessageList;
    /**
     * False for a new private chat until the create-chat response arrives. While false, the send
     * methods skip the local message insert, and sendTextMessage also skips the network send.
     */
    private boolean isChatRoomExist;
    /**
     * Last response taken from a send or create-chat message inside the inner handler.
     */
    private IcolleagueProtocol.Response response;
    /**
     * Send time of the most recent text message. The media send methods use their own local
     * variable of the same name.
     */
    private long tempSendTime;
    /**
     * Room shown on this screen. It is either loaded by id for an existing chat or built in memory
     * and saved by createLocalTempChatRoom. refreshRoomTitle loads it lazily when still null.
     */
    private ChatRoomVo chatRoomVo;
    // 聊天室反馈状态
    private boolean isChatRoomFeedbackState = true;
    /**
     * Posted three seconds after a page request that found no local rows. The refresh header stops
     * even when no server page arrives; the null check covers a list view that was never bound.
     */
    Runnable stopRefreshRunnable = new Runnable() {
        public void run() {
            if (messageListView != null) {
                messageListView.stopRefresh();
            }
        }
    };

    /**
     * Used to open a private chat with a contact that may not have a room yet. chatId stays null
     * and isChatRoomExist stays false until initData creates the temporary room.
     */
    public MessageListViewManager(Context context, String contactId,
                                  String contactName) {
        this.context = context;
        this.contactId = contactId;
        this.contactName = contactName;
    }

    /**
     * Used to open a chat by id. The caller's isChatRoomExist decides whether initData loads the
     * room and clears its badge or creates a temporary room.
     */
    public MessageListViewManager(Context context, String chatId,
                                  boolean isChatRoomExist) {
        this.context = context;
        this.chatId = chatId;
        this.isChatRoomExist = isChatRoomExist;
    }

    /**
     * Returns the temporary id until the create-chat response swaps in the server id, so callers
     * should read it again after that point.
     */
    public String getChatId() {
        return chatId;
    }

    /**
     * Only stores the name. The title changes at init or on the next refreshRoomTitle call.
     */
    public void setChatTitle(String userName) {
        this.userName = userName;
    }

    /**
     * Views must be bound before initData, which writes to them. When a message id is given, this
     * keeps calling onRefresh, which prepends older pages, until getMessageInfo finds the id and
     * selects its row, or a refresh adds no rows. The list's own refresh listener is attached only
     * afterwards.
     */
    public void init(final String messageId) {
        // The context must be an Activity, or this cast throws ClassCastException. Views are
        // looked up first because initData writes the title and sets the adapter on the list.
        initView((Activity) context);
        initData();
        if (!TextUtils.isEmpty(messageId)) {
            // Each pass adds only the rows that loadSqlteData keeps from the next local page. The
            // matching server page arrives later through the inner handler, so it is not counted
            // here.
            while (!getMessageInfo(messageId)) {
                int shownCount = currentMessageList.size();
                onRefresh();
                // If a pass added nothing, the loop stops to avoid spinning forever. An empty list
                // also lands here at once, because onRefresh does nothing when currentMessageList
                // is empty.
                if (currentMessageList.size() == shownCount) {
                    break;
                }
            }
        }
        initListeners();
    }

    /**
     * Scans currentMessageList from the top and selects the first row whose id equals messageId.
     * It returns true and stops at that row, or returns false without moving the list. messageId
     * must be non-null, since equals is called on it.
     */
    private Boolean getMessageInfo(String messageId) {
        Boolean isGetMessageId = false;
        MessageUiVo messageUiVo;
        for (int i = 0; i < currentMessageList.size(); i++) {
            messageUiVo = currentMessageList.get(i);
            if (messageId.equals(messageUiVo.getMessageId())) {
                isGetMessageId = true;
                messageListView.setSelection(i);
                break;
            }
        }
        return isGetMessageId;
    }

    /**
     * Binds the list and the header title by resource id. Both stay null if the activity's layout
     * lacks them.
     */
    private void initView(Activity activity) {
        messageListView = (MsgListView) activity
                .findViewById(R.id.msg_listView);
        centerTitle = (TextView) activity
                .findViewById(R.id.header_bar_tv_title);
    }

    /**
     * The steps run in a fixed order. Observers are registered first, the title step decides
     * between loading and creating the room (which sets chatId), and only then are the paging
     * time, the cached operate time and the first page read for that chatId.
     */
    private void initData() {
        // Registration comes before the create-chat request is posted, so the response to that
        // request is delivered to receive.
        addObservers();
        addMessageTipManager();
        initCenterTitle(isChatRoomExist);
        if (isChatRoomExist) {
            // For an existing room, opening the screen clears its badge locally and asks the
            // server to mark the chat read.
            clearChatRoomBadgeNum(chatId);
        }
        ListViewUtil.setOverScrollMode(messageListView);
        chatAdapter = new ChatAdapter(context, null);
        chatAdapter.setResendListener(this);
        // Pull-up loading is turned off, which is why onLoadMore can stay empty; only pull-down
        // refresh pages in older messages.
        messageListView.setPullLoadEnable(false);
        messageListView.setAdapter(chatAdapter);
        if (!chatAdapter.isEmpty()) {
            messageListView.setSelection(chatAdapter.getCount() - 1);
        }
        if (chatRoomVo != null) {
            chatAdapter.setmChatRoomVo(chatRoomVo);
        }
        // Seeds the paging boundary that queryPageMessages passes to the first-page query.
        lastSendTime = MessageDBUtil.getInstance().queryLastChatRoomTime(
                chatId);
        // Caches the room's last operate time. queryPageMessages falls back on it to build a
        // server request when the database holds no rows for this chat.
        CacheUtil
                .getInstance()
                .setLastChatRoomOperateTime(
                        chatId,
                        MessageDBUtil.getInstance().getMessageOperateime(
                                chatId));
        // Loads the first page with isFirstTime set, so the first-page query is used and the
        // selection afterwards is set to the page's row count.
        this.queryPageMessages(chatId, PRE_LOAD_PAGE_SIZE, lastSendTime, true);

    }

    /**
     * When the room exists, it loads the room, converts it to ChatRoomUiVo, takes the display name
     * from MessageAdapter.obtainChatName, and shows userName if set, otherwise that name. When the
     * room does not exist, it builds a temporary room and asks the server to create the real one.
     */
    private void initCenterTitle(boolean isChatRoomExist) {
        if (isChatRoomExist) {
            chatRoomVo = MessageBizControl.getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .getChatRoomById(chatId);
            chatRoomVo.getTitle();
            // Gson serializes chatRoomVo and reads the JSON back as ChatRoomUiVo. Fields whose
            // JSON names match are copied, and the rest keep their defaults.
            Gson gson = new Gson();
            String jsonStr = gson.toJson(chatRoomVo);
            ChatRoomUiVo chatRoomUiVo = new Gson().fromJson(jsonStr,
                    ChatRoomUiVo.class);
            String titleStr = MessageAdapter.obtainChatName(chatRoomUiVo);
            // Neither text is set when both are empty, so the header keeps whatever the layout
            // gave it.
            if (!TextUtils.isEmpty(userName)) {
                centerTitle.setText(userName);
            } else if (!TextUtils.isEmpty(titleStr)) {
                centerTitle.setText(titleStr);
            }
        } else {
            createLocalTempChatRoom();
            // The request is posted on this handler after 1000 ms instead of being sent inline. It
            // carries the temporary chat id, which the create-chat branch of the inner handler
            // matches against chatId.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCreatePrivateChatRequest();
                }
            }, 1000);
        }
    }

    /**
     * Same title rule as initCenterTitle. It does nothing while chatId is empty, and it loads
     * chatRoomVo only if it has not been loaded yet.
     */
    public void refreshRoomTitle() {
        if (!TextUtils.isEmpty(chatId)) {
            if (chatRoomVo == null) {
                chatRoomVo = MessageBizControl.getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlLocalService()
                        .getChatRoomById(chatId);
            }
            chatRoomVo.getTitle();
            Gson gson = new Gson();
            String jsonStr = gson.toJson(chatRoomVo);
            ChatRoomUiVo chatRoomUiVo = new Gson().fromJson(jsonStr,
                    ChatRoomUiVo.class);
            String titleStr = MessageAdapter.obtainChatName(chatRoomUiVo);
            if (!TextUtils.isEmpty(userName)) {
                centerTitle.setText(userName);
            } else if (!TextUtils.isEmpty(titleStr)) {
                centerTitle.setText(titleStr);
            }
        }
    }

    /**
     * Builds a private room whose creator is the contact and whose id is a fresh random UUID, then
     * stores it in the chat table. This local id becomes chatId and is the temporary id later
     * matched against the create-chat response.
     */
    private void createLocalTempChatRoom() {
        chatRoomVo = new ChatRoomVo();
        chatId = UUIDBuilder.getInstance().getRandomUUID();
        chatRoomVo.setChatId(chatId);
        chatRoomVo.setChatType(ChatType.PRIVATE);
        chatRoomVo.setCreaterId(contactId);
        chatRoomVo.setEnabled(true);
        chatRoomVo.setLastAction(System.currentTimeMillis());
        chatRoomVo.setNoticeCount(0);
        chatRoomVo.setTitle(contactName);
        // Needs centerTitle already bound by initView; the contact name is shown straight away
        // because no server title exists yet.
        centerTitle.setText(contactName);
        chatRoomVo.setTop(false);
        chatRoomVo.setVisible(true);
        // The temporary room is stored so that messages saved under the temporary id can be found
        // again by updateTempMessages once the server id is known.
        ChatDBUtil.getInstance().addChatRoom(
                ChatFactory.getInstance().setChatRoomEntity(chatRoomVo));
    }

    /**
     * Sends the temporary chat id and the contact id from chatRoomVo. It must run after
     * createLocalTempChatRoom, which is the only place in this class that builds chatRoomVo for a
     * new chat.
     */
    private void sendCreatePrivateChatRequest() {
        MessageBizControl.getInstance().getUiControlBizServiceContext()
                .getChatControlBizService()
                .getPrivateChatControlNetService()
                .sendPrivateChatRequest(chatRoomVo.getChatId(),
                        chatRoomVo.getCreaterId());
    }

    private void addMessageTipManager() {
        // A new tip manager is created and initialised on every init; nothing else in this class
        // refers to it afterwards.
        messageTipManager = new MessageTipManager(context);
        messageTipManager.init();
    }

    private void initListeners() {
        messageListView.setXListViewListener(this);
    }

    /**
     * 销毁MessageListViewManager
     */
    public synchronized void destoryMessageListViewManager() {
        // Stops delivery of the three topics registered in addObservers, so receive is no longer
        // called for this screen.
        removeObservers();
        // Clearing the id set means a manager reused after this call would accept the same
        // messages again.
        messageVector.clear();
        if (isChatRoomExist) {
            // Clears the badge again on leave, so messages that arrived while the screen was open
            // are marked read locally and on the server.
            clearChatRoomBadgeNum(chatId);
        }
    }

    /**
     * With an empty id it only logs. Otherwise it zeroes the room's badge in local storage and
     * then sends a chat-read indication for the whole room.
     */
    private void clearChatRoomBadgeNum(String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            LogUtil.getInstance().info(LogLevel.DEBUG,
                    " clearChatRoomBadgeNum chatId is null");
        } else {
            MessageBizControl.getInstance().getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .clearChatRoomBadgeNum(chatId);
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlNetService()
                    .requestSetReadIndication(chatId,
                            IcolleagueProtocol.MessageRecord.Type.SetChatingRead);
        }
    }

    /**
     * Subscribes to new-message indications, send responses and create-chat responses; the inner
     * handler's switch covers these plus page responses.
     */
    private void addObservers() {
        MessageSubject.getInstance().addObserver(this,
                IcolleagueProtocol.MSG.Message_Indication);
        MessageSubject.getInstance().addObserver(this,
                IcolleagueProtocol.MSG.Say_Response);
        MessageSubject.getInstance().addObserver(this,
                IcolleagueProtocol.MSG.CreateChat_Response);
    }

    private void removeObservers() {
        MessageSubject.getInstance().removeObserver(this,
                IcolleagueProtocol.MSG.Message_Indication);
        MessageSubject.getInstance().removeObserver(this,
                IcolleagueProtocol.MSG.Say_Response);
        MessageSubject.getInstance().removeObserver(this,
                IcolleagueProtocol.MSG.CreateChat_Response);
    }

    /**
     * Shown by sendTextMessage when there is no connection. The negative button only dismisses the
     * dialog, and the positive one opens system settings and then dismisses it.
     */
    private void OpenDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder
                .setTitle("提示")
                .setMessage("您的网络已断开，请检查网络设置?")
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent;
                                // On API levels above GINGERBREAD_MR1 the general settings screen
                                // is opened; older levels get the wireless settings screen.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                    intent = new Intent(
                                            Settings.ACTION_SETTINGS);
                                } else {
                                    intent = new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS);
                                }
                                // Starting an activity from a context that is not an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK, and the stored context is only
                                // typed as Context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
        customBuilder.create().show();
    }

    /**
     * When offline it only shows the dialog and adds no row. Otherwise it creates a temporary id,
     * saves and sends the message if the room exists, updates the room summary, and appends a
     * SENDING row scrolled to the bottom.
     */
    public void sendTextMessage(String content) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            OpenDialog();
        } else {
            // The temporary id stands in for the server id until the send response returns both
            // ids.
            String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
            tempSendTime = System.currentTimeMillis();

            // Recorded before anything is sent, so if a copy of the message comes back through
            // another path before the acknowledgement, it is not added as a second row.
            messageVector.add(tempMessageId);
            // The connection is checked again here; for a room that does not exist yet, neither
            // the network send nor the local message insert happens.
            if (isChatRoomExist && NetWorkUtil.isNetworkConnected(context)) {
                MessageBizControl
                        .getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlNetService()
                        .sendTextMessage(chatId, tempMessageId, content);
                MessageBizControl
                        .getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlLocalService()
                        .addTextMessage(chatId, ChatFactory.getInstance().getChatEntityType(chatRoomVo.getChatType()),
                                content, tempMessageId, tempSendTime,
                                SendEntityStatus.SENDING);
            }
            // The room summary is updated with the text, the temporary id and the SENDING status
            // even when the room does not exist yet.
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .updateChatRoom(chatId, content, tempMessageId,
                            tempSendTime, SendEntityStatus.SENDING,
                            MimeEntityType.TEXT);
            // The row is appended to the end of currentMessageList, since newest messages sit at
            // the bottom, and the list jumps to the last item.
            MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                    .buildTextMessageUiVo(chatId, content, tempMessageId,
                            tempSendTime, SendStatus.SENDING);
            currentMessageList.add(messageUiVo);
            chatAdapter.setData(currentMessageList);
            messageListView.setSelection(chatAdapter.getCount() - 1);
        }

    }

    /**
     * Works from a scaled copy of the picture; if BitmapUtil returns an empty path, the method
     * does nothing at all. The message and attachment start with separate temporary ids that
     * notifyMessage later maps to the uploaded attachment.
     */
    public void sendImageMessage(String fileName, String filePathOrg) {
        String tempAttachId = UUIDBuilder.getInstance().getRandomUUID();
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        long tempSendTime = System.currentTimeMillis();
        String filePath = BitmapUtil.getSmallBitmapPath(filePathOrg);
        if (!TextUtils.isEmpty(filePath)) {
            // The hash is taken from the scaled file, which is the file that is uploaded.
            String md5 = MD5Util.getFileMD5(filePath);
            messageVector.add(tempMessageId);
            if (isChatRoomExist) {
                MessageBizControl
                        .getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlLocalService()
                        .addImageMessage(chatId, ChatEntityType.COLLEAGUE,
                                tempAttachId, fileName, filePath, md5,
                                tempMessageId, tempSendTime,
                                SendEntityStatus.SENDING);
                MessageBizControl
                        .getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlLocalService()
                        .addImageAttach(tempAttachId, fileName, filePath, md5);
            }
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .updateChatRoom(chatId, null, tempMessageId, tempSendTime,
                            SendEntityStatus.SENDING, MimeEntityType.IMAGE);

            MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                    .buildImageMessageUiVo(chatId, tempMessageId, tempSendTime,
                            SendStatus.SENDING, tempAttachId, fileName,
                            filePath, md5);

            currentMessageList.add(messageUiVo);
            chatAdapter.setData(currentMessageList);
            messageListView.setSelection(chatAdapter.getCount() - 1);

            // Registers for the upload result under this temporary attachment and message pair, so
            // notifyMessage receives it when the upload finishes.
            ResourceMessageSubject.getInstance().addObserver(this,
                    tempAttachId, tempMessageId);

            // Describes an upload of the scaled file to the configured upload URL with a 1024
            // buffer size and image type. The control starts it for this chat, and the result
            // comes back through notifyMessage.
            ResourceTask task = new ResourceTask();
            task.setAdded(new Date());
            task.setMessageId(tempMessageId);
            task.setChatId(chatId);
            task.setTempAttachId(tempAttachId);
            task.setSourceFilePath(filePath);
            task.setMethod(ResourceTaskMethod.UPLOAD);
            task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
            task.setBufferSize(1024);
            task.setMimeType(AttachmmentType.IMAGE);
            MessageBizControl.getInstance().getIcResourceControl()
                    .upload(chatId, task);

        }
    }

    /**
     * Same flow as sendImageMessage but with the file sent as is, with no empty-path check, and
     * with the APPLICATION type for the room summary and the upload task.
     */
    public void sendFileMessage(String fileName, String filePath) {
        String tempAttachId = UUIDBuilder.getInstance().getRandomUUID();
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        long tempSendTime = System.currentTimeMillis();
        String md5 = MD5Util.getFileMD5(filePath);
        messageVector.add(tempMessageId);
        // The local message and attachment rows are written only when the room exists and a
        // connection is up. The UI row and the upload below go ahead regardless.
        if (isChatRoomExist && NetWorkUtil.isNetworkConnected(context)) {
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addFileMessage(chatId, ChatEntityType.COLLEAGUE,
                            tempAttachId, fileName, filePath, md5,
                            tempMessageId, tempSendTime,
                            SendEntityStatus.SENDING);
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addFileAttach(tempAttachId, fileName, filePath, md5);
        }
        MessageBizControl
                .getInstance()
                .getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlLocalService()
                .updateChatRoom(chatId, null, tempMessageId, tempSendTime,
                        SendEntityStatus.SENDING, MimeEntityType.APPLICATION);

        MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                .buildFileMessageUiVo(chatId, tempMessageId, tempSendTime,
                        SendStatus.SENDING, tempAttachId, fileName, filePath,
                        md5);

        currentMessageList.add(messageUiVo);
        chatAdapter.setData(currentMessageList);
        messageListView.setSelection(chatAdapter.getCount() - 1);
        // The observer is registered after the row is shown but before the upload starts, so a
        // completed upload reaches notifyMessage.
        ResourceMessageSubject.getInstance().addObserver(this, tempAttachId,
                tempMessageId);

        ResourceTask task = new ResourceTask();
        task.setAdded(new Date());
        task.setMessageId(tempMessageId);
        task.setChatId(chatId);
        task.setTempAttachId(tempAttachId);
        task.setSourceFilePath(filePath);
        task.setMethod(ResourceTaskMethod.UPLOAD);
        task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
        task.setBufferSize(1024);
        task.setMimeType(AttachmmentType.APPLICATION);
        MessageBizControl.getInstance().getIcResourceControl()
                .upload(chatId, task);
    }

    /**
     * voiceTime is passed through unchanged to the message row, the attachment, the UI row and the
     * upload task (as its audio length).
     */
    public void sendAudioMessage(String fileName, String filePath,
                                 String voiceTime) {
        String tempAttachId = UUIDBuilder.getInstance().getRandomUUID();
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        long tempSendTime = System.currentTimeMillis();
        String md5 = MD5Util.getFileMD5(filePath);
        getSendMsgStatus();
        messageVector.add(tempMessageId);
        // The local message and attachment rows are written only when the room exists and a
        // connection is up.
        if (isChatRoomExist && NetWorkUtil.isNetworkConnected(context)) {
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addAudioMessage(chatId, ChatEntityType.COLLEAGUE,
                            tempAttachId, fileName, filePath, md5, voiceTime,
                            tempMessageId, tempSendTime,
                            SendEntityStatus.SENDING);
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addAudioAttach(tempAttachId, fileName, filePath, md5,
                            voiceTime);
        }
        MessageBizControl
                .getInstance()
                .getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlLocalService()
                .updateChatRoom(chatId, null, tempMessageId, tempSendTime,
                        SendEntityStatus.SENDING, MimeEntityType.AUDIO);
        MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                .buildAudioMessageUiVo(chatId, tempMessageId, tempSendTime,
                        SendStatus.SENDING, tempAttachId, fileName, filePath,
                        md5, voiceTime);
        currentMessageList.add(messageUiVo);

        chatAdapter.setData(currentMessageList);
        messageListView.setSelection(chatAdapter.getCount() - 1);

        // The audio task sets no buffer size, unlike the image and file uploads, and carries the
        // voice duration instead.
        ResourceTask task = new ResourceTask();
        task.setAdded(new Date());
        task.setMessageId(tempMessageId);
        task.setChatId(chatId);
        task.setTempAttachId(tempAttachId);
        task.setSourceFilePath(filePath);
        task.setMethod(ResourceTaskMethod.UPLOAD);
        task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
        task.setMimeType(AttachmmentType.AUDIO);
        task.setAudioLenght(voiceTime);
        MessageBizControl.getInstance().getIcResourceControl()
                .upload(chatId, task);
    }

    /**
     * Follows the file flow with the VIDEO type. The local message and attachment rows need an
     * existing room and a connection.
     */
    public void sendVideoMessage(String fileName, String filePath) {
        String tempAttachId = UUIDBuilder.getInstance().getRandomUUID();
        String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
        long tempSendTime = System.currentTimeMillis();
        String md5 = MD5Util.getFileMD5(filePath);
        getSendMsgStatus();
        messageVector.add(tempMessageId);
        if (isChatRoomExist && NetWorkUtil.isNetworkConnected(context)) {
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addVideoMessage(chatId, ChatEntityType.COLLEAGUE,
                            tempAttachId, fileName, filePath, md5,
                            tempMessageId, tempSendTime,
                            SendEntityStatus.SENDING);
            MessageBizControl
                    .getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .addVideoAttach(tempAttachId, fileName, filePath, md5);
        }
        MessageBizControl
                .getInstance()
                .getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlLocalService()
                .updateChatRoom(chatId, null, tempMessageId, tempSendTime,
                        SendEntityStatus.SENDING, MimeEntityType.VIDEO);
        // The observer is registered before the UI row is built, so the order differs from the
        // other send methods, but it still precedes the upload call.
        ResourceMessageSubject.getInstance().addObserver(this, tempAttachId,
                tempMessageId);
        MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                .buildVideoMessageUiVo(chatId, tempMessageId, tempSendTime,
                        SendStatus.SENDING, tempAttachId, fileName, filePath,
                        md5);
        currentMessageList.add(messageUiVo);
        chatAdapter.setData(currentMessageList);
        messageListView.setSelection(chatAdapter.getCount() - 1);

        ResourceTask task = new ResourceTask();
        task.setAdded(new Date());
        task.setMessageId(tempMessageId);
        task.setChatId(chatId);
        task.setTempAttachId(tempAttachId);
        task.setSourceFilePath(filePath);
        task.setMethod(ResourceTaskMethod.UPLOAD);
        task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
        task.setMimeType(AttachmmentType.VIDEO);
        MessageBizControl.getInstance().getIcResourceControl()
                .upload(chatId, task);

    }

    /**
     * Handles a page of history returned by the server. It takes at most PAGE_SIZE records,
     * prepends each one not yet in messageVector, asks the server to mark it read, then refreshes
     * the adapter and stops the refresh header.
     */
    public void responsePageMessages(IcolleagueProtocol.Message message) {
        Log.i("testLog", "responsePageMessages():>> " + message.toString());
        final int PAGE_SIZE = 10;// 分页容量
        Response response = message.getResponse();
        ChatingMessageResponse chatingMessageResponse = response
                .getChatingMessage();
        List<MessageRecord> messageRecordList = chatingMessageResponse
                .getMessageRecordList();
        if (null != messageRecordList && !messageRecordList.isEmpty()) {
            int messageRecordSize = messageRecordList.size();
            // The loop bound is the smaller of the record count and PAGE_SIZE, so 25 records yield
            // 10 passes and 4 records yield 4 passes.
            for (int index = 0; index < (messageRecordSize > PAGE_SIZE ? PAGE_SIZE
                    : messageRecordSize); index++) {
                MessageRecord messageRecord = messageRecordList.get(index);
                MessageUiVo messageUiVo = MessageFactory.getInstance()
                        .buildMessageUiVo(messageRecord);
                String messageId = messageUiVo.getMessageId();
                if (!messageVector.contains(messageId)) {
                    if (index < PAGE_SIZE) {
                        // Each kept record is inserted at index 0, so records r0, r1, r2 end up in
                        // the order r2, r1, r0 at the top of the list.
                        currentMessageList.add(0, messageUiVo);
                        messageVector.add(messageId);
                        // Each newly added record gets its own read indication, unlike
                        // loadSqlteData, which batches its ids into one message.
                        MessageBizControl
                                .getInstance()
                                .getUiControlBizServiceContext()
                                .getChatRoomControlBizService()
                                .getChatRoomControlNetService()
                                .requestReadMessageIndication(
                                        messageUiVo.getMessageId());
                    }
                }
            }
        }
        chatAdapter.setData(currentMessageList);
        if (messageListView != null) {
            if (!currentMessageList.isEmpty()) {
                // The selection index equals the list size, one past the last row index.
                messageListView.setSelection(currentMessageList.size());
            }
            messageListView.stopRefresh();
        }
    }

    /**
     * 查询分页消息（比较当前容器中有没有消息）
     *
     * @param chatId
     * @param limitSize
     * @param lastSendTime
     */
    public void queryPageMessages(String chatId, int limitSize,
                                  long lastSendTime, boolean isFirstTime) {
        // Reads a page from the database, reverses it, and, when online, asks the server for the
        // time span the page covers. It then shows the local rows at once; the server reply
        // arrives later as a page response in the inner handler.
        requestMessageList = new ArrayList<>();
        if (isFirstTime) {
            requestMessageList = MessageDBUtil
                    .getInstance()
                    .queryFirstPageMessagesByChatId(chatId, lastSendTime,
                            limitSize);
        } else {
            requestMessageList = MessageDBUtil.getInstance()
                    .queryPageMessagesByChatId(chatId, lastSendTime, limitSize);
        }
        // The list is reversed in place, so after this step index 0 and the last index are the two
        // ends of the page used to build the request range.
        Collections.reverse(requestMessageList);
        int localCount = requestMessageList.size();

        if (localCount > 0) {
            // With no connection only the local rows are shown, and no server request is made.
            if (NetWorkUtil.isNetworkConnected(context)) {
                long startTime = requestMessageList.get(localCount - 1)
                        .getSendTime();
                long endTime = requestMessageList.get(0).getSendTime();
                long midTime = 0L;
                // midTime is the send time at index 9 and stays 0 when the page has ten rows or
                // fewer. For a page of 20 rows it is the boundary between the ten rows
                // loadSqlteData removes and the ten it keeps.
                if (localCount > 10) {
                    midTime = requestMessageList.get(9).getSendTime();
                }
                // The request carries the start, end and mid times, a count of 20 and the number
                // of local rows found, and it is queued with QueueType.FIRST.
                IcolleagueProtocol.Message chatingMessageRequest = ChatingMessageRequestTool
                        .buildChatingMessageRequest(startTime, endTime,
                                midTime, 20, localCount, chatId);
                IColleagueClient.getInstance().sendMessage(
                        chatingMessageRequest, QueueType.FIRST);
            }
            // Local rows are shown whether or not the server request was sent.
            loadSqlteData(localCount, requestMessageList, chatId, isFirstTime);
        } else if (localCount == 0 && NetWorkUtil.isNetworkConnected(context)) {
            long time = CacheUtil.getInstance()
                    .getLastChatRoomOperateTime(chatId);
            if (time > 0) {
                // All three times are the cached operate time and the local count is 0. For
                // example, a cached time of 5000 gives the range 5000, 5000, 5000.
                IcolleagueProtocol.Message chatingMessageRequest = ChatingMessageRequestTool
                        .buildChatingMessageRequest(time, time, time, 20, 0,
                                chatId);
                IColleagueClient.getInstance().sendMessage(
                        chatingMessageRequest, QueueType.FIRST);
                // Because no local rows call stopRefresh here, the refresh header is stopped by
                // the runnable after 3000 ms.
                postDelayed(stopRefreshRunnable, 3000);
            } else {
                // The end and mid times are 0 here and only the current paging boundary is sent.
                IcolleagueProtocol.Message chatingMessageRequest = ChatingMessageRequestTool
                        .buildChatingMessageRequest(lastSendTime, 0L, 0L, 20, 0,
                                chatId);
                IColleagueClient.getInstance().sendMessage(
                        chatingMessageRequest, QueueType.FIRST);
                postDelayed(stopRefreshRunnable, 3000);
            }
        }
    }

    /**
     * Prepends the page to currentMessageList after trimming it, records the ids in messageVector,
     * sends one batched read indication for eligible incoming messages, and positions the list.
     * The page list is modified in place.
     */
    public void loadSqlteData(int localCount,
                              ArrayList<MessageUiVo> requestMessageList, String chatId,
                              boolean isFirstTime) {
        if (currentMessageList == null) {
            currentMessageList = new ArrayList<>();
        }
        List<String> messageIds = new ArrayList<>();
        // Pages longer than 10 rows lose their first 10 entries. A page of 20 keeps 10 and a page
        // of 12 keeps 2, while a page of 10 or fewer is kept whole.
        if (requestMessageList.size() > 10) {
            removeRange(requestMessageList, 0, 10);
        }
        // Older rows are inserted at the top, which keeps currentMessageList ordered oldest first.
        currentMessageList.addAll(0, requestMessageList);
        if (chatAdapter == null) {
            // Reached only when no adapter exists yet. The new adapter is built here but not
            // attached to the list view.
            chatAdapter = new ChatAdapter(context, currentMessageList);
        } else {
            chatAdapter.setData(currentMessageList);
        }
        String messageId = "";
        for (MessageUiVo messageChatVo : requestMessageList) {
            messageId = messageChatVo.getMessageId();
            if (!messageVector.contains(messageId)) {
                messageVector.add(messageId);
            }
            MimeType mimeType = messageChatVo.getMimeType();
            // Audio messages are never reported read here.
            if (mimeType != null && mimeType.equals(MimeType.AUDIO))
                continue;
            // A message is reported read only if it was sent by someone other than the current
            // user, its command type is CHATING or CHATING_AT, and its status is still NONE; every
            // other message is skipped.
            if (TextUtils.equals(CacheUtil.getInstance().getUserId(),
                    messageChatVo.getSenderId())
                    || (messageChatVo.getMessageType().getVlaue() != CommandEntityType.CHATING
                    .getValue() && messageChatVo.getMessageType()
                    .getVlaue() != CommandEntityType.CHATING_AT
                    .getValue())
                    || messageChatVo.getMessageStatus() != MessageStatus.NONE
                    .getValue()) {
                continue;
            } else {
                messageIds.add(messageId);
            }
        }
        // All eligible ids go out in one read indication, and an empty list sends nothing.
        sendMessageFeedack(messageIds);
        if (messageListView != null) {
            // On the first load the selection index is localCount, the page size before trimming.
            // On a refresh it is the last row of the prepended block, so the rows already on
            // screen stay in view below it.
            if (isFirstTime) {
                messageListView.setSelection(localCount);
            } else {
                int size = 0;
                if (requestMessageList != null) {
                    size = requestMessageList.size();
                }
                messageListView.setSelection(size > 0 ? size - 1 : 0);
            }

            messageListView.stopRefresh();
        }
    }

    /**
     * Removes toIndex minus fromIndex entries starting at fromIndex. Each removal shifts later
     * entries down, so the same index is removed each time; fromIndex 0 and toIndex 10 drop the
     * first ten entries.
     */
    public void removeRange(List<MessageUiVo> requestMessageList, int fromIndex,
                            int toIndex) {
        for (int i = fromIndex; i < toIndex; i++) {
            requestMessageList.remove(fromIndex);
        }
    }

    /**
     * Reloads every message stored under the temporary chat id, gives each copy the new chat id in
     * memory, and replaces rows in currentMessageList with the same message id. The database rows
     * themselves are not rewritten here.
     */
    public void updateTempMessages(String tempChatId, String chatId) {
        ArrayList<MessageUiVo> messageChatList = MessageDBUtil.getInstance()
                .queryMessagesByChatId(tempChatId);
        if (!messageChatList.isEmpty()) {
            for (MessageUiVo messageChatVo : messageChatList) {
                String messageId = messageChatVo.getMessageId();
                messageChatVo.setChatId(chatId);
                if (!currentMessageList.isEmpty()) {
                    String mMessageId = "";
                    for (int i = 0; i < currentMessageList.size(); i++) {
                        mMessageId = currentMessageList.get(i).getMessageId();
                        // The scan does not stop at the first match, so every row carrying that id
                        // is replaced.
                        if (messageId.equals(mMessageId)) {
                            currentMessageList.set(i, messageChatVo);
                        }
                    }
                }
            }
            // The adapter is refreshed only when the temporary chat had stored messages.
            if (chatAdapter != null) {
                chatAdapter.setData(currentMessageList);
            }
        }
    }

    /**
     * Does nothing on an empty list; otherwise it selects the last, newest row.
     */
    public void scrollBottom() {
        if (null != currentMessageList && currentMessageList.size() > 0) {
            messageListView.setSelection(currentMessageList.size() - 1);
        }
    }

    /**
     * Pull-down handler, also called directly by init. It pages backwards from the oldest row on
     * screen and does nothing if the list is empty.
     */
    @Override
    public void onRefresh() {
        if (null == currentMessageList) {
            currentMessageList = new ArrayList<MessageUiVo>();
        }
        if (!currentMessageList.isEmpty()) {
            // Index 0 holds the oldest loaded row, so its send time is the boundary for the next
            // older page.
            lastSendTime = currentMessageList.get(0).getSendTime();
            this.queryPageMessages(chatId, PRE_LOAD_PAGE_SIZE, lastSendTime,
                    false);
        }
    }

    /**
     * Pull-up loading is disabled in initData, so this is left empty.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Removes the failed row and sends the message again according to its type. Text, video and
     * file resends go through the normal send methods, which make a new temporary id and row.
     * Audio and image resends reuse the original message and attachment ids, and happen only when
     * the room exists.
     */
    @Override
    public void onResend(MessageUiVo messageChatVo) {
        if (messageChatVo != null && !currentMessageList.isEmpty()) {
            // Rows whose id equals the resent message's id are removed with remove(Object), which
            // drops the first equal element.
            for (int i = 0; i < currentMessageList.size(); i++) {
                if (currentMessageList.get(i) != null
                        && currentMessageList.get(i).getMessageId() != null
                        && currentMessageList.get(i).getMessageId()
                        .equals(messageChatVo.getMessageId()))
                    currentMessageList.remove(currentMessageList.get(i));
            }
        }

        // A new send time, scaled path, hash and the original ids are gathered up front for the
        // audio and image branches.
        long tempSendTime = System.currentTimeMillis();
        String filePath = BitmapUtil.getSmallBitmapPath(messageChatVo
                .getFilePath());
        String tempMessageId = messageChatVo.getMessageId();
        String tempAttachId = messageChatVo.getAttachId();
        String fileName = messageChatVo.getFileName();
        String md5 = MD5Util.getFileMD5(filePath);
        messageChatVo.getMessageStatus();
        MimeType mimeType = messageChatVo.getMimeType();
        // The mime type must be non-null, since switching on a null enum throws
        // NullPointerException.
        switch (mimeType) {
            case TEXT:
                // The content is sent as a fresh text message with a new temporary id, appended at
                // the bottom.
                sendTextMessage(messageChatVo.getContent());
                break;
            case AUDIO:
                // The original UI object is appended again with its old ids, and a new upload task
                // is started. This branch registers no ResourceMessageSubject observer.
                if (isChatRoomExist) {
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .addAudioMessage(chatId, ChatEntityType.COLLEAGUE,
                                    tempAttachId, fileName, filePath, md5,
                                    messageChatVo.getVoiceTime(), tempMessageId,
                                    tempSendTime, SendEntityStatus.SENDING);
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .addAudioAttach(tempAttachId, fileName, filePath,
                                    md5, messageChatVo.getVoiceTime());
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .updateChatRoom(chatId, null, tempMessageId,
                                    tempSendTime, SendEntityStatus.SENDING,
                                    MimeEntityType.AUDIO);
                    currentMessageList.add(messageChatVo);
                    chatAdapter.setData(currentMessageList);
                    messageListView.setSelection(chatAdapter.getCount() - 1);

                    ResourceTask task = new ResourceTask();
                    task.setAdded(new Date());
                    task.setMessageId(tempMessageId);
                    task.setChatId(chatId);
                    task.setTempAttachId(tempAttachId);
                    task.setSourceFilePath(filePath);
                    task.setMethod(ResourceTaskMethod.UPLOAD);
                    task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
                    task.setMimeType(AttachmmentType.AUDIO);
                    task.setAudioLenght(messageChatVo.getVoiceTime());
                    MessageBizControl.getInstance().getIcResourceControl()
                            .upload(chatId, task);

                }
                break;
            case IMAGE:
                // Requires a non-empty scaled path and an existing room. The row is rebuilt with
                // the original message and attachment ids and a new send time.
                if (!TextUtils.isEmpty(filePath) && isChatRoomExist) {
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .addImageMessage(chatId, ChatEntityType.COLLEAGUE,
                                    messageChatVo.getAttachId(),
                                    messageChatVo.getFileName(), filePath, md5,
                                    tempMessageId, tempSendTime,
                                    SendEntityStatus.SENDING);
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .addImageAttach(tempAttachId, fileName, filePath,
                                    md5);
                    MessageBizControl
                            .getInstance()
                            .getUiControlBizServiceContext()
                            .getChatRoomControlBizService()
                            .getChatRoomControlLocalService()
                            .updateChatRoom(chatId, null, tempMessageId,
                                    tempSendTime, SendEntityStatus.SENDING,
                                    MimeEntityType.IMAGE);

                    MessageUiVo messageUiVo = MessageSendUtil.getInstance()
                            .buildImageMessageUiVo(chatId, tempMessageId,
                                    tempSendTime, SendStatus.SENDING,
                                    tempAttachId, fileName, filePath, md5);

                    currentMessageList.add(messageUiVo);
                    chatAdapter.setData(currentMessageList);
                    messageListView.setSelection(chatAdapter.getCount() - 1);

                    ResourceMessageSubject.getInstance().addObserver(this,
                            tempAttachId, tempMessageId);

                    ResourceTask task = new ResourceTask();
                    task.setAdded(new Date());
                    task.setMessageId(tempMessageId);
                    task.setChatId(chatId);
                    // The task is marked as a retry, so when the upload succeeds notifyMessage
                    // starts DelayMessagesProcessTask instead of sending a new attachment message.
                    task.setIsRetry(true);
                    task.setTempAttachId(tempAttachId);
                    task.setSourceFilePath(filePath);
                    task.setMethod(ResourceTaskMethod.UPLOAD);
                    task.setUrl(ConfigUtil.getInst().getFileUploadUrl());
                    task.setBufferSize(1024);
                    task.setMimeType(AttachmmentType.IMAGE);
                    MessageBizControl.getInstance().getIcResourceControl()
                            .upload(chatId, task);
                }
                break;
            case VIDEO:
                // The original, unscaled stored path is passed on, and the send method assigns new
                // temporary ids.
                sendVideoMessage(messageChatVo.getFileName(),
                        messageChatVo.getFilePath());
                break;
            case APPLICATION:
                sendFileMessage(messageChatVo.getFileName(),
                        messageChatVo.getFilePath());
                break;
            default:
                break;
        }

    }

    public MsgListView getMessageListView() {
        return messageListView;
    }

    /**
     * Called for each subscribed protocol message. It wraps the message in an android.os.Message
     * and passes it to the inner handler, so every list change is made on that handler's looper.
     */
    @Override
    public void receive(IcolleagueProtocol.Message message) {
        Log.i("testLog", "receive() message:>> " + message.toString());
        Message msg = new Message();
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Acts only on successful uploads. After sending or re-processing the message, it rewrites the
     * temporary attachment id to the server one in the message and attachment tables; failed
     * uploads and other methods are ignored.
     */
    @Override
    public void notifyMessage(ResourceMessage resourceMessage) {
        if (resourceMessage.isSuccess()
                && resourceMessage.getMethod().equals(
                ResourceTaskMethod.UPLOAD)) {
            String chatId = resourceMessage.getChatId();
            String tempMessageId = resourceMessage.getMessageId();
            String attachId = resourceMessage.getAttachId();
            String tempAttachId = resourceMessage.getTempAttachId();
            // A first upload announces the attachment with a new message that carries the server
            // attachment id and the returned content. A retried upload instead runs
            // DelayMessagesProcessTask for the existing message.
            if (!resourceMessage.isRetry()) {
                MessageBizControl
                        .getInstance()
                        .getUiControlBizServiceContext()
                        .getChatRoomControlBizService()
                        .getChatRoomControlNetService()
                        .sendAttachMessage(chatId, tempMessageId, attachId,
                                resourceMessage.getContent());
            } else {
                new DelayMessagesProcessTask(tempMessageId, chatId).execute();
            }
            // Both tables are updated after the send is issued, whichever branch ran.
            MessageDBUtil.getInstance().updateAttachMessage(tempMessageId,
                    attachId);
            AttachDBUtil.getInstance().updateAttach(tempAttachId, attachId);
        }
    }

    /**
     * Created during construction, so it runs on the looper of the constructing thread. It
     * dispatches on the protocol message type number and then lets the base Handler see the
     * message.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            IcolleagueProtocol.Message message = (IcolleagueProtocol.Message) msg.obj;
            MessageRecord messageRecord;
            List<MessageRecord> messageRecordList;
            String currentChatId;
            MessageUiVo messageUiVo;
            // The four cases read the indication, the say response, the create-chat response and
            // the chating-message response respectively; any other type is ignored.
            switch (message.getType().getNumber()) {
                // 消息通知
                case 1000:
                    messageRecordList = message.getIndication().getMsg()
                            .getMessageRecordList();
                    if (messageRecordList != null
                            && !messageRecordList.isEmpty()) {
                        // Only the first record of an indication is inspected, and only record
                        // type 1 is handled.
                        messageRecord = messageRecordList.get(0);
                        switch (messageRecord.getType().getNumber()) {
                            // 聊天消息
                            case 1:
                                // String concatenation turns the record's chat id into a String,
                                // so it can be compared with chatId.
                                currentChatId = "" + messageRecord.getChatId();
                                messageUiVo = MessageFactory.getInstance()
                                        .buildMessageUiVo(messageRecord);
                                // Indications for other chats are dropped here.
                                if (chatId.equals(currentChatId)) {
                                    if (null == currentMessageList) {
                                        currentMessageList = new ArrayList<MessageUiVo>();
                                    }
                                    String messageId = messageUiVo
                                            .getMessageId();
                                    // A message already present through paging or an earlier
                                    // indication is not added twice.
                                    if (!messageVector.contains(messageId)) {
                                        currentMessageList.add(messageUiVo);
                                        messageVector.add(messageId);
                                        chatAdapter
                                                .setData(currentMessageList);
                                        // The single-message feedback applies the same eligibility
                                        // rule as loadSqlteData before reporting the message read.
                                        sendMessageFeedack(messageUiVo);
                                        messageListView
                                                .setSelection(currentMessageList
                                                        .size() - 1);
                                    }

                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // 发送消息的响应
                case 4:
                    // Acknowledgement of a send. The temporary id leaves messageVector in every
                    // case; on success the server id is added and the matching row takes the
                    // server id and SEND_SUCCESS, while on failure the server's error text is
                    // shown as a toast.
                    response = message.getResponse();
                    IcolleagueProtocol.SayResponse say1 = message.getResponse().getSay();
                    String messageid = say1.getMsgId();
                    String tempId = say1.getTempId();
                    messageVector.remove(tempId);
                    boolean isSuccess = response.getResultFlag();
                    if (isSuccess) {
                        // isExist scans the vector, so the server id is added once even if an
                        // indication already brought the same message in.
                        if (!isExist(messageid)) {
                            messageVector.add(messageid);
                        }
                        // The stored row for the server id supplies the read status, notice and
                        // total counts, and the attachment id, which are copied onto the on-screen
                        // row. If the row is missing, only the ids and send status change.
                        MessageUiVo messageChatVo = MessageDBUtil.getInstance()
                                .queryMessageUiById(messageid);
                        // With an empty list nothing is refreshed or scrolled, even though the
                        // vector was already updated.
                        if (!currentMessageList.isEmpty()) {
                            for (int i = 0; i < currentMessageList.size(); i++) {
                                if (currentMessageList.get(i) != null
                                        && TextUtils.equals(currentMessageList
                                        .get(i).getMessageId(), tempId)) {
                                    currentMessageList.get(i).setMessageId(
                                            messageid);
                                    currentMessageList.get(i).setTempMessageId(
                                            tempId);
                                    currentMessageList.get(i).setSendStatus(
                                            SendStatus.SEND_SUCCESS);

                                    if (messageChatVo != null) {
                                        currentMessageList
                                                .get(i)
                                                .setMessageStatus(
                                                        messageChatVo
                                                                .getMessageStatus());
                                        currentMessageList
                                                .get(i)
                                                .setNoticeCount(
                                                        messageChatVo
                                                                .getNoticeCount());
                                        currentMessageList.get(i).setTotalCount(
                                                messageChatVo.getTotalCount());
                                        if (!TextUtils.isEmpty(messageChatVo
                                                .getAttachId())) {
                                            currentMessageList
                                                    .get(i)
                                                    .setAttachId(
                                                            messageChatVo
                                                                    .getAttachId());
                                        }
                                    }
                                    break;
                                }
                            }
                            chatAdapter.setData(currentMessageList);
                            scrollBottom();
                            // invalidateViews redraws the visible rows, since the row objects were
                            // changed in place.
                            messageListView.invalidateViews();
                        }
                    } else {
                        DialogUtil.showCustomToast(context, "" + response
                                .getErrorDescription(), Gravity.CENTER);
                    }
                    break;
                // 创建聊天室的响应
                case 10:
                    response = message.getResponse();
                    // On success the response is applied only if its temporary id equals this
                    // manager's current chatId. From then on the send methods treat the room as
                    // existing, and rows stored under the temporary id are reloaded with the
                    // server id.
                    boolean resultFlag = response.getResultFlag();
                    if (resultFlag) {
                        CreateChatResponse createChatResponse = response
                                .getCreateChat();
                        Chat chat = createChatResponse.getChat();
                        String tempChatId = chat.getTempId();
                        if (tempChatId.equals(chatId)) {
                            isChatRoomExist = true;
                            chatId = chat.getChatId();
                            updateTempMessages(tempChatId, chatId);
                        }
                    } else {
                        // A failed creation is only logged; the screen keeps using the temporary
                        // id and isChatRoomExist stays false.
                        LogUtil.getInstance().info(LogLevel.WARN,
                                response.getErrorDescription());
                    }
                    break;
                // 分页消息的响应
                case 20:
                    // Page responses are handled by responsePageMessages, which also stops the
                    // refresh header.
                    responsePageMessages(message);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Linear scan of messageVector; returns true for the first equal id. A null messageId never
     * matches, because equals is called on the stored ids.
     */
    public Boolean isExist(String messageId) {
        for (int i = 0; i < messageVector.size(); i++) {
            if (messageVector.get(i).equals(messageId))
                return true;
        }
        return false;

    }

    /**
     * Returns the live list, so changes made by callers show up in the adapter on its next
     * refresh.
     */
    public List<MessageUiVo> getCurrentMessageList() {
        return currentMessageList;
    }

    /**
     * Null before init runs initData.
     */
    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    /**
     * Returns 3 when the room's feedback flag is off and 0 otherwise; with the default flag of
     * true the result is 0.
     */
    private int getSendMsgStatus() {
        int messageState = 0;
        if (!isChatRoomFeedbackState) {
            messageState = 3;
        }
        return messageState;
    }

    /**
     * Reads the room row by chatId and copies its feedback flag. If chatId is empty or the row is
     * missing, the previous value stays.
     */
    public void checkChatRoomFeedbackState() {
        if (!TextUtils.isEmpty(chatId)) {
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(
                    chatId);
            if (chatRoomVo != null) {
                isChatRoomFeedbackState = chatRoomVo.isFeedBack();
            }
        }
    }

    /**
     * 设置当前聊天消息未读数量
     *
     * @param msgId
     */
    public void updateMessageUnReadNum(String msgId, int nuReadNum) {
        if (msgId == null || currentMessageList == null) {
            return;
        }
        // Scans from the newest row upward and updates only the first row whose id equals msgId. A
        // missing id changes nothing but still notifies the adapter.
        for (int index = currentMessageList.size() - 1; index >= 0; index--) {
            if (TextUtils
                    .equals(msgId, currentMessageList.get(index).getMessageId())) {
                currentMessageList.get(index).setNoticeCount(nuReadNum);
                break;
            }
        }
        // Rows are changed in place, so notifyDataSetChanged is enough and setData is not needed.
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * msgIds is one string and the match is a substring test. For example, "m1,m2" matches a row
     * with id "m2". The scan starts at the newest row and stops at the first match, setting its
     * status and marking its audio as read.
     */
    public void updateMessageStatus(String msgIds, int status) {
        if (msgIds == null || currentMessageList == null) {
            return;
        }
        for (int index = currentMessageList.size() - 1; index >= 0; index--) {
            if (msgIds.contains(currentMessageList.get(index).getMessageId())) {
                currentMessageList.get(index).setMessageStatus(status);
                currentMessageList.get(index).setIsAudioRead(true);
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one read indication for all the given ids over NetWork; a null or empty list sends
     * nothing.
     */
    private void sendMessageFeedack(List<String> list) {
        if (list != null && list.size() > 0) {
            IcolleagueProtocol.Message message = SetMessageReadIndicationTool
                    .buildMessageReadIndicationMessage(list);
            NetWork.getInstance().sendMessage(message);
        }
    }

    /**
     * Single-message form used for live indications. Audio is skipped, and the message is reported
     * read only if it comes from another user, is a CHATING or CHATING_AT command and still has
     * status NONE.
     */
    private void sendMessageFeedack(MessageUiVo messageChatVo) {
        MimeType mimeType = messageChatVo.getMimeType();
        if (mimeType == null || !mimeType.equals(MimeType.AUDIO)) {
            List<String> list = new ArrayList<String>();
            if (!TextUtils.equals(CacheUtil.getInstance().getUserId(),
                    messageChatVo.getSenderId())
                    && (messageChatVo.getMessageType().getVlaue() == CommandEntityType.CHATING
                    .getValue() || messageChatVo.getMessageType()
                    .getVlaue() == CommandEntityType.CHATING_AT
                    .getValue())
                    && messageChatVo.getMessageStatus() == MessageStatus.NONE
                    .getValue()) {
                list.add(messageChatVo.getMessageId());
            }
            if (list != null && list.size() > 0) {
                IcolleagueProtocol.Message message = SetMessageReadIndicationTool
                        .buildMessageReadIndicationMessage(list);
                NetWork.getInstance().sendMessage(message);
            }
        }
    }

}
