// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.ChatClient): there is no
// customer-service server here, so account creation and sign-in succeed on the spot and the client
// counts as logged in until logout. Its chat manager keeps the messages the visitor sends; no
// service agent answers them.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.emojicon.EmojiconManager;

public class ChatClient {
    private static ChatClient sInstance;

    private Options options;
    private volatile boolean loggedIn;
    private final EmojiconManager emojiconManager = new EmojiconManager();
    private final ChatManager chatManager = new ChatManager();

    private ChatClient() {
    }

    public static synchronized ChatClient getInstance() {
        if (sInstance == null) {
            sInstance = new ChatClient();
        }
        return sInstance;
    }

    /** Keeps the options; the client is usable. */
    public boolean init(Context context, Options options) {
        this.options = options;
        return context != null && options != null;
    }

    public void setDebugMode(boolean debug) {
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public void createAccount(String username, String password, Callback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void login(String username, String password, Callback callback) {
        loggedIn = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        loggedIn = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public EmojiconManager emojiconManager() {
        return emojiconManager;
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
