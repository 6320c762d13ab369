package com.velnevik.icolleague2.cmp.message.service.core;

public class MessageSendFailChecker {

    private static MessageSendFailChecker instance;

    public static synchronized MessageSendFailChecker getInstance() {
        if (instance == null) {
            instance = new MessageSendFailChecker();
        }
        return instance;
    }
}
