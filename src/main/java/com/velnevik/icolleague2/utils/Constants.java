/*
 * Holds the constants that connect senders to receivers: broadcast action names, request and
 * result codes, member list modes and registration keys. A broadcast reaches a receiver only when
 * both use exactly the same string, and the prefixes here differ: some use icolleague2, some
 * icolleague and some have no package prefix. One helper builds the unread-count action from the
 * package name of the running app.
 */
package com.velnevik.icolleague2.utils;

import android.content.Context;

/**
 * 系统中涉及到的常量类 包括服务名、请求码等。
 * 
 * @className: Constants
 * @packageName: com.velnevik.icolleague2.utils
 */
public class Constants {
    public final static String ICOLLEAGUE2_TAG = "icolleague2.TAG";
    public final static String NOTICE_SERVICE_ACTION = "com.velnevik.icolleague2.NOTICE_SERVICE";
    public final static String SET_CURRENT_FRAGMENT_ACTION = "com.velnevik.icolleague2.SET_CURRENT_FRAGMENT_ACTION";//切换fragment
    public final static String APPSTORE_WEB_ACTIVITY_ACTION = "com.velnevik.icolleague2.SET_APPBAR_SHOW";//轻应用显示actionbar
    public final static String ADD_AT_CONTACT_RECEIVER_ACTION = "com.velnevik.icolleague2.ADD_AT_CONTACT_ACTION"; //添加@成员
    public final static String UPDATE_UNREAD_NUM_ACTION = "com.velnevik.icolleague2.UPDATE_UNREAD_NUM_ACTION"; //更新未读消息
    public final static String START_PLAY_VOICE_RECEIVER_ACTION = "com.velnevik.icolleague2.START_PLAY_VOICE_ACTION";
    /**
     * Uses the icolleague prefix without the 2, so a receiver registered with an icolleague2 form
     * of this name would never match it.
     */
    public final static String UPDATE_CHAT_RECEIVER_ACTION = "com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION";
    public final static String UPDATE_CHATLIST_RECEIVER_ACTION = "com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION";
    public final static String UPDATE_NET_SEARCH_RECEIVER_ACTION = "com.velnevik.icolleague.UPDATE_NET_SEARCH_RECEIVER_ACTION";//网络搜索结果
    public final static String UPDATE_UNREAD_RECEIVER_ACTION = "com.velnevik.icolleague.emm.UPDATE_UNREAD_RECEIVER_ACTION";
    public static final String ONLINE_RECEIVER_ACTION = "com.velnevik.icolleague2.ONLINE_RECEIVER_ACTION";
    public final static String CUSTOM_DIALOG_RECEIVER_ACTION = "com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION";
    public final static String CLOSE_CHAT_RECEIVER_ACTION = "com.velnevik.icolleague.CLOSE_CHAT_RECEIVER_ACTION";//关闭聊天界面
    public final static String REFRESH_CHAT_ROOM_DATA_ACTION = "refresh_chat_room_data_action";

    public final static String TYPE_MESSAGE_UNREAD_TAG = "type_message_unread_tag";//轻应用消息未读数
    //消息未读数action，带包名前缀
    public static String getMessageUnReadNumAction(Context mContext){
        if (mContext != null){
            return  mContext.getPackageName()+".MESSAGE_UN_READ_ACTION";
        }else {
            return "MESSAGE_UN_READ_ACTION";
        }
    }
    /**
     * Same string as the null-context result of getMessageUnReadNumAction, but different from its
     * normal, package-prefixed result.
     */
    public final static String MESSAGE_UN_READ_ACTION = "MESSAGE_UN_READ_ACTION";

    public final static String TEST_MESSAGE_TAG = "test_message_tag";

    //微应用请求码
    public final static int JS_REQUEST_CODE = 100;
    /**
     * Request codes 100 and 101 are for web-app calls, and they do not overlap any other request
     * code here, so a returned result can be traced to its request.
     */
    public final static int JS_REQUEST_CODE_GET_MSG_CODE = 101;
    public final static String JS_REQUEST_REFRESH_ACTION = "com.js.refresh_action";

    /*
     * 群成员相关
     */
    public final static int BROWSE_MEMBER = 0; // 查看群成员
    /**
     * Member list modes take the values 0 to 3 together with BROWSE_MEMBER, and code that switches
     * on them depends on these values staying distinct.
     */
    public final static int DELETE_MEMBER = 1; // 删除群成员
    public final static int SET_MANAGER = 2; // 设置群管理员
    public final static int TRANSFER_OWNER = 3; // 转让群主
    public final static int FINISHACTIVITY = 30; // 结束Activity
    public final static int CHOSEMEMBERMODE = 35;//选择成员模式

    /**
     * Request codes 50 to 54 show which picker or editor a returned result came from.
     */
    public static final int REQUEST_CHOOSE_IMAGE = 50; // 请求选择图片
    public static final int REQUEST_TAKE_PHOTO = 51; // 请求拍摄照片
    public static final int REQUEST_CHOOSE_FILE = 52; // 请求选择文件
    public static final int REQUEST_RECORD_VIDEO = 53; // 请求录制视频
    public static final int REQUEST_RECORD_NAME = 54; // 请求修改群名称

    /**
     * The FLAG values and the transmit modes (5 to 8, 20, 22, 36, 37) do not repeat within this
     * group.
     */
    public static final int FLAG_CHOOSE_IMG = 5; // 选择图片
    public static final int FLAG_CHOOSE_PHONE = 6;
    public static final int FLAG_MODIFY_FINISH = 7; // 修改完毕
    public static final int FLAG_CHOOSE_FILE = 8; // 选择文件
    public final static int FLAG_CHOOSE_MEMBER = 20; // 选择成员
    public final static int CHOSETRANSMIT = 36;//选择转发模式
    public final static int THIRTPARTTRANSMIT = 37;//第三方转发
    public final static int FLAG_TRANSMIT = 22; // 转发

    public final static int NORMAL_NOTIFY_SEQUENCE = 0;// 普通消息通知的sequence：0

    public static final int OUTERUSER_INVISIBLE = 1;
    public static final int OUTERUSER_VISIBLE = 2;
    //网盘会话action
    public final static String CLOUDDISK_SESSION_ACTION = "com.velnevik.icolleague.CLOUDDISK_SESSION_ACTION";
    //添加/删除联系人
    public final static String ADD_DEL_CONTACT_RECEIVER_ACTION = "com.velnevik.icolleague2.ADD_DEL_CONTACT_ACTION";
    /**
     * @描述 刷新反馈单状态action
     */
    public static final String REFRESH_FROM_CHANGE_FEEDBACK_STATE_ACTION = "refresh_from_change_feedback_state_action";

    /**
     * mpc2到oa的应用注册时的key
     */
    public static final String MPC2_HOST = "mpc2-host";
    /**
     * Key names used when registering with OA, paired with MPC2_HOST above.
     */
    public static final String MPC2_PORT = "mpc2-port";

    //--------------------------------------------------------------------------------------------
    public static final String WC_UPDATE_ACTION2 = "com.velnevik.icolleague2.WC_UPDATE_ACTION2";
    public static final String WC_UPDATE_ACTION = "com.velnevik.icolleague2.WC_UPDATE_ACTION";
}
