package com.velnevik.icolleague2.cmp.message.service.core;

public class SequenceContext {

    private static SequenceContext instance;

    public static synchronized SequenceContext getInstance() {
        if (instance == null) {
            instance = new SequenceContext();
        }
        return instance;
    }
}
