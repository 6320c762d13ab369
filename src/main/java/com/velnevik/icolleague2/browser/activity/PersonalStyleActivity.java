/*
 * Hosts a Cordova web view that loads a personal-style web page built from the "head", "memberId"
 * and optional "flag" intent extras, and lets that page drive the native title bar and a share
 * sheet. onCreate binds views, configures the web view, loads the URL and registers a "setTitle"
 * broadcast receiver, then registers with ListenerManager so notifyAllActivity can ask the page to
 * reload. LocalReceiver takes the first title from a JSON array in the broadcast and shows it in
 * the title bar. onShare opens a share board for SINA, QQ, WEIXIN and WEIXIN_CIRCLE, checks that
 * the chosen client is installed and shares, with umShareListener reporting the outcome as toasts.
 * onDestroy undoes the registrations made in onCreate.
 */
package com.velnevik.icolleague2.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvato.browser.R;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

/**
 * 展示风采首页
 */
@Route(path = "/cord/personal")
public class PersonalStyleActivity extends CordovaActivity implements IListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private String flag = "";
    /**
     * Full page URL built in initData; it is also the first URL the web view loads.
     */
    private String mItentUrl;
    private LocalReceiver mReceiver;
    private String head;
    private String memberId;
    /**
     * Last URL whose load finished, written by the WebViewClient in onPageFinished.
     */
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_style);
        // initView and onSetting must run before initData, because initData calls appView.loadUrl
        // and the settings and WebViewClient should already apply to that first load.
        initView();
        onSetting();
        initData();
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * Passed as the callback of every share started in onShare. Each callback toasts a success,
     * failure or cancel message for the four platforms on the board; any other platform gets no
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(PersonalStyleActivity.this, " 微博分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(PersonalStyleActivity.this, " QQ分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(PersonalStyleActivity.this, " 微信分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(PersonalStyleActivity.this, " 微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(PersonalStyleActivity.this, " 微博分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(PersonalStyleActivity.this, " QQ分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(PersonalStyleActivity.this, " 微信分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(PersonalStyleActivity.this, " 微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(PersonalStyleActivity.this, " 微博分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(PersonalStyleActivity.this, " QQ分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(PersonalStyleActivity.this, " 微信分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(PersonalStyleActivity.this, " 微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
            }

        }
    };

    public void initView() {
        appView = (CordovaWebView) findViewById(R.id.webView);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        // The back arrow walks the web history first and closes the activity only when there is no
        // earlier page.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appView.canGoBack()) {
                    appView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Called through ListenerManager after this activity registers in onCreate; the message is
     * ignored and the page's global reLoadPage() JavaScript function is run instead, with its
     * return value discarded.
     */
    @Override
    public void notifyAllActivity(String message) {
        // onDestroy sets appView to null, so a notification that arrives after teardown is
        // dropped.
        if (appView != null) {
            appView.evaluateJavascript("javascript:reLoadPage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * Builds the page URL from intent extras; for example head "H", memberId "42" and flag "1"
     * give "H/app/web/index.html#!/personalStyle?empid=42&flag=1".
     */
    private void initData() {
        flag = getIntent().getStringExtra("flag");
        head = getIntent().getStringExtra("head");
        memberId = getIntent().getStringExtra("memberId");
        // TextUtils.isEmpty treats a missing (null) flag like an empty one, so the "&flag="
        // parameter is left out in both cases.
        if (!TextUtils.isEmpty(flag)) {
            mItentUrl = head + "/app/web/index.html#!/personalStyle?empid=" + memberId + "&flag=" + flag;
        } else {
            mItentUrl = head + "/app/web/index.html#!/personalStyle?empid=" + memberId;
        }
        appView.loadUrl(mItentUrl);

        // A failure here only prints a stack trace, so the page still loads without title updates.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("setTitle");
            mReceiver = new LocalReceiver();
            registerReceiver(mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wide viewport plus overview mode fit the page to the screen width, LOAD_NO_CACHE makes every
     * load go to the network, and mixed content is blocked on API 21 and later, where
     * setMixedContentMode exists.
     */
    private void onSetting() {
        appView = (CordovaWebView) findViewById(R.id.webView);
        WebSettings webSettings = appView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        appView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mUrl = url;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Every link is loaded in this same view, and returning true stops the system from
            // handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so a page with a certificate problem does not
                // load.
                handler.cancel();
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back arrow: web history first, default handling
        // (closing the activity) otherwise.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && appView.canGoBack()) {
            appView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Receiver and listener are unregistered in the reverse order of setup; appView is cleared
     * only after super.onDestroy so the superclass still sees it.
     */
    @Override
    public void onDestroy() {
        appView.loadUrl(null);
        unregisterReceiver(mReceiver);
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroy();
        appView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through activity results; forwarding them to UMShareAPI is what
        // makes umShareListener's callbacks fire.
        UMShareAPI.get(PersonalStyleActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inner class so it can reach mTitleTv. For data [{"title":"A"}] the title becomes "A";
     * [{"title":""}] sets the default title; [] leaves it unchanged; malformed JSON or a missing
     * "title" key throws a JSONException that is caught and printed.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (TextUtils.isEmpty(data))
                return;
            try {
                JSONArray jsonArray = new JSONArray(data);
                int size = jsonArray.length();
                if (size > 0) {
                    String title = jsonArray.getJSONObject(0).getString("title");
                    if (!TextUtils.isEmpty(title)) {
                        mTitleTv.setText(title);
                    } else {
                        mTitleTv.setText("个人风采");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享
     */
    public void onShare(final String imagePath, final String shareTitle, final String shareDetail, final String shareUrl) {
        // Work is posted to the UI thread through runOnUiThread, and nothing happens when
        // getActivity() returns null.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareAction(PersonalStyleActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                    ).setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // A click that yields no platform ends without sharing.
                            if (share_media == null) {
                                return;
                            }
                            UMImage image = null;
                            // Without an image path the share uses a drawable id: ic_launcher, or
                            // the message controller's default drawable when a controller exists.
                            if (TextUtils.isEmpty(imagePath)) {
                                int defaultId = R.drawable.ic_launcher;
                                if (ICContext.getInstance().getMessageController() != null) {
                                    defaultId = ICContext.getInstance().getMessageController().getDefaultDrawable(PersonalStyleActivity.this);
                                }
                                image = new UMImage(PersonalStyleActivity.this,
                                        defaultId);
                            } else {
                                image = new UMImage(PersonalStyleActivity.this, imagePath);
                            }
                            String title = shareTitle;
                            // A title containing "undefined" is replaced by the stored loginName
                            // followed by a recommendation phrase.
                            if (title.contains("undefined")) {
                                title = EasySP.init(PersonalStyleActivity.this).getString("loginName") + "向您推荐";
                            }
                            // Each platform branch checks that its client is installed and returns
                            // after a toast if not, so no share is started; only WEIXIN_CIRCLE
                            // also appends the detail to the title, for example "T" and "D" give
                            // "T D".
                            if (share_media == SHARE_MEDIA.SINA) {
                                boolean isInstanll = UMShareAPI.get(PersonalStyleActivity.this).isInstall(PersonalStyleActivity.this, SHARE_MEDIA.SINA);
                                if (!isInstanll) {
                                    Toast.makeText(PersonalStyleActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (share_media == SHARE_MEDIA.QQ) {
                                boolean isInstanll = UMShareAPI.get(PersonalStyleActivity.this).isInstall(PersonalStyleActivity.this, SHARE_MEDIA.QQ);
                                if (!isInstanll) {
                                    Toast.makeText(PersonalStyleActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                boolean isInstanll = UMShareAPI.get(PersonalStyleActivity.this).isInstall(PersonalStyleActivity.this, SHARE_MEDIA.WEIXIN);
                                if (!isInstanll) {
                                    Toast.makeText(PersonalStyleActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                boolean isInstanll = UMShareAPI.get(PersonalStyleActivity.this).isInstall(PersonalStyleActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                if (!isInstanll) {
                                    Toast.makeText(PersonalStyleActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    title = title + " " + shareDetail;
                                }
                            }
                            // A second ShareAction is built for the chosen platform with text,
                            // media, link, title and umShareListener as its callback.
                            new ShareAction(PersonalStyleActivity.this).setPlatform(share_media)
                                    .withText(shareDetail)
                                    .withMedia(image)
                                    .withTargetUrl(shareUrl)
                                    .withTitle(title)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }).open();

                }
            });
        }
    }
}
