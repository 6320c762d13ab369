// Stand-in for Apache Cordova's org.apache.cordova.CordovaPlugin (customized cordova-android 3.x):
// base class of the native side of the page's exec calls.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;
    public CordovaWebView webView;

    /** Called once, right after the plugin is created for a web view. */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Runs an action of this plugin.
     *
     * @param rawArgs the arguments as the page sent them (a JSON array text)
     * @return false when the action is unknown
     */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /** Result of an activity started through CordovaInterface.startActivityForResult(this, ..). */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** The web view is going away. */
    public void onDestroy() {
    }
}
