/*
 * Builds Say_Request messages that carry a chat message to the server. Both methods fill a
 * SayRequest with the chat id and the temporary message id, wrap it in a Request, and wrap that in
 * a Message with a sequence from SequenceContext. They differ only in which of content and
 * attachment id is optional.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 获取SayRequest消息用与传送给服务器
 */
public class ChatSayRequestTool {

    /**
     * For text messages, content is always set. The attachment id is added only when
     * TextUtils.isEmpty finds it non-null and non-empty, so passing null or "" sends plain text.
     */
    public static IcolleagueProtocol.Message buildRequestMessage(String content, String tempMessageId,
                                                                 String chatId, String attachmentId) {
        IcolleagueProtocol.SayRequest.Builder sayRequestBuilder = IcolleagueProtocol.SayRequest.newBuilder();
        sayRequestBuilder.setContent(content);
        sayRequestBuilder.setChatId(chatId);
        sayRequestBuilder.setTempId(tempMessageId);
        if (!TextUtils.isEmpty(attachmentId))
            sayRequestBuilder.setAttachmentId(attachmentId);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setSay(sayRequestBuilder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();

        messageBuilder.setType(IcolleagueProtocol.MSG.Say_Request);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());

        return messageBuilder.build();
    }

    /**
     * For attachment messages, the attachment id is always set and content is added only when it
     * is non-empty, so an attachment sent without a caption leaves content unset.
     */
    public static IcolleagueProtocol.Message buildAttachRequestMessage(String chatId, String tempId, String attachId,
                                                                       String content) {
        IcolleagueProtocol.SayRequest.Builder sayRequestBuilder = IcolleagueProtocol.SayRequest.newBuilder();
        sayRequestBuilder.setChatId(chatId);
        sayRequestBuilder.setTempId(tempId);
        if (!TextUtils.isEmpty(content))
            sayRequestBuilder.setContent(content);
        sayRequestBuilder.setAttachmentId(attachId);

        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setSay(sayRequestBuilder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();

        messageBuilder.setType(IcolleagueProtocol.MSG.Say_Request);
        messageBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        messageBuilder.setRequest(requestBuilder.build());

        return messageBuilder.build();
    }
}
