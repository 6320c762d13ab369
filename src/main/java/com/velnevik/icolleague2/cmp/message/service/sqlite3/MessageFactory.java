package com.velnevik.icolleague2.cmp.message.service.sqlite3;

public class MessageFactory {

    private static MessageFactory instance;

    public static synchronized MessageFactory getInstance() {
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }
}
