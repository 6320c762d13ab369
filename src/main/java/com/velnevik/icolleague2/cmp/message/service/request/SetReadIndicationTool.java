/*
 * Builds the read indications sent to the server, and none of them sets a sequence number. One
 * method asks to clear the badge for one message-record type in a chat through a
 * SetRead_Indication. The two buildReadMessageIndication overloads report read message ids through
 * a SetMessageRead_Indication, taking either a list or a single id.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.util.List;

/**
 * @Description 清除指定消息类型的角标信息
 */
public class SetReadIndicationTool {
    public static IcolleagueProtocol.Message buildCancelChatBadgeIndicationMessage(
            String chatId, IcolleagueProtocol.MessageRecord.Type type) {
        IcolleagueProtocol.SetReadIndication.Builder setReadIndicationBuilder =
                IcolleagueProtocol.SetReadIndication.newBuilder();
        setReadIndicationBuilder.setChatId(chatId);
        // The type picks which kind of record's badge is cleared, so clearing two types in one
        // chat takes two separate indications.
        setReadIndicationBuilder.setType(type);

        IcolleagueProtocol.Indication.Builder indicationBuilder = IcolleagueProtocol.Indication.newBuilder();
        indicationBuilder.setSetRead(setReadIndicationBuilder.build());
        IcolleagueProtocol.Message.Builder messageBuilder = IcolleagueProtocol.Message.newBuilder();
        messageBuilder.setType(IcolleagueProtocol.MSG.SetRead_Indication);
        messageBuilder.setIndication(indicationBuilder.build());

        return messageBuilder.build();
    }

    /**
     * 消息阅读回执消息
     */
    public static IcolleagueProtocol.Message buildReadMessageIndication(List<String> readList) {
        IcolleagueProtocol.SetMessageReadIndication.Builder setReadBuilder =
                IcolleagueProtocol.SetMessageReadIndication.newBuilder();
        setReadBuilder.addAllMessageIdList(readList);

        IcolleagueProtocol.Message.Builder builder1 = IcolleagueProtocol.Message.newBuilder();
        builder1.setType(IcolleagueProtocol.MSG.SetMessageRead_Indication);

        IcolleagueProtocol.Indication.Builder builder11 = IcolleagueProtocol.Indication.newBuilder();
        builder11.setSetMessageRead(setReadBuilder.build());
        // Passing the builder lets protobuf build the Indication itself, and the result is the
        // same as passing a built one.
        builder1.setIndication(builder11);
        return builder1.build();
    }

    public static IcolleagueProtocol.Message buildReadMessageIndication(String readList) {
        IcolleagueProtocol.SetMessageReadIndication.Builder setReadBuilder =
                IcolleagueProtocol.SetMessageReadIndication.newBuilder();
        // This overload adds exactly one id, giving the same message as the list overload called
        // with a one-element list.
        setReadBuilder.addMessageIdList(readList);

        IcolleagueProtocol.Message.Builder builder1 = IcolleagueProtocol.Message.newBuilder();
        builder1.setType(IcolleagueProtocol.MSG.SetMessageRead_Indication);

        IcolleagueProtocol.Indication.Builder builder11 = IcolleagueProtocol.Indication.newBuilder();
        builder11.setSetMessageRead(setReadBuilder.build());
        builder1.setIndication(builder11);
        return builder1.build();
    }
}
