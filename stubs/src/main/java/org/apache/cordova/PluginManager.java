// Stand-in for Apache Cordova's org.apache.cordova.PluginManager (cordova-android 3.x): routes the
// page's exec calls to the plugins named in config.xml (one instance per service and web view).
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final CordovaWebView app;
    private final CordovaInterface ctx;
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PluginManager(CordovaWebView app, CordovaInterface ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    /** Drops the plugin instances (after telling them); they are created again on first use. */
    public void init() {
        onDestroy();
    }

    /** The plugin for a service, created and initialized on first use; null when none is registered. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin != null) {
            return plugin;
        }
        String className = Config.getPluginClass(service);
        if (className == null) {
            return null;
        }
        try {
            plugin = (CordovaPlugin) Class.forName(className).newInstance();
        } catch (Exception e) {
            LOG.e(TAG, "cannot create plugin " + className + ": " + e);
            return null;
        }
        plugin.initialize(ctx, app);
        plugins.put(service, plugin);
        return plugin;
    }

    /**
     * Runs an action of a service for the page, on the main thread; the answer goes to the page's
     * callback with callbackId.
     */
    public void exec(final String service, final String action, final String callbackId, final String rawArgs) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            execOnMainThread(service, action, callbackId, rawArgs);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    execOnMainThread(service, action, callbackId, rawArgs);
                }
            });
        }
    }

    private void execOnMainThread(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            LOG.d(TAG, "exec() call to unknown plugin: " + service);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    public void onDestroy() {
        ArrayList<CordovaPlugin> all;
        synchronized (this) {
            all = new ArrayList<>(plugins.values());
            plugins.clear();
        }
        for (CordovaPlugin plugin : all) {
            plugin.onDestroy();
        }
    }
}
