package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 转让群主
 */
public class TransferChatRequestTool {

    public static IcolleagueProtocol.Message buildTransferChatRequest(String chatId, String userId) {
        IcolleagueProtocol.TransferChatRequest.Builder builder = IcolleagueProtocol.TransferChatRequest.newBuilder();
        builder.setChatId(chatId);
        builder.setUserId(userId);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setTransferChat(builder.build());
        return wrap(IcolleagueProtocol.MSG.TransferChat_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
