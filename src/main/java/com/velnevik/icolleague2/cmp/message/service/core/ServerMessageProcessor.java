package com.velnevik.icolleague2.cmp.message.service.core;

import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.response.ChatingMessageResponseTool;
import com.velnevik.icolleague2.cmp.message.service.response.CreateChatResponseTool;
import com.velnevik.icolleague2.cmp.message.service.response.GetChatResponseTool;
import com.velnevik.icolleague2.cmp.message.service.response.InitResponseTool;
import com.velnevik.icolleague2.cmp.message.service.response.LogoutIndicationTool;
import com.velnevik.icolleague2.cmp.message.service.response.ModifyChatResponseTool;
import com.velnevik.icolleague2.cmp.message.service.response.SynSysMessageResponseTool;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberDBUtil;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatMemberFactory;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * 服务端消息的本地处理（写库等），在通知观察者之前执行。
 */
public class ServerMessageProcessor {

    public void process(IcolleagueProtocol.Message message) {
        try {
            switch (message.getType()) {
                case Init_Response:
                    InitResponseTool.processInitResponse(message);
                    break;
                case Say_Response:
                    processSayResponse(message);
                    break;
                case CreateChat_Response:
                    if (message.getResponse().getResultFlag()) {
                        CreateChatResponseTool.processCreateChatResponse(message);
                    }
                    break;
                case GetChat_Response:
                    if (message.getResponse().getResultFlag()) {
                        GetChatResponseTool.processGetChatResponse(message);
                    }
                    break;
                case ChatingMessage_Response:
                    if (message.getResponse().getResultFlag()) {
                        ChatingMessageResponseTool.processChatingMessageRespons(message);
                    }
                    break;
                case SynSysMessage_Response:
                    if (message.getResponse().getResultFlag()) {
                        SynSysMessageResponseTool.processSynSysMessageResponse(message);
                    }
                    break;
                case ModifyChat_Response:
                    if (message.getResponse().getResultFlag()) {
                        ModifyChatResponseTool.processModifyChatResponse(message);
                    }
                    break;
                case GetChatMember_Response:
                    if (message.getResponse().getResultFlag()) {
                        ChatMemberDBUtil.getInstance().batchAddChatMembers(ChatMemberFactory.getInstance()
                                .buildChatMemberEntityList(message.getResponse().getGetChatMember().getChatMemberList()));
                    }
                    break;
                case Message_Indication:
                    if (message.hasIndication() && message.getIndication().hasMsg()) {
                        SynSysMessageResponseTool.process(message.getIndication().getMsg().getMessageRecordList());
                    }
                    break;
                case Logout_Indication:
                    LogoutIndicationTool.processLogoutIndication(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.getInstance().info(LogLevel.ERROR, "ServerMessageProcessor " + message.getType() + ": " + e);
        }
    }

    /**
     * 发送成功：临时 id 换成服务端 id，状态改为成功；失败：标为发送失败。会话的最近消息同步更新。
     */
    private void processSayResponse(IcolleagueProtocol.Message message) {
        IcolleagueProtocol.Response response = message.getResponse();
        IcolleagueProtocol.SayResponse say = response.getSay();
        String tempId = say.getTempId();
        if (TextUtils.isEmpty(tempId)) {
            return;
        }
        if (response.getResultFlag()) {
            long sendTime = say.getSendtime() == 0 ? System.currentTimeMillis() : say.getSendtime();
            String msgId = TextUtils.isEmpty(say.getMsgId()) ? tempId : say.getMsgId();
            MessageDBUtil.getInstance().updateSendMessage(tempId, msgId, sendTime, SendEntityStatus.SEND_SUCCESS);
            if (!TextUtils.isEmpty(say.getChatId())) {
                ContentValues values = new ContentValues();
                values.put("send_status", SendEntityStatus.SEND_SUCCESS.getValue());
                values.put("message_id", msgId);
                values.put("send_time", sendTime);
                ChatDBUtil.getInstance().updateChatRoom(say.getChatId(), values);
            }
        } else {
            MessageDBUtil.getInstance().updateSendMessage(tempId, tempId, System.currentTimeMillis(), SendEntityStatus.SEND_FAIL);
            if (!TextUtils.isEmpty(say.getChatId())) {
                ContentValues values = new ContentValues();
                values.put("send_status", SendEntityStatus.SEND_FAIL.getValue());
                ChatDBUtil.getInstance().updateChatRoom(say.getChatId(), values);
            }
        }
    }
}
