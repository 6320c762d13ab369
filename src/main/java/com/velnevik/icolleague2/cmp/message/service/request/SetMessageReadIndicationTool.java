/*
 * Builds a SetMessageRead_Indication message that lists the message ids the user has read. The ids
 * go into a SetMessageReadIndication, which is wrapped in an Indication and then a Message. Unlike
 * the request builders in this package, it sets no sequence number.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

/**
 * @Description 发送消息已阅读通知
 */
public class SetMessageReadIndicationTool {
    public static IcolleagueProtocol.Message buildMessageReadIndicationMessage(List<String> messageIds) {
        IcolleagueProtocol.SetMessageReadIndication.Builder setMessageReadIndicationBuilder = IcolleagueProtocol.SetMessageReadIndication.newBuilder();
        // Ids are appended in list order, and an empty list gives an indication with no ids.
        setMessageReadIndicationBuilder.addAllMessageIdList(messageIds);

        IcolleagueProtocol.Indication.Builder indicationBuilder = IcolleagueProtocol.Indication.newBuilder();
        indicationBuilder.setSetMessageRead(setMessageReadIndicationBuilder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(IcolleagueProtocol.MSG.SetMessageRead_Indication);
        messageBuilder.setIndication(indicationBuilder.build());

        return messageBuilder.build();
    }
}
