// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.Message): a text message to a
// service number. Every message here is one the visitor sent: no agent answers.
package com.hyphenate.chat;

public class Message {
    public enum Direct { SEND, RECEIVE }

    private final EMTextMessageBody body;
    private final String to;

    private Message(EMTextMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        return new Message(new EMTextMessageBody(content), toChatUsername);
    }

    public EMTextMessageBody body() {
        return body;
    }

    public Direct direct() {
        return Direct.SEND;
    }

    public String getTo() {
        return to;
    }
}
