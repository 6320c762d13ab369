// Stand-in for Apache Cordova's org.apache.cordova.IceCreamCordovaWebViewClient (cordova-android 3.x):
// the web view client for API 11 and later; it behaves like CordovaWebViewClient.
package org.apache.cordova;

public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {
    public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        super(cordova, view);
    }
}
