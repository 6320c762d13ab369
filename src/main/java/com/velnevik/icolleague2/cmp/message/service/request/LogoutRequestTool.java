package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.CacheUtil;

/**
 * @Description 退出登录
 */
public class LogoutRequestTool {

    public static IcolleagueProtocol.Message buildRequestMessage() {
        IcolleagueProtocol.LogoutRequest.Builder builder = IcolleagueProtocol.LogoutRequest.newBuilder();
        String token = CacheUtil.getInstance().getToken();
        if (token != null) {
            builder.setToken(token);
        }
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setLogout(builder.build());
        return wrap(IcolleagueProtocol.MSG.Logout_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
