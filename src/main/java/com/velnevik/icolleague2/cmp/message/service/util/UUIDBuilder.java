package com.velnevik.icolleague2.cmp.message.service.util;

public class UUIDBuilder {

    private static UUIDBuilder instance;

    public static synchronized UUIDBuilder getInstance() {
        if (instance == null) {
            instance = new UUIDBuilder();
        }
        return instance;
    }
}
