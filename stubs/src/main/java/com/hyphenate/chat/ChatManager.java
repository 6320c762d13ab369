// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.ChatManager): the conversations of
// one signed-in user. A sent message is kept in the conversation with the service number it is sent
// to, in memory, while the app runs.
// There are no agents here, so nothing is delivered and nothing answers.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    private final Map<String, Conversation> conversations = new HashMap<>();

    /** The conversation with the given service number; an empty one when none is held yet. */
    public Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(Message message) {
        getConversation(message.getTo()).getAllMessages().add(message);
    }
}
