/*
 * Builds the add-member request for the server. The chat id and each user id go into an
 * AddMemberRequest, which is wrapped in a Request and then in a Message of type AddMember_Request,
 * stamped with a sequence number from the shared SequenceContext.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.cmp.message.service.core.SequenceContext;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.ArrayList;

/**
 * @Description 添加群成员
 */
public class AddMemberRequestTool {

    public static IcolleagueProtocol.Message buildRequestBuild(String chatId, ArrayList<String> ids) {
        IcolleagueProtocol.AddMemberRequest.Builder addMemberRequest = IcolleagueProtocol.AddMemberRequest.newBuilder();
        addMemberRequest.setChatId(chatId);
        // User ids are added in list order. An empty list gives a request with no user ids, and a
        // null list throws NullPointerException in this loop.
        for (String uid : ids)
            addMemberRequest.addUserId(uid);
        IcolleagueProtocol.Request.Builder requestBuilder = IcolleagueProtocol.Request.newBuilder();
        requestBuilder.setAddMember(addMemberRequest.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(IcolleagueProtocol.MSG.AddMember_Request);
        int nextRequestSequence = SequenceContext.getInstance().getNextRequestSequence();
        messageBuilder.setSequence(nextRequestSequence);
        messageBuilder.setRequest(requestBuilder.build());
        return messageBuilder.build();
    }
}
