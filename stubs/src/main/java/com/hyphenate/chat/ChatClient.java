// Stand-in for the Easemob customer-service SDK (com.hyphenate.chat.ChatClient): there is no
// customer-service server here, so account creation and sign-in answer an error and nobody is ever
// logged in.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.emojicon.EmojiconManager;

public class ChatClient {
    /** Error code given when the service cannot be reached. */
    private static final int ERROR_SERVICE_UNAVAILABLE = 2;

    private static ChatClient sInstance;

    private Options options;
    private final EmojiconManager emojiconManager = new EmojiconManager();

    private ChatClient() {
    }

    public static synchronized ChatClient getInstance() {
        if (sInstance == null) {
            sInstance = new ChatClient();
        }
        return sInstance;
    }

    /** Keeps the options; the client is usable (its calls just fail to reach a server). */
    public boolean init(Context context, Options options) {
        this.options = options;
        return context != null && options != null;
    }

    public void setDebugMode(boolean debug) {
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void createAccount(String username, String password, Callback callback) {
        if (callback != null) {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "customer service not available");
        }
    }

    public void login(String username, String password, Callback callback) {
        if (callback != null) {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "customer service not available");
        }
    }

    /** Nobody is logged in, so logging out always succeeds. */
    public void logout(boolean unbindToken, Callback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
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
