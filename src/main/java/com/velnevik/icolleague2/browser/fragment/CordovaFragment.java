package com.velnevik.icolleague2.browser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvato.browser.R;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.browser.util.UpdateUnReadUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.initdata.ConfigModel;
import com.velnevik.icolleague2.utils.initdata.InitConfig;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class CordovaFragment extends BaseFragment implements CordovaInterface, IListener {
    public static String TAG = "CordovaFragment";
    private String url="";
    private String defaulturl="";
    private RelativeLayout hasNetLayout;
    private RelativeLayout rightFlush;
    private LinearLayout noNetLayout;
    private Button btnFlush;
    private TextView setNet;
    private LinearLayout showTU;
    private ProgressBar loadingBar;
    //头部搜索
    private TextView mTitleTv;
    private TextView mBackTv ;
    private TextView mMoreTv ;
    private ImageButton mMoreIb ;
    private ImageView mHeadIv;
    private TextView mProgressTv;


    private GifImageView gifView;
    private RelativeLayout loadingLayout;

    private Activity activity;
    private CordovaWebView mWebView;
    protected boolean activityResultKeepRunning;
    protected CordovaPlugin activityResultCallback = null;
    protected boolean keepRunning = true;

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private String openPage;
    private TextView mAutoTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Config.init(activity);
        if (getArguments() != null) {
            url = getArguments().getString("OA_URL");
        }
        updateChatListReceiver = new UpdateUnReadCountReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.velnevik.icolleague2.UPDATE_UNREAD_NUM_ACTION");
        getActivity().registerReceiver(updateChatListReceiver, intentFilter);
    }

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        LayoutInflater localInflater = inflater.cloneInContext(new CordovaContext(getActivity(), this));
        View rootView = localInflater.inflate(R.layout.browser_activity_web, container, false);
		mWebView = (CordovaWebView)rootView.findViewById(R.id.browser_webview);
        loadingBar	= (ProgressBar)rootView.findViewById(R.id.light_loading_pb);
        initView(rootView);
        initData();
        onRegister();
        ListenerManager.getInstance().registerListtener(this);
		return rootView;
	}
    private void onBackClick() {
        if(mWebView!=null){
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }
        }
    }
    private void onRegister() {
        mSetTitleBrodcast = new SetTitleBrodcast();
        getActivity().registerReceiver(mSetTitleBrodcast, new IntentFilter("setTitle"));

        mWebJsBroadcastReceiver = new WebJsBroadcastReceiver();
        IntentFilter Filter = new IntentFilter();
        Filter.addAction("com.js.refresh_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mWebJsBroadcastReceiver, Filter);
    }
    private void initView(View rootView) {
        noNetLayout = (LinearLayout)rootView.findViewById(R.id.browser_webview_nonet);
        hasNetLayout =(RelativeLayout)rootView.findViewById(R.id.browser_webview_hasnet);
        rightFlush = (RelativeLayout)rootView.findViewById(R.id.error_header_right);
        setNet = (TextView)rootView.findViewById(R.id.error_text_sz);
        btnFlush = (Button)rootView.findViewById(R.id.button_error);
        showTU = (LinearLayout)rootView.findViewById(R.id.linearLayout_showerror_tu);

        mTitleTv	= (TextView)rootView.findViewById(R.id.header_bar_tv_title);
        mBackTv 	= (TextView)rootView.findViewById(R.id.header_bar_tv_back);
        mMoreTv 	= (TextView)rootView.findViewById(R.id.header_bar_tv_more);
        mMoreIb		= (ImageButton)rootView.findViewById(R.id.header_bar_btn_more);
        mHeadIv = (ImageView)rootView.findViewById(R.id.header_more_iv);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        gifView = (GifImageView) rootView.findViewById(R.id.gifView);

        mAutoTv = (TextView)rootView.findViewById(R.id.header_bar_tv_more);

        if(TextUtils.equals(InitConfig.getInstance().browserNavHidden, "0")){
            rootView.findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.topLayout).setVisibility(View.GONE);

        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        rightFlush.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noNetLayout.setVisibility(View.GONE);
                hasNetLayout.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mWebView.getUrl());
            }
        });


        btnFlush.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noNetLayout.setVisibility(View.GONE);
                hasNetLayout.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mWebView.getUrl());
            }
        });

        setNet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNetworkSetting(getActivity());
            }
        });
    }


    @SuppressLint("NewApi")
    public void showNetworkSetting(Context context) {
        Intent i;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            i = new Intent(Settings.ACTION_SETTINGS);
        } else {
            i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    private void initData() {
        url = openPage;
        if (TextUtils.isEmpty(url)) {
            List<ConfigModel> modelValue = InitConfig.getInstance().modelValue;
            int len = modelValue.size();
            for (int i = 0; i < len; i++) {
                if (modelValue.get(i).entry.contains(CordovaFragment.class.getSimpleName())) {
                    url = modelValue.get(i).defaulturl;
                    break;
                }
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Disable possible vulnerable search box
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.loadUrl(url);
        init(makeWebViewClient(mWebView), makeChromeClient(mWebView, loadingBar));
        CordovaChromeClient mCordovaChromeClient = mWebView.getWebChromeClient();
        mCordovaChromeClient.setCordovaOnProgressChange(new CordovaChromeClient.CordovaOnProgressChange() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress>=100){
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebViewClient(new IceCreamCordovaWebViewClient(this, mWebView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                initNonetView();
                hasNetLayout.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initNonetView() {
        showTU.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pick one of the two error images at random
        boolean random = (int) (Math.random() * 10) < 4;
        LinearLayout liShu = new LinearLayout(getActivity());
        liShu.setGravity(Gravity.CENTER);
        liShu.setOrientation(LinearLayout.VERTICAL);
        showTU.addView(liShu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams liShuParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        liShu.setLayoutParams(liShuParams);

        if (random) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.error_show1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 300), DisplayUtil.dip2px(getActivity(), 200));
            params.topMargin = 96 * dm.widthPixels / 1080;
            imageView.setLayoutParams(params);
            liShu.addView(imageView);
        } else {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.error_show2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 300), DisplayUtil.dip2px(getActivity(), 200));
            params.topMargin = 290 * dm.widthPixels / 1080;
            imageView.setLayoutParams(params);
            liShu.addView(imageView);
        }

    }
    public String getOpenPage() {
        return openPage;
    }

    public void setOpenPage(String openPage) {
        this.openPage = openPage;
    }
    public void refreshView() {
        mWebView.reload();
    }

    public void setmBackTvVisible(View.OnClickListener listen) {
        if(mBackTv != null && listen != null) {
            mBackTv.setVisibility(View.VISIBLE);
            mBackTv.setOnClickListener(listen);
        }
    }
    public void setmTitleTvText(String text) {
        if(mTitleTv != null) {
            mTitleTv.setText(text);
        }
    }
    public void setmTitleTvText(int textId) {
        if(mTitleTv != null){
            try {
                mTitleTv.setText(textId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setmMoreTvVisibale(int visibale) {
        if(mMoreTv != null) {
            mMoreTv.setVisibility(visibale);
        }
    }
    public void setmMoreTvText(String text) {
        if(mMoreTv != null) {
            mMoreTv.setText(text);
        }
    }
    public void setmMoreTvText(int textId) {
        if(mMoreTv != null) {
            try {
                mMoreTv.setText(textId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setmMoreTvListen(View.OnClickListener listen) {
        if(mMoreTv != null && listen != null) {
            mMoreTv.setOnClickListener(listen);
        }
    }
    public void setmMoreIbListen(View.OnClickListener listen) {
        if(mMoreIb != null && listen != null) {
            mMoreIb.setOnClickListener(listen);
        }
    }
    public void setmMoreIbVisible(int visible) {
        if(mMoreIb != null) {
            try {
                mMoreIb.setVisibility(visible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setmMoreIbBackground(int resId) {
        if(mMoreIb != null) {
            try {
                mMoreIb.setBackgroundResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setmMoreIbBackground(Drawable drawabla) {
        if(mMoreIb != null && drawabla != null) {
            try {
                mMoreIb.setBackground(drawabla);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize web container
     */
    public void init(CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        LOG.d(TAG, "CordovaActivity.init()");

        mWebView.setId(101);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        webViewClient.setWebView(mWebView);
        webChromeClient.setWebView(mWebView);
    }

    /**
     * Construct the default web view client.
     */
    public CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new CordovaWebViewClient(this, webView) : new IceCreamCordovaWebViewClient(this, webView);
    }

    /**
     * Construct the default web chrome client.
     */
    public CordovaChromeClient makeChromeClient(CordovaWebView webView, ProgressBar progressBar) {
        return new CordovaChromeClient(this, webView,progressBar);
    }

    /**
     * Called when a message is sent to plugin.
     *
     * @param id The message id
     * @param data The message data
     * @return Object or null
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView.pluginManager != null) {
            mWebView.pluginManager.onDestroy();
        }
        if(getActivity()!=null){
            getActivity().unregisterReceiver(mSetTitleBrodcast);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mWebJsBroadcastReceiver);
            getActivity().unregisterReceiver(updateChatListReceiver);
        }
        ListenerManager.getInstance().unRegisterListener(this);
    }

    //从CordovaInterface实现继承的方法
    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;

        // If multitasking turned on, then disable it for activities that return results
        if (command != null) {
            this.keepRunning = false;
        }

        super.startActivityForResult(intent, requestCode);
    }

    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            cordova.setActivityResultCallback(plugin);
        }

        @Override
        public Activity getActivity() {
            return cordova.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return cordova.getThreadPool();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
        switch (requestCode){
            case 1000:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String refreshMethod = intent.getStringExtra("refresh");
                    if (!TextUtils.isEmpty(refreshMethod)) {
                        mWebView.loadUrl("javascript:" + refreshMethod);
                    }
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String jsMethod = intent.getStringExtra("js_method");
                    if (!TextUtils.isEmpty(jsMethod)) {
                        mWebView.loadUrl("javascript:" + jsMethod);
                    }
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    String unReadNum = "0";
                    if (!TextUtils.isEmpty(CacheUtil.getInstance().getMessageUnReadCount())) {
                        unReadNum = CacheUtil.getInstance().getMessageUnReadCount();
                    }
                    Log.i("tag", "cordova_onActivityResult:" + unReadNum);
                    UpdateUnReadUtil.updateCount(mWebView, Integer.valueOf(unReadNum));
                }
                break;
        }
    }

    @Override
    public void notifyAllActivity(String message) {
        if(getActivity()!=null){
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    class WebJsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.js.refresh_action")) {
                String refreshMethod = intent.getStringExtra("refresh");
                if (!TextUtils.isEmpty(refreshMethod)) {
                    if(mWebView != null) {
                        mWebView.loadUrl("javascript:" + refreshMethod);
                    }
                }
            }
        }
    }
    /**
     * 广播接收器
     *
     */
    private class SetTitleBrodcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("setTitle")) {
                String content = intent.getStringExtra("data");
                onSetTitle(content);
            }
        }

    }

    public void onSetTitle(final String content) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            JSONObject jsonObject = array.getJSONObject(0);

                            String title = "";
                            if (jsonObject.has("title"))
                                title = jsonObject.getString("title");
                            String position = "";
                            if (jsonObject.has("position"))
                                position = jsonObject.getString("position");
                            String fontcolor = "#333333";
                            if (jsonObject.has("fontcolor"))
                                fontcolor = jsonObject.getString("fontcolor");
                            String bgcolor = "";
                            if (jsonObject.has("bgcolor"))
                                bgcolor = jsonObject.getString("bgcolor");
                            String toptab = "true";
                            if (jsonObject.has("toptab"))
                                toptab = jsonObject.getString("toptab");
                            String leftbtn = "true";
                            if (jsonObject.has("leftbtn"))
                                leftbtn = jsonObject.getString("leftbtn");
                            String rightbtnUrl = "";
                            if (jsonObject.has("rightbtnUrl"))
                                rightbtnUrl = jsonObject.getString("rightbtnUrl");
                            String righttext = "";
                            if (jsonObject.has("righttext"))
                                righttext = jsonObject.getString("righttext");
                            String righttextcolor = "#333333";
                            if (jsonObject.has("righttextcolor"))
                                righttextcolor = jsonObject.getString("righttextcolor");
                            final String rightfn ;
                            String cpfn = "";
                            if (jsonObject.has("rightfn"))
                                rightfn = jsonObject.getString("rightfn");
                            else rightfn = cpfn;

                            if (!TextUtils.isEmpty(title)) {
                                mTitleTv.setText(title);
                            }
                            if (!TextUtils.isEmpty(position)) {
                            }
                            if (!TextUtils.isEmpty(fontcolor)) {
                                mTitleTv.setTextColor(Color.parseColor(fontcolor));
                            }
                            if (!TextUtils.isEmpty(bgcolor)) {
                            }
                            if (!TextUtils.isEmpty(toptab)) {
                                if(!TextUtils.equals("true", toptab)) {
                                    mTitleTv.setVisibility(View.GONE);
                                }
                            }
                            if (!TextUtils.isEmpty(leftbtn)) {
                                if(!TextUtils.equals("true", leftbtn)) {
                                    mBackTv.setVisibility(View.GONE);
                                }else {
                                    mBackTv.setVisibility(View.VISIBLE);
                                }
                            }
                            if (!TextUtils.isEmpty(rightbtnUrl)) {
                                mHeadIv.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity()).load(rightbtnUrl)
                                        .resize(DisplayUtil.dip2px(getActivity(), 40), DisplayUtil.dip2px(getActivity(), 40)).centerCrop()
                                        .into(mHeadIv);
                            }else {
                                mHeadIv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(righttext)) {
                                mAutoTv.setText(righttext);
                                mAutoTv.setVisibility(View.VISIBLE);
                            }else {
                                mAutoTv.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(righttextcolor)) {
                                mAutoTv.setTextColor(Color.parseColor(righttextcolor));
                            }

                            if (!TextUtils.isEmpty(rightfn)) {
                                if(mAutoTv.getVisibility() == View.VISIBLE) {
                                    mAutoTv.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            mWebView.loadUrl("javascript:" + rightfn);
                                        }
                                    });
                                }
                                if(mHeadIv.getVisibility() == View.VISIBLE) {
                                    mHeadIv.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            mWebView.loadUrl("javascript:" + rightfn);
                                        }
                                    });
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private class UpdateUnReadCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.velnevik.icolleague2.UPDATE_UNREAD_NUM_ACTION":
                    String unReadNum = "0";
                    if (!TextUtils.isEmpty(CacheUtil.getInstance().getMessageUnReadCount())) {
                        unReadNum = CacheUtil.getInstance().getMessageUnReadCount();
                        Log.i("tag", "cordova_UpdateUnReadCountReceiver unReadNum");
                    }
                    Log.i("tag", "cordova_UpdateUnReadCountReceiver onReceive:" + unReadNum);
                    UpdateUnReadUtil.updateCount(mWebView, Integer.valueOf(unReadNum));
                    break;
            }
        }
    }
    private UpdateUnReadCountReceiver updateChatListReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    private SetTitleBrodcast mSetTitleBrodcast;
    private WebJsBroadcastReceiver mWebJsBroadcastReceiver;
}
