package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 按关键字搜索群
 */
public class SearchChatRequestTool {

    public static IcolleagueProtocol.Message searGroupReuest(String keyword) {
        IcolleagueProtocol.SearchChatRequest.Builder builder = IcolleagueProtocol.SearchChatRequest.newBuilder();
        builder.setKeyword(keyword);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setSearchChat(builder.build());
        return wrap(IcolleagueProtocol.MSG.SearchChat_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
