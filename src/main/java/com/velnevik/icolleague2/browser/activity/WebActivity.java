/*
 * Hosts a Cordova web view that loads a URL passed in the launching intent and wraps it in a
 * native header bar, loading overlay, no-network screen and share board. onCreate registers the
 * EventBus subscriber and two broadcast receivers, builds the views and Cordova clients, attaches
 * listeners, then reads the intent and loads the page. The order matters because each later step
 * uses views or the web view set up in initView. Page events drive one shared Timer, the
 * isFirstLoad flag and the visibility of the loading, network and no-network layouts. Pages and
 * other screens talk back through injected javascript: URLs (refresh, message counts, right-button
 * callbacks), onSetTitle for header styling and onShare for the share board.
 */
package com.velnevik.icolleague2.browser.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.ralvato.browser.R;
import com.velnevik.icolleague2.browser.util.ICameraCallBack;
import com.velnevik.icolleague2.browser.util.RefreshWebViewEvent;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.initdata.InitConfig;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Web container activity that is also reachable through the router key below; it relies on
 * CordovaActivity for the appView field, init() and the swipe-back and getActivity helpers.
 */
@MLinkRouter(keys = {"MW_Banner"})
public class WebActivity extends CordovaActivity {


    private TextView mTitleTv;

    private TextView mCloseTv; // 关闭按钮

    private TextView mBackTv; // 返回按钮

    private TextView mAutoTv; // 自定义显示Text

    private ImageView mHeadIv; // 头像图片

    private TextView tvMore; //更多

    // 60 * 1000 = 60 000 ms: how long a page may stay unfinished after onPageStarted before the
    // timer forces the no-network layout.
    private long timeout = 60 * 1000; // 非首页url超时时间

    private TextView setNet; // 跳转网络设置按钮

    private Button btnFlush; // 非首页无网络界面刷新按钮

    private LinearLayout noNetLayout;     // 无网络布局

    private RelativeLayout loadingLayout;  // 加载布局

    private RelativeLayout hasNetLayout;    // 有网络布局

    private ProgressBar loadingBar;  // 加载进度条

    private GifImageView gifView;  // gif动画加载

    private TextView mProgressTv; // Web缓冲显示

    private LinearLayout showTU; // 无网络时动态添加图片显示

    private RelativeLayout rightFlush; // 无网络时刷新按钮

    // One pending load timeout at a time; onPageStarted replaces it, and onPageFinished,
    // onBackClick and onDestroy cancel it so a stale timeout cannot show the error layout
    // afterwards.
    private Timer mTimer;

    // Reloads the current page each time a RefreshWebViewEvent is posted on the default EventBus;
    // registration and unregistration happen in onCreate and onDestroy.
    @Subscribe
    public void onEventMainThread(RefreshWebViewEvent event) {
        appView.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity_web);
        // Paired with the unregister call in onDestroy; without it the bus would keep posting to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        onRegisterBroadcast();
        // Must come before initListeners and initData, which dereference the views and appView
        // that initView assigns.
        initView();
        initListeners();
        initData();
    }

    // True when the launching intent sets BLDZMESSAGE; it turns on the share button, turns off
    // swipe-back, and makes leaving the last page open the home activity.
    private boolean BLDZMESSAGE = false;

    // Address loaded at start and reloaded on a first failure; initData resolves it from the
    // intent, and it is also the link passed to onShare from the header button.
    private String url = "";

    private String infoTitle = "";

    // Registers a system-wide receiver for the app bar visibility action and a
    // LocalBroadcastManager receiver for page refresh commands; both are unregistered in
    // onDestroy.
    private void onRegisterBroadcast() {
        mAppStoreBroadcastReceiver = new AppStoreBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velnevik.icolleague2.SET_APPBAR_SHOW");//appbar是否显示
        registerReceiver(mAppStoreBroadcastReceiver, intentFilter);

        mWebJsBroadcastReceiver = new WebJsBroadcastReceiver();
        IntentFilter Filter = new IntentFilter();
        // Only in-process senders reach this receiver because it goes through
        // LocalBroadcastManager rather than the system broadcast bus.
        Filter.addAction("com.js.refresh_action");// web对应刷新的方法名
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mWebJsBroadcastReceiver, Filter);

    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the share SDK first so its share callbacks still run when the
        // request code is not one of the cases below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        String filePath = "";
        switch (requestCode) {
            // Camera capture: the photo path comes from CacheUtil rather than the result intent,
            // and only when the capture succeeded and a callback is set.
            case 1001:
                if (mCameraCallBack != null && resultCode == RESULT_OK) {
                    filePath = CacheUtil.getInstance().getCameraPhotoPath();
                }
                break;
            // Gallery pick: takes only the first non-empty path Matisse returns; an empty or null
            // list leaves filePath empty and nothing is delivered.
            case 1002:
                if (intent != null) {
                    ArrayList<String> selectPath = (ArrayList<String>) Matisse.obtainPathResult(intent);
                    if (selectPath != null && !selectPath.isEmpty()) {
                        if (!TextUtils.isEmpty(selectPath.get(0))) {
                            filePath = selectPath.get(0);
                        }
                    }
                }
                break;
            // A child screen can close this one too by returning the boolean extra "finish" =
            // true.
            case 1003:
                if (intent != null) {
                    boolean isfinish = intent.getBooleanExtra("finish", false);
                    if (isfinish) {
                        finish();
                    }
                }
                break;
            // Pushes the cached unread message count into the page as javascript:message(n); when
            // the cache is empty n defaults to "0", e.g. a cached "5" injects message(5).
            case 1004:
                String unReadNum = "0";
                if (resultCode == RESULT_OK && intent != null) {
                    if (!TextUtils.isEmpty(CacheUtil.getInstance().getMessageUnReadCount())) {
                        unReadNum = CacheUtil.getInstance().getMessageUnReadCount();
                    }
                    appView.loadUrl("javascript:message(" + unReadNum + ")");
                }
                break;
            // The child screen names a JavaScript call in the "refresh" extra, and it runs
            // verbatim in the page; an empty extra does nothing.
            case 1000:
                if (resultCode == RESULT_OK && intent != null) {
                    String refreshMethod = intent.getStringExtra("refresh");
                    if (!TextUtils.isEmpty(refreshMethod)) {
                        appView.loadUrl("javascript:" + refreshMethod);
                    }
                }
                break;
            default:
                break;
        }
        // Shared tail for the camera and gallery cases: the path goes to the callback only if a
        // file actually exists there.
        if (!TextUtils.isEmpty(filePath)) {
            File photoFile = new File(filePath);
            if (photoFile.exists()) {
                mCameraCallBack.onCameraCallBack(filePath);
            }
        }
    }

    // Receiver for chosen or captured image paths, delivered from onActivityResult; it stays null
    // until setCameraCallBack is called.
    private ICameraCallBack mCameraCallBack;

    public void setCameraCallBack(ICameraCallBack cameraCallBack) {
        mCameraCallBack = cameraCallBack;
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    // Shared by the hardware back key and the header back button. It cancels the pending timeout
    // so the no-network view cannot pop up mid-navigation, steps back through web history when
    // possible, and otherwise closes the activity.
    private void onBackClick() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        if (appView != null && appView.canGoBack()) {
            appView.goBack();
        } else {
            // Screens opened from a message or from H5 open the home activity before finishing, so
            // the user does not land on whatever was below.
            if (BLDZMESSAGE || isFromH5) {
                Intent intent = getHomeActivityIntent();
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * 注册事件监听
     */
    private void initListeners() {
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Substitutes a single space so the title and detail handed to the share board are
                // never empty strings.
                if (TextUtils.isEmpty(infoTitle)) {
                    infoTitle = " ";
                }
                onShare("", infoTitle, infoTitle, url);
            }
        });


        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Hides the loading overlay once Cordova reports the page finished; the progress callback
        // in initView does the same at 100%.
        appView.setWebClientOption(new CordovaWebView.WebClientOption() {
            @Override
            public void onPageFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        });

        // Tapping the loading overlay goes through loadingLayoutClick: one tap warns, and a second
        // within 3 seconds leaves.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingLayoutClick();
            }
        });

        // The no-network header refresh and the button below behave the same: restore the web
        // layout and reload whatever URL the view currently holds.
        rightFlush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetLayout.setVisibility(View.GONE);
                hasNetLayout.setVisibility(View.VISIBLE);
                appView.loadUrl(appView.getUrl());
            }
        });

        /**
         * 初始化非首页页面的刷新方法
         */
        btnFlush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noNetLayout.setVisibility(View.GONE);
                hasNetLayout.setVisibility(View.VISIBLE);
                appView.loadUrl(appView.getUrl());
            }
        });

        /**
         *初始化点击跳转网络设置方法
         */
        setNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkSetting(WebActivity.this);
            }
        });

        // Downloads are not saved here; the URL is handed to another app through
        // myWebviewDownLoadListener.
        appView.setDownloadListener(new myWebviewDownLoadListener());
        // Shown only when there is history to go back through, so this lets the user leave from a
        // deep page in one tap.
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
    }


    @SuppressLint("NewApi")
    public void showNetworkSetting(Context context) {
        Intent intent;
        // Above API 10 the general settings screen opens, otherwise the wireless settings screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        // NEW_TASK is set because the method takes any Context, and starting an activity from a
        // non-activity context needs that flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加载进度条跳过
     */
    private void loadingLayoutClick() {
        // Two-tap exit: the first tap while showing loading1 switches the text to loading2 and a
        // Handler switches it back after 3000 ms; a tap while the text differs from loading1 stops
        // loading and finishes the activity.
        if (TextUtils.equals(mProgressTv.getText().toString(), getString(R.string.browser_web_loading1))) {
            mProgressTv.setText(R.string.browser_web_loading2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressTv.setText(R.string.browser_web_loading1);
                }
            }, 3000);
        } else {
            appView.stopLoading();
            finish();
        }
    }

    // Runs after initView and initListeners; it reads the config and intent extras, fixes the
    // header, resolves and loads url, and sets swipe-back.
    private void initData() {
        // The header bar and back button are shown only when the config flag equals "0"; the
        // negative padding pulls the back arrow 5 dp closer to its text.
        if (TextUtils.equals(InitConfig.getInstance().appStoreBrowserNavHidden, "0")) {
            findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
            mBackTv.setVisibility(View.VISIBLE);
            mBackTv.setCompoundDrawablePadding(-DisplayUtil.dip2px(this, 5));
        }
        Intent intent = getIntent();
        isFromH5 = intent.getBooleanExtra("isFromH5", false);
        screenFlag = intent.getStringExtra("OA_SCREEN");
        appId = intent.getStringExtra("OA_APPID");
        BLDZMESSAGE = intent.getBooleanExtra("BLDZMESSAGE", false);
        //一点资讯、附件详情、统计界面显示传入的标题
        String title = intent.getStringExtra("OA_NAME");
        if (!TextUtils.isEmpty(title)) {
            // Intent titles are shown only for the two exact names or any title containing the
            // given substring; other pages set their title later through onSetTitle.
            if (title.equals("一点资讯") || title.equals("附件详情") || title.contains("统计")) {
                mTitleTv.setText(title);
            }
        }
        // The share entry appears for message screens or the one named title, in the color
        // BLDZStyleUtil supplies.
        if (BLDZMESSAGE || (!TextUtils.isEmpty(title) && title.equals("一点资讯"))) {
            tvMore.setTextColor(BLDZStyleUtil.getColor());
            tvMore.setText("分享");
            tvMore.setVisibility(View.VISIBLE);
        }
        // URL lookup order: OA_URL, then url, then the empty string, so url is never null below.
        url = intent.getStringExtra("OA_URL");
        if (url == null) {
            url = intent.getStringExtra("url");
        }
        if (url == null) {
            url = "";
        }
        // The keyword "shop" is swapped for a fixed mall address instead of being loaded as a
        // relative path.
        if ("shop".equals(url)) {
            url = "https://mall.example/app/web/index.html#!/live-integral-shop";
        }
        infoTitle = intent.getStringExtra("infoTitle");
        //从url中取出资讯id
        if (url.contains("infoId=")) {
            String[] titles = url.substring(url.indexOf("infoId=") + "infoId=".length()).split("[&#]");
            if (titles.length >= 1) {
                informationId = titles[0];
            }
        }
        // Trimming happens after the infoId parse, which is unaffected because split stops at & or
        // # anyway.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        appView.getSettings().setJavaScriptEnabled(true);
        appView.getSettings().setBlockNetworkImage(false);
        appView.getSettings().setDomStorageEnabled(true);
        // From Lollipop on, an https page may not load http sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appView.getSettings().setMixedContentMode(appView.getSettings().MIXED_CONTENT_NEVER_ALLOW);
        }
        appView.loadUrl(url);
        // Message screens turn off the swipe-back gesture, so back goes through onBackClick and
        // its home-screen step.
        if (BLDZMESSAGE) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }
    }

    // True until the first page finishes or fails; while true, a load failure retries url once
    // instead of showing the no-network screen.
    boolean isFirstLoad = true;

    /**
     * 初始化View
     */
    private void initView() {
        noNetLayout = (LinearLayout) findViewById(R.id.browser_webview_nonet);//无网络布局
        hasNetLayout = (RelativeLayout) findViewById(R.id.browser_webview_hasnet);//有网络布局
        rightFlush = (RelativeLayout) findViewById(R.id.error_header_right);//点击安刷新
        setNet = (TextView) findViewById(R.id.error_text_sz);//网络设置
        btnFlush = (Button) findViewById(R.id.button_error);//刷新按钮
        showTU = (LinearLayout) findViewById(R.id.linearLayout_showerror_tu);//图片显示
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);//加载布局
        loadingBar = (ProgressBar) findViewById(R.id.light_loading_pb);//加载进度条
        gifView = (GifImageView) findViewById(R.id.gifView);//gif图片显示
        mCloseTv = (TextView) findViewById(R.id.header_bar_tv_close);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        tvMore = (TextView) findViewById(R.id.header_bar_tv_more);//资讯分享
        mHeadIv = (ImageView) findViewById(R.id.header_more_iv);//自定义图片
        appView = (CordovaWebView) findViewById(R.id.browser_webview);//Web
        // Looks up the same view id as tvMore, so onSetTitle's right-text changes and the share
        // entry act on one TextView.
        mAutoTv = (TextView) findViewById(R.id.header_bar_tv_more);//自定义文字
        mProgressTv = (TextView) findViewById(R.id.browser_progress_tv);
        // Wires appView into Cordova with the default view client and a chrome client that drives
        // loadingBar; this must happen before the settings and client changes below.
        super.init(appView, makeWebViewClient(appView), makeChromeClient(appView, loadingBar));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            String ua = appView.getSettings().getUserAgentString();
            // Prefixes the user agent with a fixed token so pages can tell they run inside this
            // app, e.g. "bldzagent Mozilla/5.0 ...".
            appView.getSettings().setUserAgentString("bldzagent " + ua);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes these three named JavaScript interfaces from the WebView so page scripts
            // cannot reach those objects.
            appView.removeJavascriptInterface("accessibility");
            appView.removeJavascriptInterface("accessibilityTraversal");
            appView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        CordovaChromeClient mCordovaChromeClient = appView.getWebChromeClient();
        // Hides the loading overlay once progress reaches 100, as well as on onPageFinish.
        mCordovaChromeClient.setCordovaOnProgressChange(new CordovaChromeClient.CordovaOnProgressChange() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });


        // Cordova-level load failure: the first failure reloads url once, any later one swaps in a
        // freshly drawn no-network screen with the failure text; isFirstLoad is cleared either
        // way.
        appView.getViewClient().setCordovaOnLoadFail(new CordovaWebViewClient.CordovaOnLoadFail() {
            @Override
            public void onFail() {
                if (isFirstLoad) {
                    appView.loadUrl(url);
                } else {
                    initNonetView();
                    hasNetLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    mProgressTv.setText("加载失败");
                }
                isFirstLoad = false;
            }
        });
        // Replaces the view client with one that adds the timeout, error and close-button handling
        // below, built on IceCreamCordovaWebViewClient so Cordova's own page handling still runs
        // through super.
        appView.setWebViewClient(new IceCreamCordovaWebViewClient(this, appView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Same first-retry rule as onFail, without changing mProgressTv.
                if (isFirstLoad) {
                    appView.loadUrl(url);
                } else {
                    initNonetView();
                    hasNetLayout.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                }
                isFirstLoad = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingBar.setVisibility(View.VISIBLE);
                // Cancels the previous page's timeout before starting a new one, so only the most
                // recent page start can trigger the error layout.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                }
                final Timer timer = new Timer();
                mTimer = timer;
                // Runs on the Timer's background thread, so the view changes are posted to appView
                // to run on the UI thread; the local timer reference lets the task cancel its own
                // Timer even after mTimer has been replaced.
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // Skipped after onDestroy has set appView to null.
                        if (appView != null) {
                            appView.post(new Runnable() {
                                @Override
                                public void run() {
                                    noNetLayout.setVisibility(View.VISIBLE);
                                    hasNetLayout.setVisibility(View.GONE);
                                    loadingBar.setVisibility(View.GONE);
                                }
                            });
                            timer.cancel();
                            timer.purge();
                        }
                    }
                };

                mTimer.schedule(tt, timeout);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                }
                // The close button is shown only when there is history to go back through; on the
                // first page back alone is enough.
                if (appView.canGoBack()) {
                    mCloseTv.setText("关闭");
                    mCloseTv.setVisibility(View.VISIBLE);
                } else {
                    mCloseTv.setVisibility(View.GONE);
                }
                isFirstLoad = false;
            }
        });
    }

    /**
     * 根据概率取出是那一套网页模板
     * false是第二套网页模板
     */
    private void initNonetView() {
        showTU.removeAllViews();
        //是否是第一套模板  true是第一套模板  false是第二套
        boolean modular;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //概率取第几套模板
        if ((int) (Math.random() * 10) < 4) {
            modular = true;
        } else {
            modular = false;
        }
        LinearLayout container = new LinearLayout(this);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        showTU.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        if (modular) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.error_show1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 200));
            // Top margin scales with screen width: on a 720 px wide screen 720*96/1080 = 64 px;
            // integer arithmetic truncates.
            layoutParams.topMargin = dm.widthPixels * 96 / 1080;
            imageView.setLayoutParams(layoutParams);
            container.addView(imageView);
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.error_show2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 300), DisplayUtil.dip2px(this, 200));
            // Same 300x200 dp image with a larger scaled margin: 720*290/1080 = 193 px after
            // truncation.
            layoutParams.topMargin = dm.widthPixels * 290 / 1080;
            imageView.setLayoutParams(layoutParams);
            container.addView(imageView);
        }
    }


    /**
     * 监听当前Activity是否获得焦点
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        mCloseTv.getLocationOnScreen(location);//获取mCloseTv 在当前窗口内的绝对坐标
        int width = DisplayUtil.getWidthPixel(this);
        // Narrows the title to leave equal room on both sides: width minus twice (close button's
        // left x + 36 dp); e.g. 1080 - (120 + 108)*2 = 624 px at 3x density.
        int x = width - (location[0] + DisplayUtil.dip2px(this, 36)) * 2;
        mTitleTv.getLayoutParams().width = x;
    }


    // Called with a JSON array string whose first object styles the header. Missing keys fall back
    // to the defaults below, and an empty array changes nothing. The work is posted to the UI
    // thread because views are touched.
    public void onSetTitle(final String content) {
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            JSONObject jsonObject = array.getJSONObject(0);
                            String title = "";
                            if (jsonObject.has("title")) {
                                title = jsonObject.getString("title");
                            }
                            String position = "";
                            if (jsonObject.has("position")) {
                                position = jsonObject.getString("position");
                            }
                            // Defaults of "true" for toptab and leftbtn, and #333333 for the
                            // colors, mean an object with only a title keeps both buttons visible
                            // and gray text.
                            String fontcolor = "#333333";
                            if (jsonObject.has("fontcolor")) {
                                fontcolor = jsonObject.getString("fontcolor");
                            }
                            String bgcolor = "";
                            if (jsonObject.has("bgcolor")) {
                                bgcolor = jsonObject.getString("bgcolor");
                            }
                            String toptab = "true";
                            if (jsonObject.has("toptab")) {
                                toptab = jsonObject.getString("toptab");
                            }
                            String leftbtn = "true";
                            if (jsonObject.has("leftbtn")) {
                                leftbtn = jsonObject.getString("leftbtn");
                            }
                            String rightbtnUrl = "";
                            if (jsonObject.has("rightbtnUrl")) {
                                rightbtnUrl = jsonObject.getString("rightbtnUrl");
                            }
                            String righttext = "";
                            if (jsonObject.has("righttext")) {
                                righttext = jsonObject.getString("righttext");
                            }
                            String righttextcolor = "#333333";
                            if (jsonObject.has("righttextcolor")) {
                                righttextcolor = jsonObject.getString("righttextcolor");
                            }
                            String rightfn = "";
                            if (jsonObject.has("rightfn")) {
                                rightfn = jsonObject.getString("rightfn");
                            }
                            if (!TextUtils.isEmpty(title)) {
                                mTitleTv.setText(title);
                            }
                            if (!TextUtils.isEmpty(position)) {

                            }
                            if (!TextUtils.isEmpty(fontcolor)) {
                                // Color.parseColor throws on an unreadable color; the catch below
                                // then skips every later step, so a bad fontcolor also leaves the
                                // buttons unchanged.
                                mTitleTv.setTextColor(Color.parseColor(fontcolor));
                            }
                            if (!TextUtils.isEmpty(bgcolor)) {

                            }
                            // Any value other than "true" hides the title, and this method never
                            // shows it again.
                            if (!TextUtils.isEmpty(toptab) && !TextUtils.equals("true", toptab)) {
                                mTitleTv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(leftbtn)) {
                                if (!TextUtils.equals("true", leftbtn)) {
                                    mBackTv.setVisibility(View.GONE);
                                } else {
                                    mBackTv.setVisibility(View.VISIBLE);
                                }
                            }
                            // A non-empty icon URL shows a 40x40 dp center-cropped image loaded by
                            // Picasso; an empty one hides the icon.
                            if (!TextUtils.isEmpty(rightbtnUrl)) {
                                mHeadIv.setVisibility(View.VISIBLE);
                                Picasso.with(WebActivity.this).load(rightbtnUrl).resize(DisplayUtil.dip2px(WebActivity.this, 40), DisplayUtil.dip2px(WebActivity.this, 40)).centerCrop().into(mHeadIv);
                            } else {
                                mHeadIv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(righttext)) {
                                mAutoTv.setText(righttext);
                                mAutoTv.setVisibility(View.VISIBLE);
                            } else {
                                mAutoTv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(righttextcolor)) {
                                mAutoTv.setTextColor(Color.parseColor(righttextcolor));
                            }
                            // The callback name is copied into a final local so the click
                            // listeners can capture it.
                            final String rightfnClick = rightfn;
                            if (!TextUtils.isEmpty(rightfn)) {
                                // Listeners are attached only to the right-hand views that are
                                // visible at this point; the same JavaScript call runs from
                                // either.
                                if (mAutoTv.getVisibility() == View.VISIBLE) {
                                    mAutoTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            appView.loadUrl("javascript:" + rightfnClick);
                                        }
                                    });
                                }
                                if (mHeadIv.getVisibility() == View.VISIBLE) {
                                    mHeadIv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            appView.loadUrl("javascript:" + rightfnClick);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    // Share outcome handler: each callback shows a toast for the four listed platforms and nothing
    // for others; only onResult also calls getIntegral on the controller.
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(WebActivity.this, " 微博分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(WebActivity.this, " QQ分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(WebActivity.this, " 微信分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(WebActivity.this, " 微信朋友圈分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            }
            ICContext.getInstance().getIcryController().getIntegral();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(WebActivity.this, " 微博分享失败啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(WebActivity.this, " QQ分享失败啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(WebActivity.this, " 微信分享失败啦", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(WebActivity.this, " 微信朋友圈分享失败啦", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(WebActivity.this, " 微博分享取消了", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(WebActivity.this, " QQ分享取消了", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(WebActivity.this, " 微信分享取消了", Toast.LENGTH_SHORT)
                        .show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(WebActivity.this, " 微信朋友圈分享取消了", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * share by umeng
     *
     * @param imagePath
     * @param shareTitle
     * @param shareDetail
     * @param shareUrl
     */
    public void onShare(final String imagePath, final String shareTitle,
                        final String shareDetail, final String shareUrl) {
        // The share board is built on the UI thread, so the method can be called from off-thread,
        // such as a page bridge; nothing happens when getActivity() is null.
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Opens a board limited to four platforms; the real share is a second
                    // ShareAction started only from the board's click callback.
                    new ShareAction(WebActivity.this).setDisplayList(
                            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setShareboardclickCallback(
                                    new ShareBoardlistener() {

                                        @Override
                                        public void onclick(
                                                SnsPlatform snsPlatform,
                                                SHARE_MEDIA share_media) {

                                            if (share_media != null) {
                                                UMImage image = null;
                                                // With no image path, the icon comes from the
                                                // message controller when it exists and otherwise
                                                // from the launcher icon.
                                                if (TextUtils
                                                        .isEmpty(imagePath)) {
                                                    int defaultDrawable = R.drawable.ic_launcher;
                                                    if (ICContext.getInstance().getMessageController() != null) {
                                                        defaultDrawable = ICContext.getInstance().getMessageController().getDefaultDrawable(WebActivity.this);
                                                    }
                                                    image = new UMImage(
                                                            WebActivity.this,
                                                            defaultDrawable);
                                                } else {
                                                    image = new UMImage(
                                                            WebActivity.this,
                                                            imagePath);
                                                }

                                                String title = shareTitle;
                                                String platfrom ="";
                                                // For each platform the app must be installed; if it
                                                // is not, a toast is shown and the click returns
                                                // before any reporting or sharing.
                                                boolean isInstanll;
                                                if (share_media == SHARE_MEDIA.SINA) {
                                                    platfrom ="新浪";
                                                    isInstanll = UMShareAPI
                                                            .get(WebActivity.this)
                                                            .isInstall(
                                                                    WebActivity.this,
                                                                    SHARE_MEDIA.SINA);
                                                    if (!isInstanll) {
                                                        Toast.makeText(
                                                                WebActivity.this,
                                                                "未安装该应用",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        return;
                                                    }
                                                } else if (share_media == SHARE_MEDIA.QQ) {
                                                    platfrom ="QQ";
                                                    isInstanll = UMShareAPI
                                                            .get(WebActivity.this)
                                                            .isInstall(
                                                                    WebActivity.this,
                                                                    SHARE_MEDIA.QQ);
                                                    if (!isInstanll) {
                                                        Toast.makeText(
                                                                WebActivity.this,
                                                                "未安装该应用",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        return;
                                                    }
                                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    platfrom ="微信";
                                                    isInstanll = UMShareAPI
                                                            .get(WebActivity.this)
                                                            .isInstall(
                                                                    WebActivity.this,
                                                                    SHARE_MEDIA.WEIXIN);
                                                    if (!isInstanll) {
                                                        Toast.makeText(
                                                                WebActivity.this,
                                                                "未安装该应用",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        return;
                                                    }
                                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                    platfrom ="微信朋友圈";
                                                    isInstanll = UMShareAPI
                                                            .get(WebActivity.this)
                                                            .isInstall(
                                                                    WebActivity.this,
                                                                    SHARE_MEDIA.WEIXIN_CIRCLE);
                                                    if (!isInstanll) {
                                                        Toast.makeText(
                                                                WebActivity.this,
                                                                "未安装该应用",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        return;
                                                    }
                                                    // Only this platform gets the detail appended to the
                                                    // title, e.g. "Title" and "Body" become "Title
                                                    // Body".
                                                    title = title
                                                            + " "
                                                            + shareDetail;
                                                }
                                                // Reports the share with the platform label and
                                                // article id only when a controller exists and
                                                // initData found an infoId.
                                                if(ICContext.getInstance().getIcryController()!=null && !TextUtils.isEmpty(informationId)) {
                                                    ICContext.getInstance().getIcryController().onShareInfo(WebActivity.this, platfrom, informationId);
                                                }


                                                // Text is the detail, title as adjusted above, and
                                                // results go to umShareListener.
                                                new ShareAction(WebActivity.this)
                                                        .setPlatform(share_media)
                                                        .withText(shareDetail)
                                                        .withMedia(image)
                                                        .withTargetUrl(shareUrl)
                                                        .withTitle(title)
                                                        .setCallback(
                                                                umShareListener)
                                                        .share();

                                            }
                                        }
                                    }).open();
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Stops any pending timeout before appView is cleared, so its task cannot post to a dead
        // view.
        if (mTimer != null) {
            mTimer.cancel();
        }
        appView.clearCache(true);
        // Setting appView to null is what the receivers and the timeout task check before touching
        // the view.
        appView = null;
        // Unregisters both receivers from onRegisterBroadcast, each through the same manager it
        // was registered with.
        unregisterReceiver(mAppStoreBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(mWebJsBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // Both this and screenFlag are read from intent extras in initData.
    private String appId;

    private boolean isFromH5;

    private String screenFlag;

    private AppStoreBroadcastReceiver mAppStoreBroadcastReceiver;

    private WebJsBroadcastReceiver mWebJsBroadcastReceiver;

    // Article id parsed from url in initData; it stays null when url has no infoId= part.
    private String informationId;

    // Local-broadcast hook: the "refresh" extra runs verbatim as javascript: in the page; an empty
    // extra or a destroyed activity does nothing.
    class WebJsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.js.refresh_action")) {
                String cmd = intent.getStringExtra("refresh");
                if (!TextUtils.isEmpty(cmd) && appView != null) {
                    appView.loadUrl("javascript:" + cmd);
                }
            }
        }
    }

    // System broadcast receiver: the "show" extra defaults to false, so a missing extra hides the
    // target. type 1 targets the close button and any other value targets the whole top bar.
    class AppStoreBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals("com.velnevik.icolleague2.SET_APPBAR_SHOW", action)) {
                boolean flag = intent.getBooleanExtra("show", false);
                int type = intent.getIntExtra("type", 0);
                if (type == 1) {
                    if (flag) {
                        mCloseTv.setVisibility(View.VISIBLE);
                    } else {
                        mCloseTv.setVisibility(View.GONE);
                    }
                } else {
                    if (flag) {
                        findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.topLayout).setVisibility(View.GONE);
                    }
                }
            } else if (TextUtils.equals(action, "com.js.refresh_action")) {
                String cmd = intent.getStringExtra("refresh");
                if (!TextUtils.isEmpty(cmd) && appView != null) {
                    appView.loadUrl("javascript:" + cmd);
                }
            }
        }
    }

    // Sends each download URL to whatever app handles ACTION_VIEW for it; the other arguments are
    // not used.
    private class myWebviewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
