/*
 * Shows the details of one quoted standard: its header info, a WebView statistics page, and sell
 * and buy order lists that can be filtered by brand, place and warehouse. init takes the
 * standardId from a link Uri or from intent extras and asks the presenter for stand info, orders
 * and filter options. The presenter answers through the return callbacks, which fill bean, entity
 * and the order lists that sharing, the trade buttons and the order dialog later read. EventBus
 * events reload the orders when a filter or offer changes, and a STOMP socket opened in onResume
 * pushes replacement order lists for the same standardId.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.entity.BrandFilterEntity;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.fasttransfer.adapter.SellOrBuyOrderAdapter;
import com.lanvolor.bulk.fasttransfer.contract.OfferPriceDetailsContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.OfferPriceDetailsPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.fasttransfer.event.FilterEvent;
import com.lanvolor.bulk.fasttransfer.event.OfferPriceEvent;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.BrandFilterPopwindow;
import com.lanvolor.bulk.fasttransfer.ui.view.CommonShareDialog;
import com.lanvolor.bulk.fasttransfer.ui.view.GuaDanListDialog;
import com.lanvolor.bulk.fasttransfer.ui.view.SessionNoticeDialog;
import com.lanvolor.bulk.fasttransfer.utils.AutoLinearLayoutManager;
import com.lanvolor.bulk.fasttransfer.utils.ShareUtil;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.RxView;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseAppCompatActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.umeng.socialize.UMShareAPI;
import com.white.easysp.EasySP;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;
import ua.naiksoftware.stomp.client.StompClient;
import ua.naiksoftware.stomp.client.StompMessage;

/**
 * 报价详情
 */
@Route(path = "/fasttransfer/offerPriceDetailsActivity")
public class OfferPriceDetailsActivity extends BaseAppCompatActivity<OfferPriceDetailsContract.OfferPriceDetailsPresenter> implements OfferPriceDetailsContract.OfferPriceDetailsView {
    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_item_date)
    TextView tvDate;
    @BindView(R.id.tv_item_address)
    TextView tvAddress;
    @BindView(R.id.tv_item_quality)
    TextView tvQuality;
    @BindView(R.id.tv_item_percent)
    TextView tvPercent;
    @BindView(R.id.tv_item_index)
    TextView tvIndex;
    @BindView(R.id.tv_item_num)
    TextView tvNum;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_reply_layout)
    LinearLayout llReplyLayout;
    @BindView(R.id.ll_fast_transfer_trade)
    LinearLayout llFastTransferTrade;
    @BindView(R.id.v_fast_transfer_item_line)
    View vFastTransferItemLine;
    @BindView(R.id.sell_recyclerView)
    RecyclerView sellRecyclerView;
    @BindView(R.id.buy_recyclerView)
    RecyclerView buyRecyclerView;
    /**
     * Each adapter is built over the matching list field below, so refilling that list in place
     * and calling setNewData updates the RecyclerView.
     */
    private SellOrBuyOrderAdapter sellAdapter;
    private SellOrBuyOrderAdapter buyAdapter;
    /**
     * Built on the first share and then reused, so both keep the text from the stand info loaded
     * at that time.
     */
    private StringBuffer title, general;
    /**
     * Null until returnStandInfo runs; initShareData and showDialog return early while it is null.
     */
    private StandInfoEntity.DataBean bean;
    /**
     * Rebuilt from bean by initBeanData on each stand info reply, then handed to the trade screens
     * and to the order dialog.
     */
    private StandAndStorageEntity entity;
    private GuaDanListDialog dialog;
    private SessionNoticeDialog applyDialog;
    private SessionNoticeDialog showDialog;
    /**
     * Overwritten in initData from the Uri query or the intent extra. The websocket topic and
     * every request use it.
     */
    private String standardId = "";
    private String categoryId;
    private String categoryName;
    /**
     * These two instances are shared with the adapters. Both setSellOrBuyData and the STOMP
     * message handler clear and refill them, and neither replaces the list object.
     */
    private List<SellOrBuyOrderEntity.DataBean.QualityBean> sellOrders = new ArrayList<>();
    private List<SellOrBuyOrderEntity.DataBean.QualityBean> buyOrders = new ArrayList<>();
    /**
     * isSell records which list was tapped last, so showDialog can pick the matching title and
     * flag. isPushInfo comes from an intent extra and changes how back navigation behaves.
     */
    private boolean isSell, isPushInfo = false;
    private StompClient mStompClient;
    private ArrayList<StompHeader> headers;
    /**
     * The lifecycle stream and the topic stream are kept separately so that onDestroy can
     * unsubscribe both; subscribeStomp also replaces the topic one.
     */
    private Subscription lifecycleSubscription;
    private Subscription topicSubscription;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_offer_price_sell)
    TextView tvSell;
    @BindView(R.id.tv_offer_price_buy)
    TextView tvBuy;
    @BindView(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @BindView(R.id.rl_choose_brand)
    RelativeLayout rlChooseBrand;
    @BindView(R.id.iv_brandFlag)
    ImageView ivBrandFlag;
    @BindView(R.id.rl_choose_place)
    RelativeLayout rlChoosePlace;
    @BindView(R.id.iv_placeFlag)
    ImageView ivPlaceFlag;
    @BindView(R.id.rl_choose_warehouse)
    RelativeLayout rlChooseWarehouse;
    @BindView(R.id.iv_wareFlag)
    ImageView ivWareFlag;
    /**
     * Option lists for the three filter popups. returnBrandFilter replaces them.
     */
    private List<String> brandList = new ArrayList<>();
    private List<String> placeList = new ArrayList<>();
    private List<String> wareHouseList = new ArrayList<>();
    private BrandFilterPopwindow brandFilterPopwindow;
    private BrandFilterPopwindow placeFilterPopwindow;
    private BrandFilterPopwindow wareFilterPopwindow;
    /**
     * These track whether each popup is open, so a tap on its row can toggle it. Each popup's
     * dismiss listener resets its flag.
     */
    private boolean isBrandShowing = false;
    private boolean isPlaceShowing = false;
    private boolean isWareShowing = false;
    /**
     * The chosen filter values. An empty string means the key is left out of both order requests.
     */
    private String brandFilter = "";
    private String placeFilter = "";
    private String wareFilter = "";
    EasySP easySp;
    /**
     * Set in initData when the activity is started with a data Uri. It adds a login check in init
     * and changes where back navigation goes.
     */
    private boolean isFromH5Back = false;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * The order of these calls matters: views are bound before initData writes to them, and
     * initData creates the adapters that initListener attaches click listeners to. EventBus is
     * registered first, so the login and filter events can reach this screen.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initListener();
        easySp = EasySP.init(getApplicationContext());
        // initGuide sets this flag to true, so the guide appears only on the first visit.
        boolean hasShowCircleGuide = easySp.getBoolean("hasShowQuoteDetailGuide");
        if (!hasShowCircleGuide) {
            initGuide();
        }
        // When opened from a link, the user must be logged in. With no token the screen routes to
        // login and loads nothing yet. The LoginSuccessEvent handler makes the same requests once
        // login succeeds.
        if (isFromH5Back) {
            String token = BLDZCacheUtil.getToken("icry_token");
            if (TextUtils.isEmpty(token)) {
                ARouter.getInstance().build("/cover/login").withString("flag", "quickTrade").greenChannel().navigation();
            } else {
                // The membership check runs only on the link path, because returnAuthInfo needs
                // categoryName, and only a Uri supplies it.
                mPresenter.getMemberAuth(this, standardId);
                onRequestStandInfo();
                onRequestSellOrBuyData();
                getBrandFilterList(categoryId);
            }
        } else {
            onRequestStandInfo();
            onRequestSellOrBuyData();
            getBrandFilterList(categoryId);
        }
    }

    /**
     * 没有隐藏虚拟键盘的时候手机屏幕的高度
     */
    public int getNoHasVirtualKey() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        return height;
    }

    /**
     * 获取隐藏虚拟键盘的时候手机的屏幕的高度
     */
    private int getHasVirtualKey() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    private void initGuide() {
        // The gap between the real and usable heights decides which guide layouts to use. For
        // example, a real height of 2340 and a usable height of 2214 give 126, so the quick_trade
        // layouts are used. Equal heights, or a reflection failure, give 0 or less and select the
        // quotes_detail layouts.
        final int height = getHasVirtualKey() - getNoHasVirtualKey();
        if (height > 0) {
            // The second guide is built before the first, so the first guide's onRemoved listener
            // can capture it. The result is that the two guides show in sequence. alwaysShow makes
            // the library show them every time, so the stored flag is what limits them to one
            // visit.
            final Controller second = NewbieGuide.with(this)
                    .setLabel("second")
                    .setLayoutRes(R.layout.quick_trade_guide_first, R.id.quotes_guide_known_first)//引导层布局
                    .alwaysShow(true)//总是显示
                    .setEveryWhereCancelable(false)
                    .build();
            Controller first = NewbieGuide.with(this)
                    .setLabel("first")
                    .setLayoutRes(R.layout.quick_trade_guide_second, R.id.quotes_guide_known_second)//引导层布局
                    .alwaysShow(true)//总是显示
                    .setEveryWhereCancelable(false)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            second.show();
                        }
                    })
                    .build();
            // Only the first guide is shown here; the second follows when the first is removed.
            first.show();
        } else {
            final Controller second = NewbieGuide.with(this)
                    .setLabel("second")
                    .setLayoutRes(R.layout.quotes_detail_guide_first, R.id.quotes_guide_known_first)//引导层布局
                    .alwaysShow(true)//总是显示
                    .setEveryWhereCancelable(false)
                    .build();
            Controller first = NewbieGuide.with(this)
                    .setLabel("first")
                    .setLayoutRes(R.layout.quotes_detail_guide_second, R.id.quotes_guide_known_second)//引导层布局
                    .alwaysShow(true)//总是显示
                    .setEveryWhereCancelable(false)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            second.show();
                        }
                    })
                    .build();
            first.show();
        }
        // The flag is saved as soon as the guides are started, so leaving halfway through still
        // counts as seen.
        easySp.putBoolean("hasShowQuoteDetailGuide", true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_offer_price_details;
    }

    /**
     * Closes the shared progress dialog opened by the request methods.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * Creates and attaches a presenter only if none exists yet. It then reads the ids, sets up the
     * WebView and the two lists.
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new OfferPriceDetailsPresenterImpl();
            mPresenter.attachView(this);
        }
        // A data Uri marks a link launch: the ids, and categoryName, come from its query
        // parameters. Otherwise they come from extras, and getStringExtra returns null for a
        // missing key.
        Uri uri = getIntent().getData();
        if (uri != null) {
            isFromH5Back = true;
            standardId = uri.getQueryParameter("standardId");
            categoryId = uri.getQueryParameter("categoryId");
            categoryName = uri.getQueryParameter("categoryName");
        } else {
            standardId = getIntent().getStringExtra("standardId");
            categoryId = getIntent().getStringExtra("categoryId");
        }
        tvTitle.setText(getString(R.string.bldz_offer_price_details));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分享");
        isPushInfo = getIntent().getBooleanExtra("isPushInfo", false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is enabled because the statistics page is a script-driven hash route; resize
        // below is marked as a JavaScript interface.
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(webView.getSettings().getMixedContentMode());
        }
        // The page address is the configured web prefix plus a hash route that carries standardId.
        String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/statistics-turn?standardId=" + standardId;
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Every link opens inside the same WebView, and returning true stops the system from
            // handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Nested scrolling is off, so the two lists do not take scroll gestures from the layout
        // around them.
        sellRecyclerView.setNestedScrollingEnabled(false);
        buyRecyclerView.setNestedScrollingEnabled(false);
        sellAdapter = new SellOrBuyOrderAdapter(sellOrders);
        buyAdapter = new SellOrBuyOrderAdapter(buyOrders);
        sellRecyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
        buyRecyclerView.setLayoutManager(new AutoLinearLayoutManager(this));
        sellRecyclerView.setAdapter(sellAdapter);
        buyRecyclerView.setAdapter(buyAdapter);
    }

    /**
     * The two buttons and the row taps route to the trade screens, passing the entity built from
     * stand info.
     */
    private void initListener() {
        RxView.bindDefault(tvSell, new Consumer<TextView>() {
            @Override
            public void accept(TextView textView) throws Exception {
                ARouter.getInstance()
                        .build("/fasttransfer/tradeEnsureActivity")
                        .withSerializable("entity", entity)
                        .withString("isTradeInfo", "2")
                        .greenChannel().navigation();
            }
        });
        RxView.bindDefault(tvBuy, new Consumer<TextView>() {
            @Override
            public void accept(TextView textView) throws Exception {
                ARouter.getInstance()
                        .build("/fasttransfer/createSellOrderActivity")
                        .withSerializable("standInfoBean", entity)
                        .greenChannel().navigation();
            }
        });
        sellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with an empty price opens the same trade screen as the sell button.
                // Otherwise, isSell is set before the request so the dialog shown by
                // returnGuaDanList gets the sale title. The order details are then fetched at that
                // row's price with tradeType "2".
                if (TextUtils.isEmpty(sellAdapter.getData().get(position).price)) {
                    ARouter.getInstance()
                            .build("/fasttransfer/tradeEnsureActivity")
                            .withSerializable("entity", entity)
                            .withString("isTradeInfo", "2")
                            .greenChannel().navigation();
                } else {
                    isSell = true;
                    SellOrBuyOrderEntity.DataBean.QualityBean bean = sellAdapter.getData().get(position);
                    // The price string is parsed as a double, for example "3250" becomes 3250.0.
                    onRequestOrderInfo(bean.standardId, Double.valueOf(bean.price), "2");
                }
            }
        });
        buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This mirrors the sell list: an empty price opens the buy button's screen, and
                // otherwise the details are requested with tradeType "1" and isSell set to false.
                if (TextUtils.isEmpty(buyAdapter.getData().get(position).price)) {
                    ARouter.getInstance()
                            .build("/fasttransfer/createSellOrderActivity")
                            .withSerializable("standInfoBean", entity)
                            .greenChannel().navigation();
                } else {
                    isSell = false;
                    SellOrBuyOrderEntity.DataBean.QualityBean bean = buyAdapter.getData().get(position);
                    onRequestOrderInfo(bean.standardId, Double.valueOf(bean.price), "1");
                }
            }
        });
    }

    /**
     * Two dialogs are cached, one for applying and one for notice only. Each is built on its first
     * call, and its message, and for the apply dialog the captured object, are fixed from that
     * call. Later calls only show the dialog again.
     */
    private void onNoticeDialog(boolean isApply, String message, final JSONObject object) {
        if (isApply) {
            if (applyDialog == null) {
                applyDialog = new SessionNoticeDialog(this, false);
                applyDialog.setMessage(message);
                applyDialog.setButtonVisiable(true);
                applyDialog.setChangPage(true);
                // The native button leaves for the transfer list screen and closes this one.
                applyDialog.setNativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                        ARouter.getInstance().build("/fasttransfer/transferMainActivity").withBoolean("isFromH5", true).greenChannel().navigation();
                        finish();
                    }
                });
                // The positive button submits the application, and applyAuthSuccess handles the
                // reply.
                applyDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDialog.dismiss();
                        mPresenter.applyMemberAuth(OfferPriceDetailsActivity.this, object);
                    }
                });
            }
            applyDialog.show();
        } else {
            if (showDialog == null) {
                showDialog = new SessionNoticeDialog(this, false);
                showDialog.setMessage(message);
                showDialog.setButtonVisiable(false);
                showDialog.setChangPage(true);
            }
            showDialog.show();
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Opens the progress dialog; returnStandInfo closes it.
     */
    private void onRequestStandInfo() {
        DialogUtil.getInstance().showProgressDialog(this);
        JSONObject object = new JSONObject();
        try {
            object.put("standardId", standardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestStandInfo(this, object);
    }

    /**
     * pageSize is sent as the string "8". The three filters are added only when non-empty, so a
     * filter set back to "" drops out of the query.
     */
    private void onRequestSellOrBuyData() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", "8");
            object.put("standardId", standardId);
            if (!TextUtils.isEmpty(brandFilter)) {
                object.put("brand", brandFilter);
            }
            if (!TextUtils.isEmpty(wareFilter)) {
                object.put("warehouse", wareFilter);
            }
            if (!TextUtils.isEmpty(placeFilter)) {
                object.put("productPlace", placeFilter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestSellAndBuyOrder(this, object);
    }

    /**
     * If categoryId is null, org.json's put removes the key instead of storing it, so the request
     * goes without it.
     */
    private void getBrandFilterList(String categoryId) {
        JSONObject object = new JSONObject();
        try {
            object.put("categoryId", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestBrandFilter(this, object);
    }

    /**
     * The standardId parameter comes from the tapped row and shadows the field. tradeStatus is
     * always "3", and the current filters are added as they are in the list request. The progress
     * dialog and the request start only if every put succeeded.
     */
    private void onRequestOrderInfo(String standardId, double price, String tradeType) {
        JSONObject object = new JSONObject();
        try {
            object.put("standardId", standardId);
            object.put("price", price);
            object.put("tradeType", tradeType);
            object.put("tradeStatus", "3");
            if (!TextUtils.isEmpty(brandFilter)) {
                object.put("brand", brandFilter);
            }
            if (!TextUtils.isEmpty(wareFilter)) {
                object.put("warehouse", wareFilter);
            }
            if (!TextUtils.isEmpty(placeFilter)) {
                object.put("productPlace", placeFilter);
            }
            DialogUtil.getInstance().showProgressDialog(this);
            mPresenter.requestGuaOrderInfo(this, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a push or link launch there may be no screen below this one. If MainActivity is in the
     * tracked set, a SelectMenuEvent with level_one 0 is posted to it; otherwise the home intent
     * is started. Link launches also post "quickClean". In that branch finish replaces the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (isPushInfo || isFromH5Back) {
            if (isHasMainActivity()) {
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 0;
                EventBus.getDefault().post(enent);
            } else {
                Intent intent = getHomeActivityIntent();
                startActivity(intent);
            }
            if (isFromH5Back) {
                EventBus.getDefault().post("quickClean");
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scans the activity list kept by ConfigUtil and stops at the first MainActivity. A null list
     * or no match returns false.
     */
    private boolean isHasMainActivity() {
        boolean isHas = false;
        List<Activity> activitySet = ConfigUtil.getInst().activitySet;
        if (activitySet != null) {
            for (Activity activity : activitySet) {
                if (activity instanceof MainActivity) {
                    isHas = true;
                    break;
                } else {
                    isHas = false;
                }
            }
        }
        return isHas;
    }

    @OnClick({R.id.tv_back, R.id.rl_choose_brand, R.id.rl_choose_warehouse, R.id.rl_choose_place, R.id.tv_right})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Same routing as onBackPressed, except that finish runs on every path, including
                // a normal launch.
                if (isPushInfo || isFromH5Back) {
                    if (isHasMainActivity()) {
                        SelectMenuEvent enent = new SelectMenuEvent();
                        enent.level_one = 0;
                        EventBus.getDefault().post(enent);
                    } else {
                        Intent intent = getHomeActivityIntent();
                        startActivity(intent);
                    }
                    if (isFromH5Back) {
                        EventBus.getDefault().post("quickClean");
                    }
                }
                finish();
                break;
            case R.id.tv_right:
                initShareData();
                break;
            case R.id.rl_choose_brand:
                // The brand row toggles its popup. The flag icon is shown while it is open. The
                // dismiss listener clears the flag and hides the icon, so closing the popup any
                // other way keeps the toggle in step.
                if (brandFilterPopwindow == null) {
                    // Each popup is built on first tap with the list held at that moment.
                    // returnBrandFilter later swaps the list fields and drops existing popups,
                    // so the next tap rebuilds them. The type strings "1", "2" and "3" come
                    // back as FilterEvent.flag.
                    brandFilterPopwindow = new BrandFilterPopwindow(this, brandList, "1");
                    brandFilterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isBrandShowing = false;
                            ivBrandFlag.setVisibility(View.GONE);
                        }
                    });
                }
                if (isBrandShowing) {
                    brandFilterPopwindow.dismiss();
                } else {
                    isBrandShowing = true;
                    ivBrandFlag.setVisibility(View.VISIBLE);
                    brandFilterPopwindow.showAsDropDown(llFilterLayout);
                }
                break;
            case R.id.rl_choose_warehouse:
                // Same toggle pattern for warehouse with type "2", which onEventMainThread maps to
                // wareFilter.
                if (wareFilterPopwindow == null) {
                    wareFilterPopwindow = new BrandFilterPopwindow(this, wareHouseList, "2");
                    wareFilterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isWareShowing = false;
                            ivWareFlag.setVisibility(View.GONE);
                        }
                    });
                }
                if (isWareShowing) {
                    wareFilterPopwindow.dismiss();
                } else {
                    isWareShowing = true;
                    ivWareFlag.setVisibility(View.VISIBLE);
                    wareFilterPopwindow.showAsDropDown(llFilterLayout);
                }
                break;
            case R.id.rl_choose_place:
                // Same toggle pattern for place with type "3". Any flag other than "1" or "2"
                // lands in placeFilter.
                if (placeFilterPopwindow == null) {
                    placeFilterPopwindow = new BrandFilterPopwindow(this, placeList, "3");
                    placeFilterPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isPlaceShowing = false;
                            ivPlaceFlag.setVisibility(View.GONE);
                        }
                    });
                }
                if (isPlaceShowing) {
                    placeFilterPopwindow.dismiss();
                } else {
                    isPlaceShowing = true;
                    ivPlaceFlag.setVisibility(View.VISIBLE);
                    placeFilterPopwindow.showAsDropDown(llFilterLayout);
                }
                break;
        }
    }

    /**
     * Stores the reply and rebuilds entity before the header is filled, so the trade buttons and
     * dialogs see the same data.
     */
    private void setStandInfoData(StandInfoEntity response) {
        bean = response.data;
        initBeanData();
        setIsShow();
        tvName.setText(bean.categoryName);
        // The end-time line is shown only when the delivery date text contains 上, 中 or 下.
        // Otherwise the view keeps its layout visibility.
        if (bean.deliveryDateStr.contains("上") || bean.deliveryDateStr.contains("中") || bean.deliveryDateStr.contains("下")) {
            tvEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText(bean.tradeLimit);
        }
        tvDate.setText(bean.deliveryDateStr);
        tvAddress.setText(bean.deliveryPlace);
        tvQuality.setText(bean.qualityCriterion);

        // payType "1" shows the deposit as a formatted percentage; any other value shows the
        // offline string.
        if ("1".equals(bean.payType)) {
            tvPercent.setText(BLDZFormattingUtil.formatterNumber(bean.depositPrice) + "%");
        } else {
            tvPercent.setText(getString(R.string.offline));
        }
        // The change is price minus lastBasePrice, and an empty lastBasePrice counts as 0. For
        // example, 3250 and 3200 give 50, shown in red with the up icon. 3150 gives −50, shown
        // green with the down icon and the sign removed. Equal values show a grey dash. An empty
        // or zero price turns both fields into grey dashes.
        if (!TextUtils.isEmpty(bean.price) && Double.valueOf(bean.price) != 0) {
            if (TextUtils.isEmpty(bean.lastBasePrice)) {
                bean.lastBasePrice = "0";
            }
            double num = Double.valueOf(bean.price) - Double.valueOf(bean.lastBasePrice);
            if (num > 0) {
                tvIndex.setTextColor(ContextCompat.getColor(this, R.color.red550));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(bean.price));
                tvNum.setTextColor(ContextCompat.getColor(this, R.color.red550));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bldz_fast_transfer_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable, null, null, null);
                tvNum.setCompoundDrawablePadding(3);
                tvNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num), 3)));
            } else if (num < 0) {
                tvIndex.setTextColor(ContextCompat.getColor(this, R.color.green450));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(bean.price));
                tvNum.setTextColor(ContextCompat.getColor(this, R.color.green450));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bldz_fast_transfer_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable, null, null, null);
                tvNum.setCompoundDrawablePadding(3);
                // For a double, String.valueOf gives text such as "-50.0"; the minus sign is
                // stripped before insertComma because the down icon already shows the direction.
                tvNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num).replace("-", ""), 3)));
            } else {
                tvIndex.setTextColor(ContextCompat.getColor(this, R.color.grey750));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(bean.price));
                tvNum.setCompoundDrawables(null, null, null, null);
                tvNum.setTextColor(ContextCompat.getColor(this, R.color.grey750));
                tvNum.setText("——");
            }
        } else {
            tvIndex.setTextColor(ContextCompat.getColor(this, R.color.grey650));
            tvIndex.setText("——");
            tvNum.setCompoundDrawables(null, null, null, null);
            tvNum.setText("——");
            tvNum.setTextColor(ContextCompat.getColor(this, R.color.grey650));
        }
        // A standardStatus of "0" shows the out-of-date toast; the screen stays open.
        if (!TextUtils.isEmpty(bean.standardStatus) && TextUtils.equals("0", bean.standardStatus)) {
            Toast.makeText(this, getString(R.string.bldz_out_date), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享
     */
    private void initShareData() {
        if (bean == null) {
            return;
        }
        if (title == null) {
            title = new StringBuffer();
            title.append(bean.categoryName).append("专场");
        }
        if (general == null) {
            general = new StringBuffer();
            general.append(bean.qualityCriterion).append("  ").append(bean.deliveryPlace).append("  ").append(bean.deliveryDateStr).append("交货");
        }
        String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "time-share.html?standardId=" + standardId + "&version=" + (BLDZStyleUtil.isTrade ? "trade" : "opportunity");
        CommonShareDialog commonShareDialog = new CommonShareDialog(this, this);
        commonShareDialog.setTitle(title.toString());
        commonShareDialog.setGeneral(general.toString());
        commonShareDialog.setUrl(url);
        commonShareDialog.show();
    }

    /**
     * Copies bean into a new StandAndStorageEntity for the trade screens. isDistribute and isEdit
     * are always false. The three show flags are copied only when turnWhether is present, and
     * orderDate takes defaultGuadanDate.
     */
    private void initBeanData() {
        entity = new StandAndStorageEntity();
        entity.quantityStep = bean.quantityStep;
        entity.categoryId = bean.categoryId;
        entity.categoryName = bean.categoryName;
        entity.deliveryDateStr = bean.deliveryDateStr;
        entity.deliveryPlace = bean.deliveryPlace;
        entity.depositPrice = bean.depositPrice;
        entity.qualityCriterion = bean.qualityCriterion;
        entity.newPrice = bean.price;
        entity.lastBasePrice = bean.lastBasePrice;
        entity.standardId = bean.standardId;
        entity.stockId = bean.stockId;
        entity.isDistribute = false;
        entity.isEdit = false;
        entity.payType = bean.payType;
        entity.brand = bean.brand;
        entity.productPlace = bean.productPlace;
        entity.wareHouse = bean.warehouse;
        if (bean.turnWhether != null) {
            entity.isShowBrand = bean.turnWhether.isShowBrand;
            entity.isShowProductplace = bean.turnWhether.isShowProductplace;
            entity.isShowWarehoiuse = bean.turnWhether.isShowWarehoiuse;
        }
        entity.isRealName = bean.isRealName;
        entity.isDistribution = bean.isDistribution;
        entity.isSeparate = bean.isSeparate;
        entity.quantityStep = bean.quantityStep;
        entity.contractTemplet = bean.contractTemplet;
        entity.orderDate = bean.defaultGuadanDate;
    }

    /**
     * For each filter row, "1" shows it, any other non-empty value hides it, and an empty value
     * shows it. With no turnWhether, the rows keep their current visibility.
     */
    private void setIsShow() {
        if (bean.turnWhether != null) {
            if (!TextUtils.isEmpty(bean.turnWhether.isShowBrand)) {
                if (TextUtils.equals("1", bean.turnWhether.isShowBrand)) {
                    rlChooseBrand.setVisibility(View.VISIBLE);
                } else {
                    rlChooseBrand.setVisibility(View.GONE);
                }
            } else {
                rlChooseBrand.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.turnWhether.isShowProductplace)) {
                if (TextUtils.equals("1", bean.turnWhether.isShowProductplace)) {
                    rlChoosePlace.setVisibility(View.VISIBLE);
                } else {
                    rlChoosePlace.setVisibility(View.GONE);
                }
            } else {
                rlChoosePlace.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.turnWhether.isShowWarehoiuse)) {
                if (TextUtils.equals("1", bean.turnWhether.isShowWarehoiuse)) {
                    rlChooseWarehouse.setVisibility(View.VISIBLE);
                } else {
                    rlChooseWarehouse.setVisibility(View.GONE);
                }
            } else {
                rlChooseWarehouse.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null response or null data leaves both lists as they were. Otherwise each list is emptied
     * and refilled from the reply, then passed back to its adapter.
     */
    private void setSellOrBuyData(SellOrBuyOrderEntity response) {
        if (response != null && response.data != null) {
            sellOrders.clear();
            sellOrders.addAll(response.data.sellOrder);
            sellAdapter.setNewData(sellOrders);
            buyOrders.clear();
            buyOrders.addAll(response.data.buyOrder);
            buyAdapter.setNewData(buyOrders);
        }
    }

    private void showDialog(GuaDanListEntity response) {
        // Nothing is shown for a null or empty list, or before stand info arrives. A new dialog is
        // built each time, 400 dp tall.
        if (response != null && response.data != null && response.data.size() != 0 && bean != null) {
            String title;
            String flags;
            // The flag matches the tradeType used in the request: "2" for sell and "1" for buy.
            if (isSell) {
                title = getString(R.string.bldz_sale_details);
                flags = "2";
            } else {
                title = getResources().getString(R.string.bldz_buy_details);
                flags = "1";
            }
            // The cached dialog is replaced on each call. It gets bean's isDistribution and the
            // entity built from the same stand info.
            dialog = new GuaDanListDialog(this, R.style.customDialog, flags);
            dialog.setIsDistribution(bean.isDistribution);
            dialog.setEntity(entity);
            dialog.setData(response.data, title);
            dialog.setCanceledOnTouchOutside(true);
            dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
        }
    }

    /**
     * The three reply callbacks below close the progress dialog before handling the data.
     */
    @Override
    public void returnStandInfo(StandInfoEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        setStandInfoData(entity);
    }

    @Override
    public void returnBuyAndSell(SellOrBuyOrderEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        setSellOrBuyData(entity);
    }

    @Override
    public void returnGuaDanList(GuaDanListEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        showDialog(entity);
    }

    @Override
    public void returnBrandFilter(BrandFilterEntity.DataBean dataBean) {
        // The fields are replaced and popups already created are closed and dropped, so the next
        // tap rebuilds them with the new lists.
        brandList = dataBean.brandList;
        placeList = dataBean.productPlaceList;
        wareHouseList = dataBean.warehouseList;
        if (brandFilterPopwindow != null) {
            brandFilterPopwindow.dismiss();
        }
        if (placeFilterPopwindow != null) {
            placeFilterPopwindow.dismiss();
        }
        if (wareFilterPopwindow != null) {
            wareFilterPopwindow.dismiss();
        }
        brandFilterPopwindow = null;
        placeFilterPopwindow = null;
        wareFilterPopwindow = null;
    }

    /**
     * A status of "2" shows the notice-only dialog with the checking text. "3" adds standardName
     * to the request object and shows the apply dialog. Any other value, or null, shows nothing. A
     * failed put is printed and no dialog is shown.
     */
    @Override
    public void returnAuthInfo(String data, JSONObject object) {
        if (data != null) {
            try {
                if ("2".equals(data)) {
                    onNoticeDialog(false, getString(R.string.bldz_tv_checking), null);
                } else if ("3".equals(data)) {
                    object.put("standardName", categoryName);
                    onNoticeDialog(true, getString(R.string.bldz_tv_apply), object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the success text, or the server message when one is present. It then moves to the
     * transfer list and finishes, whatever the outcome.
     */
    @Override
    public void applyAuthSuccess(CommEntity entity) {
        if (entity.success) {
            Toast.makeText(this, getString(R.string.bldz_submit_success), Toast.LENGTH_SHORT).show();
        } else {
            if (!TextUtils.isEmpty(entity.message)) {
                Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
            }
        }
        ARouter.getInstance().build("/fasttransfer/transferMainActivity").withBoolean("isFromH5", true).greenChannel().navigation();
        finish();
    }

    /**
     * An offer change reloads the order lists with the current filters.
     */
    @Subscribe
    public void onEventMainThread(OfferPriceEvent event) {
        onRequestSellOrBuyData();
    }

    /**
     * Flag "1" sets the brand filter and "2" the warehouse filter; any other flag sets place. The
     * lists then reload with all three filters.
     */
    @Subscribe
    public void onEventMainThread(FilterEvent event) {
        if (TextUtils.equals("1", event.flag)) {
            brandFilter = event.filterStr;
        } else if (TextUtils.equals("2", event.flag)) {
            wareFilter = event.filterStr;
        } else {
            placeFilter = event.filterStr;
        }
        onRequestSellOrBuyData();
    }

    /**
     * Only flag "1" opens ShareUtil's share dialog, with an empty final argument.
     */
    @Subscribe
    public void onMessageEvent(ShareEvent event) {
        if ("1".equals(event.flag)) {
            String title = event.title;
            String general = event.general;
            String url = event.url;
            ShareUtil.getInst().onShowShareDialog(this, url, general, title, "");
        }
    }

    /**
     * Only "backList" is acted on. Other strings, such as the "quickClean" this screen posts
     * itself, are ignored here.
     */
    @Subscribe
    public void onMessageEvent(String event) {
        if ("backList".equals(event)) {
            ARouter.getInstance().build("/fasttransfer/transferMainActivity").withBoolean("isFromH5", true).greenChannel().navigation();
            finish();
        }
    }

    /**
     * This finishes the load that init skipped while logged out, and also refreshes it after any
     * later login. The membership check runs only for link launches.
     */
    @Subscribe
    public void onMessageEvent(LoginSuccessEvent event) {
        if (isFromH5Back) {
            mPresenter.getMemberAuth(this, standardId);
        }
        onRequestStandInfo();
        onRequestSellOrBuyData();
        getBrandFilterList(categoryId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The STOMP client is created on the first resume and reconnected on later resumes if it
     * dropped. The headers are rebuilt before each reconnect so they carry the current token.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mStompClient == null) {
            createStompHeader();
            createStompSocket();
        } else {
            if (!mStompClient.isConnected()) {
                createStompHeader();
                mStompClient.connect(headers);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both streams are unsubscribed before the socket disconnects, and EventBus is unregistered
     * last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topicSubscription != null) {
            topicSubscription.unsubscribe();
        }
        if (lifecycleSubscription != null) {
            lifecycleSubscription.unsubscribe();
        }
        disConnetStompSocket();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds three headers; the list is replaced each time.
     */
    private void createStompHeader() {
        StompHeader origin = new StompHeader("Access-Control-Allow-Origin", "*");
        StompHeader redentials = new StompHeader("Access-Control-Allow-Credentials", "true");
        // The token is read here each time the headers are built.
        StompHeader authorization = new StompHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        headers = new ArrayList<>();
        headers.add(origin);
        headers.add(redentials);
        headers.add(authorization);
    }

    /**
     * Uses the configured push host, or a built-in default when it is empty, with the
     * /ipublish/websocket path. connect starts first, then the lifecycle stream is delivered on
     * the main thread. Each OPENED event, including one after a reconnect in onResume, calls
     * subscribeStomp; other lifecycle events are ignored.
     */
    private void createStompSocket() {
        String pushHost = ServerConfig.getInstance().pushHost;
        mStompClient = Stomp.over(WebSocket.class, (TextUtils.isEmpty(pushHost) ? "wss://push.example" : pushHost) + "/ipublish/websocket");
        mStompClient.connect(headers);
        lifecycleSubscription = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LifecycleEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LifecycleEvent lifecycleEvent) {
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                Log.e("TAG", "OPENED");
                                subscribeStomp();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Disconnects only while the client reports a connection.
     */
    private void disConnetStompSocket() {
        if (mStompClient.isConnected()) {
            mStompClient.disconnect();
        }
    }

    /**
     * Any earlier topic subscription is dropped first, so repeated OPENED events do not stack
     * handlers. The topic path ends with standardId, so only this standard's orders arrive.
     */
    private void subscribeStomp() {
        if (topicSubscription != null) {
            topicSubscription.unsubscribe();
        }
        topicSubscription = mStompClient.topic("/ipublish/quicktrade/app/" + standardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StompMessage>() {
                    @Override
                    public void onCompleted() {
                        Log.e("subscribeStomp", "  onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("subscribeStomp", e.getMessage());
                    }

                    @Override
                    public void onNext(StompMessage stompMessage) {
                        Log.e("subscribeStomp", stompMessage.getPayload());
                        Gson gson = new Gson();
                        // Each payload is parsed into the same DataBean shape the order reply
                        // uses. A list is replaced only when its field is non-null, so a message
                        // carrying only sellOrder leaves the buy list unchanged.
                        SellOrBuyOrderEntity.DataBean entity = gson.fromJson(stompMessage.getPayload(), SellOrBuyOrderEntity.DataBean.class);
                        if (entity.sellOrder != null) {
                            sellOrders.clear();
                            sellOrders.addAll(entity.sellOrder);
                            sellAdapter.setNewData(sellOrders);
                        }
                        if (entity.buyOrder != null) {
                            buyOrders.clear();
                            buyOrders.addAll(entity.buyOrder);
                            buyAdapter.setNewData(buyOrders);
                        }
                    }
                });
    }
}
