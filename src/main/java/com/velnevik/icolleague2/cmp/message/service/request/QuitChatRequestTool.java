package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 退出群聊
 */
public class QuitChatRequestTool {

    public static IcolleagueProtocol.Message BuildQuitChatRequest(String chatId) {
        IcolleagueProtocol.QuitChatRequest.Builder builder = IcolleagueProtocol.QuitChatRequest.newBuilder();
        builder.setChatId(chatId);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setQuitChat(builder.build());
        return wrap(IcolleagueProtocol.MSG.QuitChat_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
