/*
 * Serves as the single entry point that the rest of the app uses for the messaging module. It
 * opens chat, message, image and video screens through Intents, reads chat rooms and members from
 * the per-user SQLite managers, and sends login, logout and extension messages over the shared
 * NetWork connection. getInstance builds the one instance lazily and points the database managers
 * at a file named after the cached user id; loginIC repoints them after the server answers. Login
 * is asynchronous: loginIC stores the user name and callback in volatile fields, registers one
 * reused observer and sends the request, and the observer reads those fields when the reply
 * arrives.
 */
package com.velnevik.icolleague2.cmp.message.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.BigImageActivity;
import com.velnevik.icolleague2.cmp.message.activity.ChatActivity;
import com.velnevik.icolleague2.cmp.message.activity.MessageActivity;
import com.velnevik.icolleague2.cmp.message.activity.ScreenPalyAcitivity;
import com.velnevik.icolleague2.cmp.message.activity.SearchColleagueListActivity;
import com.velnevik.icolleague2.cmp.message.activity.VideoActivity;
import com.velnevik.icolleague2.cmp.message.controller.ICLoginCallback;
import com.velnevik.icolleague2.cmp.message.controller.IMessageController;
import com.velnevik.icolleague2.cmp.message.fragment.MessageFragment;
import com.velnevik.icolleague2.cmp.message.model.ChatMemberVo;
import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.service.IMessageObserver;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.core.MessageSubject;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.request.LoginRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.LogoutRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.SynSysMessageRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.BaseDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBOpenHelper;
import com.velnevik.icolleague2.cmp.message.service.util.MessageSendUtil;
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.cmp.message.service.vo.ChatRoomUiVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton implementation of IMessageController; all mutable state is the static
 * instance plus the three login fields declared near the end.
 */
public class ICMessageController implements IMessageController {

    /**
     * Synchronized so that threads racing on first use build only one instance. dbInit runs only
     * on that first creation, so if no user was cached at that moment the database managers stay
     * unset until loginIC or onDbInit sets them.
     */
    public static synchronized ICMessageController getInstance(Context context) {
        if (instance == null) {
            instance = new ICMessageController();
            instance.dbInit(context);
        }
        return instance;
    }

    /**
     * 单例
     */
    private static ICMessageController instance;

    /**
     * 构造方法
     */
    private ICMessageController() {

    }


    /**
     * 创建db
     */
    private void dbInit(Context context) {
        // 1.获取cacheUtilToken
        String userid = CacheUtil.getInstance().getUserId();
        // Only emptiness of the token is checked here; its value is not used to open anything.
        String token = CacheUtil.getInstance().getToken();
        // 2.uid token不能为空
        boolean bool = (!TextUtils.isEmpty(userid)) && (!TextUtils.isEmpty(token));
        // 3.根据账号规则,创建账号下的MessageDB
        if (bool) {
            // The database name is a static field read by MessageDBOpenHelper, so it must be
            // assigned before any helper is built; for user id u1 the file becomes
            // u1_message_cmp_sqlite.db.
            MessageDBOpenHelper.MESSAGE_DB_NAME = userid + "_message_cmp_sqlite.db";
            // Each of the four managers receives its own helper instance, and all of them open the
            // same file named just above.
            ChatDBManager.initializeInstance(new MessageDBOpenHelper(context));
            MessageDBManager.initializeInstance(new MessageDBOpenHelper(context));
            ChatMemberDBManager.initializeInstance(new MessageDBOpenHelper(context));
            AttachDBManager.initializeInstance(new MessageDBOpenHelper(context));
        }
    }

    /**
     * Public variant that keys the database file by an employee id supplied by the caller instead
     * of the cached user id and token; a null or empty id leaves the current managers untouched.
     */
    public void onDbInit(Context context, String empId) {
        if (!TextUtils.isEmpty(empId)) {
            MessageDBOpenHelper.MESSAGE_DB_NAME = empId + "_message_cmp_sqlite.db";
            ChatDBManager.initializeInstance(new MessageDBOpenHelper(context));
            MessageDBManager.initializeInstance(new MessageDBOpenHelper(context));
            ChatMemberDBManager.initializeInstance(new MessageDBOpenHelper(context));
            AttachDBManager.initializeInstance(new MessageDBOpenHelper(context));
        }
    }

    /**
     * 获取视频Intent
     *
     * @param context android 上下文
     * @return 视频页面的Intent
     */
    public Intent getVideoIntent(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        return intent;
    }

    /**
     * 获取视频播放Intent
     *
     * @param context android 上下文
     * @return 视频播放页面的Intent
     */
    public Intent getPlayVideoIntent(Context context) {
        Intent intent = new Intent(context, ScreenPalyAcitivity.class);
        return intent;
    }

    @Override
    public void openGroupChatActivity(Context activity, String chatId) {
        // Sends the same isChatRoomExist and chatId extras that sendPrivateChat uses when it finds
        // a stored room, so the chat screen opens that existing room directly.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("isChatRoomExist", true);
        intent.putExtra("chatId", chatId);
        activity.startActivity(intent);
    }

    @Override
    public void openMessageActivity(Context activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Intent getMessageActivityIntent(Context context) {

        return new Intent(context, MessageActivity.class);
    }

    @Override
    public ArrayList<ChatMemberVo> queryChatMemberVoList(String chatId) {
        // Reads the member rows for one chat through the ChatMemberDBUtil singleton, which uses
        // the per-user database chosen by dbInit.
        return ChatMemberDBUtil.getInstance().queryChatMemberVoList(chatId);

    }

    /**
     * 通过类型获取会话列表
     *
     * @param chattype 会话类型
     * @return 会话列表
     */
    public ArrayList<ChatRoomVo> getChatListByType(int chattype) {
        // Reads through the ChatDBUtil singleton, which cleanDbInstance resets on logout, so
        // results reflect whichever user's database was set up last.
        return ChatDBUtil.getInstance().queryListByChatType(chattype);
    }


    /**
     * 通过类型获取会话列表 模糊查询
     *
     * @param chattype 会话类型
     * @param key      查询关键字
     * @return 会话列表
     */
    public ArrayList<ChatRoomVo> likeQueryByType(int chattype, String key) {
        return ChatDBUtil.getInstance().likeQueryListByChatType(chattype, key);
    }

    @Override
    public Intent getChatIntent(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        return intent;
    }

    @Override
    public Intent getColleagueSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchColleagueListActivity.class);
        return intent;
    }

    @Override
    public void notifiedToRefresh(Activity activity){
        // Broadcasts the chat-list update action through the given activity; refreshMessageList
        // sends the same action through the app context, so both reach the same receivers.
        Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
        activity.sendBroadcast(intent);
    }

    @Override
    public void refreshMessageList(){
        Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
        ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
    }

    @Override
    public void openBigImage(Context context, String url) {
        Intent intent = new Intent(context, BigImageActivity.class);
        // The big-image screen takes a list of URLs and a start index, so the single URL is
        // wrapped in a one-element list shown from index 0.
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        intent.putStringArrayListExtra("image_urls", urlList);
        intent.putExtra("image_index", 0);
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Badge total is the stored chat and system notice count plus one when the cached app-message
     * red-dot flag is set; with 4 stored notices and the flag on, the result is 5. The method is
     * synchronized, so concurrent badge refreshes run one at a time.
     */
    @Override
    public synchronized int queryTotalChatNoticeCount() {

        int allChatCount = ChatDBUtil.getInstance().queryTotalChatAndSysNoticeCount();
        if (CacheUtil.getInstance().getAppMsgChatRoomRedDot()) {
            allChatCount = allChatCount + 1;
        }
        return allChatCount;
    }

    /**
     * Shows a dialog about a changed password. Only the confirm button logs out; cancel just
     * dismisses the dialog and leaves the session and cache as they were.
     */
    @Override
    public void logoutIC_SSO(final Activity context) {


        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle("温馨提示").setMessage("您的账户密码已修改，请重新登录")
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        }).setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Order on confirm: send the logout request, clear the cached identity, close the
                // app-store database, open the login screen, finish this activity, dismiss the
                // dialog, and only then close the connection.
                IcolleagueProtocol.Message message = LogoutRequestTool.buildRequestMessage();
                NetWork.getInstance().sendMessage(message);
                //  清CacheUtil与用户相关token和uid
                CacheUtil.getInstance().clearToken();
                // Unlike both logoutIC variants, this path also blanks the cached user id and
                // display name, and it does not reset ChatDBUtil.
                CacheUtil.getInstance().setUserId("");
                CacheUtil.getInstance().setChineseName("");
                CacheUtil.getInstance().setNetWorkAvailable(false);
                // 关闭应用宝数据库
                ICContext.getInstance().getAppStoreController().closeDB();
                Intent intent = new Intent();
                // The login screen is addressed by class-name string inside this app's package, so
                // this class needs no compile-time reference to it.
                intent.setClassName(context.getPackageName(), "com.velnevik.runyi.enterprise.activity.login.LoginActivity");
                context.startActivity(intent);
                context.finish();
                dialog.dismiss();
                NetWork.getInstance().disConnect();
            }
        }).create().show();


    }

    /**
     * Forced logout that does not check isLogin first. After clearing state it finishes every
     * tracked activity and opens the login screen with sessionTimeOut true and the caller's type.
     * Any exception, including a context that is not an Activity, is only printed, and the steps
     * after it are skipped.
     */
    @Override
    public void logoutIC(Context context, int type) {

        try {
            IcolleagueProtocol.Message message = LogoutRequestTool.buildRequestMessage();
            NetWork.getInstance().sendMessage(message);

            //退出长连接
            disConnection();

            //清除CacheUtil中的token
            CacheUtil.getInstance().clearToken();
            CacheUtil.getInstance().setNetWorkAvailable(false);
            // 关闭应用宝数据库
            ICContext.getInstance().getAppStoreController().closeDB();
            // Drops the ChatDBUtil singleton only after the token is cleared and the app-store
            // database is closed.
            cleanDbInstance();

            List<Activity> activitySet = ConfigUtil.getInst().activitySet;
            if (activitySet != null) {
                // Every activity recorded in ConfigUtil is finished, and the list is then emptied
                // so it holds no references to finished screens.
                for (Activity a : activitySet) {
                    a.finish();
                }
            }
            ConfigUtil.getInst().activitySet.clear();

            Intent intent = new Intent();

            // These extras tell the login screen that it was reached through a forced logout and
            // pass along the caller's reason code.
            intent.putExtra("sessionTimeOut", true);
            intent.putExtra("type", type);
            intent.setClassName(context.getPackageName(), "com.velnevik.runyi.enterprise.activity.login.LoginActivity");
            context.startActivity(intent);
            ((Activity) context).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logout with no UI. It acts only when CacheUtil reports a logged-in user, so calling it while
     * logged out does nothing; failures are printed and swallowed.
     */
    @Override
    public void logoutIC(Context context) {
        try {
            if (CacheUtil.getInstance().isLogin()) {

                IcolleagueProtocol.Message message = LogoutRequestTool.buildRequestMessage();
                NetWork.getInstance().sendMessage(message);

                //先退出长连接，再清理消息队列
                disConnection();

                IColleagueClient.getInstance().clearQueueMessage();

                //清除CacheUtil中的token
                CacheUtil.getInstance().clearToken();
                CacheUtil.getInstance().setNetWorkAvailable(false);
                // 关闭应用宝数据库
                ICContext.getInstance().getAppStoreController().closeDB();
                cleanDbInstance();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets only the ChatDBUtil singleton; the four database managers keep their helpers until
     * the next dbInit or onDbInit rebuilds them.
     */
    private void cleanDbInstance() {
        ChatDBUtil.reset();
    }

    @Override
    public List<ChatRoomVo> getCharRoomList() {
        return null;
    }

    @Override
    public ChatRoomVo getCharRoomByCreateId(String id) {
        // Looks up the stored room whose creator id matches; sendPrivateChat uses the same lookup
        // to decide whether a private room already exists.
        return ChatDBUtil.getInstance().queryChatRoomByCreaterId(id);
    }

    @Override
    public void clearChatRoomBadgeNum(String chatId) {
        // Delegates through the business-control chain down to the local chat-room service, which
        // clears the badge for this chat id.
        MessageBizControl.getInstance()
                .getUiControlBizServiceContext()
                .getChatRoomControlBizService()
                .getChatRoomControlLocalService()
                .clearChatRoomBadgeNum(chatId);
    }

    @Override
    public void sendPrivateChat(String contactId, String contactName, Activity context) {
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(contactName)) {
            DialogUtil.showToast(context, "无法获取该好友ID，请联系管理员");
        } else {
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomByCreaterId(contactId);
            Intent intent = new Intent(context, ChatActivity.class);

            intent.putExtra("contactName", contactName); //发送给聊天页面，显示用户姓名
            // A room counts as existing only when its chat id is non-empty, so the lookup must
            // return an object even when no room matches.
            if (!TextUtils.isEmpty(chatRoomVo.getChatId())) {
                intent.putExtra("isChatRoomExist", true);
                intent.putExtra("chatId", chatRoomVo.getChatId());

            } else {
                intent.putExtra("contactId", contactId); //发送一个contactId到聊天页面
            }

            context.startActivity(intent);

        }
    }

    /**
     * @param contactId   对方ID，为空时提示无法获取
     * @param contactName 对方姓名
     * @param context
     * @param isFlag      是否为商户聊天
     */
    @Override
    public void sendPrivateChat(String contactId, String contactName, Activity context, boolean isFlag) {
        // This variant requires only contactId. A null name becomes an empty string, and isFlag is
        // passed to the chat screen as isShopChat.
        if (TextUtils.isEmpty(contactId)) {
            DialogUtil.showToast(context, "无法获取该好友ID，请联系管理员");
        } else {
            contactName = contactName == null ? "" : contactName;
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomByCreaterId(contactId);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("isShopChat", isFlag);
            intent.putExtra("contactName", contactName); //发送给聊天页面，显示用户姓名
            if (!TextUtils.isEmpty(chatRoomVo.getChatId())) {
                intent.putExtra("isChatRoomExist", true);
                intent.putExtra("chatId", chatRoomVo.getChatId());

            } else {
                intent.putExtra("contactId", contactId); //发送一个contactId到聊天页面
            }

            context.startActivity(intent);
        }
    }


    /**
     * 发送扩展信息
     *
     * @param msgType      消息类型
     * @param toId         会话ID
     * @param param        消息内容
     * @param warnMsg      提示文字
     * @param warnErrorMsg 发送失败的提示
     */
    @Override
    public void sendExpandMsg(int msgType, String toId, String param, String warnMsg, String warnErrorMsg, Activity context) {
        // An empty target id shows a toast and sends nothing; otherwise the message type, content
        // and both prompt texts go unchanged to MessageSendUtil.
        if (TextUtils.isEmpty(toId)) {
            DialogUtil.showToast(context, "无法获取该好友ID，请联系管理员");
        } else {
            MessageSendUtil.getInstance().sendExpandMessage(msgType, toId, param, context, warnMsg, warnErrorMsg);
        }

    }

    /**
     * 发送 扩展 附件
     *
     * @param toId 会话ID
     * @param warnMsg  提示文字
     * @param warnErrorMsg  发送失败提示
     * @param param  附件内容
     * @param context
     *
     */
    @Override
    public void sendExpandAttach(String toId, String param, String warnMsg, String warnErrorMsg, Activity context) {
        if (TextUtils.isEmpty(toId)) {
            DialogUtil.showToast(context, "无法获取该好友ID，请联系管理员");
        } else {
            // A fresh random id is generated on each call and passed as this attachment message's
            // id.
            String tempMessageId = UUIDBuilder.getInstance().getRandomUUID();
            MessageSendUtil.getInstance().sendExpandAttach(context, toId, tempMessageId, param, warnMsg, warnErrorMsg);
        }
    }

    @Override
    public void onShowMeetingNoticeDialog(Context context, String roomId) {

    }

    @Override
    public void onCallMeetingByNoLogin(Context context, String position) {

    }

    @Override
    public void disConnection() {

        // Closes the long-lived connection held by the NetWork singleton; both logoutIC variants
        // call it after their logout request is sent.
        NetWork.getInstance().disConnect();
    }

    //密码是111111
    @Override
    public void loginIC(final ICLoginCallback callback) {
        // Needs the controller from ICContext to get the employee id. If that controller is absent
        // or the id is empty, nothing is sent and the callback is never called.
        if (ICContext.getInstance().getIcryController() != null) {
            final String userName = ICContext.getInstance().getIcryController().getEmpId(ICContext.getInstance().getAndroidContext());
            if (!TextUtils.isEmpty(userName)) {
                // Stored in volatile fields rather than captured, so a later loginIC call replaces
                // the user name and callback that the single observer reads when a response
                // arrives.
                loginUserName = userName;
                loginCallback = callback;
                // The observer is built once and reused for every later login.
                if (loginObserver == null) {
                loginObserver = new IMessageObserver() {
                    @Override
                    public void receive(IcolleagueProtocol.Message msg) {
                        // Reads the field values at response time, not the values from the call
                        // that created the observer.
                        final String userName = loginUserName;
                        final ICLoginCallback callback = loginCallback;
                        IcolleagueProtocol.Response response = msg.getResponse();
                        // Only one message type is handled; any other type falls to the default
                        // branch and is ignored without calling the callback.
                        switch (msg.getType().getNumber()) {
                            // 登录响应
                            case 6: {
                                // A false result flag or a missing login body both fall through to
                                // loginFail below.
                                if (response.getResultFlag()) {
                                    IcolleagueProtocol.LoginResponse resp = response.getLogin();
                                    if (resp != null) {
                                        // BaseDBUtil is reset before the app-message database is
                                        // initialised. Failures in that initialisation are only
                                        // printed, so the login still completes.
                                        BaseDBUtil.reset();
                                        if (!TextUtils.isEmpty(userName) && (ICContext.getInstance().getAppMsgController()) != null) {
                                            try {
                                                ICContext.getInstance().getAppMsgController().initDatabase(ICContext.getInstance().getAndroidContext());
                                            } catch (Exception re) {
                                                re.printStackTrace();
                                            }
                                        }
                                        String token = resp.getToken();
                                        String userid = resp.getUserId();
                                        // The user name, fixed password, user id, token and
                                        // session id are cached from the response. dbInit and
                                        // later requests read these values.
                                        CacheUtil.getInstance().setUserName(userName);
                                        CacheUtil.getInstance().setPwd("111111");
                                        CacheUtil.getInstance().setChineseName("");
                                        CacheUtil.getInstance().setUserId(userid);
                                        CacheUtil.getInstance().setToken(token);
                                        CacheUtil.getInstance().setSession(resp.getSessionId());
                                        /** 登录成功后，需要重新设置数据库名 */
                                        MessageDBOpenHelper.MESSAGE_DB_NAME = userName + "_message_cmp_sqlite.db";
                                        ICMessageController.this.dbInit(ICContext.getInstance().getAndroidContext());
                                        // A system-message sync is requested once the databases
                                        // are set, then success is reported. The return keeps
                                        // loginFail from also being called.
                                        IcolleagueProtocol.Message message = SynSysMessageRequestTool.bulidSynSysMessageRequest();
                                        NetWork.getInstance().sendMessage(message);
                                        if (callback != null) {
                                            callback.loginSuccess();
                                        }
                                        return;
                                    }
                                }
                                if (callback != null) {
                                    callback.loginFail();
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                };
                }
                // The observer is registered before the request is sent, so a reply cannot arrive
                // while nothing is listening.
                MessageSubject.getInstance().addObserver(loginObserver, IcolleagueProtocol.MSG.Login_Response);
                IcolleagueProtocol.Message loginMessage = LoginRequestTool.buildLoginRequestMessage(userName, "111111");
                NetWork.getInstance().sendMessage(loginMessage);
            }
        }

    }

    @Override
    public Fragment getMessageFragment(Context context) {
        // Returns a new fragment on every call; callers own and attach it.
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;
    }

    @Override
    public int getUnReadMessageNumber(Context context) {
        int num = 0;
        try {
            // Counts unread messages over the room list that the chat-room service builds for the
            // message fragment. An exception while fetching that list leaves the result at 0.
            List<ChatRoomUiVo> chatRoomList = MessageBizControl.getInstance()
                    .getUiControlBizServiceContext()
                    .getChatRoomControlBizService()
                    .getChatRoomControlLocalService()
                    .getFragmentChatRoomList();
            num = setChatRoomList(chatRoomList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    @Override
    public int getDefaultDrawable(Context context) {
        // The app launcher icon serves as the default drawable.
        int drawableRes= R.drawable.ic_launcher;
        return drawableRes;
    }

    /**
     * Created lazily by loginIC and shared by every login attempt.
     */
    private IMessageObserver loginObserver;

    /**
     * Volatile because loginIC writes it and the observer reads it when a response arrives.
     */
    private volatile ICLoginCallback loginCallback;

    private volatile String loginUserName;

    @Override
    public void updateRemark(String empId, String remarkName, long updateTime) {
        // Writes the remark name and its update time for the member rows of that employee id.
        ChatMemberDBUtil.getInstance().updateRemark(empId, remarkName, updateTime);
    }

    @Override
    public void sendRefreshChatRoomDataReceiver() {
        Context context = ICContext.getInstance().getAndroidContext();
        // If the app context is not yet available, no broadcast is sent.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("refresh_chat_room_data_action");
            context.sendBroadcast(intent);
        }
    }


    /**
     * Walks every room, evicts its avatar URL from the image loader's disk and memory caches, and
     * sums unread counts. Private rooms use the contact avatar URL by creator id, colleague and
     * discuss rooms use the group avatar by chat id, and other types use an empty URL.
     */
    public int setChatRoomList(List<ChatRoomUiVo> chatRoomList) {
        int num = 0;

        if (chatRoomList != null) {
            try {
                for (int ii = 0; ii < chatRoomList.size(); ii++) {
                    String url = "";
                    if (chatRoomList.get(ii).getChatType().equals(ChatType.PRIVATE)) {
                        url = ConfigUtil.getInst().getDownloadContactHeadUrl(chatRoomList.get(ii).getCreaterId());
                    } else if (chatRoomList.get(ii).getChatType().equals(ChatType.COLLEAGUE)
                            || chatRoomList.get(ii).getChatType().equals(ChatType.DISCUSS)) {
                        url = ConfigUtil.getInst().getDownloadChatHeadUrl(chatRoomList.get(ii).getChatId());
                    }
                    DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
                    MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());

                    // An app room adds at most 1 however many notices it holds; other rooms add
                    // their full count. For APP 5, PRIVATE 3 and DISCUSS 0 the total is 1 + 3 + 0
                    // = 4.
                    if (chatRoomList.get(ii).getChatType().equals(ChatType.APP)) {

                        num = num + ((chatRoomList.get(ii).getNoticeCount() > 0) ? 1 : 0);

                    } else {
                        num = num + chatRoomList.get(ii).getNoticeCount();
                    }
                }
            } catch (Exception e) {
                // An exception partway through stops the loop but keeps the sum counted so far,
                // which is then returned.
                e.printStackTrace();
            }
        }
        return num;
    }
}
