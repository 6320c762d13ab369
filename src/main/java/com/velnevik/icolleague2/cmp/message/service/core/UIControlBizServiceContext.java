package com.velnevik.icolleague2.cmp.message.service.core;

public class UIControlBizServiceContext {

    private static UIControlBizServiceContext instance;

    public static synchronized UIControlBizServiceContext getInstance() {
        if (instance == null) {
            instance = new UIControlBizServiceContext();
        }
        return instance;
    }
}
