package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 获取群成员信息
 */
public class GetChatMemberRequestTool {

    public static IcolleagueProtocol.Message buildGetChatMemberRequestMessage(String chatId, String userId) {
        IcolleagueProtocol.GetChatMemberRequest.Builder builder = IcolleagueProtocol.GetChatMemberRequest.newBuilder();
        builder.setChatId(chatId);
        if (userId != null) {
            builder.setUserId(userId);
        }
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setGetChatMember(builder.build());
        return wrap(IcolleagueProtocol.MSG.GetChatMember_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
