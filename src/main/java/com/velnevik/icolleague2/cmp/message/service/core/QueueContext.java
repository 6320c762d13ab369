package com.velnevik.icolleague2.cmp.message.service.core;

public class QueueContext {

    private static QueueContext instance;

    public static synchronized QueueContext getInstance() {
        if (instance == null) {
            instance = new QueueContext();
        }
        return instance;
    }
}
