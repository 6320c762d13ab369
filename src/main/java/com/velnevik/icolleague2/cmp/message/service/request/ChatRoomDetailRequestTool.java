/*
 * Builds chat-room messages for the server in two kinds. buildReqMessage wraps a GetChatRequest
 * for one chat id and a last-action value into a GetChat_Request message. Each ModifyChat factory
 * pairs one ChatField with a string value. buildModifyReqMessage puts one such change into a
 * ModifyChatRequest for a chat and wraps it as a ModifyChat_Request message, so a caller first
 * picks a factory and then passes its result on. Each outgoing message takes its sequence from the
 * shared SequenceContext.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 构建获取及修改聊天信息的请求消息用于传送给服务器
 */
public class ChatRoomDetailRequestTool {

    public static IcolleagueProtocol.Message buildReqMessage(String chatId, long lastActionReqtst) {
        IcolleagueProtocol.GetChatRequest.Builder builder = IcolleagueProtocol.GetChatRequest.newBuilder();
        builder.setChatId(chatId);
        // The last-action value is passed on unchanged; this class neither checks nor adjusts it.
        builder.setLastAction(lastActionReqtst);
        IcolleagueProtocol.Request.Builder getChatBuilder = IcolleagueProtocol.Request.newBuilder();
        getChatBuilder.setGetChat(builder.build());
        IcolleagueProtocol.Message.Builder requestBuilder = IcolleagueProtocol.Message.newBuilder();
        requestBuilder.setType(IcolleagueProtocol.MSG.GetChat_Request);
        requestBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        requestBuilder.setRequest(getChatBuilder.build());

        return requestBuilder.build();
    }

    public static IcolleagueProtocol.ModifyChat feedbackBuilder(String descValue) {
        IcolleagueProtocol.ModifyChat.Builder feedbackBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        feedbackBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.feedback);
        feedbackBuilder.setValue(descValue);

        return feedbackBuilder.build();
    }

    /**
     * The desc and title factories store their strings as given, and the generated protobuf setter
     * throws NullPointerException if the string is null.
     */
    public static IcolleagueProtocol.ModifyChat descBuilder(String descValue) {
        IcolleagueProtocol.ModifyChat.Builder descBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        descBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.desc);
        descBuilder.setValue(descValue);

        return descBuilder.build();
    }

    public static IcolleagueProtocol.ModifyChat titleBuilder(String titleValue) {
        IcolleagueProtocol.ModifyChat.Builder titleBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        titleBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.title);
        titleBuilder.setValue(titleValue);

        return titleBuilder.build();
    }

    /**
     * Integer settings are sent as decimal text, so topValue 1 becomes the value "1" and -1
     * becomes "-1". disturbingBuilder and searchableBuilder encode their ints the same way.
     */
    public static IcolleagueProtocol.ModifyChat topBuilder(int topValue) {
        IcolleagueProtocol.ModifyChat.Builder topBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        topBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.top);
        topBuilder.setValue(String.valueOf(topValue));

        return topBuilder.build();
    }

    /**
     * Uses the same string encoding as topBuilder but sets the dnd field, so 0 becomes "0".
     */
    public static IcolleagueProtocol.ModifyChat disturbingBuilder(int noDisturbingValue) {
        IcolleagueProtocol.ModifyChat.Builder topBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        topBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.dnd);
        topBuilder.setValue(String.valueOf(noDisturbingValue));

        return topBuilder.build();
    }

    public static IcolleagueProtocol.ModifyChat searchableBuilder(int searchableValue) {
        IcolleagueProtocol.ModifyChat.Builder searchableBuilder = IcolleagueProtocol.ModifyChat.newBuilder();
        searchableBuilder.setChatField(IcolleagueProtocol.ModifyChat.ChatField.searchable);
        searchableBuilder.setValue(String.valueOf(searchableValue));

        return searchableBuilder.build();
    }

    /**
     * The modifyChat argument is meant to come from one of the factories above. The wrapped
     * request is typed ModifyChat_Request and gets a sequence from SequenceContext, just like the
     * get request.
     */
    public static IcolleagueProtocol.Message buildModifyReqMessage(String chatId, IcolleagueProtocol.ModifyChat modifyChat) {
        IcolleagueProtocol.ModifyChatRequest.Builder modifyChatRequest = IcolleagueProtocol.ModifyChatRequest.newBuilder();
        modifyChatRequest.setChatId(chatId);
        //可以设置多个modifyChat，此处仅设置一个
        modifyChatRequest.addModifyCaht(modifyChat);

        IcolleagueProtocol.Request.Builder getChatBuilder = IcolleagueProtocol.Request.newBuilder();
        getChatBuilder.setModifyChat(modifyChatRequest.build());
        IcolleagueProtocol.Message.Builder requestBuilder = IcolleagueProtocol.Message.newBuilder();
        requestBuilder.setType(IcolleagueProtocol.MSG.ModifyChat_Request);
        requestBuilder.setSequence(SequenceContext.getInstance().getNextRequestSequence());
        requestBuilder.setRequest(getChatBuilder.build());

        return requestBuilder.build();
    }

}
