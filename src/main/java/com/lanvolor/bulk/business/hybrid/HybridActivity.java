/*
 * Shows a web page with a title inside a screen built from the hybrid layout, with a progress bar
 * for page loading. In onCreate the title and URL come from the launching intent on a fresh start,
 * or from the saved state after recreation, and onSaveInstanceState writes both back under the
 * same keys. The web view is wrapped in a QuickWebViewDelegate, and the activity's resume, pause
 * and destroy calls are passed on to it. A Chrome client drives the progress bar.
 */
package com.lanvolor.bulk.business.hybrid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.origin.ActivityDelegateImpl;
import com.lanvolor.bulk.business.origin.OriginActivity;

public class HybridActivity extends OriginActivity {
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_sub_title)
    AppCompatTextView tvSubTitle;
    @BindView(R.id.pb)
    ProgressBar pb;
    private String title, url;
    private QuickWebViewDelegate mDelegate;
    /**
     * A plain client, so page navigation stays inside this web view.
     */
    private WebViewClient webClient = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress <= 0) {
                pb.setProgress(0);
            } else if (newProgress < 100) {
                if (pb.getVisibility() != View.VISIBLE)
                    pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            } else {
                if (pb.getVisibility() != View.GONE)
                    pb.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public com.lanvolor.bulk.business.origin.ActivityDelegate getActivityDelegate() {
        ActivityDelegateImpl d = new ActivityDelegateImpl(this);
        d.setLayoutResId(R.layout.activity_hybrid);
        return d;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is preferred whenever it exists, so a recreated screen reloads the last
        // URL even if the intent is different.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                title = getIntent().getStringExtra(WEB_TITLE);
                url = getIntent().getStringExtra(WEB_URL);
            }
        } else {
            title = savedInstanceState.getString(WEB_TITLE);
            url = savedInstanceState.getString(WEB_URL);
        }
        // This must run before loadUrl, because mDelegate is created here and is null until then.
        initializeWebViewDelegate();
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(url)) {
            mDelegate.loadUrl(url);
        } else {
            Toast.makeText(this, "url为空，无法初始化Web页面", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initializeWebViewDelegate() {
        // Matches the 0 to 100 range reported by onProgressChanged.
        pb.setMax(100);
        WebView webView = (WebView) findViewById(R.id.web_view);
        mDelegate = new QuickWebViewDelegate(webView);
        mDelegate.setWebViewClient(webClient);
        mDelegate.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WEB_TITLE, title);
        outState.putString(WEB_URL, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // The delegate is paused before the base class.
        mDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDelegate.onDestroy();
        // The reference is dropped after the delegate is destroyed, so the closed web view is not
        // kept alive through this activity.
        mDelegate = null;
        super.onDestroy();
    }
}
