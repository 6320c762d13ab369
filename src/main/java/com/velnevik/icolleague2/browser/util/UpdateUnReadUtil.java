/*
 * Calls the page's JavaScript function message with an integer by loading a javascript: URL into a
 * Cordova web view.
 */
package com.velnevik.icolleague2.browser.util;

import android.util.Log;

import org.apache.cordova.CordovaWebView;

public class UpdateUnReadUtil {
    public static synchronized void updateCount(CordovaWebView webView, int callback) {
        Log.i("tag", "updateCount: " + callback);
        // For callback 5 the URL built is javascript:message(5).
        String js = "javascript:" + "message" + "(" + callback + ")";
        webView.loadUrl(js);
    }
}
