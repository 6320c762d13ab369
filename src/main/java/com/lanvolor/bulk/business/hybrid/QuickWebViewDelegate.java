package com.lanvolor.bulk.business.hybrid;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps the hybrid page's WebView: turns on the settings web pages need, passes the clients and
 * urls on, and follows the activity's resume/pause/destroy.
 */
public class QuickWebViewDelegate {

    private WebView mWebView;

    public QuickWebViewDelegate(WebView webView) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setWebViewClient(WebViewClient client) {
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (mWebView != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onDestroy() {
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }
}
