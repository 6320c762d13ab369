package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 收到服务端消息后的回执
 */
public class MsgReceivedRequestTool {

    public static IcolleagueProtocol.Message buildRequestMessage(String msgId) {
        IcolleagueProtocol.MsgReceivedRequest.Builder builder = IcolleagueProtocol.MsgReceivedRequest.newBuilder();
        builder.setMsgId(msgId);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setMsgReceived(builder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        // 回执不等待响应，不占用请求序列号
        messageBuilder.setType(IcolleagueProtocol.MSG.MsgReceived_Request);
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
