package com.velnevik.icolleague2.cmp.message.service.util.alg;

public class ALGContext {

    private static ALGContext instance;

    public static synchronized ALGContext getInstance() {
        if (instance == null) {
            instance = new ALGContext();
        }
        return instance;
    }
}
