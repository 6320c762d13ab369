// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.ChatClient): there is no
// customer-service server here, so account creation and sign-in succeed on the spot and the client
// counts as the user it signed in as until logout. Each user has a chat manager of its own that keeps
// the messages that user sends; no service agent answers them.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.emojicon.EmojiconManager;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    private static ChatClient sInstance;

    private Options options;
    private volatile String user;
    private final EmojiconManager emojiconManager = new EmojiconManager();
    private final Map<String, ChatManager> chatManagers = new HashMap<>();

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
        return user != null;
    }

    public void createAccount(String username, String password, Callback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void login(String username, String password, Callback callback) {
        user = username;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The chat manager of the signed-in user. */
    public synchronized ChatManager chatManager() {
        return chatManagers.computeIfAbsent(user, u -> new ChatManager());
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
