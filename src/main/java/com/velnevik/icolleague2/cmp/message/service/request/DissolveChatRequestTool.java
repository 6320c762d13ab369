package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 解散群聊
 */
public class DissolveChatRequestTool {

    public static IcolleagueProtocol.Message buildDissolveChatRequestMessage(String chatId) {
        IcolleagueProtocol.DissolveChatRequest.Builder builder = IcolleagueProtocol.DissolveChatRequest.newBuilder();
        builder.setChatId(chatId);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setDissolveChat(builder.build());
        return wrap(IcolleagueProtocol.MSG.DissolveChat_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
