package com.velnevik.icolleague2.cmp.message.service.sqlite3;

public class MediaStoreDBUtil {

    private static MediaStoreDBUtil instance;

    public static synchronized MediaStoreDBUtil getInstance() {
        if (instance == null) {
            instance = new MediaStoreDBUtil();
        }
        return instance;
    }
}
