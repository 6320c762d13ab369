package com.velnevik.icolleague2.cmp.message.service.impl;

public class PingControlBizService {

    private static PingControlBizService instance;

    public static synchronized PingControlBizService getInstance() {
        if (instance == null) {
            instance = new PingControlBizService();
        }
        return instance;
    }
}
