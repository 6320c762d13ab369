package com.velnevik.icolleague2.cmp.message.service.sqlite3;

public class ChatDBUtil {

    private static ChatDBUtil instance;

    public static synchronized ChatDBUtil getInstance() {
        if (instance == null) {
            instance = new ChatDBUtil();
        }
        return instance;
    }
}
