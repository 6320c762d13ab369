package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 获取一个会话（群）的信息
 */
public class GetChatRequestTool {

    public static IcolleagueProtocol.Message buildGetChatRequestMessage(String chatId, long lastAction) {
        IcolleagueProtocol.GetChatRequest.Builder builder = IcolleagueProtocol.GetChatRequest.newBuilder();
        builder.setChatId(chatId);
        builder.setLastAction(lastAction);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setGetChat(builder.build());
        return wrap(IcolleagueProtocol.MSG.GetChat_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
