package com.ralvato.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Web page with a JS bridge. The screen is a toolbar above a BridgeWebView filling the rest;
 * subclasses set up the toolbar, give the url and register their bridge handlers before the
 * page is loaded. Back steps through the web history before leaving the screen.
 */
public abstract class BaseWebActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected BridgeWebView mBridgeWebView;
    protected WebNavigator mAgentWeb;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBridgeWebView = new BridgeWebView(this);
        root.addView(mBridgeWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        WebSettings settings = mBridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mAgentWeb = new WebNavigator(mBridgeWebView);

        initToolsBarView();
        mCustomHandler();
        mBridgeWebView.loadUrl(setUrl());
    }

    @Override
    public void onBackPressed() {
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBridgeWebView.onResume();
    }

    @Override
    protected void onPause() {
        mBridgeWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ViewGroup parent = (ViewGroup) mBridgeWebView.getParent();
        if (parent != null) {
            parent.removeView(mBridgeWebView);
        }
        mBridgeWebView.destroy();
        super.onDestroy();
    }

    /**
     * 设置标题栏
     */
    protected abstract void initToolsBarView();

    /**
     * 要加载的网页地址
     */
    protected abstract String setUrl();

    /**
     * 注册JS交互方法
     */
    protected abstract void mCustomHandler();

    /**
     * Web history navigation of the page.
     */
    public static class WebNavigator {

        private final BridgeWebView mWebView;

        WebNavigator(BridgeWebView webView) {
            mWebView = webView;
        }

        /**
         * Goes one page back and returns true, or returns false when there is no page to go back
         * to.
         */
        public boolean back() {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }
    }
}
