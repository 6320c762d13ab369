package com.velnevik.icolleague2.cmp.message.service.impl;

import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.request.CreatePrivateChatRequestTool;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * 单聊的网络请求。
 */
public class PrivateChatControlNetService {

    /**
     * 请求服务端创建与 contactId 的单聊。tempChatId 是本地先建的临时会话 id，服务端在响应中带回，
     * 收到后临时会话中的消息转到正式会话（见 DelayMessagesProcessTask）。
     */
    public void sendPrivateChatRequest(String tempChatId, String contactId) {
        IcolleagueProtocol.Message message = CreatePrivateChatRequestTool.buildCreatePrivateChatRequestMessage(tempChatId, contactId);
        IColleagueClient.getInstance().sendMessage(message, QueueType.FIRST);
    }
}
