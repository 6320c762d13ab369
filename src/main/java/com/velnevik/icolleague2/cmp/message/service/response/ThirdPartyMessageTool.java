/*
 * Handles control notifications that are not chat messages, dispatching on the type string. Each
 * case parses the data payload, with Gson into a value object or with org.json. It then updates a
 * controller, the local chat database or a cache flag, and most cases send a broadcast so open
 * screens reload. The class keeps no state of its own and works through the ICContext, CacheUtil
 * and database singletons; process is its only entry point. Types that match no case are ignored,
 * and JSON errors in the org.json branches are caught and printed or logged rather than rethrown.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgReadVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.message.service.bean.ThirdPartyMessageBean;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.workingcircle.model.WCNoticeMsgVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 第三方消息 处理工具类
 */
public class ThirdPartyMessageTool {


    /**
     * 控制消息，非消息类型会通过这里处理
     */
    public static void process(ThirdPartyMessageBean messageBean) {
        // A null bean throws here. The early return happens whenever the type is empty, so an
        // empty content with a non-empty type still reaches the switch.
        String content = messageBean.data;
        String type = messageBean.type;
        if (TextUtils.isEmpty(type)) {
            //消息类型不能为空
            return;
        }
        JSONObject jsonObject = null;
        // Matching is exact and case-sensitive on the type string; any value not listed falls to
        // default and does nothing.
        switch (type) {
            //工作圈
            case "wc":
                // When the working-circle controller is absent, the notice is parsed but then
                // dropped, with no chat room update and no broadcast.
                WCNoticeMsgVo wcNoticeMsgvo = new Gson().fromJson(content, WCNoticeMsgVo.class);
                if (ICContext.getInstance().getWCController() != null) {
                    ICContext.getInstance().getWCController().processWCNoticeMsg(wcNoticeMsgvo);
                    ChatRoomEntity chatRoomEntity = ChatFactory.getInstance().buildChatRoomEntityByWc(wcNoticeMsgvo);
                    // The chat room built from the notice is stored with a notice count of 1, and
                    // the broadcast after the write lets the chat list reread the stored room.
                    chatRoomEntity.setNoticeCount(1);
                    ChatDBUtil.getInstance().addOrUpdateChatRoom(chatRoomEntity);
                    Intent updateChatRoomIntent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
                    ICContext.getInstance().getAndroidContext().sendBroadcast(updateChatRoomIntent);
                }
                break;
            case "APP_MESSAGE":
                //桌面应用
                AppMsgVo appMsg = new Gson().fromJson(content, AppMsgVo.class);
                //cache 记录显示聊天列表应用小红点
                CacheUtil.getInstance().setAppMsgChatRoomRedDot(true);
                // The red-dot flag is set before the controller runs, so it stays set even if
                // processing the message throws.
                ICContext.getInstance().getAppMsgController().processAppMsg(appMsg);
                break;
            case "APP_MESSAGE_READ_INDICATION":
                AppMsgReadVo msgRead = new Gson().fromJson(content, AppMsgReadVo.class);
                // A reset marks every app message read in one call; otherwise each id in the list
                // gets its own controller call, so a list of three ids makes three calls.
                if (msgRead.isReset()) {
                    ICContext.getInstance().getAppMsgController().setAllAppMsgRead();
                } else {
                    List<String> list = msgRead.getMessageIdList();
                    for (String msgId : list) {
                        ICContext.getInstance().getAppMsgController().updateAppMsgReadStatus(msgId, true);
                    }
                }
                break;
            case "APP_BADGE_CLEAR_INDICATION":
                // An empty payload clears the apps red dot in the chat list as a whole. A
                // non-empty payload is passed whole as the first argument to updateAppRedDotStatus
                // with false, and the global flag is left as it is.
                if (TextUtils.isEmpty(content)) {
                    CacheUtil.getInstance().setAppMsgChatRoomRedDot(false);
                } else {
                    ICContext.getInstance().getAppMsgController().updateAppRedDotStatus(content, false);
                }
                break;
            case "MODIFY_USERNAME"://修改用户名
                try {
                    // The payload must hold both userId and userName; getString throws
                    // JSONException when either key is missing, so the database is then left
                    // unchanged and nothing is broadcast.
                    jsonObject = new JSONObject(content);
                    String userId = jsonObject.getString("userId");
                    String userName = jsonObject.getString("userName");
                    ChatMemberDBUtil.getInstance().updateChatMemberUserName(userId, userName);
                    Context context = ICContext.getInstance().getAndroidContext();
                    // Both broadcasts, one for contacts and one for the chat list, are sent only
                    // when an Android context is available; the name has already been updated in
                    // the database either way.
                    if (context != null) {
                        Intent updateContactIntent = new Intent("refresh_contacts_action");
                        context.sendBroadcast(updateContactIntent);
                        Intent updateChatIntent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
                        context.sendBroadcast(updateChatIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //备注同步
            case "SYNC_REMARK":
                try {
                    jsonObject = new JSONObject(content);
                    // The remarkTime value is discarded; reading it only makes a payload without
                    // that key throw, which skips obtainRemarksList.
                    jsonObject.getString("remarkTime");
                    ICContext.getInstance().getIcryController().obtainRemarksList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            /**
             * 消息已读状态同步通知
             */
            case "MESSAGE_STATUS":
                Log.i("icolleague2.TAG", "消息已读状态同步通知");
                Log.e("icolleague2.TAG", type);
                jsonObject = null;
                try {
                    jsonObject = new JSONObject(content);

                    JSONArray msgIds = jsonObject.getJSONArray("msgIds");
                    JSONArray msgIdArray = jsonObject.getJSONArray("msgIds");
                    // A missing msgIds or status key, or a status that is not an integer, throws
                    // before any update, so nothing is written and refreshMessageList is not
                    // called.
                    int status = jsonObject.getInt("status");
                    if (msgIdArray != null && msgIdArray.length() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < msgIdArray.length(); i++) {
                            // 单引号转义，避免拼接进 SQL 时被注入
                            stringBuffer.append("'" + ((String) msgIdArray.get(i)).replace("'", "''") + "',");
                        }
                        // Drops the trailing comma, so ids a and b become 'a','b'; the length
                        // check above guarantees at least one entry, so there is always a comma to
                        // remove.
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        MessageDBUtil.getInstance().updateMessageState(stringBuffer.toString(), status);
                    }
                    // The message list is refreshed even when msgIds is empty and no database
                    // update ran.
                    ICContext.getInstance().getMessageController().refreshMessageList();
                } catch (JSONException e) {
                    Log.e("icolleague2.TAG", e.toString());
                }
                break;

            /**
             * 消息未读数同步通知
             */
            case "UNREAD":
                Log.e("icolleague2.TAG", type);
                jsonObject = null;
                try {
                    Log.i("type_message_unread_tag", "消息未读数同步通知");
                    jsonObject = new JSONObject(content);
                    // Both msgId and unread are required; after the database update the same
                    // values go out in a broadcast whose action is built from the Android context,
                    // with the extra type set to unread.
                    String msgId = jsonObject.getString("msgId");
                    int unread = jsonObject.getInt("unread");
                    MessageDBUtil.getInstance().updateMessageUnreadCount(msgId, unread);
                    Intent intent = new Intent();
                    intent.setAction(Constants.getMessageUnReadNumAction(ICContext.getInstance().getAndroidContext()));
                    intent.putExtra("msgId", msgId);
                    intent.putExtra("unread", unread);
                    intent.putExtra("type", "unread");
                    ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
                } catch (JSONException e) {
                    Log.e("icolleague2.TAG", e.toString());
                }
                break;
            default:
                break;
        }

    }
}
