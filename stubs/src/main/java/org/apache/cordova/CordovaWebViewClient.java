// Stand-in for Apache Cordova's org.apache.cordova.CordovaWebViewClient (customized
// cordova-android 3.x): gives the page the cordova.exec bridge when it has loaded, tells the view's
// WebClientOption, and reports load errors to the CordovaOnLoadFail listener.
package org.apache.cordova;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;
    protected CordovaWebView appView;
    private CordovaOnLoadFail onLoadFail;

    /** Told when a page fails to load. */
    public interface CordovaOnLoadFail {
        void onFail();
    }

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    public void setWebView(CordovaWebView view) {
        this.appView = view;
    }

    public void setCordovaOnLoadFail(CordovaOnLoadFail onLoadFail) {
        this.onLoadFail = onLoadFail;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (appView != null) {
            appView.injectBridge();
            CordovaWebView.WebClientOption option = appView.getWebClientOption();
            if (option != null) {
                option.onPageFinish();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LOG.e("CordovaWebViewClient", "load failed (" + errorCode + "): " + description + " " + failingUrl);
        if (onLoadFail != null) {
            onLoadFail.onFail();
        }
    }
}
