/*
 * Applies server indications about discussion groups to the local database. Most methods put one
 * or two columns into a ContentValues and update the chat-room or chat-member table through the
 * ChatDBUtil and ChatMemberDBUtil singletons. Adding a chat and re-activating a member write
 * nothing locally; instead they build a fetch request and send it through the IColleagueClient
 * singleton. Numeric values arrive as strings and are parsed with Integer.parseInt, so a
 * non-numeric value throws NumberFormatException to the caller. The feedback-state handler parses
 * its own JSON record content and, after updating, broadcasts a refresh intent.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.cmp.message.service.bean.MessageIndicationBean;
import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.entity.MemberEntityLevel;
import com.velnevik.icolleague2.cmp.message.service.request.GetChatMemberRequestTool;
import com.velnevik.icolleague2.cmp.message.service.request.GetChatRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息指示处理类 消息指示 添加讨论组、删除讨论组、修改讨论组名字、修改讨论组可见、修改讨论组置顶、
 * 修改讨论组描述、修改讨论组成员级别
 */
public class MessageIndicationTool {
    /**
     * No chat row is written here; only a get-chat request for this id is built and sent to the
     * server.
     */
    public static void procerssAddChat(String chatId) {
        // 发送获取一条讨论组的请求信息
        IcolleagueProtocol.Message getChatRequestMessage = GetChatRequestTool.buildGetChatRequestMessage(chatId, 0L);
        IColleagueClient.getInstance().sendMessage(getChatRequestMessage);
    }
    /**
     * 删除一条讨论组，并且级联删除讨论组的所有成员信息
     */
    public static void processRemoveChat(String chatId) {
        ChatDBUtil.getInstance().deleteChatRoom(chatId);
        ChatMemberDBUtil.getInstance().deleteAllChatMember(chatId);
    }
    /**
     * 修改讨论组名字
     */
    public static void processMotifyChatTitle(String chatId, String title) {
        // Only the title column goes into the values, so no other column of the room is named in
        // the update.
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        // 更新讨论组名称
        ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);
    }
    /**
     * 修改讨论组可见性
     */
    public static void processModifyChatVisible(String chatId, String visible) {
        ContentValues contentValues = new ContentValues();
        // Maps the flag onto two columns: "0" gives is_visible 0 and visible_to_outer 0, "1" gives
        // 1 and 0, and any other number such as "2" or "-1" gives 1 and 1; a non-numeric string
        // throws before anything is written.
        int vis = Integer.parseInt(visible);
        if (vis == 0) {
            contentValues.put("is_visible", 0);
            contentValues.put("visible_to_outer", 0);
        } else if (1 == vis) {
            contentValues.put("is_visible", 1);
            contentValues.put("visible_to_outer", 0);
        } else {
            contentValues.put("is_visible", 1);
            contentValues.put("visible_to_outer", 1);
        }
        ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);
    }
    /**
     * 修改讨论组置顶
     */
    public static void processModifyChatTop(String chatId, String top) {
        ContentValues contentValues = new ContentValues();
        // The parsed number is stored without a range check, so "1" is stored as 1 and "5" as 5.
        contentValues.put("is_top", Integer.parseInt(top));
        ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);
    }
    
    /**
     * 修改讨论组免打扰状态
     */
    public static void processModifyChatDed(String chatId, String top) {
        ContentValues contentValues = new ContentValues();
        // The second parameter carries the do-not-disturb flag here; it is parsed and written to
        // is_dnd unchecked.
        contentValues.put("is_dnd", Integer.parseInt(top));
        ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);
    }
    /**
     * 修改讨论组描述
     */
    public static void processModifyChatDesc(String chatId, String desc) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("introduction", desc);
        // 更新讨论组描述
        ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);
    }
    /**
     * 修改讨论组成员级别
     */
    public static void processModifyMemberLevel(MessageIndicationBean bean) {
        String chatId = bean.getChatId();
        String userId = bean.getUserId();
        String value = bean.getValue();
        // Only the exact OWNER or ADMIN values are kept; any other number, for example one the
        // enum does not define, is stored as LEAGUER.
        int memberLevel = Integer.parseInt(value);
        ContentValues contentValues = new ContentValues();
        if (MemberEntityLevel.OWNER.getValue() == memberLevel) {
            contentValues
                    .put("member_level", MemberEntityLevel.OWNER.getValue());
        } else if (MemberEntityLevel.ADMIN.getValue() == memberLevel) {
            contentValues
                    .put("member_level", MemberEntityLevel.ADMIN.getValue());
        } else {
            contentValues
                    .put("member_level", MemberEntityLevel.LEAGUER.getValue());
        }
        // 更新讨论组成员级别
        ChatMemberDBUtil.getInstance().updateChatMember(contentValues, userId, chatId);
    }
    /**
     * 修改讨论组成员状态
     */
    public static void processModifyMemberStatus(MessageIndicationBean bean) {
        String chatId = bean.getChatId();
        String userId = bean.getUserId();
        String value = bean.getValue();
        // Status 0 removes the member locally; any other number, including negatives, fetches that
        // member from the server instead of writing locally.
        int status = Integer.parseInt(value);
        if (status == 0) {
            // 删除成员
            ChatMemberDBUtil.getInstance().deleteChatMember(chatId, userId);
        } else {
            // 获取讨论组成员
            IcolleagueProtocol.Message message = GetChatMemberRequestTool.buildGetChatMemberRequestMessage(
                    chatId, userId);
            IColleagueClient.getInstance().sendMessage(message);
        }
    }
    
    /**
     * 修改讨论组反馈状态，并发送广播刷新消息列表界面
     */
    public static void processModifyChatRoomFeedbackState(IcolleagueProtocol.MessageRecord messageRecord) {
        // A null record is ignored with no log and no broadcast.
        if (messageRecord != null) {
            String content = messageRecord.getContent();
            Log.e("icolleague2.TAG", "MessageRecord.Type.ChangeFeedback_VALUE" + "   content==" + content);
            try {
                // Malformed JSON or a missing chatId or value key throws JSONException, caught
                // below, so nothing is updated and nothing is broadcast; a non-numeric value
                // instead throws an uncaught NumberFormatException.
                JSONObject jsonObject = new JSONObject(content);
                String chatId = jsonObject.getString("chatId");

                //判断chatId不为空时，更新本地数据库并且刷新消息列表界面
                if (!TextUtils.isEmpty(chatId)) {
                    String value = jsonObject.getString("value");
                    int state = Integer.parseInt(value);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_feedback", state);
                    ChatDBUtil.getInstance().updateChatRoom(chatId, contentValues);

                    //发送广播，刷新消息列表界面
                    Context context = ICContext.getInstance().getAndroidContext();
                    // The database update has already happened; only the broadcast depends on a
                    // context being available.
                    if (context != null) {
                        Intent intent = new Intent();
                        intent.setAction("refresh_from_change_feedback_state_action");
                        context.sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
