/*
 * Holds the id of the chat treated as currently open, shared through one static field; "" means
 * none.
 */
package com.velnevik.icolleague2.utils;

/**
 * 当前正在聊天的会话id
 */
public class ChatUtils {
    private static ChatUtils mChatUtils;

    private ChatUtils() {

    }

    public static ChatUtils getInstance() {
        if (null == mChatUtils) {
            mChatUtils = new ChatUtils();
        }
        return mChatUtils;
    }

    public void setCurrentChatId(String chatid) {
        mCurrentChatId = chatid;
    }

    public void cleanCurrentChatId() {
        mCurrentChatId = "";
    }

    public String getCurrentChatId() {
        return mCurrentChatId;
    }

    /**
     * Static, so every instance sees the same value.
     */
    private static String mCurrentChatId = "";
}
