package com.velnevik.icolleague2.cmp.message.service.sqlite3;

public class MediaStoreFactory {

    private static MediaStoreFactory instance;

    public static synchronized MediaStoreFactory getInstance() {
        if (instance == null) {
            instance = new MediaStoreFactory();
        }
        return instance;
    }
}
