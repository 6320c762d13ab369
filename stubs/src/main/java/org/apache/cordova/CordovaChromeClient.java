// Stand-in for Apache Cordova's org.apache.cordova.CordovaChromeClient (customized
// cordova-android 3.x): drives the loading progress bar and reports progress to the
// CordovaOnProgressChange listener.
package org.apache.cordova;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;
    protected CordovaWebView appView;
    private final ProgressBar progressBar;
    private CordovaOnProgressChange onProgressChange;

    /** Told of the page's loading progress (0-100). */
    public interface CordovaOnProgressChange {
        void onProgressChanged(WebView view, int newProgress);
    }

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view, ProgressBar progressBar) {
        this.cordova = cordova;
        this.appView = view;
        this.progressBar = progressBar;
    }

    public void setWebView(CordovaWebView view) {
        this.appView = view;
    }

    public void setCordovaOnProgressChange(CordovaOnProgressChange onProgressChange) {
        this.onProgressChange = onProgressChange;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (newProgress >= 100 && appView != null) {
            appView.injectBridge();
        }
        if (onProgressChange != null) {
            onProgressChange.onProgressChanged(view, newProgress);
        }
    }
}
