package com.velnevik.icolleague2.cmp.message.net;

public class NetSubject {

    private static NetSubject instance;

    public static synchronized NetSubject getInstance() {
        if (instance == null) {
            instance = new NetSubject();
        }
        return instance;
    }
}
