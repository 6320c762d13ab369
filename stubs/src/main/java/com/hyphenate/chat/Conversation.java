// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.Conversation): the messages
// sent to one service number, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<Message> messages = new ArrayList<>();

    public List<Message> getAllMessages() {
        return messages;
    }
}
