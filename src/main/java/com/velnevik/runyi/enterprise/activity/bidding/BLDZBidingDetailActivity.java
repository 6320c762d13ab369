/*
 * Shows one bidding project in detail and lets the user take part or place an offer, with labels
 * and endpoints switching between a buy page (type "1") and a sell page (type "2"). onCreate
 * builds the views from the caller's auIdType status code, then requests the project detail and
 * bank accounts. Every network reply comes back through success(), which routes it by request tag
 * to fill the page, the offer history, the bank list or the saved address. While the status is 03
 * or 02, a Handler re-requests detail and banks every ten seconds between resume and pause.
 * Placing an offer first refreshes the detail, then opens a bottom dialog whose quantity, price
 * and deposit figures are recomputed from biddingItem on each step and finally sent as query
 * parameters.
 */
package com.velnevik.runyi.enterprise.activity.bidding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.business.entity.ImageEntity;
import com.lanvolor.bulk.common.LogUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBiddingUserOfferListBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEBiddingDetailInfoRequest;
import com.velnevik.request.BLDZEBiddingHistoryRequest;
import com.velnevik.request.BldzTakeParkConfirmRequest;
import com.velnevik.request.BldzTakeParkRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZBiddingUserOfferListResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingUserOfferListItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BiddingBankListAdapter;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZTextViewTimeCountUtil;
import com.velnevik.runyi.enterprise.view.BldzTakePartDialog;
import com.velnevik.runyi.enterprise.view.EditTextNoEmoji;
import com.velnevik.runyi.enterprise.view.countdownview.Utils;
import com.velnevik.runyi.enterprise.view.viewpager.ViewBiddingPagerCircle;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.DateUtil;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注解路由
 * 买点比价详情
 */
@Route(path = "/trade/bindding/buy_details")
public class BLDZBidingDetailActivity extends BaseActivity implements NetWorkCallback {

    private TextView title;
    private TextView left;
    /**
     * Banner pager; it is filled only once, from the image list of the first detail reply that
     * carries images.
     */
    private ViewBiddingPagerCircle mActivityBldzFindHomeViewpager;
    private TextView mBldzBiddingStatusTv;
    private LinearLayout bldz_bidding_deposite_ll_tip;
    private TextView mBldzBiddingRemintimeTv;
    private TextView bldz_bidding_payment_view_tv;
    private TextView bldz_bidding_buyer_paytime_tv;
    private TextView bldz_bidding_buyer_deposit_tv;
    private RelativeLayout mBldzBidingDetailLayoutRl;
    private RelativeLayout bldz_bidding_sjsx_layout_rl;
    private RelativeLayout bldz_bidding_product_rl;
    private RelativeLayout bldz_bidding_cjjl_layout_rl;
    private RelativeLayout homepage_item_zfsxlayout;
    private RelativeLayout activity_bldz_find_relativeLayout_Viewpager;
    private ScrollView mIcryEnterpriseTypeMlv;
    private LinearLayout mCommitLayout;
    private RelativeLayout mHomepageItemJgsclayout;
    private TextView mBldzBiddingTitleTv;
    private TextView mBldzBiddingCurrentpriceTv;
    private TextView mbldzBiddingOfferDateTv;
    private TextView mBldzBiddingProductnameTv;
    private TextView mBldzBiddingStartpriceTv;
    private TextView mBldzBiddingQuantityTv;
    private TextView mBldzBiddingQuantityMinTv;
    private TextView mBldzBiddingAppliedQuantityTv;
    private TextView mBldzBiddingAddGradTv;
    private TextView mBldzBiddingAddquantityMinTv;
    private ListView mBldzBiddingUserOfferListListview;
    private LinearLayout mBldzBiddingUserOfferListLayout;
    private LinearLayout bldz_bidding_cjjl_layout;
    private LinearLayout bldz_bidding_product_layout;
    private LinearLayout bldz_zfsx_layout;
    private LinearLayout bldz_bidding_jy_layout;
    private LinearLayout bldz_bidding_sjsx_layout;
    private ImageView mImageJysxShowHide;
    private ImageView image_zfsx_show_hide;
    private ImageView mbldzBiddingDeposite;
    private ImageView image_cjjl_show_hide;
    private ImageView bldz_bidding_mine_status_image;
    private ImageView bldz_bidding_product_image;
    private TextView bldz_bidding_payment_tv;

    private TextView mBldzBiddingProductSpecTv;
    private TextView mBldzBiddingDeliverymodeTv;
    private TextView mBldzBiddingCompanaddressTv;
    private TextView mBldzBiddingDeliveryaddressTv;
    private ImageView mImageSjsxShowHide;
    private TextView mBldzBiddingSellernameTv;
    private TextView mBldzBiddingGrademameTv;

    private TextView mBldzBiddingContactPersonTv;
    private TextView mBldzBiddingContactTelTv;
    private Button mBldzBiddingDetailNextbtn;

    private TextView bldzBiddingProductDescTv;

    /**
     * Banner entries built from imgList. The list stays non-empty afterwards, so polling refreshes
     * do not append the same images again.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();
    /**
     * Countdown to finalEndTime while bidding is in progress. Each detail refresh cancels and
     * replaces it, and onDestroy cancels it.
     */
    private BLDZTextViewTimeCountUtil tcu;
    /**
     * Countdown to validBeginDate for a project that has not started yet. It follows the same
     * replacement rule as tcu.
     */
    private BLDZTextViewTimeCountUtil tcu1;

    /**
     * Latest parsed project detail. Every detail reply replaces it, and it becomes null when
     * parsing fails, which initDataView reports. The dialog and deposit helpers read it without a
     * null check, so they need a successful reply to have arrived first.
     */
    private BidEntity biddingItem = new BidEntity();
    /**
     * Page requested for the offer history. Nothing here changes it, so the history always asks
     * for page 1 with a page size of 3.
     */
    private int pageNum = 1;
    /**
     * Backing list of the offer history adapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private List<BLDZBiddingUserOfferListBean> userOfferDataList = new ArrayList<>();
    /**
     * Bank accounts from the 05 reply, replaced in place. The bank chooser adapter and the
     * default-bank pick in InitDialog both read from this list.
     */
    private List<BankAccountEntity> userBankDataList = new ArrayList<>();
    /**
     * initView creates it only for statuses 03, 10, 05 and 30, and setEnding creates it when it is
     * missing. initDataView uses it for 03 and 10 without a null check.
     */
    private BLDZEbiddingUserOfferListItemAdapter userOfferAdapter;

    /***********************************项目出价***********************************************/
    private String auId;
    /**
     * Status codes as the server sends them. The status switches also treat 10 like 03 and 30 like
     * 05, and initDataView treats 20 like 02.
     */
    private static final String AND_TYPE1 = "03"; //竞价中
    private static final String AND_TYPE2 = "02"; //未开始
    private static final String AND_TYPE3 = "05"; //已结束
    /**
     * Operation flags for the two stepper helpers: ADD increments a step count and PLUS decrements
     * it.
     */
    private final String OP_FLAG_Q_ADD = "ADD";
    private final String OP_FLAG_Q_PLUS = "PLUS";
    /**
     * Suffix of the detail request tag. success() matches tags of the form request class name plus
     * code, alongside codes 03 (offer list), 04 (offer submit) and 05 (bank list) used further
     * down.
     */
    private static final String REQUEST_CODE_DETAIL = "01";
    /**
     * Operands of the deposit formula shown in the bid dialog. For depositWay 20 they hold the
     * capped quantity and the unit deposit; for depositWay 30 they hold the amount base and the
     * ratio.
     */
    private TextView num1;
    private TextView num2;

    private LinearLayout bldzBiddingBzjtTypeLaytout;
    private LinearLayout bldzBiddingBzjLayout;

    private TextView numResult;
    private TextView outprice;

    private EditText bldzBiddingPaymentPasswordTv;
    private TextView bldzBiddingPaidDepositAmountTv;
    private TextView bldzBiddingPaidDepositAmount2Tv;
    private TextView bldzBiddingOutpriceBankcodeTv;
    private TextView bldzBiddingOutpricePaymentTv;
    private EditText bldzBiddingAddQualityTv;
    private EditText bldzBiddingAddPriceTv;
    private TextView bldzBiddingAddTotalQualityTv;
    private TextView bldzBiddingUnitTotalPriceTv;
    private TextView bldzBiddingTotalpriceTv;


    /**
     * Phone confirmation dialog, shown when the take-part reply carries code APPLY_00. Its
     * getPhone() supplies the number that confirmRequest sends.
     */
    private BldzTakePartDialog modifydialog;
    /**
     * Polling handler. Only timeHandler creates it, so it stays null for statuses other than 03
     * and 02, and each onResume then retries timeHandler.
     */
    private Handler handler;
    private Runnable runnable;
    private LinearLayout delivery_layout;
    private EditTextNoEmoji detail_address;
    private RadioButton extend6;
    private RadioButton extend8;
    private RadioButton extend10;
    /**
     * city holds the saved selectedAddress text that prefills the detail address box. address
     * holds the chosen pickup option, sent back as selectedCity. The history reply fills both, and
     * a sell-side offer sends them back under the same names.
     */
    private String city;
    private String address;

    /**
     * Holds whichever of the bank list dialog or the bid dialog was created last. DialogCreate
     * checks it so a second dialog does not open over one still showing.
     */
    private Dialog dialog = null;


    /**
     * Status code passed by the caller; it drives layout colours, polling and the action of the
     * next button. It must be non-null, because initView switches on it and timeHandler calls
     * equals on it.
     */
    private String auIdType;
    /**
     * Gate for initializeDialogBank. True means a bank choice should be written into the bid
     * dialog's fields. False means the bank list was opened from the page's payment link, where
     * those fields may not have been bound yet.
     */
    private boolean isDialogClick;
    /**
     * Set once polling starts. It suppresses the progress dialog so background detail refreshes do
     * not block the screen.
     */
    private boolean timeFlag = false;
    /**
     * Set when the payment link is tapped while no banks are loaded. The next non-empty bank list
     * reply then opens the bank chooser and clears the flag.
     */
    private boolean reqBankFlag = false;
    /**
     * Set when the bid button is tapped. The next detail reply opens the bid dialog from fresh
     * data and clears the flag.
     */
    private boolean outpriceFlag = false;
    /**
     * Keyed by the remaining-time TextView, so a refresh can find and cancel the running countdown
     * before starting a new one. There is one map for each countdown kind.
     */
    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMapTc = new HashMap<>();
    private Map<TextView, BLDZTextViewTimeCountUtil> leftTimeMapTc1 = new HashMap<>();
    /**
     * True when the screen was launched from a push. Back navigation then routes to the main
     * screen first, and swipe-back is disabled.
     */
    private boolean isPushInfo = false;

    private LinearLayout bldz_bidding_payment_layout;
    /**
     * Sent as freshFlag on detail URLs: 0 for the first load from onCreate, and 1 once polling has
     * started.
     */
    private int freshFlag = 0;
    /**
     * Page kind from the intent: 1 for buy and 2 for sell. It defaults to 1 when the extra is
     * absent.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initView, which branches on auIdType and on type.
        auIdType = getIntent().getStringExtra("auIdType");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        setContentView(R.layout.activity_bldz_ebidding_detail_info);
        // The window resizes when the soft keyboard opens instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Order matters. The listeners attach to views that initView found, and initData sends the
        // first detail request, whose reply fills those views.
        initView();
        InitListener();
        initData();
    }

    /**
     * Reuses this instance for another status code, running view setup, listeners and the first
     * request again. auId is still read from the launching intent.
     */
    public void resetActivity(String auIdType) {
        this.auIdType = auIdType;
        initView();
        InitListener();
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling while the screen is hidden; onResume posts it again.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume creates the poller through timeHandler. Later resumes repost the
        // existing runnable with the initial 5 s delay. The saved-address request runs on every
        // resume, so the sell dialog can prefill the pickup option and the address text.
        if (handler != null) {
            handler.postDelayed(runnable, 5000);
        } else {
            timeHandler();
        }
        onRequestHistoryAddress();
    }

    /**
     * Starts polling only for status 03 or 02. The first run comes 5 s after the call and then
     * every 10 s, and each run re-requests detail and bank list. For example, resumed at t=0 it
     * requests at 5 s, 15 s, 25 s and so on.
     */
    private void timeHandler() {
        if (auIdType.equals(AND_TYPE1) || auIdType.equals(AND_TYPE2)) {
            timeFlag = true;
            // From here on, detail URLs carry freshFlag=1. The first load from onCreate has
            // already gone out with 0.
            freshFlag = 1;
            handler = new Handler();
            runnable = new Runnable() {
                public void run() {
                    onNetWorkRequest();
                    // Reposting from inside run keeps the cycle going until removeCallbacks is
                    // called in pause, stop or destroy.
                    handler.postDelayed(this, 10000);
                }
            };
            handler.postDelayed(runnable, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both countdowns and any pending poll so none of them fires after the activity is
        // destroyed.
        super.onDestroy();
        if (tcu != null) {
            tcu.cancel();
        }
        if (tcu1 != null) {
            tcu1.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 查找获取ListView中的item高度，从而设置ListView的高度
     *
     * @param listView 要设置的ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures every row with unspecified specs and adds one divider between each pair of
        // rows. This lets a ListView inside the ScrollView show all its rows at full height. For
        // example, three 60 px rows with a 2 px divider give 184 px.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    /**
     * Binds the page views, applies buy or sell labels, sizes the banner area and colours the
     * header by auIdType. resetActivity calls it again, so each step overwrites earlier values
     * instead of adding to them.
     */
    private void initView() {

        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);

        isPushInfo = getIntent().getBooleanExtra("isPushInfo", false);

        TextView type_add_reduce, type_carsh, type_shenmai, type_side, type_goumai, information;
        type_add_reduce = (TextView) findViewById(R.id.type_add_reduce);
        type_carsh = (TextView) findViewById(R.id.type_carsh);
        type_shenmai = (TextView) findViewById(R.id.type_shenmai);
        type_side = (TextView) findViewById(R.id.type_side);
        type_goumai = (TextView) findViewById(R.id.type_goumai);
        information = (TextView) findViewById(R.id.bldz_bidding_deposite_tip);
        // Buy pages (type 1) and sell pages (type 2) share one layout and differ only in these
        // labels. Any other type keeps the texts from the layout.
        if ("1".equals(type)) {
            type_add_reduce.setText("最小加价幅度");
            type_carsh.setText("买家履约保证金：");
            type_shenmai.setText("当前申买量:");
            type_side.setText("卖家:");
            type_goumai.setText("最小购买量：");
            information.setText("卖家已为本次交易支付保证金，请放心参与");
        } else if ("2".equals(type)) {
            type_shenmai.setText("当前申卖量:");
            type_goumai.setText("最小供应量：");
            type_add_reduce.setText("最小降价幅度");
            type_side.setText("采购方:");
            type_carsh.setText("卖家履约保证金：");
            information.setText("买家已为本次交易支付保证金，请放心参与");

        }


        mActivityBldzFindHomeViewpager = (ViewBiddingPagerCircle) findViewById(R.id.activity_bldz_find_home_viewpager);
        mBldzBiddingStatusTv = (TextView) findViewById(R.id.bldz_bidding_status_tv);
        bldz_bidding_deposite_ll_tip = (LinearLayout) findViewById(R.id.bldz_bidding_deposite_ll_tip);
        mBldzBiddingRemintimeTv = (TextView) findViewById(R.id.bldz_bidding_remintime_tv);
        bldz_bidding_payment_view_tv = (TextView) findViewById(R.id.bldz_bidding_payment_view_tv);
        bldz_bidding_buyer_paytime_tv = (TextView) findViewById(R.id.bldz_bidding_buyer_paytime_tv);
        bldz_bidding_buyer_deposit_tv = (TextView) findViewById(R.id.bldz_bidding_buyer_deposit_tv);
        mBldzBidingDetailLayoutRl = (RelativeLayout) findViewById(R.id.bldz_biding_detail_layout_rl);
        bldz_bidding_sjsx_layout_rl = (RelativeLayout) findViewById(R.id.bldz_bidding_sjsx_layout_rl);
        bldz_bidding_product_rl = (RelativeLayout) findViewById(R.id.bldz_bidding_product_rl);
        bldz_bidding_cjjl_layout_rl = (RelativeLayout) findViewById(R.id.bldz_bidding_cjjl_layout_rl);
        homepage_item_zfsxlayout = (RelativeLayout) findViewById(R.id.homepage_item_zfsxlayout);
        activity_bldz_find_relativeLayout_Viewpager = (RelativeLayout) findViewById(R.id.activity_bldz_find_relativeLayout_Viewpager);
        mBldzBiddingTitleTv = (TextView) findViewById(R.id.bldz_bidding_title_tv);
        mBldzBiddingCurrentpriceTv = (TextView) findViewById(R.id.bldz_bidding_currentprice_tv);
        mbldzBiddingOfferDateTv = (TextView) findViewById(R.id.bldz_bidding_offer_date_tv);
        mBldzBiddingProductnameTv = (TextView) findViewById(R.id.bldz_bidding_productname_tv);
        mBldzBiddingStartpriceTv = (TextView) findViewById(R.id.bldz_bidding_startprice_tv);
        mBldzBiddingQuantityTv = (TextView) findViewById(R.id.bldz_bidding_totalquanlity_tv);
        mBldzBiddingQuantityMinTv = (TextView) findViewById(R.id.bldz_bidding_quantityMin_tv);
        mBldzBiddingAppliedQuantityTv = (TextView) findViewById(R.id.bldz_bidding_appliedQuantity_tv);
        mBldzBiddingAddGradTv = (TextView) findViewById(R.id.bldz_bidding_addGrad_tv);
        mBldzBiddingAddquantityMinTv = (TextView) findViewById(R.id.bldz_bidding_addquantityMin_tv);
        mBldzBiddingUserOfferListListview = (ListView) findViewById(R.id.bldz_bidding_userOfferList_listview);
        mBldzBiddingUserOfferListLayout = (LinearLayout) findViewById(R.id.bldz_bidding_userOfferList_layout);
        bldz_bidding_cjjl_layout = (LinearLayout) findViewById(R.id.bldz_bidding_cjjl_layout);
        bldz_bidding_product_layout = (LinearLayout) findViewById(R.id.bldz_bidding_product_layout);

        bldz_zfsx_layout = (LinearLayout) findViewById(R.id.bldz_zfsx_layout);
        bldz_bidding_jy_layout = (LinearLayout) findViewById(R.id.bldz_bidding_jy_layout);
        bldz_bidding_sjsx_layout = (LinearLayout) findViewById(R.id.bldz_bidding_sjsx_layout);

        mImageJysxShowHide = (ImageView) findViewById(R.id.image_jysx_show_hide);
        image_zfsx_show_hide = (ImageView) findViewById(R.id.image_zfsx_show_hide);
        mbldzBiddingDeposite = (ImageView) findViewById(R.id.bldz_bidding_deposite);
        image_cjjl_show_hide = (ImageView) findViewById(R.id.image_cjjl_show_hide);
        bldz_bidding_mine_status_image = (ImageView) findViewById(R.id.bldz_bidding_mine_status_image);
        bldz_bidding_product_image = (ImageView) findViewById(R.id.bldz_bidding_product_image);
        mHomepageItemJgsclayout = (RelativeLayout) findViewById(R.id.homepage_item_jgsclayout);
        bldz_bidding_payment_tv = (TextView) findViewById(R.id.bldz_bidding_payment_tv);

        mBldzBiddingProductSpecTv = (TextView) findViewById(R.id.bldz_bidding_productspec_tv);
        mBldzBiddingDeliverymodeTv = (TextView) findViewById(R.id.bldz_bidding_deliverymode_tv);
        mBldzBiddingCompanaddressTv = (TextView) findViewById(R.id.bldz_bidding_companaddress_tv);
        mBldzBiddingDeliveryaddressTv = (TextView) findViewById(R.id.bldz_bidding_deliveryaddress_tv);
        mImageSjsxShowHide = (ImageView) findViewById(R.id.image_sjsx_show_hide);
        mBldzBiddingSellernameTv = (TextView) findViewById(R.id.bldz_bidding_sellername_tv);
        mBldzBiddingGrademameTv = (TextView) findViewById(R.id.bldz_bidding_grademame_tv);
        mBldzBiddingContactPersonTv = (TextView) findViewById(R.id.bldz_bidding_contact_person_tv);
        mBldzBiddingContactTelTv = (TextView) findViewById(R.id.bldz_bidding_contact_tel_tv);
        mIcryEnterpriseTypeMlv = (ScrollView) findViewById(R.id.bldz_enterprise_type_mlv);
        mCommitLayout = (LinearLayout) findViewById(R.id.icry_commit_layout);
        mBldzBiddingDetailNextbtn = (Button) findViewById(R.id.bldz_bidding_detail_nextbtn);
        bldzBiddingProductDescTv = (TextView) findViewById(R.id.bldz_bidding_product_desc_tv);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The banner container is fixed at 200 dp, converted by DisplayUtil, and spans the full
        // screen width in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity_bldz_find_relativeLayout_Viewpager.getLayoutParams();
        lp.height = DisplayUtil.dip2px(this, 200);
        lp.width = dm.widthPixels;
        activity_bldz_find_relativeLayout_Viewpager.setLayoutParams(lp);


        // The button background depends on the app-wide style flag isTrade.
        if (BLDZStyleUtil.isTrade) {
            mBldzBiddingDetailNextbtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            mBldzBiddingDetailNextbtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
        // Initial colours and visibility come from the caller's status code before any detail has
        // arrived. initDataView later sets the status text from the server's own status. Only
        // 03/10 and 05/30 create the offer history adapter; 02 hides the history block.
        switch (auIdType) {
            case "03":
            case "10":
                mBldzBidingDetailLayoutRl.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_doing_background_color));
                mBldzBiddingStatusTv.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_doing_color));
                mBldzBiddingRemintimeTv.setTextColor(getResources().getColor(R.color.bldz_bidding_detail_status_doing_color));
                mBldzBiddingUserOfferListLayout.setVisibility(View.VISIBLE);
                userOfferAdapter = new BLDZEbiddingUserOfferListItemAdapter(BLDZBidingDetailActivity.this, userOfferDataList);
                mBldzBiddingUserOfferListListview.setAdapter(userOfferAdapter);
                mBldzBiddingStatusTv.setText("竞价中");
                // For an in-progress project, the commit row shows only when isTrade is set and
                // the cached user info belongs to an enterprise account.
                if (BLDZStyleUtil.isTrade) {
                    if (BLDZCacheUtil.isEnterprise(BLDZBidingDetailActivity.this, "userInfo")) {
                        mCommitLayout.setVisibility(View.VISIBLE);
                    } else {
                        mCommitLayout.setVisibility(View.GONE);
                    }
                } else {
                    mCommitLayout.setVisibility(View.GONE);
                }
                break;
            case "02":
                mBldzBidingDetailLayoutRl.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_begin_background_color));
                mBldzBiddingStatusTv.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_color));
                mBldzBiddingRemintimeTv.setTextColor(getResources().getColor(R.color.bldz_bidding_detail_status_color));
                mBldzBiddingStatusTv.setText("即将开始");
                mBldzBiddingUserOfferListLayout.setVisibility(View.GONE);
                break;
            case "05":
            case "30":
                mBldzBidingDetailLayoutRl.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_close_background_color));
                mBldzBiddingStatusTv.setBackgroundColor(getResources().getColor(R.color.bldz_bidding_detail_status_close_color_bg));
                mBldzBiddingRemintimeTv.setTextColor(getResources().getColor(R.color.bldz_bidding_detail_status_close_color));
                mCommitLayout.setVisibility(View.GONE);
                mBldzBiddingUserOfferListLayout.setVisibility(View.VISIBLE);
                userOfferAdapter = new BLDZEbiddingUserOfferListItemAdapter(BLDZBidingDetailActivity.this, userOfferDataList);
                mBldzBiddingUserOfferListListview.setAdapter(userOfferAdapter);
                mBldzBiddingStatusTv.setText("已结束");
                break;
        }


        if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
        }

        // Swipe-back is turned off for push launches so leaving always goes through the back
        // button and its main-screen routing.
        if (isPushInfo) {
            setSwipeBackEnable(false);
        } else {
            setSwipeBackEnable(true);
        }

    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A push launch first routes to /common/main, then this screen finishes.
                if (isPushInfo) {
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                }
                BLDZBidingDetailActivity.this.finish();

            }
        });

        mBldzBiddingDetailNextbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's current label decides what it does. With the take-part label it
                // sends the take-part request. With any other label it acts by status: 03/10
                // re-fetches detail and opens the bid dialog when the reply arrives, and 05/30
                // opens the order.
                if ("参与".equals(mBldzBiddingDetailNextbtn.getText().toString())) {
                    requestTakePart();
                } else {
                    // A bank chosen from the bid dialog that follows should fill that dialog's
                    // fields.
                    isDialogClick = true;
                    switch (auIdType) {
                        case AND_TYPE1:
                        case "10":
                            //出价
                            outpriceFlag = true;
                            onNetWorkRequest();

                            break;
                        // Guests are sent to login. With an orderId the order detail opens, with
                        // isSell false only on buy pages. Without one, the buyer or seller order
                        // list opens with currentItem 1.
                        case AND_TYPE3:
                        case "30":

                            //查看订单
                            if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                                Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(BLDZBidingDetailActivity.this);
                                startActivity(intent);
                            } else {
                                if (!TextUtils.isEmpty(biddingItem.orderId)) {
                                    Intent intent = new Intent(BLDZBidingDetailActivity.this, BLDZOrderDetailActivity.class);
                                    if ("1".equals(type)) {
                                        intent.putExtra("isSell", false);
                                    } else {
                                        intent.putExtra("isSell", true);
                                    }
                                    intent.putExtra("orderMId", biddingItem.orderId);
                                    startActivity(intent);
                                } else {
                                    Intent intent;
                                    if ("1".equals(type)) {
                                        intent = new Intent(BLDZBidingDetailActivity.this, BLDZMineOrderActivity.class);
                                    } else {
                                        intent = new Intent(BLDZBidingDetailActivity.this, BLDZSellOrderActivity.class);
                                    }
                                    intent.putExtra("currentItem", 1);
                                    startActivity(intent);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        });


        // The five section headers share one toggle scheme: the arrow ImageView's tag stores the
        // drawable id it shows. A down arrow shows the section and switches to the up arrow. Any
        // other tag, including none (read as 0), hides the section, so the first tap on a fresh
        // header hides it.
        mHomepageItemJgsclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagid = getDrawableId(mImageJysxShowHide);
                if (tagid == R.drawable.bldz_bidding_arrowdown) {
                    mImageJysxShowHide.setImageResource(R.drawable.bldz_bidding_arrowtop);
                    mImageJysxShowHide.setTag(R.drawable.bldz_bidding_arrowtop);
                    bldz_bidding_jy_layout.setVisibility(View.VISIBLE);
                } else {
                    mImageJysxShowHide.setImageResource(R.drawable.bldz_bidding_arrowdown);
                    mImageJysxShowHide.setTag(R.drawable.bldz_bidding_arrowdown);
                    bldz_bidding_jy_layout.setVisibility(View.GONE);
                }
            }
        });

        bldz_bidding_sjsx_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagid = getDrawableId(mImageSjsxShowHide);
                if (tagid == R.drawable.bldz_bidding_arrowdown) {
                    mImageSjsxShowHide.setImageResource(R.drawable.bldz_bidding_arrowtop);
                    mImageSjsxShowHide.setTag(R.drawable.bldz_bidding_arrowtop);
                    bldz_bidding_sjsx_layout.setVisibility(View.VISIBLE);
                } else {
                    mImageSjsxShowHide.setImageResource(R.drawable.bldz_bidding_arrowdown);
                    mImageSjsxShowHide.setTag(R.drawable.bldz_bidding_arrowdown);
                    bldz_bidding_sjsx_layout.setVisibility(View.GONE);
                }
            }
        });


        // The offer history header toggles the ListView itself as well as its container.
        bldz_bidding_cjjl_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagid = getDrawableId(image_cjjl_show_hide);

                if (tagid == R.drawable.bldz_bidding_arrowdown) {
                    image_cjjl_show_hide.setImageResource(R.drawable.bldz_bidding_arrowtop);
                    image_cjjl_show_hide.setTag(R.drawable.bldz_bidding_arrowtop);
                    bldz_bidding_cjjl_layout.setVisibility(View.VISIBLE);
                    mBldzBiddingUserOfferListListview.setVisibility(View.VISIBLE);
                } else {
                    image_cjjl_show_hide.setImageResource(R.drawable.bldz_bidding_arrowdown);
                    image_cjjl_show_hide.setTag(R.drawable.bldz_bidding_arrowdown);
                    bldz_bidding_cjjl_layout.setVisibility(View.GONE);
                    mBldzBiddingUserOfferListListview.setVisibility(View.GONE);
                }
            }
        });

        homepage_item_zfsxlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagid = getDrawableId(image_zfsx_show_hide);
                if (tagid == R.drawable.bldz_bidding_arrowdown) {
                    image_zfsx_show_hide.setImageResource(R.drawable.bldz_bidding_arrowtop);
                    image_zfsx_show_hide.setTag(R.drawable.bldz_bidding_arrowtop);
                    bldz_zfsx_layout.setVisibility(View.VISIBLE);
                } else {
                    image_zfsx_show_hide.setImageResource(R.drawable.bldz_bidding_arrowdown);
                    image_zfsx_show_hide.setTag(R.drawable.bldz_bidding_arrowdown);
                    bldz_zfsx_layout.setVisibility(View.GONE);
                }
            }
        });
        bldz_bidding_product_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagid = getDrawableId(bldz_bidding_product_image);
                if (tagid == R.drawable.bldz_bidding_arrowdown) {
                    bldz_bidding_product_image.setImageResource(R.drawable.bldz_bidding_arrowtop);
                    bldz_bidding_product_image.setTag(R.drawable.bldz_bidding_arrowtop);
                    bldz_bidding_product_layout.setVisibility(View.VISIBLE);
                } else {
                    bldz_bidding_product_image.setImageResource(R.drawable.bldz_bidding_arrowdown);
                    bldz_bidding_product_image.setTag(R.drawable.bldz_bidding_arrowdown);
                    bldz_bidding_product_layout.setVisibility(View.GONE);
                }
            }
        });

        // On every touch action the enclosing ScrollView is asked not to intercept, so drags
        // inside the fixed-height offer list scroll the list. Returning false lets the list handle
        // the event as usual.
        mBldzBiddingUserOfferListListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIcryEnterpriseTypeMlv.requestDisallowInterceptTouchEvent(true);
                } else {
                    mIcryEnterpriseTypeMlv.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Opens the bank chooser from the page. isDialogClick is false here, so a choice does not
        // write into bid dialog fields. With no banks loaded, it requests them and reqBankFlag
        // opens the chooser once a non-empty list arrives.
        bldz_bidding_payment_view_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDialogClick = false;
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(BLDZBidingDetailActivity.this);
                    startActivity(intent);
                } else {
                    if (userBankDataList == null || userBankDataList.size() == 0) {
                        reqBankFlag = true;
                        onRequestUserBankList();
                        return;
                    } else {
                        DialogBankCreate();
                    }
                }
            }
        });

    }

    /**
     * Type 1 uses the buy take-part endpoint and any other type uses the sale one. success()
     * handles the reply under the BldzTakeParkRequest tag.
     */
    private void requestTakePart() {
        String url = "";
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getTakePartBuy() + "?auId=" + auId;
        } else {
            url = BLDZConfigUtil.getInst().getTakeParkSale() + "?auId=" + auId;
        }
        if (!TextUtils.isEmpty(url)) {
            NetWork.getInstance().sendRequest(new BldzTakeParkRequest(auId, url), this);
        }
    }

    /**
     * Returns the drawable id that the toggles stored as the view's tag, or 0 when no tag has been
     * set yet.
     */
    private int getDrawableId(ImageView iv) {
        return iv.getTag() == null ? 0 : (int) iv.getTag();
    }

    /**
     * Opens the given URL in the app store controller's web page when that controller exists;
     * otherwise it does nothing.
     */
    private void onCheckSetProtocol(String url) {
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this, url, "");
            startActivity(intent);
        }
    }

    /**
     * Also runs after a successful offer, so the page re-reads auId and reloads detail and banks.
     */
    private void initData() {
        title.setText(getResources().getString(R.string.bldz_bidding_detail_title));
        auId = getIntent().getStringExtra("auId");
        left.setVisibility(View.VISIBLE);
        onNetWorkRequest();
    }

    /**
     * 获取所有请求数据
     */
    private void onNetWorkRequest() {
        //项目详情
        onRequestBiddingDetailAll();
        // Banks are re-fetched together with detail on the first load, on every poll and on each
        // bid tap. The bid dialog itself opens from the detail reply, not from this call.
        onRequestUserBankList();
    }

    /**
     * 获取上次选择的地址
     */
    private void onRequestHistoryAddress() {
        // The reply sets city and address, which InitDialog uses to prefill the sell-side pickup
        // choice and address box.
        String url = BLDZConfigUtil.getInst().getHistoryAddress() + "?auId=" + auId;
        NetWork.getInstance().sendRequest(new BLDZEBiddingHistoryRequest(url), this);

    }

    /**
     * 获取竞价详情
     */
    private void onRequestBiddingDetailAll() {
        // Picks the buy or sale detail endpoint by type. freshFlag tells the server whether this
        // is the first load (0) or a poll (1). Once polling is on, timeFlag skips the progress
        // dialog. A type other than 1 or 2 leaves the URL empty and no request is sent.
        try {
            String url = "";
            if ("1".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingAuDetail() + "?auId=" + auId + "&freshFlag=" + freshFlag;
            } else if ("2".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingSaleAuDetail() + "?auId=" + auId + "&freshFlag=" + freshFlag;
            }
            if (!timeFlag)
                DialogUtil.getInstance().showProgressDialog(this);
            //项目详情
            if (!TextUtils.isEmpty(url)) {
                NetWork.getInstance().sendRequest(new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_DETAIL), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Sends the same detail request as onRequestBiddingDetailAll, but always shows the
        // progress dialog and skips the bank list. It runs after taking part succeeds.
        try {
            String url = "";
            if ("1".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingAuDetail() + "?auId=" + auId + "&freshFlag=" + freshFlag;
            } else if ("2".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingSaleAuDetail() + "?auId=" + auId + "&freshFlag=" + freshFlag;
            }

            DialogUtil.getInstance().showProgressDialog(this);
            if (!TextUtils.isEmpty(url)) {
                NetWork.getInstance().sendRequest(new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_DETAIL), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        // Hands the collected banners to the pager. It is reached only once, when the first detail
        // reply carries images.
        if (mBanners.size() > 0) {
            mActivityBldzFindHomeViewpager.setPagers(mBanners);
            mActivityBldzFindHomeViewpager.setVisibility(View.VISIBLE);
            mActivityBldzFindHomeViewpager.setVisibility(View.VISIBLE);
        } else {
            mActivityBldzFindHomeViewpager.setVisibility(View.GONE);
            mActivityBldzFindHomeViewpager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取竞价用户出价
     */
    private void onRequestUserOfferList(int pageNum) {
        // Requests one page of three offers for the history. Its reply, tagged with code 03, is
        // parsed into BLDZBiddingUserOfferListResponse.
        try {
            String url = "";
            if ("1".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingUserOfferList() + "?auId=" + auId + "&pageNum=" + pageNum + "&pageSize=3";
            } else if ("2".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingSaleUserOfferList() + "?auId=" + auId + "&pageNum=" + pageNum + "&pageSize=3";
            }
            String REQUEST_CODE_USEROffERLIST = "03";
            NetWork.getInstance().sendRequest(new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_USEROffERLIST), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取用户银行帐户信息
     */
    private void onRequestUserBankList() {
        // Fetches this project's bank accounts from a fixed path under Const.ROOT_URL. The reply
        // is tagged with code 05.
        try {
            String url = Const.ROOT_URL + "bidding/au/getBothBankInfo";
            String REQUEST_CODE_BANKLIST = "05";
            url += "?auId=" + auId;

            NetWork.getInstance().sendRequest(new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_BANKLIST), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户出价
     *
     * @param auId
     * @param confirmPrice
     * @param confirmQuantity
     * @param bankCode
     * @param payPassword
     * @param depositAmountIn
     */
    private void onRequestUserOffer(String auId, double confirmPrice, double confirmQuantity, String bankCode, String payPassword, double depositAmountIn) {
        // Every value travels as a query parameter. The doubles use Java's default string
        // conversion, so a price of 102 is sent as 102.0.
        try {
            String url = "";
            if ("1".equals(type)) {
                url = BLDZConfigUtil.getInst().getBiddingAuOffer() + "?auId=" + auId + "&confirmPrice=" + confirmPrice + "&confirmQuantity=" + confirmQuantity + "&bankCode=" + bankCode + "&payPassword=" + payPassword + "&depositAmountIn=" + depositAmountIn;
            } else if ("2".equals(type)) {
                // On sell pages with deliveryWay 10 a detail address is required. It is
                // URL-encoded as UTF-8, while the chosen option in address is appended unchanged.
                // An empty box shows a toast and returns before the progress dialog or any
                // request.
                if (biddingItem != null && "10".equals(biddingItem.deliveryWay)) {
                    if (TextUtils.isEmpty(detail_address.getText().toString())) {
                        ToastUtil.showToast(this, "请填写详细地址");
                        return;
                    }
                    url = BLDZConfigUtil.getInst().getBiddingAucOffer() + "?auId=" + auId + "&confirmPrice=" + confirmPrice + "&confirmQuantity=" + confirmQuantity + "&bankCode=" + bankCode + "&payPassword=" + payPassword + "&depositAmountIn=" + depositAmountIn + "&selectedAddress=" + URLEncoder.encode(detail_address.getText().toString(), "UTF-8") + "&selectedCity=" + address;
                } else {
                    url = BLDZConfigUtil.getInst().getBiddingAucOffer() + "?auId=" + auId + "&confirmPrice=" + confirmPrice + "&confirmQuantity=" + confirmQuantity + "&bankCode=" + bankCode + "&payPassword=" + payPassword + "&depositAmountIn=" + depositAmountIn;
                }
            }

            DialogUtil.getInstance().showProgressDialog(this);
            // success() handles the reply tagged with code 04: it reports the frozen amount and
            // reloads the page.
            String REQUEST_CODE_USEROffER = "04";
            //出价
            NetWork.getInstance().sendRequest(new BLDZEBiddingDetailInfoRequest(url, REQUEST_CODE_USEROffER), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new centred dialog that lists userBankDataList. It reassigns the dialog field even
     * when the bid dialog is open beneath it.
     */
    public void DialogBankCreate() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(this, R.style.BldzCustomDialog);
        View layout = inflater.inflate(
                R.layout.activity_bldz_ebiding_banklist_dialog, null);
        dialog.addContentView(layout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        InitBankDialog(dialog, layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px wide screen.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); //设置生效

    }

    /**
     * Only accounts with statusCode 1 and a non-empty bank code can be picked. Tapping any other
     * row leaves the chooser open.
     */
    private void InitBankDialog(final Dialog dialog, View rootView) {
        ListView bldz_bidding_bank_list = (ListView) rootView.findViewById(R.id.bldz_bidding_bank_list);
        BiddingBankListAdapter bankListAdapter = new BiddingBankListAdapter(BLDZBidingDetailActivity.this, userBankDataList);
        bldz_bidding_bank_list.setAdapter(bankListAdapter);
        bankListAdapter.notifyDataSetChanged();
        bldz_bidding_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankAccountEntity b = userBankDataList.get(position);
                if (b != null && TextUtils.equals(b.statusCode, "1") && !TextUtils.isEmpty(b.bankCode)) {
                    initializeDialogBank(b.bankCode);
                    dialog.dismiss();
                }

            }
        });
    }

    public void DialogCreate() {
        // Opens the bid dialog full width at the bottom unless a dialog, bid or bank list, is
        // already showing. InitDialog fills it from biddingItem, so a detail reply must have
        // arrived.
        if (dialog == null || !dialog.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new Dialog(this, R.style.BldzCustomDialog);
            View layout = inflater.inflate(R.layout.activity_bldz_ebiding_price_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            InitDialog(dialog, layout);
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p); //设置生效
        }
    }

    //数量增减
    private void quanlityAddPlus(String type, BidEntity item) {
        // The offer quantity is quantityMin plus a step count times quantityMinUnit, and the
        // EditText holds the step count. Example: quantityMin 10, quantityMinUnit 5 and count 0.
        // ADD makes the count 1 and the total 15, provided 15 does not exceed quantity. PLUS from
        // 1 makes the count 0 and the total 10.
        BigDecimal minQuanlity = new BigDecimal(0);
        BigDecimal minUnitQuanlity = new BigDecimal(0);
        int quanlityNum = 1;
        BigDecimal unitTotalPrice = new BigDecimal(0);
        try {
            // An empty box counts as 1. Text that fails to parse shows a toast and also leaves the
            // count at 1.
            if (!TextUtils.isEmpty(bldzBiddingAddQualityTv.getText())) {
                quanlityNum = new Integer(String.valueOf(bldzBiddingAddQualityTv.getText()));
            } else {
                quanlityNum = 1;
            }

        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }
        try {
            // The unit price is read back from the dialog text that priceAddPlus or InitDialog
            // set. Unparsable text leaves it at 0.
            if (!TextUtils.isEmpty(bldzBiddingUnitTotalPriceTv.getText())) {
                unitTotalPrice = new BigDecimal(String.valueOf(bldzBiddingUnitTotalPriceTv.getText()));
            } else {
                unitTotalPrice = new BigDecimal(0);
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }


        try {
            if (!TextUtils.isEmpty(item.quantityMin)) {
                minQuanlity = new BigDecimal(item.quantityMin);
            } else {
                minQuanlity = new BigDecimal(0);
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(item.quantityMinUnit)) {
                minUnitQuanlity = new BigDecimal(item.quantityMinUnit);
            } else {
                minUnitQuanlity = new BigDecimal(0);
            }

        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }


        // PLUS decrements, then applies only when the new count times quantityMin is not negative.
        // With quantityMin 10, a count of 0 would become -1 and give -10, so nothing changes.
        if (type.equals(OP_FLAG_Q_PLUS)) {
            if (!(--quanlityNum * minQuanlity.doubleValue() < 0)) {
                bldzBiddingAddQualityTv.setText(quanlityNum + "");
                bldzBiddingAddTotalQualityTv.setText(minQuanlity.add(minUnitQuanlity.multiply(new BigDecimal(quanlityNum))) + "");
                setTotalInfo(unitTotalPrice, minQuanlity.add(minUnitQuanlity.multiply(new BigDecimal(quanlityNum))));
                setBjzAmount(minQuanlity.add(minUnitQuanlity.multiply(new BigDecimal(quanlityNum))));
            }
        } else {
            // ADD increments, then refuses when the step total is below one step or when
            // quantityMin plus the steps exceeds the project's quantity. For example, quantity
            // 100, min 10 and unit 5 allow at most 18 steps (10 + 90); a 19th gives 105 and shows
            // the toast.
            if (type.equals(OP_FLAG_Q_ADD)) {
                if ((++quanlityNum) * minUnitQuanlity.doubleValue() < minUnitQuanlity.doubleValue()) {
                    ToastUtil.showToast(this, "不能低于最小加量");
                } else if (new BigDecimal(quanlityNum).multiply(minUnitQuanlity).doubleValue() + minQuanlity.doubleValue() > new BigDecimal(biddingItem.quantity).doubleValue()) {
                    ToastUtil.showToast(this, "申购量不能超过总量");
                } else {
                    // Total quantity, total price and deposit are all refreshed from the same new
                    // quantity.
                    bldzBiddingAddQualityTv.setText(quanlityNum + "");
                    bldzBiddingAddTotalQualityTv.setText(minQuanlity.add(new BigDecimal(quanlityNum).multiply(minUnitQuanlity)) + "");
                    setTotalInfo(unitTotalPrice, minQuanlity.add(new BigDecimal(quanlityNum).multiply(minUnitQuanlity)));
                    setBjzAmount(minQuanlity.add(new BigDecimal(quanlityNum).multiply(minUnitQuanlity)));
                }
            }
        }
    }

    //加减加价幅度
    private void priceAddPlus(String type, BidEntity item) {
        // The offer unit price is curLowestPrice moved by a step count times curAddGrad: upward on
        // buy pages and downward on sell pages. Example: curLowestPrice 100, curAddGrad 2 and
        // count 0. ADD gives 102 on type 1 and 98 on type 2.
        BigDecimal startPrice = new BigDecimal(0);
        BigDecimal addPriceGrade = new BigDecimal(0);
        BigDecimal totalQuanlity = new BigDecimal(0);
        int priceNum = 0;
        BigDecimal unitTotalPrice = new BigDecimal(0);
        try {
            if (!TextUtils.isEmpty(item.curLowestPrice)) {
                startPrice = new BigDecimal(String.valueOf(item.curLowestPrice));
            } else {
                startPrice = new BigDecimal(0);
            }


        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bldzBiddingAddPriceTv.getText())) {
                priceNum = new Integer(String.valueOf(bldzBiddingAddPriceTv.getText()));
            } else {
                priceNum = 0;
            }

        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(bldzBiddingUnitTotalPriceTv.getText())) {
                unitTotalPrice = new BigDecimal(String.valueOf(bldzBiddingUnitTotalPriceTv.getText()));
            } else {
                unitTotalPrice = new BigDecimal(0);
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(item.curAddGrad)) {
                addPriceGrade = new BigDecimal(item.curAddGrad);
            } else {
                addPriceGrade = new BigDecimal(0);
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        try {
            // The total quantity is read back from the dialog and falls back to quantityMin when
            // the field is empty.
            if (!TextUtils.isEmpty(bldzBiddingAddTotalQualityTv.getText())) {
                totalQuanlity = new BigDecimal(bldzBiddingAddTotalQualityTv.getText().toString());
            } else {
                totalQuanlity = new BigDecimal(biddingItem.quantityMin);
            }

        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

        if (type.equals(OP_FLAG_Q_PLUS)) {
            // The count never drops below 0, so the price never moves back past curLowestPrice.
            if (--priceNum < 0) priceNum = 0;
        } else {
            if (type.equals(OP_FLAG_Q_ADD)) {
                priceNum++;
                // A sell price must stay above zero. With price 100 and step 2, the 50th ADD would
                // give 0, so the toast shows and nothing is updated.
                if (startPrice.subtract((new BigDecimal(priceNum).multiply(addPriceGrade))).compareTo(BigDecimal.ZERO) <= 0 && "2".equals(this.type)) {
                    ToastUtil.showToast(this, "实际单价必须大于0!");
                    return;
                }
            }
        }
        // Any type other than 1 or 2 keeps the unit price read from the dialog.
        if ("1".equals(this.type)) {
            unitTotalPrice = startPrice.add(((new BigDecimal(priceNum).multiply(addPriceGrade))));
        } else if ("2".equals(this.type)) {
            unitTotalPrice = startPrice.subtract(((new BigDecimal(priceNum).multiply(addPriceGrade))));
        }
        //设置单价总金额
        bldzBiddingUnitTotalPriceTv.setText(unitTotalPrice.toString());
        bldzBiddingAddPriceTv.setText(priceNum + "");
        // Total price and deposit follow the new unit price at the current total quantity.
        setTotalInfo(unitTotalPrice, totalQuanlity);
        setBjzAmount(totalQuanlity);
    }


    private void setInitTotalInfo() {
        try {

            // The initial total is curLowestPrice times quantityMin, for example 100 x 10 = 1000,
            // formatted by insertComma with argument 2.
            bldzBiddingTotalpriceTv.setText(BLDZFormattingUtil.insertComma(((new BigDecimal(biddingItem.curLowestPrice)).multiply(new BigDecimal(biddingItem.quantityMin))).toString(), 2));
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }
    }

    private void setBjzAmount(BigDecimal quanlity) {

        // Works out the deposit this offer needs and how much is still due, given the offer
        // quantity. numResult shows the required deposit, and the second amount field shows what
        // remains to pay. The confirm button parses that remaining text again and sends it as
        // depositAmountIn.
        bldzBiddingPaidDepositAmountTv.setText(BLDZFormattingUtil.insertComma(biddingItem.paidDepositAmount, 2) + "元");
        // The payment block is made visible again on each call; the branches below hide it when
        // nothing is due.
        bldz_bidding_payment_layout.setVisibility(View.VISIBLE);
        // With ifDeposit 0 there is no deposit section, and both amounts just show what has
        // already been paid.
        if (biddingItem.ifDeposit.equals("0")) {
            bldzBiddingBzjLayout.setVisibility(View.GONE);
            numResult.setText(BLDZFormattingUtil.insertComma(biddingItem.paidDepositAmount, 2) + "元");
            bldzBiddingPaidDepositAmount2Tv.setText(BLDZFormattingUtil.insertComma(biddingItem.paidDepositAmount, 2) + "元");
        } else if ("1".equals(biddingItem.ifDeposit)) {
            bldzBiddingBzjLayout.setVisibility(View.VISIBLE);
            bldzBiddingBzjtTypeLaytout.setVisibility(View.VISIBLE);
            // depositWay 10 is a fixed amount. The full depositAmount is shown as due while
            // paidDepositAmount is below it; otherwise 0.0 is shown and the payment block hides.
            // Example: paid 200 against depositAmount 500 shows 500; paid 500 shows 0.0.
            // Unparsable amounts leave the fields unchanged.
            if ("10".equals(biddingItem.depositWay)) {
                bldzBiddingBzjtTypeLaytout.setVisibility(View.GONE);
                try {
                    BigDecimal amount = new BigDecimal(biddingItem.paidDepositAmount)
                            .subtract(new BigDecimal(biddingItem.depositAmount));
                    if (amount.doubleValue() < 0) {
                        numResult.setText(BLDZFormattingUtil.insertComma(biddingItem.depositAmount, 2) + "元");
                        bldzBiddingPaidDepositAmount2Tv.setText(BLDZFormattingUtil.insertComma(biddingItem.depositAmount, 2) + "元");
                    } else {
                        bldz_bidding_payment_layout.setVisibility(View.GONE);
                        numResult.setText(BLDZFormattingUtil.insertComma(biddingItem.depositAmount, 2) + "元");
                        bldzBiddingPaidDepositAmount2Tv.setText("0.0元");
                    }
                } catch (NumberFormatException e) {


                }

            } else if ("20".equals(biddingItem.depositWay)) {
                // depositWay 20 is per quantity. The quantity already won (myWin) plus this offer,
                // capped at the project's quantity, is multiplied by depositUnitAmount; what was
                // paid is subtracted, and the result is floored at 0. Example: myWin 20, offer 15,
                // quantity 100, unit 10 and paid 200 give 350 required and 150 due.
                BigDecimal totalQ = new BigDecimal(biddingItem.myWin).add(quanlity);
                if (totalQ.doubleValue() > Double.valueOf(biddingItem.quantity)) {
                    totalQ = new BigDecimal(biddingItem.quantity);
                }
                num1.setText(BLDZFormattingUtil.insertComma(totalQ.toString(), 2));
                num2.setText(biddingItem.depositUnitAmount);
                BigDecimal paidDepositAmount = totalQ.multiply(new BigDecimal(biddingItem.depositUnitAmount));
                BigDecimal sjpaidDepositAmount = paidDepositAmount.subtract(new BigDecimal(biddingItem.paidDepositAmount));
                if (sjpaidDepositAmount.doubleValue() <= 0) {
                    sjpaidDepositAmount = new BigDecimal(0);
                    bldz_bidding_payment_layout.setVisibility(View.GONE);
                }
                numResult.setText(BLDZFormattingUtil.insertComma(paidDepositAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "", 2) + "元");
                bldzBiddingPaidDepositAmount2Tv.setText(BLDZFormattingUtil.insertComma(sjpaidDepositAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "", 2) + "元");
            } else if ("30".equals(biddingItem.depositWay)) {
                // depositWay 30 is a share of the amount. startPrice times the same capped
                // quantity is multiplied by depositRatio per cent, less what was paid. Example:
                // startPrice 50, quantity 35, ratio 10 and paid 100 give 1750, then 175 required
                // and 75 due. The base is startPrice, not the offer price.
                BigDecimal totalQ = new BigDecimal(biddingItem.myWin).add(quanlity);
                if (totalQ.doubleValue() > Double.valueOf(biddingItem.quantity)) {
                    totalQ = new BigDecimal(biddingItem.quantity);
                }
                BigDecimal totalAmount = new BigDecimal(biddingItem.startPrice).multiply(totalQ);
                num1.setText(BLDZFormattingUtil.insertComma(totalAmount.toString(), 2));
                num2.setText(biddingItem.depositRatio + "%");
                BigDecimal paidDepositAmount = totalAmount.multiply(new BigDecimal(biddingItem.depositRatio)).divide(new BigDecimal("100"));
                BigDecimal sjpaidDepositAmount = paidDepositAmount.subtract(new BigDecimal(biddingItem.paidDepositAmount));
                if (sjpaidDepositAmount.doubleValue() <= 0) {
                    sjpaidDepositAmount = new BigDecimal(0);
                    bldz_bidding_payment_layout.setVisibility(View.GONE);
                }
                numResult.setText(BLDZFormattingUtil.insertComma(paidDepositAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "", 2) + "元");
                bldzBiddingPaidDepositAmount2Tv.setText(BLDZFormattingUtil.insertComma(sjpaidDepositAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "", 2) + "元");
            }
        }
    }

    private void setTotalInfo(BigDecimal price, BigDecimal quanlity) {
        try {
            // The total price is unit price times quantity, for example 102 x 15 = 1530.
            String comma = BLDZFormattingUtil.insertComma((price.multiply(quanlity)) + "", 2);
            bldzBiddingTotalpriceTv.setText(comma);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(BLDZBidingDetailActivity.this, "数字格式不正确");
            e.printStackTrace();
        }

    }

    //竞价Dialog创建
    private void InitDialog(Dialog dialog, View rootView) {
        // Binds the newly inflated bid dialog and caches its views in fields that the stepper and
        // deposit helpers write to, so those helpers cannot run before this. Labels and the
        // delivery block switch on type. All amounts start from biddingItem.
        num1 = (TextView) rootView.findViewById(R.id.bldz_bidding_bjzTotalAmount_tv);
        num2 = (TextView) rootView.findViewById(R.id.bldz_bidding_bjzRate_tv);
        bldzBiddingBzjtTypeLaytout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_bzjtType_laytout);
        bldz_bidding_payment_layout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_payment_layout);
        numResult = (TextView) rootView.findViewById(R.id.bldz_bidding_paidDepositAmount1_tv);
        delivery_layout = (LinearLayout) rootView.findViewById(R.id.delivery_layout);
        outprice = (TextView) rootView.findViewById(R.id.outprice);
        TextView add_or_reduce_price, type_shenmai;
        add_or_reduce_price = (TextView) rootView.findViewById(R.id.add_or_reduce_price);
        type_shenmai = (TextView) rootView.findViewById(R.id.type_shenmai);
        if ("1".equals(type)) {
            add_or_reduce_price.setText("加价");
            delivery_layout.setVisibility(View.GONE);
            type_shenmai.setText("申买量:");
            outprice.setText("出价时需要在您的账户冻结响应保证金竞买不成功将退回");
        } else if ("2".equals(type)) {
            delivery_layout.setVisibility(View.VISIBLE);
            type_shenmai.setText("供应量:");
            add_or_reduce_price.setText("降价");
            outprice.setText("出价时需要在您的账户冻结响应保证金竞卖不成功将退回");

        }

        LinearLayout deliveryWay_array = (LinearLayout) rootView.findViewById(R.id.deliveryWay_array);
        extend6 = (RadioButton) rootView.findViewById(R.id.extend6);
        extend8 = (RadioButton) rootView.findViewById(R.id.extend8);
        extend10 = (RadioButton) rootView.findViewById(R.id.extend10);
        initRadioButton();
        TextView delivery_text = (TextView) rootView.findViewById(R.id.delivery_text);
        detail_address = (EditTextNoEmoji) rootView.findViewById(R.id.detail_address);
        detail_address.setMaxLength(200);
        TextView address_noEdit = (TextView) rootView.findViewById(R.id.address_noEdit);
        // Delivery choice exists only on sell pages. deliveryWay 10 lists up to three pickup
        // options (extend6, extend8, extend10) plus a free-text address; deliveryWay 20 shows the
        // fixed deliveryName.
        if ("1".equals(type)) {
            detail_address.setVisibility(View.GONE);
            delivery_text.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            delivery_text.setVisibility(View.VISIBLE);
            if ("10".equals(biddingItem.deliveryWay)) {
                delivery_text.setText("买家自提");
                deliveryWay_array.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(biddingItem.extend6)) {
                    extend6.setVisibility(View.VISIBLE);
                    extend6.setText(biddingItem.extend6);
                    // extend6 becomes the chosen option whenever it is present.
                    address = biddingItem.extend6;
                } else {
                    extend6.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(biddingItem.extend8)) {
                    extend8.setVisibility(View.VISIBLE);
                    extend8.setText(biddingItem.extend8);
                } else {
                    extend8.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(biddingItem.extend10)) {
                    extend10.setVisibility(View.VISIBLE);
                    extend10.setText(biddingItem.extend10);
                } else {
                    extend10.setVisibility(View.GONE);
                }
                detail_address.setVisibility(View.VISIBLE);
                // Prefills the address box with the text saved from an earlier offer.
                if (!TextUtils.isEmpty(city)) {
                    detail_address.setText(city);
                }
                address_noEdit.setVisibility(View.GONE);
                // Checks the option whose text matches address. From then on the check listeners
                // keep address in step with later taps.
                if (!TextUtils.isEmpty(address)) {
                    if (address.equals(biddingItem.extend6)) {
                        extend6.setChecked(true);
                    } else if (address.equals(biddingItem.extend8)) {
                        extend8.setChecked(true);
                    } else if (address.equals(biddingItem.extend10)) {
                        extend10.setChecked(true);
                    }
                }
            } else if ("20".equals(biddingItem.deliveryWay)) {
                delivery_text.setText("卖家配送");
                address_noEdit.setVisibility(View.VISIBLE);
                detail_address.setVisibility(View.GONE);
                deliveryWay_array.setVisibility(View.GONE);
                address_noEdit.setText(biddingItem.deliveryName);
            }
        }

        bldzBiddingOutpricePaymentTv = (TextView) rootView.findViewById(R.id.bldz_bidding_outprice_payment_tv);
        // Opening the bank list from here sets isDialogClick, so the chosen bank fills this
        // dialog.
        bldzBiddingOutpricePaymentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDialogClick = true;
                DialogBankCreate();
            }
        });
        bldzBiddingPaymentPasswordTv = (EditText) rootView.findViewById(R.id.bldz_bidding_payment_password_tv);
        bldzBiddingPaidDepositAmountTv = (TextView) rootView.findViewById(R.id.bldz_bidding_paidDepositAmount_tv);
        bldzBiddingPaidDepositAmount2Tv = (TextView) rootView.findViewById(R.id.bldz_bidding_paidDepositAmount2_tv);
        bldzBiddingBzjLayout = (LinearLayout) rootView.findViewById(R.id.bldz_bidding_bzj_layout);
        bldzBiddingOutpriceBankcodeTv = (TextView) rootView.findViewById(R.id.bldz_bidding_outprice_bankcode_tv);

        // The deposit section shows only when the project has a seller deposit bank and ifDeposit
        // is not 0. setBjzAmount adjusts it again at the end of setup.
        if (!TextUtils.isEmpty(biddingItem.sellerDepositBank) && !"".equals(biddingItem.sellerDepositBank)) {
            bldzBiddingBzjLayout.setVisibility(View.VISIBLE);
            bldzBiddingBzjtTypeLaytout.setVisibility(View.VISIBLE);
            //0：无保证金:默认是不需要保证金的,设置保证金就是1
            if (biddingItem.ifDeposit.equals("0")) {
                bldzBiddingBzjLayout.setVisibility(View.GONE);
            } else {
                bldzBiddingBzjLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bldzBiddingBzjLayout.setVisibility(View.GONE);
        }
        //申卖量
        TextView bldzBiddingTotalquanlityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_totalquanlity_tv);
        //当前最新价格
        TextView bldzBiddingCurrentpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_currentprice_tv);
        //已申买量
        TextView bldzBiddingAppliedQuantityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_appliedQuantity_tv);
        //最小申卖量
        TextView bldzBiddingQuantityMinTv = (TextView) rootView.findViewById(R.id.bldz_bidding_quantityMin_tv);
        //数量减
        Button bldzBiddingQualityPlus = (Button) rootView.findViewById(R.id.bldz_bidding_quality_plus);
        bldzBiddingQualityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanlityAddPlus(OP_FLAG_Q_PLUS, biddingItem);
            }
        });
        //添加数量
        bldzBiddingAddQualityTv = (EditText) rootView.findViewById(R.id.bldz_bidding_add_quality_tv);
        //数量加
        Button bldzBiddingQualityAdd = (Button) rootView.findViewById(R.id.bldz_bidding_quality_add);
        bldzBiddingQualityAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanlityAddPlus(OP_FLAG_Q_ADD, biddingItem);

            }
        });
        //最小加量
        TextView bldzBiddingQualityminaddTv = (TextView) rootView.findViewById(R.id.bldz_bidding_qualityminadd_tv);
        //数量合计
        bldzBiddingAddTotalQualityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_add_total_quality_tv);
        /****执行价格设定减*****/
        Button bldzBiddingPricePlus = (Button) rootView.findViewById(R.id.bldz_bidding_price_plus);
        bldzBiddingPricePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAddPlus(OP_FLAG_Q_PLUS, biddingItem);
            }
        });
        /***设置加价的幅度**/
        bldzBiddingAddPriceTv = (EditText) rootView.findViewById(R.id.bldz_bidding_add_price_tv);
        /*****执行价格设定加****/
        Button bldzBiddingPriceAdd = (Button) rootView.findViewById(R.id.bldz_bidding_price_add);
        bldzBiddingPriceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAddPlus(OP_FLAG_Q_ADD, biddingItem);
            }
        });
        /***最小加价幅度**/
        TextView bldzBiddingPriceminTv = (TextView) rootView.findViewById(R.id.bldz_bidding_pricemin_tv);
        //执行单价合计
        bldzBiddingUnitTotalPriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_unit_total_price_tv);
        //总合计
        bldzBiddingTotalpriceTv = (TextView) rootView.findViewById(R.id.bldz_bidding_totalprice_tv);
        //中标量
        TextView bldzBiddingZblqualityTv = (TextView) rootView.findViewById(R.id.bldz_bidding_zblquality_tv);
        //竞价 出价 确认按钮
        TextView bldzBiddingConfirmBtn = (TextView) rootView.findViewById(R.id.bldz_bidding_confirm_btn);
        bldzBiddingConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, and guests are sent to the login screen.
                if (NoDoubleClick.isFastDoubleClick()) {
                    return;
                }
                if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                    Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(BLDZBidingDetailActivity.this);
                    startActivity(intent);
                } else {
                    try {
                        // The due amount is read back from the dialog text with its unit suffix
                        // removed. A payment password and a bank are required only when a deposit
                        // applies, the deposit way is not the fixed-amount 10, and something is
                        // still due. Any unparsable figure ends in the data-error toast instead.
                        BigDecimal paidDepositAmount = new BigDecimal(bldzBiddingPaidDepositAmount2Tv.getText().toString().replace("元", ""));
                        if (biddingItem.ifDeposit.equals("1") && !"10".equals(biddingItem.depositWay) && paidDepositAmount.doubleValue() != 0) {
                            if (TextUtils.isEmpty(bldzBiddingPaymentPasswordTv.getText())) {
                                ToastUtil.showToast(BLDZBidingDetailActivity.this, "请输入支付密码");
                                return;
                            }
                            if (TextUtils.isEmpty(bldzBiddingOutpricePaymentTv.getText())) {
                                ToastUtil.showToast(BLDZBidingDetailActivity.this, "请选择支付银行");
                                return;
                            }
                        }
                        // The password goes through MD5Util before sending. The dialog closes
                        // right after the request; the 04 reply then shows the result and reloads
                        // the page.
                        onRequestUserOffer(biddingItem.auId, Double.valueOf(bldzBiddingUnitTotalPriceTv.getText().toString()), Double.valueOf(bldzBiddingAddTotalQualityTv.getText().toString()), bldzBiddingOutpriceBankcodeTv.getText().toString(), MD5Util.encryptMD5Str(bldzBiddingPaymentPasswordTv.getText().toString()), paidDepositAmount.doubleValue());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(BLDZBidingDetailActivity.this, "数据错误");
                    }
                }
            }
        });

        //关闭
        TextView bldzBiddingCancelBtn = (TextView) rootView.findViewById(R.id.bldz_bidding_cancel_btn);
        bldzBiddingCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this dialog; nothing is sent.
                dialog.dismiss();
            }
        });

        TextView bldzBiddingWeightUnit1 = (TextView) rootView.findViewById(R.id.bldz_bidding_weight_unit1);
        TextView bldzBiddingWeightUnit2 = (TextView) rootView.findViewById(R.id.bldz_bidding_weight_unit2);
        TextView bldzBiddingWeightUnit3 = (TextView) rootView.findViewById(R.id.bldz_bidding_weight_unit3);

        bldzBiddingTotalquanlityTv.setText(biddingItem.quantity + biddingItem.quantityUnitVal);
        //单次成交，当前价格显示固定单价；多次成交，当前最新价格显示价格区间
        if ("ZDJZB".equals(biddingItem.orderDealPriceMode)) {
            bldzBiddingCurrentpriceTv.setText(biddingItem.curLowestPrice + "元/" + biddingItem.quantityUnitVal);
        } else if ("CJZB".equals(biddingItem.orderDealPriceMode)) {
            if (biddingItem.curLowestPrice.equals(biddingItem.curHighestPrice)) {
                bldzBiddingCurrentpriceTv.setText(biddingItem.curLowestPrice + "元/" + biddingItem.quantityUnitVal);
            } else {
                bldzBiddingCurrentpriceTv.setText(biddingItem.curLowestPrice + "元/" + biddingItem.quantityUnitVal + "-" + biddingItem.curHighestPrice + "元/" + biddingItem.quantityUnitVal);
                bldzBiddingCurrentpriceTv.setText(biddingItem.curLowestPrice + "元/" + biddingItem.quantityUnitVal + "-" + biddingItem.curHighestPrice + "元/" + biddingItem.quantityUnitVal);
            }
        }

        bldzBiddingAppliedQuantityTv.setText(biddingItem.getAppliedQuantity() + biddingItem.quantityUnitVal);
        bldzBiddingQuantityMinTv.setText(biddingItem.quantityMin + " " + biddingItem.quantityUnitVal);
        // The dialog starts from the minimum offer: both step counts at 0, total quantity
        // quantityMin and unit price curLowestPrice.
        bldzBiddingAddQualityTv.setText("0");
        bldzBiddingQualityminaddTv.setText(biddingItem.quantityMinUnit + " " + biddingItem.quantityUnitVal);              //最小加量
        bldzBiddingAddTotalQualityTv.setText(biddingItem.quantityMin);               //合计数量
        bldzBiddingAddPriceTv.setText("0");
        bldzBiddingUnitTotalPriceTv.setText(biddingItem.curLowestPrice);              //单品合计
        bldzBiddingZblqualityTv.setText(biddingItem.myWin);
        bldzBiddingPriceminTv.setText(biddingItem.curAddGrad + " 元");
        bldzBiddingWeightUnit1.setText(biddingItem.quantityUnitVal);
        bldzBiddingWeightUnit2.setText("元/" + biddingItem.quantityUnitVal);
        bldzBiddingWeightUnit3.setText(biddingItem.quantityUnitVal);
        // A default bank is filled in only when the first account is active (statusCode 1);
        // otherwise the user has to pick one.
        if (userBankDataList != null && userBankDataList.size() > 0) {
            isDialogClick = true;
            // 仅以第一个银行账户作为默认支付银行
            BankAccountEntity bean = userBankDataList.get(0);
            if (TextUtils.equals(bean.statusCode, "1")) {
                initializeDialogBank(bean.bankCode);
            }
        }
        // Totals and deposit are computed only after all the fields above are bound and set,
        // because both helpers read them.
        setInitTotalInfo();
        setBjzAmount(new BigDecimal(biddingItem.quantityMin));
    }

    /**
     * Writes the bank code into the code field sent with the offer, and a display name for the two
     * known codes; any other code leaves the previous name. Nothing happens when isDialogClick is
     * false, as after opening the chooser from the page.
     */
    private void initializeDialogBank(String bankCode) {
        if (isDialogClick) {
            bldzBiddingOutpriceBankcodeTv.setText(bankCode);

            switch (bankCode) {
                case "B001":
                    bldzBiddingOutpricePaymentTv.setText("平安银行");
                    break;
                case "B002":
                    bldzBiddingOutpricePaymentTv.setText("建设银行");
                    break;
            }
        }

    }

    private void initRadioButton() {
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        extend6.setCompoundDrawables(drawable, null, null, null);
        Drawable drawable2 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        // All three options get the style's radio drawable with the first drawable's intrinsic
        // size. extend8 and extend10 start unchecked, and extend6 keeps its state.
        drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        extend8.setCompoundDrawables(drawable2, null, null, null);
        extend8.setChecked(false);
        Drawable drawable3 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable3.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        extend10.setCompoundDrawables(drawable3, null, null, null);
        extend10.setChecked(false);
        initListener();
    }

    /**
     * Makes the three options exclusive by hand: checking one unchecks the other two and stores
     * its text in address, which is sent as selectedCity. Unchecking runs the listeners with
     * false, and those do nothing, so there is no loop.
     */
    private void initListener() {
        extend6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    extend6.setChecked(true);
                    extend8.setChecked(false);
                    extend10.setChecked(false);
                    address = biddingItem.extend6;
                }
            }
        });
        extend8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    extend8.setChecked(true);
                    extend6.setChecked(false);
                    extend10.setChecked(false);
                    address = biddingItem.extend8;
                }

            }
        });
        extend10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    extend10.setChecked(true);
                    extend8.setChecked(false);
                    extend6.setChecked(false);
                    address = biddingItem.extend10;
                }
            }
        });
    }

    //竞价信息
    public BidEntity initEntity(String responseString) {
        // Parses the reply's data member into a BidEntity with Gson. A missing member or bad JSON
        // yields null, which initDataView reports as no data.
        BidEntity entity = null;
        try {
            JSONObject json = new JSONObject(responseString);
            String data = json.getString("data");
            Gson gson = new Gson();
            entity = gson.fromJson(data, BidEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {

        // Network callback. It switches to the UI thread before touching views, cancels the
        // progress dialog, then routes the reply by its request tag. An exception inside a branch
        // is printed and the rest of that branch is skipped.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                // Detail reply: replaces biddingItem, refreshes the page, and
                                // opens the bid dialog when the bid button asked for it.
                                case "BLDZEBiddingDetailInfoRequest" + REQUEST_CODE_DETAIL:
                                    biddingItem = initEntity(responseString);
                                    initDataView();
                                    Log.e("zym", "---refresh---");
                                    if (outpriceFlag) {
                                        DialogCreate();
                                        outpriceFlag = false;
                                    }
                                    break;
                                // Offer history reply: fills the list only when the reply reports
                                // success.
                                case "BLDZEBiddingDetailInfoRequest03":
                                    BLDZBiddingUserOfferListResponse bp0 = new Gson().fromJson(responseString, BLDZBiddingUserOfferListResponse.class);
                                    if (bp0.success) {
                                        initBiddingUserOfferList(bp0.data);
                                    }
                                    break;
                                // Offer submit reply: the toast depends on whether the dialog's
                                // due amount was 0. On success the page reloads through initData;
                                // otherwise the server message is shown.
                                case "BLDZEBiddingDetailInfoRequest04":
                                    BLDZBaseResponse bp1 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (bp1.success) {
                                        if (new BigDecimal(bldzBiddingPaidDepositAmount2Tv.getText().toString().
                                                replace("元", "")).doubleValue() == 0) {
                                            ToastUtil.showToast(BLDZBidingDetailActivity.this, "请等待竞拍结果，中标后请按时支付货款，出局后您可再次报价");
                                        } else {
                                            ToastUtil.showToast(BLDZBidingDetailActivity.this, "本次冻结金额:" + bldzBiddingPaidDepositAmount2Tv.getText() + "\n支付成功，请等待竞拍结果，中标后请按时支付货款，出局后您可再次报价");
                                        }
                                        dialog.cancel();
                                        initData();
                                    } else {
                                        ToastUtil.showToast(BLDZBidingDetailActivity.this, "出价失败:" + bp1.message);
                                    }
                                    break;
                                // Bank list reply: data is an array whose first element is the
                                // account array. An empty or unsuccessful reply keeps the current
                                // list.
                                case "BLDZEBiddingDetailInfoRequest05":
                                    LogUtils.e("bandList0", responseString);
                                    if (!TextUtils.isEmpty(responseString)) {
                                        JSONObject j0 = new JSONObject(responseString);
                                        boolean b0 = j0.getBoolean("success");
                                        if (b0) {
                                            JSONArray a0 = j0.getJSONArray("data");
                                            if (a0 != null && a0.length() > 0) {
                                                JSONArray a1 = a0.getJSONArray(0);
                                                LogUtils.e("bandList1", a1);
                                                if (a1 != null) {
                                                    BankAccountEntity[] l = ResponseUtils.getGson().fromJson(a1.toString(), BankAccountEntity[].class);
                                                    if (l != null && l.length > 0) {
                                                        List<BankAccountEntity> list = Arrays.asList(l);
                                                        initBiddingUserBankList(list);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                // Saved-address reply: selectedAddress goes into city and
                                // selectedCity into address. A missing member throws into the
                                // catch, so values read before it stay set.
                                case "BLDZEBiddingHistoryRequest":
                                    JSONObject json = new JSONObject(responseString);
                                    String data = json.getString("data");
                                    JSONObject jsonObject = new JSONObject(data);
                                    city = jsonObject.getString("selectedAddress");
                                    address = jsonObject.getString("selectedCity");
                                    break;
                                // Take-part reply: getString turns a JSON boolean into the text
                                // true, which is what is compared. Success refreshes the page.
                                // Code APPLY_00 asks for a phone number through the confirm
                                // dialog. Otherwise any non-empty server message is shown.
                                case "BldzTakeParkRequest":
                                    Log.e("zym", "--takePart-" + responseString);
                                    JSONObject jsonObjects = new JSONObject(responseString);
                                    if ("true".equals(jsonObjects.getString("success"))) {
                                        ToastUtil.showToast(BLDZBidingDetailActivity.this, "参与申请成功");
                                        refresh();
                                    } else if ("APPLY_00".equals(jsonObjects.getString("code"))) {
                                        showDialogTakePart(responseString);
                                    } else {
                                        JSONObject jsonObject1 = new JSONObject(responseString);
                                        String message = jsonObject1.getString("message");
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtil.showToast(BLDZBidingDetailActivity.this, message);
                                        }
                                    }
                                    break;
                                // Confirm reply: success refreshes the page; otherwise the server
                                // message is shown.
                                case "BldzTakeParkConfirmRequest":
                                    JSONObject jsonObject1 = new JSONObject(responseString);
                                    String message = jsonObject1.getString("message");
                                    if ("true".equals(jsonObject1.getString("success"))) {
                                        ToastUtil.showToast(BLDZBidingDetailActivity.this, "参与申请成功");
                                        refresh();
                                    } else {
                                        ToastUtil.showToast(BLDZBidingDetailActivity.this, message);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Shows the phone confirmation built from the APPLY_00 reply. message becomes the title, and
     * data supplies memberName, userName and mobile. If parsing stops early, the fields already
     * read are kept and the rest stay empty.
     */
    private void showDialogTakePart(String responseString) {
        String title = "";
        String company = "";
        String name = "";
        String phone = "";
        try {
            JSONObject json = new JSONObject(responseString);
            String data = json.getString("data");
            title = json.getString("message");
            JSONObject jsonObject = new JSONObject(data);
            company = jsonObject.getString("memberName");
            name = jsonObject.getString("userName");
            phone = jsonObject.getString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BldzTakePartDialog.Builder builder = new BldzTakePartDialog.Builder(BLDZBidingDetailActivity.this);
        // The positive button reads the phone from the dialog, which the user may have edited. An
        // empty number or one that fails isMobile keeps the dialog open with a toast; a valid
        // number sends confirmRequest.
        builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String phone = modifydialog.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(BLDZBidingDetailActivity.this, "请填写手机号");
                } else if (!BLDZRegularCheckUtil.isMobile(phone)) {
                    ToastUtil.showToast(BLDZBidingDetailActivity.this, "请填写规则手机号");
                } else {
                    DialogUtil.getInstance().showProgressDialog(BLDZBidingDetailActivity.this);
                    confirmRequest(phone);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        modifydialog = builder.create(title, company, name, phone);
        if (modifydialog != null) {
            modifydialog.show();
            // The dialog width is the screen width less one sixth, for example 1080 − 180 = 900
            // px.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams params = modifydialog.getWindow().getAttributes();
            params.width = width - width / 6;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            modifydialog.getWindow().setAttributes(params);
        }
    }

    /**
     * 参与申请
     */
    private void confirmRequest(String phone) {
        // Sends the phone to the buy or sale confirm endpoint, chosen by type. success() handles
        // the reply under the BldzTakeParkConfirmRequest tag.
        String url = "";
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getTakePartConfirmBuy() + "?auId=" + auId + "&mobile=" + phone;
        } else {
            url = BLDZConfigUtil.getInst().getTakePartConfirmSale() + "?auId=" + auId + "&mobile=" + phone;
        }
        NetWork.getInstance().sendRequest(new BldzTakeParkConfirmRequest(url), this);
    }

    private void initBiddingUserOfferList(List<BLDZBiddingUserOfferListBean> data) {

        // Replaces the history rows in place. A null or empty page leaves the old rows.
        if (data != null && data.size() > 0) {
            userOfferDataList.clear();
            userOfferDataList.addAll(data);
            mBldzBiddingUserOfferListListview.setAdapter(userOfferAdapter);
            // Up to three rows are shown at full height. With more rows, only the first three
            // rows' heights are summed, which caps the visible list at three rows, while the
            // divider term still uses the full row count.
            if (data.size() <= 3) {
                setListViewHeightBasedOnChildren(mBldzBiddingUserOfferListListview);
            } else {
                int totalHeight = 0;
                int len = 3;
                for (int i = 0; i < len; i++) {
                    View listItem = mBldzBiddingUserOfferListListview.getAdapter().getView(i, null, mBldzBiddingUserOfferListListview);
                    // 计算子项View 的宽高
                    listItem.measure(0, 0);
                    // 统计前3个子项的总高度
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = mBldzBiddingUserOfferListListview.getLayoutParams();
                params.height = totalHeight + (mBldzBiddingUserOfferListListview.getDividerHeight() * (mBldzBiddingUserOfferListListview.getCount() - 1));
                // listView.getDividerHeight()获取子项间分隔符占用的高度
                mBldzBiddingUserOfferListListview.setLayoutParams(params);
            }

            userOfferAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 初始化银行列表
     *
     * @param data
     */
    private void initBiddingUserBankList(List<BankAccountEntity> data) {
        // Replaces the banks in place. Only a non-empty list can open the chooser that reqBankFlag
        // is waiting for.
        if (data != null && data.size() > 0) {
            userBankDataList.clear();
            userBankDataList.addAll(data);
            if (reqBankFlag) {
                reqBankFlag = false;
                DialogBankCreate();
            }
        }


    }

    /**
     * 失败
     *
     * @param code
     * @param message
     * @param args
     */
    @Override
    public void fail(int code, String message, Object... args) {
        // A failure only dismisses the progress dialog. No message is shown, and flags such as
        // outpriceFlag and reqBankFlag stay set, so a later successful reply still acts on them.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }


    /**
     * Maps null and the literal text null to an empty string for display.
     */
    private String setNotNull(String value) {
        if (value == null || "null".equals(value))
            return "";
        return value;
    }

    @SuppressWarnings("deprecation")
    private void initDataView() {
        // Fills the page from biddingItem. It runs on every detail reply, polls included, so each
        // step overwrites views and countdowns are replaced rather than added.
        if (biddingItem == null) {
            Toast.makeText(this, "未查询到数据", Toast.LENGTH_SHORT).show();
        } else {
            BidEntity item = biddingItem;
            // The status text comes from the server's own status; 05 also applies the ended
            // layout.
            switch (item.status) {
                case "01":
                    mBldzBiddingStatusTv.setText("待发布");
                    break;
                case "02":
                    mBldzBiddingStatusTv.setText("即将开始");
                    break;
                case "04":
                    mBldzBiddingStatusTv.setText("评标中");
                    break;
                case "03":
                    mBldzBiddingStatusTv.setText("竞价中");
                    break;
                case "05":
                    mBldzBiddingStatusTv.setText("已结束");
                    setEnding(item);
                    break;
                case "06":
                    mBldzBiddingStatusTv.setText("待审核");
                    break;
                case "07":
                    mBldzBiddingStatusTv.setText("审批不通过");
                    break;
            }

            // Banners are built only while the list is empty, so polls do not append the same
            // images again.
            if (mBanners.size() == 0 && item.imgList != null && item.imgList.size() > 0) {
                for (ImageEntity e : item.imgList) {
                    BannerEntity b = new BannerEntity();
                    b.imageUrl = Url.BASE_PIC + e.imgUrl;
                    mBanners.add(b);
                }
                initViewPager();
            }


            // paymentWay 10 shows the link that opens the bank chooser; 20 hides it.
            if (item.paymentWay.equals("10")) {
                //在线支付
                bldz_bidding_payment_view_tv.setVisibility(View.VISIBLE);
                bldz_bidding_payment_tv.setText("在线支付");
            } else if (item.paymentWay.equals("20")) {
                //线下支付
                bldz_bidding_payment_view_tv.setVisibility(View.GONE);
                bldz_bidding_payment_tv.setText("线下支付");
            }
            // The deposit line defaults to the no-deposit text and is replaced below according to
            // ifDeposit and depositWay.
            bldz_bidding_buyer_deposit_tv.setText("无");
            bldz_bidding_buyer_paytime_tv.setText("按竞拍后" + item.extend3 + "前支付");
            // 设置定金展示
            if (item.ifDeposit.equals("0")) {
                bldz_bidding_buyer_deposit_tv.setText("无");
            } else if ("1".equals(item.ifDeposit)) {
                if ("10".equals(item.depositWay)) {
                    bldz_bidding_buyer_deposit_tv.setText("固定额度，" + item.depositAmount + "元");
                } else if ("20".equals(item.depositWay)) {
                    bldz_bidding_buyer_deposit_tv.setText("按竞拍量，" + item.depositUnitAmount + "元/" + item.quantityUnitVal);
                } else if ("30".equals(item.depositWay)) {
                    bldz_bidding_buyer_deposit_tv.setText("按申买金额，" + item.depositRatio + "%");
                }
            }

            // The seller-deposit badge and tip show only when the project names a seller deposit
            // bank.
            if (!TextUtils.isEmpty(item.sellerDepositBank) && !"".equals(item.sellerDepositBank)) {

                mbldzBiddingDeposite.setVisibility(View.VISIBLE);
                bldz_bidding_deposite_ll_tip.setVisibility(View.VISIBLE);

            } else {
                mbldzBiddingDeposite.setVisibility(View.GONE);
                bldz_bidding_deposite_ll_tip.setVisibility(View.GONE);

            }
            //标题
            mBldzBiddingTitleTv.setText(item.auDescription);
            //当前最新单价
            //单次成交，当前价格显示固定单价；多次成交，当前最新价格显示价格区间
            if ("ZDJZB".equals(item.orderDealPriceMode)) {
                mBldzBiddingCurrentpriceTv.setText(item.curLowestPrice + "元/" + item.quantityUnitVal);
            } else if ("CJZB".equals(item.orderDealPriceMode)) {
                if (item.curLowestPrice.equals(item.curHighestPrice)) {
                    mBldzBiddingCurrentpriceTv.setText(item.curLowestPrice + "元/" + item.quantityUnitVal);
                } else {
                    mBldzBiddingCurrentpriceTv.setText(item.curLowestPrice + "-" + item.curHighestPrice + "元/" + item.quantityUnitVal);
                }
            } else {
                mBldzBiddingCurrentpriceTv.setText(item.curLowestPrice + "元/" + item.quantityUnitVal);
            }

            mBldzBiddingProductnameTv.setText(setNotNull(item.product_name));
            mBldzBiddingProductSpecTv.setText(setNotNull(item.product_spec));
            mBldzBiddingStartpriceTv.setText(item.startPrice + "元/" + item.quantityUnitVal);
            mBldzBiddingQuantityTv.setText(setNotNull(item.quantity) + " " + item.quantityUnitVal); //申卖量
            mBldzBiddingAddquantityMinTv.setText(item.quantityMinUnit + " " + item.quantityUnitVal);  //最小加量
            mBldzBiddingQuantityMinTv.setText(item.quantityMin + " " + item.quantityUnitVal);//最小申卖量
            mBldzBiddingAppliedQuantityTv.setText(item.getAppliedQuantity() + " " + item.quantityUnitVal);
            mBldzBiddingAddGradTv.setText(item.curAddGrad + "元/" + item.quantityUnitVal);
            mBldzBiddingDeliverymodeTv.setText("买家自提");
            mBldzBiddingDeliveryaddressTv.setText(item.deliveryName);
            //#页面标识（1：买，2：卖）
            if ("2".equals(type) && "10".equals(item.deliveryWay)) {
                // On sell pages with deliveryWay 10, the delivery address shows all pickup options
                // joined by getAddress.
                mBldzBiddingDeliveryaddressTv.setText(getAddress());
            }
            mBldzBiddingSellernameTv.setText(item.sellerName);
            mBldzBiddingCompanaddressTv.setText(item.regaddress);

            mBldzBiddingGrademameTv.setText("交易企业" + "一级");

            mBldzBiddingContactPersonTv.setText(item.conName);
            mBldzBiddingContactTelTv.setText(item.conMobile);
            bldzBiddingProductDescTv.setText(Html.fromHtml(setNotNull(item.textHtml)));

            // validBeginDate is converted to a timestamp and back to a date string for display.
            mbldzBiddingOfferDateTv.setText(DateUtil.convertLongToDate(DateUtil.convertDateToTimestamp(item.validBeginDate)));

            // The countdown and the button label depend on the caller's status code, not on the
            // server status.
            switch (auIdType) {
                case "03":
                case "10":
                    if (item.finalEndTime != null && !TextUtils.isEmpty(item.finalEndTime)) {
                        // The remaining time uses the server's nowDayTime, not the device clock.
                        // finalEndTime 10:30:00 and nowDayTime 10:00:00 give 1,800,000 ms, ticking
                        // every 1000 ms. No countdown starts when the end has already passed.
                        long time = DateUtil.convertDateToTimestamp(item.finalEndTime);
                        tcu = leftTimeMapTc.get(mBldzBiddingRemintimeTv);
                        if (tcu != null) {
                            tcu.cancel();
                            tcu = null;
                        }
                        long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                        if (time - nowTime > 0) {
                            tcu = new BLDZTextViewTimeCountUtil(time - nowTime, 1000, mBldzBiddingRemintimeTv, AND_TYPE2);
                            tcu.setActivity(BLDZBidingDetailActivity.this);
                            tcu.start();
                            leftTimeMapTc.put(mBldzBiddingRemintimeTv, tcu);
                        }
                    }
                    // Without paidDeposit 01 the user must take part first; with it, the button
                    // places an offer.
                    if (!"01".equals(item.paidDeposit)) {
                        mBldzBiddingDetailNextbtn.setText("参与");
                    } else {
                        mBldzBiddingDetailNextbtn.setText("出价");
                    }
                    userOfferAdapter.setQuantityUnitVal(item.quantityUnitVal);
                    // The offer history reloads on every detail reply while bidding is in
                    // progress.
                    onRequestUserOfferList(pageNum);
                    break;
                case "20":
                case "02":
                    if (item.validBeginDate != null && !TextUtils.isEmpty(item.validBeginDate)) {
                        // A project that has not started counts down to validBeginDate the same
                        // way.
                        long time = DateUtil.convertDateToTimestamp(item.validBeginDate);
                        tcu1 = leftTimeMapTc1.get(mBldzBiddingRemintimeTv);
                        if (tcu1 != null) {
                            tcu1.cancel();
                            tcu1 = null;
                        }
                        long nowTime = DateUtil.convertDateToTimestamp(item.nowDayTime);
                        if (time - nowTime > 0) {
                            tcu1 = new BLDZTextViewTimeCountUtil(time - nowTime, 1000, mBldzBiddingRemintimeTv, "01");
                            tcu1.setActivity(BLDZBidingDetailActivity.this);
                            tcu1.start();
                            leftTimeMapTc1.put(mBldzBiddingRemintimeTv, tcu1);
                        }
                        // The take-part row is also hidden when the status is 07.
                        if (!"01".equals(item.paidDeposit) && // 没有支付竞拍保证金
                                !"07".equals(item.status)
                                ) {
                            mCommitLayout.setVisibility(View.VISIBLE);
                            mBldzBiddingDetailNextbtn.setText("参与");
                        } else {
                            mCommitLayout.setVisibility(View.GONE);
                        }
                    }
                    break;

                case "05":
                case "30":
                    setEnding(item);
                    break;
            }
        }
    }

    /**
     * Switches the header to the ended style and shows the result. resultsWay 01 with a positive
     * myWin and applied quantity shows price and myWin, the win image and, with isTrade, a
     * view-order button. resultsWay 01 with discussFlag 1 and no win shows the price with quantity
     * 0 and another image. No applied quantity shows only the text. Every other case gets the
     * remaining image in gray. The offer history reloads last.
     */
    private void setEnding(final BidEntity item) {
        bldz_bidding_mine_status_image.setVisibility(View.VISIBLE);
        mBldzBidingDetailLayoutRl.setBackgroundColor(getResources().
                getColor(R.color.bldz_bidding_detail_status_close_background_color));
        mBldzBiddingStatusTv.setBackgroundColor(getResources().
                getColor(R.color.bldz_bidding_detail_status_close_color_bg));
        mBldzBiddingRemintimeTv.setTextColor(getResources().
                getColor(R.color.bldz_bidding_detail_status_close_color));
        mBldzBiddingUserOfferListLayout.setVisibility(View.VISIBLE);
        // The adapter may not exist yet when the page was opened with a status other than 03/10 or
        // 05/30.
        if (userOfferAdapter == null) {
            userOfferAdapter = new BLDZEbiddingUserOfferListItemAdapter(BLDZBidingDetailActivity.this, userOfferDataList);
            mBldzBiddingUserOfferListListview.setAdapter(userOfferAdapter);
        }
        userOfferAdapter.setQuantityUnitVal(item.quantityUnitVal);
        if (!TextUtils.isEmpty(item.resultsWay) && "01".equals(item.resultsWay)
                && !TextUtils.isEmpty(item.myWin) && Double.valueOf(item.myWin) > 0 && Double.valueOf(item.getAppliedQuantity()) > 0) {
            if ("ZDJZB".equals(item.orderDealPriceMode)) {
                mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量:" + item.myWin + item.quantityUnitVal);
            } else if ("CJZB".equals(item.orderDealPriceMode)) {
                if (item.curLowestPrice.equals(item.curHighestPrice)) {
                    mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量:" + item.myWin + item.quantityUnitVal);
                } else {
                    mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "-" + item.curHighestPrice + "元/" + item.quantityUnitVal + "  中标量:" + item.myWin + item.quantityUnitVal);
                }
            }
        }
            // This block settles the final text, colour and image. A mode other than ZDJZB gets
            // the range form, which CJZB then narrows to one price when both ends match.
            if (!TextUtils.isEmpty(item.resultsWay) && "01".equals(item.resultsWay)
                    && !TextUtils.isEmpty(item.myWin) && Double.valueOf(item.myWin) > 0 && Double.valueOf(item.getAppliedQuantity()) > 0) {
                if (!"ZDJZB".equals(item.orderDealPriceMode)) {
                    mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "-" + item.curHighestPrice + "元/" + item.quantityUnitVal + "  中标量:" + item.myWin + item.quantityUnitVal);
                }
                if ("CJZB".equals(item.orderDealPriceMode)) {
                    if (item.curLowestPrice.equals(item.curHighestPrice)) {
                        mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量:" + item.myWin + item.quantityUnitVal);
                    }
                }
                mBldzBiddingRemintimeTv.setTextColor(ContextCompat.getColor(this, R.color.bldz_bidding_finish_title_color));
                bldz_bidding_mine_status_image.setBackgroundResource(R.drawable.bldz_bidding_zb);
                if (BLDZStyleUtil.isTrade) {
                    mBldzBiddingDetailNextbtn.setText("查看订单");
                    mCommitLayout.setVisibility(View.VISIBLE);
                } else {
                    mCommitLayout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(item.resultsWay) && "01".equals(item.resultsWay) &&
                    "1".equals(item.discussFlag) && Double.valueOf(item.myWin) <= 0) {
                if ("ZDJZB".equals(item.orderDealPriceMode)) {
                    mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                } else if ("CJZB".equals(item.orderDealPriceMode)) {
                    if (item.curLowestPrice.equals(item.curHighestPrice)) {
                        mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                    } else {
                        mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "-" + item.curHighestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                    }
                }
                mBldzBiddingRemintimeTv.setTextColor(ContextCompat.getColor(this, R.color.bldz_bidding_status_gray_shape));
                bldz_bidding_mine_status_image.setBackgroundResource(R.drawable.bldz_bidding_wzb);
                mCommitLayout.setVisibility(View.GONE);
            } else if (Double.valueOf(item.getAppliedQuantity()) <= 0) {
                if ("ZDJZB".equals(item.orderDealPriceMode)) {
                    mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                } else if ("CJZB".equals(item.orderDealPriceMode)) {
                    if (item.curLowestPrice.equals(item.curHighestPrice)) {
                        mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                    } else {
                        mBldzBiddingRemintimeTv.setText("中标价：" + item.curLowestPrice + "-" + item.curHighestPrice + "元/" + item.quantityUnitVal + "  中标量：0" + item.quantityUnitVal);
                    }
                }
            } else {
                mBldzBiddingRemintimeTv.setTextColor(ContextCompat.getColor(this, R.color.bldz_bidding_status_gray_shape));
                bldz_bidding_mine_status_image.setBackgroundResource(R.drawable.bldz_bidding_lb);
                mCommitLayout.setVisibility(View.GONE);
            }
        // The ended page still shows its offer history, so the first page is requested here.
        onRequestUserOfferList(pageNum);
    }

    /**
     * Places the scroll view below title_layout, aligned to the parent's left and start, with a 45
     * dp bottom margin. The -1 passed to addRule is RelativeLayout.TRUE.
     */
    private void initScrollViewLayoutRevert() {
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(mIcryEnterpriseTypeMlv.getLayoutParams());
        slp.setMargins(0, 0, 0, Utils.dp2px(this, 45f));
        slp.addRule(RelativeLayout.BELOW, R.id.title_layout);
        slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        slp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        mIcryEnterpriseTypeMlv.setVerticalScrollBarEnabled(true);
        mIcryEnterpriseTypeMlv.setLayoutParams(slp);
    }

    /**
     * Same placement as initScrollViewLayoutRevert, but with no bottom margin.
     */
    private void initScrollViewLayout() {
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(mIcryEnterpriseTypeMlv.getLayoutParams());
        slp.setMargins(0, 0, 0, 0);
        slp.addRule(RelativeLayout.BELOW, R.id.title_layout);
        slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        slp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        mIcryEnterpriseTypeMlv.setVerticalScrollBarEnabled(true);
        mIcryEnterpriseTypeMlv.setLayoutParams(slp);
    }

    /**
     * Joins the non-empty pickup options, with a comma before extend8 and before extend10 when
     * present. For example, A, empty, C gives A,C.
     */
    private String getAddress() {
        String address = "";
        if (!TextUtils.isEmpty(biddingItem.extend6)) {
            address += biddingItem.extend6;
        }
        if (!TextUtils.isEmpty(biddingItem.extend8)) {
            address += ",";
            address += biddingItem.extend8;
        }
        if (!TextUtils.isEmpty(biddingItem.extend10)) {
            address += ",";
            address += biddingItem.extend10;
        }
        return address;
    }
}
