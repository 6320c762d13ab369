/*
 * Applies a GetChatResponse to local storage and refreshes the chat list. When the chat's status
 * is not 0, the room row is updated if it already exists. Otherwise it is added after its
 * latest-message fields are filled from messages already stored for that chat. Members are then
 * batch-added and a broadcast tells the chat list to reload, whatever the status.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.Intent;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageFactory;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * <h3>GetChatResponse协议处理</h3>
 * 
 *
 */

public class GetChatResponseTool {

    public static void processGetChatResponse(IcolleagueProtocol.Message message) {
        // 获得Response对象
        IcolleagueProtocol.Response response = message.getResponse();
        // 获得GetChatResponse对象
        IcolleagueProtocol.GetChatResponse getChat = response.getGetChat();
        // 获得Chat对象
        IcolleagueProtocol.Chat chat = getChat.getChat();
        String chatId = chat.getChatId();
        // A status of 0 skips every room write, but the member insert and the broadcast below
        // still run.
        if (chat.getStatus() != 0) {
            //查询该群是否在数据库中已经存在
            ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(
                    chatId);
            ChatRoomEntity chatRoomEntity = ChatFactory.getInstance()
                    .buildChatRoomEntity(chat);
            // A null result and a result with an empty chat id both count as a missing room.
            if (chatRoomVo != null && !TextUtils.isEmpty(chatRoomVo.getChatId())) { //如果已存在，则只更新
                // A zero send time falls back to the chat's last action time. For example, send
                // time 0 with last action 5000 stores 5000.
                if (chatRoomEntity.getSendTime() == 0) {
                    chatRoomEntity.setSendTime(chatRoomEntity.getLastAction());
                }
                ChatDBUtil.getInstance().updateChatRoom(chatRoomEntity);
            } else { //如果不存在，则用本地最近消息补全后添加
                ArrayList<MessageUiVo> queryMessagesByChatId = MessageDBUtil
                        .getInstance().queryMessagesByChatId(chatId);
                // With no stored messages, the room is added with only the fields built from the
                // chat.
                if (!queryMessagesByChatId.isEmpty()) {
                    // Only the first element of the query result supplies the sender, content,
                    // time, message id and send status.
                    MessageUiVo messageUiVo = queryMessagesByChatId.get(0);
                    chatRoomEntity.setSenderId(messageUiVo.getSenderId());
                    chatRoomEntity.setSenderName(messageUiVo.getSenderName());
                    chatRoomEntity.setContent(messageUiVo.getContent());
                    // The same zero fallback applies here: a stored message with send time 0 takes
                    // the chat's last action time.
                    if (messageUiVo.getSendTime() == 0) {
                        chatRoomEntity.setSendTime(chatRoomEntity.getLastAction());
                    } else {
                        chatRoomEntity.setSendTime(messageUiVo.getSendTime());
                    }
                    chatRoomEntity.setMessageId(messageUiVo.getMessageId());
                    // The UI send status is turned back into an entity status through its numeric
                    // value.
                    chatRoomEntity.setSendStatus(MessageFactory.getInstance()
                            .getSendEntityStatus(messageUiVo.getSendStatus().getVlaue()));
                    // The notice count is the number of stored messages for the chat, so three
                    // local messages give a count of 3.
                    chatRoomEntity.setNoticeCount(queryMessagesByChatId.size());
                }
                ChatDBUtil.getInstance().addChatRoom(chatRoomEntity);
            }
        }
        // 将数据插入数据库
        // 添加ChatMember到ChatMemberTable
        List<IcolleagueProtocol.ChatMember> chatMemberList = chat.getChatMemberList();
        List<ChatMemberEntity> chatMemberEntities = ChatMemberFactory
                .getInstance().buildChatMemberEntityList(chatMemberList);
        // 批量添加群成员
        ChatMemberDBUtil.getInstance().batchAddChatMembers(
                chatMemberEntities);

        Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_CHATLIST_RECEIVER_ACTION");
        ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
    }

}
