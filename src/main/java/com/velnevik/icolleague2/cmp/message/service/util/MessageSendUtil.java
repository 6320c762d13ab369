package com.velnevik.icolleague2.cmp.message.service.util;

public class MessageSendUtil {

    private static MessageSendUtil instance;

    public static synchronized MessageSendUtil getInstance() {
        if (instance == null) {
            instance = new MessageSendUtil();
        }
        return instance;
    }
}
