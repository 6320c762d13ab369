/*
 * Shows the page named by the "url" extra in a WebView, under a header whose title comes from the
 * "title" extra and whose back button closes the screen. JavaScript and DOM storage are enabled,
 * network images are not blocked, and on API 21 and later, HTTP content inside HTTPS pages is
 * refused. Links followed inside the page are loaded in the same WebView.
 */
package com.velnevik.runyi.enterprise.activity.agreement;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;

public class BLDZAgreementActivity extends BaseActivity {
    private TextView mBackTv,mTitleTv;
    private WebView mWebview;
    private String mTitle;
    private String mUrl,appId;
    private RelativeLayout loadingLayout;
    private TextView mProgressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_agreement);
        // initView must run first because the other two steps use the views it finds, and initData
        // must come before initWebView because it reads mUrl.
        initView();
        initData();
        initWebView();
    }

    private void initView() {
        mWebview = findViewById(R.id.icry_agreement_webview);
        loadingLayout = findViewById(R.id.loadingLayout);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mTitleTv = findViewById(R.id.header_bar_tv_title);
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setText(mTitle);
    }
    private void initWebView(){
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBlockNetworkImage(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebview.loadUrl(mUrl);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
    }
}
