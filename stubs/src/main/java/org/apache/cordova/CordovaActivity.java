// Stand-in for Apache Cordova's org.apache.cordova.CordovaActivity (customized cordova-android 3.x):
// a screen hosting a CordovaWebView. Subclasses set the layout, assign appView and call init(..);
// results of activities started for a plugin go to that plugin.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaActivity extends Activity implements CordovaInterface {
    public static String TAG = "CordovaActivity";

    protected CordovaWebView appView;
    protected CordovaPlugin activityResultCallback = null;

    /** The view given to init, so its plugins can be ended even if the subclass clears appView first. */
    private CordovaWebView initializedView;
    private boolean swipeBackEnable = true;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
    }

    /** Connects the web view with its clients. */
    public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        LOG.d(TAG, "CordovaActivity.init()");
        appView = webView;
        initializedView = webView;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webViewClient.setWebView(webView);
        webChromeClient.setWebView(webView);
    }

    public CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
        return new IceCreamCordovaWebViewClient(this, webView);
    }

    public CordovaChromeClient makeChromeClient(CordovaWebView webView, ProgressBar progressBar) {
        return new CordovaChromeClient(this, webView, progressBar);
    }

    /**
     * Whether the screen may be closed by swiping from the edge. This stand-in offers no swipe
     * gesture; the setting is only kept.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * Intent for the app's home page (its main screen), for leaving a page that was opened from a
     * notification or a link and has nothing behind it.
     */
    protected Intent getHomeActivityIntent() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.lanvolor.bulk.covering.ui.activity.MainActivity");
        return intent;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CordovaWebView view = appView != null ? appView : initializedView;
        if (view != null && view.pluginManager != null) {
            view.pluginManager.onDestroy();
        }
        threadPool.shutdown();
    }
}
