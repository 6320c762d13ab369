package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * @Description 上线通知
 */
public class OnLineRequestTool {

    public static IcolleagueProtocol.Message buildOnLineRequestMessage() {
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        IcolleagueProtocol.OnLineRequest.Builder builder = IcolleagueProtocol.OnLineRequest.newBuilder();
        String token = CacheUtil.getInstance().getToken();
        if (token != null) {
            builder.setToken(token);
        }
        requestBuilder.setOnLine(builder.build());
        return wrap(IcolleagueProtocol.MSG.OnLine_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
