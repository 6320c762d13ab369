package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

/**
 * @Description 群成员管理：踢出、设为管理员、取消管理员
 */
public class ManageChatMemberRequestTool {

    /**
     * 调用方先取好序列号，并用它记下这条请求，以便响应回来时找回。
     */
    public static IcolleagueProtocol.Message buildRequestBuild(
            IcolleagueProtocol.ManageChatMemberRequest.ManageChatMemberType type, String userId, String chatId,
            int sequence) {
        IcolleagueProtocol.ManageChatMemberRequest.Builder builder = IcolleagueProtocol.ManageChatMemberRequest.newBuilder();
        builder.setChatId(chatId);
        builder.setUserId(userId);
        builder.setManageChatMemberType(type);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setManageChatMember(builder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(IcolleagueProtocol.MSG.ManageChatMember_Request);
        messageBuilder.setSequence(sequence);
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
