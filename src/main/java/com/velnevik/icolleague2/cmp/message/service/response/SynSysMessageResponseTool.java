/*
 * Handles the server's system-message sync response and dispatches each synced message record by
 * its numeric type. On success it stores the returned chats and their members in bulk, then runs
 * the records through process, and only then sends the online request through NetWork; on failure
 * it only logs the error description. The process method sends chat-message records to
 * ChatingMessageIndicationTool. It turns group indications into a MessageIndicationBean with Gson
 * for MessageIndicationTool, and sends read-state and third-party records to their own tools.
 * After each record it updates the cached last sync time when the record is a system one.
 */
package com.velnevik.icolleague2.cmp.message.service.response;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.service.bean.MessageIndicationBean;
import com.velnevik.icolleague2.cmp.message.service.bean.SetMessageReadBean;
import com.velnevik.icolleague2.cmp.message.service.bean.ThirdPartyMessageBean;
import com.velnevik.icolleague2.cmp.message.service.core.NetWork;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatMemberEntity;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomEntity;
import com.velnevik.icolleague2.cmp.message.service.request.OnLineRequestTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberFactory;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SynSysMessageResponseTool {

    public static void processSynSysMessageResponse(IcolleagueProtocol.Message message) {
        // On failure nothing is stored, no record is processed and no online request is sent.
        if (message.getResponse().getResultFlag()) { // 系统消息同步返回成功
            IcolleagueProtocol.SynSysMessageResponse synSysMessageResponse = message.getResponse()
                    .getSynSysMessage();
            // 先处理讨论组和讨论组成员信息
            List<IcolleagueProtocol.Chat> chatList = synSysMessageResponse.getChatList();
            // An absent or empty chat list skips both batch writes, but the records are still
            // processed and the online request still sent.
            if (chatList != null && !chatList.isEmpty()) {
                List<ChatRoomEntity> chatRoomEntityList = ChatFactory.getInstance()
                        .buildChatRoomList(chatList);
                // Rooms are written before members, and both before the records are dispatched, so
                // the handlers in process run against a database that already holds the synced
                // rooms.
                ChatDBUtil.getInstance().batchAddChatRooms(chatRoomEntityList);
                // Members of every chat are gathered into one list so they go to the database in a
                // single batch call; a chat with no members adds nothing.
                List<ChatMemberEntity> chatMemberEntityList = new ArrayList<ChatMemberEntity>();
                for (IcolleagueProtocol.Chat chatVo : chatList) {
                    List<IcolleagueProtocol.ChatMember> chatMemberList = chatVo.getChatMemberList();
                    if (chatMemberList != null && !chatMemberList.isEmpty()) {
                        chatMemberEntityList.addAll(ChatMemberFactory.getInstance()
                                .buildChatMemberEntityList(chatMemberList));
                    }
                }
                ChatMemberDBUtil.getInstance().batchAddChatMembers(chatMemberEntityList);
            }
            List<IcolleagueProtocol.MessageRecord> messageRecordList = synSysMessageResponse
                    .getMessageRecordList();
            // Any exception escaping a record handler stops here, so neither the remaining records
            // nor the online request go out.
            process(messageRecordList);
            // 获取系统消息发送上线请求
            IcolleagueProtocol.Message onlineMessage = OnLineRequestTool.buildOnLineRequestMessage();
            Log.i("testcxg", onlineMessage.toString());
            // The online request goes through NetWork, while the indication handlers send their
            // requests through IColleagueClient.
            NetWork.getInstance().sendMessage(onlineMessage);
        } else {
            LogUtil.getInstance().info(LogLevel.INFO,
                    "系统消息同步 异常  " + message.getResponse().getErrorDescription());
        }
    }

    /**
     * A null list is ignored. Records are handled one at a time in list order, and nothing here
     * catches a handler's exception.
     */
    public static void process(List<IcolleagueProtocol.MessageRecord> messageRecordList) {
        if (messageRecordList != null) {
            for (IcolleagueProtocol.MessageRecord messageRecord : messageRecordList) {
                // Dispatch uses the raw enum number; any number not listed falls to default and is
                // ignored, but the time update below still runs for it.
                switch (messageRecord.getType().getNumber()) {
                    // 聊天及讨论组相关消息
                    case 1:
                    case 104:
                    case 200:
                    case 210:
                    case 300:
                    case 301:
                    case 302:
                    case 310:
                        ChatingMessageIndicationTool
                                .processChatingMessageIndication(messageRecord);
                        break;
                    // 讨论组相关指示
                    case 100: // 创建讨论组指示
                    {
                        // Gson returns null for null content, and the null check then skips the
                        // record.
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            MessageIndicationTool.procerssAddChat(chatId);
                        }
                    }
                    break;
                    case 101: // 销毁消息房间指示
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            MessageIndicationTool.processRemoveChat(chatId);
                        }
                    }
                    break;
                    case 102: // 退出讨论组
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            // Leaving a group is handled the same way as destroying it: the local
                            // room and its members are removed, and the user id is only logged.
                            MessageIndicationTool.processRemoveChat(chatId);
                            Log.i("testLog", "ServerMessageProcessor :"+bean.getUserId());
                        }
                    }
                    break;
                    case 103: // 踢出讨论组
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            // Same removal as types 101 and 102, followed by a close-chat
                            // broadcast that carries the chat id.
                            MessageIndicationTool.processRemoveChat(chatId);
                            // 发送消息，更新讨论组消息界面
                            Intent intent = new Intent("com.velnevik.icolleague.CLOSE_CHAT_RECEIVER_ACTION");
                            intent.putExtra("chatId", chatId);
                            ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
                        }
                    }
                    break;
                    case 110: // 修改讨论组名称
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            // For this type the bean's value field carries the new title.
                            String title = bean.getValue();
                            MessageIndicationTool.processMotifyChatTitle(chatId, title);
                        }
                    }
                    break;
                    case 111: // 修改成员状态
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            // The whole bean is passed on; its value decides whether the member is
                            // deleted (0) or refetched from the server.
                            MessageIndicationTool.processModifyMemberStatus(bean);
                        }
                    }
                    break;
                    case 112: // 讨论组置顶
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            String top = bean.getValue();
                            MessageIndicationTool.processModifyChatTop(chatId, top);
                        }
                    }
                    break;
                    case 113: // 讨论组可见设置
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            String visible = bean.getValue();
                            // The value string is mapped by the handler onto the two visibility
                            // columns.
                            MessageIndicationTool.processModifyChatVisible(chatId, visible);
                        }
                    }
                    break;
                    case 114: // 修改讨论组描述
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            String desc = bean.getValue();
                            MessageIndicationTool.processModifyChatDesc(chatId, desc);
                        }
                    }
                    break;
                    case 115: // 修改讨论组成员级别
                    {
                        MessageIndicationBean bean = new Gson().fromJson(
                                messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            MessageIndicationTool.processModifyMemberLevel(bean);
                        }
                    }
                    break;
                    case 117: // 免打扰
                    {
                        MessageIndicationBean bean = new Gson().fromJson(messageRecord.getContent(), MessageIndicationBean.class);
                        if (bean != null) {
                            String chatId = bean.getChatId();
                            String isDed = bean.getValue();
                            // The value is the do-not-disturb flag and is parsed as an integer by
                            // the handler.
                            MessageIndicationTool.processModifyChatDed(chatId, isDed);
                        }
                    }
                    break;
                    case 120://设置消息已读
                    {
                        // Read-state content has its own bean type and handler.
                        SetMessageReadBean setMessageReadBean = new Gson().fromJson(messageRecord.getContent(), SetMessageReadBean.class);
                        if (setMessageReadBean != null) {
                            SetMessageReadTool.setMessageRead(setMessageReadBean);
                        }
                    }
                    break;
                    case 116://讨论组反馈状态指示
                    {
                        Log.e("icolleague2.TAG", "MessageRecord.Type.ChangeFeedback_VALUE");
                        // Unlike the other indications, the raw record is passed on and its JSON
                        // is parsed by the handler, which catches JSON errors itself.
                        MessageIndicationTool.processModifyChatRoomFeedbackState(messageRecord);
                    }
                    break;
                    case 399://第三方消息通知相关指示
                    {
                        ThirdPartyMessageBean bean = ThirdPartyMessageBean
                                .analysisJsonContent(messageRecord.getContent());
                        if (bean != null) {
                            // The record's message id is set on the bean, so the tool receives it
                            // together with the parsed content.
                            bean.messageId = messageRecord.getMsgId();
                            ThirdPartyMessageTool.process(bean);
                        }
                    }
                    break;
                    default:
                        break;
                }
                //更新系统消息最后更新时间
                if (messageRecord.getChatType() != null && messageRecord.getChatType() == IcolleagueProtocol.ChatType.Sys) {
                    CacheUtil.getInstance().saveSysMsgLastTime(ICContext.getInstance().getAndroidContext(),messageRecord.getSendtime());
                }
            }
        }
    }
}
