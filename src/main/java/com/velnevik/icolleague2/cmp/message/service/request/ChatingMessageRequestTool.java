package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 获取会话的历史消息
 */
public class ChatingMessageRequestTool {

    /**
     * 请求 chatId 会话中早于 startTime 的 count 条消息（startTime 为 0 时取最新的）。协议只带起点时间和条数，
     * endTime、midTime、localCount 只用于本地分页，不上送。
     */
    public static IcolleagueProtocol.Message buildChatingMessageRequest(long startTime, long endTime, long midTime,
                                                                        int count, int localCount, String chatId) {
        IcolleagueProtocol.ChatingMessageRequest.Builder builder = IcolleagueProtocol.ChatingMessageRequest.newBuilder();
        builder.setChatId(chatId);
        builder.setLastAction(startTime);
        builder.setCount(count);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setChatingMessage(builder.build());
        return wrap(IcolleagueProtocol.MSG.ChatingMessage_Request, requestBuilder);
    }

    private static IcolleagueProtocol.Message wrap(IcolleagueProtocol.MSG type, IcolleagueProtocol.Request.Builder requestBuilder) {
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(type);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
