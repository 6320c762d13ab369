package com.velnevik.icolleague2.cmp.message.service.core;

public class RequestTimeoutChecker {

    private static RequestTimeoutChecker instance;

    public static synchronized RequestTimeoutChecker getInstance() {
        if (instance == null) {
            instance = new RequestTimeoutChecker();
        }
        return instance;
    }
}
