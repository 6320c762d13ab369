package com.velnevik.icolleague2.cmp.message.service.core;

public class MessageSubject {

    private static MessageSubject instance;

    public static synchronized MessageSubject getInstance() {
        if (instance == null) {
            instance = new MessageSubject();
        }
        return instance;
    }
}
