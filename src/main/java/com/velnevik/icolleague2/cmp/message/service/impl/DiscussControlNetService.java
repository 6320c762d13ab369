package com.velnevik.icolleague2.cmp.message.service.impl;

import com.velnevik.icolleague2.cmp.message.service.core.IColleagueClient;
import com.velnevik.icolleague2.cmp.message.service.core.QueueType;
import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.cmp.message.service.util.UUIDBuilder;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

/**
 * 讨论组的网络请求。
 */
public class DiscussControlNetService {

    /**
     * 请求服务端用所选联系人创建讨论组；服务端的 CreateChat_Response 带回新会话。
     */
    public void sendDiscussChatRequest(List<String> userIds) {
        IcolleagueProtocol.CreateChatRequest.Builder builder = IcolleagueProtocol.CreateChatRequest.newBuilder();
        builder.setTempId(UUIDBuilder.getInstance().getRandomUUID());
        builder.setChatType(IcolleagueProtocol.ChatType.Discuss);
        for (String userId : userIds) {
            builder.addUserId(userId);
        }
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setCreateChat(builder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(IcolleagueProtocol.MSG.CreateChat_Request);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        IColleagueClient.getInstance().sendMessage(messageBuilder.build(), QueueType.FIRST);
    }
}
