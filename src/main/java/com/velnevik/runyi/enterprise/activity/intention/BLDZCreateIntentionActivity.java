/*
 * Drives the screen where a user creates, edits or republishes a sale or purchase matchmaking
 * intention. It can prefill the form from the user's latest intention or from a stored one, and
 * lets the user pick goods. It then asks the server for that goods category's trade rules and
 * fills each still-empty choice (unit, quote type, validity, commission, deposit, reference price)
 * with the first offered option. Delivery rows live in maps keyed by row index that mirror the
 * inflated rows. Submitting checks the fields in a fixed order, stops at the first problem and
 * posts a JSON body; answers return through success(), which branches on the request tag and
 * chooses between the checkstand dialog, a result for the caller or a jump to the publish list.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.IntentionCheckEntity;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBondBean;
import com.velnevik.bean.BLDZIntentionBean;
import com.velnevik.bean.BLDZIntentionCommodtityBean;
import com.velnevik.bean.BLDZIntentionQuantityBean;
import com.velnevik.bean.BLDZIntentionQuotationPriceBean;
import com.velnevik.bean.BLDZReferencePriceBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.bean.BLDZTradeInfoBean;
import com.velnevik.bean.BLDZWarehouseBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZLockDepositRequest;
import com.velnevik.request.BLDZQueryIntentionByIdRequest;
import com.velnevik.request.BLDZQueryTradeDetailRequest;
import com.velnevik.request.BLDZQueryTradeRequest;
import com.velnevik.request.BLDZSaveIntentionAndPublishRequest;
import com.velnevik.request.BLDZSaveIntentionRequest;
import com.velnevik.response.BLDZIntentionTradeDetailResponse;
import com.velnevik.response.BLDZIntentionTradeResponse;
import com.velnevik.response.BLDZQueryIntentionResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionTypeAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.ContainsEmojiEditText;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建意向-撮合
 */
public class BLDZCreateIntentionActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Request code for the province/city screen opened by onAreaSelect; onActivityResult passes
     * its answer to onAreaSelectResult, which writes it into the row stored in mClickIndex.
     */
    private static final int MODIFY_AREA_KEY = 101;
    public final static int MODIFY_GOODS_REQUEST_CODE = 102;
    //-------请求码-------
    // 数量单位选择
    private final static int NUMBERUNIT_SELECT_REQUESTCODE = 103;
    // 佣金选择
    private final static int COMMISSION_SELECT_REQUESTCODE = 104;
    // 佣金值选择
    private final static int COMMISSIONVALUE_SELECT_REQUESTCODE = 105;
    // 履约方式选择
    private final static int RESPONSE_SELECT_REQUESTCODE = 106;
    // 履约金值选择
    private final static int RESPONSEVALUE_SELECT_REQUESTCODE = 107;
    // 基准单价选择
    private final static int POINTREFERENCE_SELECT_REQUESTCODE = 108;
    // 升贴水选择
    private final static int PREMIUM_SELECT_REQUESTCODE = 109;
    // 商品选择
    private final static int STROLL_SELECT_REQUESTCODE = 110;
    // 委效期选择
    private final static int VALIDITY_SELECT_REQUESTCODE = 102;

    /**
     * Same value as the literal case 100 in onActivityResult, where the returned position indexes
     * mCurrentWarehouse; onSelectWarehouse starts the warehouse selection screen with this code.
     */
    private final static int WAREHOUSE_SELECT_REQUESTCODE = 100;

    /**
     * Set to true when the latest-intention lookup returns no intention id or fails; it is then
     * passed to the goods screens as the "never_published" extra.
     */
    private boolean neverPublishedIntention;
    /**
     * 是否编辑
     */
    private boolean isModify;
    /**
     * 是否是我的界面 跳转过来
     */
    private boolean isMain;
    /**
     * Read from the "isPublishAdd" extra. When it is set and the screen was opened neither from
     * the main page nor for editing, onSuccessReulst returns a result to the caller instead of
     * opening the publish list.
     */
    private boolean isPublishAdd;
    /**
     * When true, the stored intention id is left out of the submitted JSON, so the request carries
     * no "intentionId" even though mIntentionId was loaded.
     */
    private boolean isRepublish;
    /**
     * Set from the "worktableflush" extra; backClick then broadcasts "worktable" through
     * ListenerManager before finishing.
     */
    private boolean worktableflush = false;
    /**
     * Read from the extras only in edit mode. It drives onQueryByIntentionId and is copied into
     * the submit body unless isRepublish is set.
     */
    private String mIntentionId;

    private SegmentTabLayout mIntentionTypeSegmentTabLayout;
    private BLDZIntentionTypeAdapter mIntentionTypeAdapter;
    private CustomViewPager mIntentionTypeViewpager;
    private RelativeLayout mFastSearchLayout;
    private TextView mReselect;
    private RelativeLayout mStrollTv;
    private CustomGridView mAttrGridview;
    // 属性标题
    private List<String> mAttrTitleList = new ArrayList<String>();
    // 属性详情
    private List<String> mAttrDataList = new ArrayList<String>();
    private BLDZItnetionAttrGridviewAdapter mAttrAdapter;
    private LinearLayout mAttrLayout;
    private TextView mIsSellTv;
    private TextView mProducatNameTv;
    private TextView mSellOrBuyTv;
    private TextView mMinNumberTv;
    private TextView mPerformanceWayTv;
    private LinearLayout mDeliverywayLayout;
    private Button mCommitBtn;
    // 表头选择标题
    private TextView mTitleTv;

    private TextView mFastsearchTv;
    private LinearLayout mBasePriceLayout;
    private TextView mRefrencePriceTv;
    private TextView mCommissionIntroTv;
    private LinearLayout mMinNumberLayout;

    // 返回
    private TextView mBackTv;
    // 交货地
    private LinearLayout mDeliveryLayout;

    // 商品信息
    private BLDZSeletionGoodsItem mSelectGoods;
    // 是否开卖
    private RadioButton mIsSellYesRb, mIsSellNoRb;
    // 报价方式
    private LinearLayout ll_quote_type;
    private RadioButton mNormalQuotationRb, mPointQuotationRb;
    // 交货方式
    private RadioButton mBuyertotheRb, mPackageDeliveryRb;
    // 付款方式
    private RadioButton mCanbeacceptedRb, mNotacceptanceRb;

    // 数量单位
    private EditText mNumberEdit;
    private TextView mNumberUnitTv;
    // 起订量
    private EditText mMinNumberEdit;
    // 加量梯度
    private EditText mAddNumberGradientEdit;
    // 升贴水
    private TextView mPriceSelectTv;
    // 基准单价
    private EditText mPointPriceEdit;
    // 正常报价
    private EditText mPriceEdit;
    private TextView mPriceUnitlTv;
    private RelativeLayout mPriceLayout;
    // 加价梯度
    private EditText mPriceGradientEdit;

    //佣金
    private TextView mCommissionTypeTv;
    private EditText mCommissionValueTv;
    //履约
    private TextView mPerformanceTypeTv;
    private EditText mPerformanceValueTv;
    private TextView mPerformanceUnitTv;
    private TextView mCommissionUnitTv;
    private RelativeLayout rl_margin;
    private RelativeLayout rl_commission;

    //委效期
    private TextView mValidityTv;

    private TextView mSaveTv;
    private TextView mMarginTv;
    //分割线
    private View mNormalquotationView;
    private View mPointthefuturespriceView;
    private View mNotacceptanceView;
    private View mCanbeacceptedView;
    private View mPaymentView;
    private View mProducatNameView;
    private View mProducatAttrView;
    /**
     * Raised by the stroll and reselect goods pickers. The next trade-rules answer then runs
     * onSetNull, so the previous goods' selections and numbers are cleared before the new
     * category's defaults are applied.
     */
    private boolean needClearNumbers;
    private ImageView ivClose;
    private LinearLayout llNotice;
    //交货时间选择
    private TimePickerView pvTime;
    private TimePickerView pvEndTime;
    private TextView tvChooseTime;
    private TextView tvTimeShow;
    private TextView tvEnd;
    private TextView tvEndTime;
    /**
     * Millisecond start of the delivery window; the end picker refuses any date before it. Both
     * onSetBuyOrSell and setDataValue reset it.
     */
    private long deliveryStartTime;
    /**
     * Start and end are kept as "yyyy-MM-dd" strings from sdf. They go out as "deliveryDate" and
     * "deliveryEndDate", and both must be non-empty for a submit to pass.
     */
    private String deliveryDate;
    private String deliveryEndDate;
    /**
     * 委托押金
     */
    public BLDZBondBean bondVo;

    /**
     * Midnight of the day the screen opened, set in onCreate. onSetBuyOrSell formats it into both
     * delivery dates, so switching tabs resets the window to that day.
     */
    private Calendar calendar;
    // 委效期
    private List<String> valid;

    /**
     * The order of the init calls matters. calendar is truncated first because initView already
     * reaches onSetBuyOrSell through initIntentionType, and that method formats calendar's time
     * into both dates. The date label click handlers from initListener call pvTime and pvEndTime,
     * which initTimePicker creates right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_create_intention);

        // Clearing hour, minute, second and millisecond makes getTimeInMillis() the start of
        // today. A screen opened at 15:42 yields today at 00:00:00.000, and deliveryStartTime
        // starts from that value.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 00);

        initView();

        initData();

        initListener();
        initTimePicker();

        // initCheckBoxListener checked the "yes" split button before any listeners were attached.
        // Checking "no" here, with listeners in place, fires mIsSellNoRb's listener, which
        // unchecks "yes" and hides the minimum-order row, so a new form starts unsplit.
        mIsSellNoRb.setChecked(true);

        // Likewise fires the normal-quote listener, which shows the fixed price row and hides the
        // base-price row. A later prefill through setDataValue can overwrite both defaults.
        mNormalQuotationRb.setChecked(true);
    }

    /**
     * Reads the launch extras and binds all views. It then puts commission and deposit into their
     * "not charged" state, creates the collections and the intention-type tabs, draws the first
     * delivery row and starts the latest-intention prefill.
     */
    private void initView() {
        // The intention id is read only when "isModify" is true; otherwise mIntentionId stays null
        // and the submit body has no id.
        isModify = getIntent().getBooleanExtra("isModify", false);
        if (isModify) {
            mIntentionId = getIntent().getStringExtra("intentionId");
        }
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        isRepublish = getIntent().getBooleanExtra("isRePublish", false);
        isPublishAdd = getIntent().getBooleanExtra("isPublishAdd", false);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSaveTv = (TextView) findViewById(R.id.header_bar_tv_more);
        llNotice = (LinearLayout) findViewById(R.id.ll_notice);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // The close icon hides the notice bar that showNotice displays after a prefill;
        // showNotice's own timer also hides it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNotice();
            }
        });


        mIntentionTypeSegmentTabLayout = (SegmentTabLayout) findViewById(R.id.bldz_intention_type_stb);
        mFastSearchLayout = (RelativeLayout) findViewById(R.id.bldz_fastsearch_layout);
        mIntentionTypeViewpager = (CustomViewPager) findViewById(R.id.pager);
        mReselect = (TextView) findViewById(R.id.bldz_reselect_tv);
        mStrollTv = (RelativeLayout) findViewById(R.id.bldz_gofora_stroll_tv);
        mAttrGridview = (CustomGridView) findViewById(R.id.bldz_attr_gridview);
        mAttrLayout = (LinearLayout) findViewById(R.id.bldz_producat_attr_layout);
        mIsSellTv = (TextView) findViewById(R.id.bldz_istearopensale_tv);
        mProducatNameTv = (TextView) findViewById(R.id.bldz_select_producat_name_tv);
        mSellOrBuyTv = (TextView) findViewById(R.id.bldz_sellorbuy_info_tv);
        mMinNumberTv = (TextView) findViewById(R.id.bldz_minimumorderquantity_tv);
        mPerformanceWayTv = (TextView) findViewById(R.id.bldz_performanceway_tv);
        mDeliverywayLayout = (LinearLayout) findViewById(R.id.bldz_deliveryway_select_layout);
        mCommitBtn = (Button) findViewById(R.id.bldz_commit_btn);
        mFastsearchTv = (TextView) findViewById(R.id.bldz_fastsearch_tv);
        mBasePriceLayout = (LinearLayout) findViewById(R.id.bldz_pointprice_info_layout);
        mRefrencePriceTv = (TextView) findViewById(R.id.bldz_refrence_price_tv);
        mCommissionIntroTv = (TextView) findViewById(R.id.bldz_commission_intro_tv);
        mMinNumberLayout = (LinearLayout) findViewById(R.id.bldz_minnumber_layout);
        mNormalquotationView = findViewById(R.id.bldz_normalquotation_view);
        mPointthefuturespriceView = findViewById(R.id.bldz_pointthefuturesprice_view);
        mNotacceptanceView = findViewById(R.id.bldz_notacceptance_view);
        mCanbeacceptedView = findViewById(R.id.bldz_canbeaccepted_view);
        mPaymentView = findViewById(R.id.bldz_payment_view);
        mProducatNameView = findViewById(R.id.bldz_producat_name_view);
        mProducatAttrView = findViewById(R.id.bldz_producat_attr_view);

        mIsSellYesRb = (RadioButton) findViewById(R.id.bldz_yes_rb);
        mIsSellNoRb = (RadioButton) findViewById(R.id.bldz_no_rb);

        ll_quote_type = (LinearLayout) findViewById(R.id.ll_quote_type);

        mNormalQuotationRb = (RadioButton) findViewById(R.id.bldz_normalquotation_rb);
        mPointQuotationRb = (RadioButton) findViewById(R.id.bldz_pointthefuturesprice_rb);

        mBuyertotheRb = (RadioButton) findViewById(R.id.bldz_buyertothe_rb);
        mPackageDeliveryRb = (RadioButton) findViewById(R.id.bldz_packagedelivery_rb);

        mCanbeacceptedRb = (RadioButton) findViewById(R.id.bldz_canbeaccepted_rb);
        mNotacceptanceRb = (RadioButton) findViewById(R.id.bldz_notacceptance_rb);

        mNumberEdit = (EditText) findViewById(R.id.bldz_number_input_edit);
        mNumberUnitTv = (TextView) findViewById(R.id.bldz_number_unit_select_tv);

        mMinNumberEdit = (EditText) findViewById(R.id.bldz_minimumorderquantity_edit);
        mAddNumberGradientEdit = (EditText) findViewById(R.id.bldz_main_info_addmoregradient_edit);

        mPriceSelectTv = (TextView) findViewById(R.id.bldz_price_select_tv);
        mPointPriceEdit = (EditText) findViewById(R.id.bldz_price_edit);
        mPriceEdit = (EditText) findViewById(R.id.bldz_normalprice_edit);
        mPriceUnitlTv = (TextView) findViewById(R.id.bldz_normalprice_unit_tv);
        mPriceUnitlTv.setVisibility(View.VISIBLE);
        mPriceLayout = (RelativeLayout) findViewById(R.id.bldz_normal_layout);

        mPriceGradientEdit = (EditText) findViewById(R.id.bldz_pricegradient_edit);

        rl_margin = (RelativeLayout) findViewById(R.id.rl_margin);
        rl_commission = (RelativeLayout) findViewById(R.id.rl_commission);
        mCommissionTypeTv = (TextView) findViewById(R.id.bldz_commission_select_tv);
        mCommissionValueTv = (EditText) findViewById(R.id.bldz_thecommission_select_tv);
        mPerformanceTypeTv = (TextView) findViewById(R.id.bldz_performanceway_select_tv);
        mPerformanceValueTv = (EditText) findViewById(R.id.bldz_performance_select_tv);
        mValidityTv = (TextView) findViewById(R.id.bldz_validity_select_tv);

        mDeliveryLayout = (LinearLayout) findViewById(R.id.bldz_delivery_layout);

        mPerformancewayLayout = (LinearLayout) findViewById(R.id.bldz_performanceway_info_layout);
        mMarginTv = (TextView) findViewById(R.id.bldz_margin_intro_tv);

        mPerformanceUnitTv = (TextView) findViewById(R.id.bldz_performance_select_unit_tv);
        mCommissionUnitTv = (TextView) findViewById(R.id.bldz_thecommission_select_unit_tv);

        tvTimeShow = (TextView) findViewById(R.id.tv_goods_time_show);
        tvChooseTime = (TextView) findViewById(R.id.tv_goods_time);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        // In edit mode the goods-search entry and the stroll entry are hidden. The reselect button
        // that onSelectedGoodsOperate shows is left as the way to change goods.
        if (isModify) {
            mFastsearchTv.setVisibility(View.GONE);
            mFastSearchLayout.setVisibility(View.GONE);
            mStrollTv.setVisibility(View.GONE);
        }

        // Commission and deposit both start as "not charged", with a disabled, hint-less value
        // field and their value rows hidden. Picking a charged method in onSelectResult enables
        // the field again.
        mCommissionTypeTv.setText(getString(R.string.bldz_not_charge));

        mCommissionValueTv.setHint("");
        mCommissionValueTv.setEnabled(false);
        rl_commission.setVisibility(View.GONE);

        rl_commission.setVisibility(View.GONE);

        mPerformanceTypeTv.setText(getString(R.string.bldz_not_charge));

        mPerformanceValueTv.setHint("");
        mPerformanceValueTv.setEnabled(false);

        rl_margin.setVisibility(View.GONE);
        // Must run before initIntentionType and onAddDelivery, which read mDeliverySize and the
        // delivery maps. The size list starts with one placeholder, so one empty row is drawn.
        initCollection();
        // Builds the tabs and calls onSetBuyOrSell, which already resets the dates and draws the
        // delivery rows once; onAddDelivery on the next line draws them again.
        initIntentionType();
        onAddDelivery();

        // Reveals the deposit section when the cached user has an R11 or R22 role tag. The commit
        // step only checks and sends deposit fields while that section is visible.
        onSetPointReference();
        onSetRadioButton();
        // "isSell" defaults to true. It only decides which kind of latest intention is fetched for
        // the prefill: "1" for sale, "2" for purchase.
        boolean isSell = getIntent().getBooleanExtra("isSell", true);
        getLastPublished(isSell);
    }

    /**
     * Asks the server for the user's latest intention of the given kind. A found intention
     * prefills the goods, then all form values, then the trade rules of its category. No intention
     * or an error marks neverPublishedIntention.
     */
    private void getLastPublished(boolean isSell) {
        JSONObject jsonObject = new JSONObject();
        try {
            // "1" asks for the latest sale intention and "2" for the latest purchase intention,
            // the same codes the submit body uses for "intentionType".
            jsonObject.put("intentionType", isSell ? "1" : "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and is observed on the Android main thread, so onNext
        // may touch views directly.
        RequestUtils.createPostRequesterWithToken(queryLastIntention, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.<BLDZIntentionBean>jsonAsObjectByMap(BLDZIntentionBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<BLDZIntentionBean>() {

                    @Override
                    public void onNext(BLDZIntentionBean data) {
                        // A null body or an empty intentionId counts as "never published", and the
                        // form keeps its defaults.
                        if (data == null || TextUtils.isEmpty(data.intentionId)) {
                            neverPublishedIntention = true;
                            return;
                        }
                        showNotice();
                        // A fresh goods item is built from the stored intention so
                        // onSelectedGoodsOperate can show the product name and property grid
                        // before setDataValue fills the rest.
                        mSelectGoods = new BLDZSeletionGoodsItem();
                        mSelectGoods.productId = data.commodityId;
                        mSelectGoods.productName = data.commodityName;
                        mSelectGoods.propertyNameList = data.propertyNameList;
                        onSelectedGoodsOperate();
                        setDataValue(data);
                        // ext1 is sent as the categoryId of the trade-rules query.
                        // needClearNumbers is still false here, so onSetNull will not wipe the
                        // values just restored, and setDataValue(BLDZTradeInfoBean) only fills
                        // choices that are still null.
                        onQuery(data.ext1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, a failed lookup is treated like having no
                        // earlier intention.
                        super.onError(e);
                        neverPublishedIntention = true;
                    }
                });
    }

    /**
     * Shows the notice bar and hides it after a five-tick, one-second timer. interval(0, 1) emits
     * at 0, 1, 2, 3 and 4 seconds, and take(5) completes after the fifth tick, so the bar
     * disappears about four seconds after it appears.
     */
    private void showNotice() {
        llNotice.setVisibility(View.VISIBLE);
        Observable.interval(0, 1, TimeUnit.SECONDS).take(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissNotice();
                    }

                    @Override
                    public void onComplete() {
                        dismissNotice();
                    }
                });
    }

    /**
     * Also called by the close icon and by onSelect, so the bar can disappear before the timer
     * ends.
     */
    private void dismissNotice() {
        llNotice.setVisibility(View.GONE);
    }

    /**
     * Used when a picked goods item lacks full properties. The server is asked by product name and
     * important property value, and the answer's categoryId and property list are merged into
     * mSelectGoods. The property grid is then drawn and the trade rules are queried.
     */
    private void getProductInfo(String productName, String important) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productName", productName);
            jsonObject.put("importantPropertyValue", important);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestUtils.createPostRequesterWithToken(extensionProducts, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.<BLDZSeletionGoodsItem>jsonAsObjectByMap(BLDZSeletionGoodsItem.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<BLDZSeletionGoodsItem>() {

                    @Override
                    public void onNext(BLDZSeletionGoodsItem item) {
                        // A null answer leaves mSelectGoods without a category, so neither the
                        // grid refresh nor the rule query runs.
                        if (item != null) {
                            mSelectGoods.categoryId = item.categoryId;
                            mSelectGoods.propertyNameList = item.propertyNameList;
                            onSelectedGoodsOperate();
                            onQuery(mSelectGoods.categoryId);
                        }
                    }
                });
    }

    /**
     * 设置单选按钮状态
     */
    private void onSetRadioButton() {
        // Each radio button gets its own Drawable instance, because one Drawable object holds a
        // single set of bounds and state. setBounds is needed because setCompoundDrawables draws
        // with the bounds already set, unlike the intrinsic-bounds variant; here the bounds are
        // the drawable's minimum width and height.
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mIsSellYesRb.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mIsSellNoRb.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        mNormalQuotationRb.setCompoundDrawables(drawable2, null, null, null);

        Drawable drawable3 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        mPointQuotationRb.setCompoundDrawables(drawable3, null, null, null);

        Drawable drawable4 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        mBuyertotheRb.setCompoundDrawables(drawable4, null, null, null);

        Drawable drawable5 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        mPackageDeliveryRb.setCompoundDrawables(drawable5, null, null, null);

        Drawable drawable6 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
        mCanbeacceptedRb.setCompoundDrawables(drawable6, null, null, null);

        Drawable drawable7 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable7.setBounds(0, 0, drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
        mNotacceptanceRb.setCompoundDrawables(drawable7, null, null, null);
    }

    /**
     * Creates the delivery maps and lists before any row is drawn. Every delivery map uses the row
     * position as a string key, "0" up to "4".
     */
    private void initCollection() {
        mDeliverySize = new ArrayList<>();
        mDeliveryMap = new HashMap<>();
        mDeliveryProvinceMap = new HashMap<String, String>();
        mDeliveryProvinceCodeMap = new HashMap<String, String>();
        mWarehouseMap = new HashMap<String, String>();
        mWarehouseCache = new HashMap<String, List<BLDZWarehouseBean>>();
        mCurrentWarehouse = new ArrayList<>();
        intentionReferencePriceVO = new ArrayList<BLDZReferencePriceBean>();

        // One placeholder entry means one delivery row; only the size of this list matters when
        // rows are drawn.
        mDeliverySize.add("1");
        mCommisionValueList = new ArrayList<>();
        mPointReferenceValueList = new ArrayList<>();
    }

    /**
     * 判断是否有履约方式的用户权限
     */
    private void onSetPointReference() {
        // Reads the cached "userInfo" entity. The first role tag whose tagType contains "R11" or
        // "R22" makes the deposit section visible and stops the loop; without such a tag the
        // layout keeps its own visibility.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");

        if (bean.roleTags != null && bean.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean item : bean.roleTags) {
                if (item.tagType.contains("R11") || item.tagType.contains("R22")) {
                    mPerformancewayLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Colours the fast-search text and commit button with the style colour, and picks the reselect
     * background and commission intro text by user kind. It then builds the two-page pager and
     * chooses the starting tab.
     */
    private void initIntentionType() {
        // 撮合样式
        mFastsearchTv.setTextColor(BLDZStyleUtil.getColor());
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
        // Both checks can be true; in that case the matchmaker background and text, applied
        // second, are the ones left.
        if (BLDZCacheUtil.isEnterprise(this, "userInfo")) {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            mCommissionIntroTv.setText(getString(R.string.bldz_commission_intro_opportunity));

        }
        if (BLDZCacheUtil.isMatchMaker(this, "userInfo")) {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            mCommissionIntroTv.setText(getString(R.string.bldz_commission_intro_trade));
        }

        // These two titles only go to the pager adapter; the segment tabs take their labels from
        // the bldz_intention_type array.
        String[] title = {"销售撮合", "采购撮合"};
        mIntentionTypeAdapter = new BLDZIntentionTypeAdapter(getSupportFragmentManager(), title);
        mIntentionTypeViewpager.setAdapter(mIntentionTypeAdapter);
        mIntentionTypeSegmentTabLayout.setTabData(getResources().getStringArray(R.array.bldz_intention_type));

        // Tab 0 is sale and tab 1 is purchase. Switching tabs drops every delivery row, place and
        // warehouse. onSetBuyOrSell then relabels the form, resets the dates and redraws a single
        // empty row.
        mIntentionTypeSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                mIntentionTypeViewpager.setCurrentItem(position);

                onCleanDelivery();
                onSetBuyOrSell((position != 0));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The "result" extra chooses the start tab. Text containing "销售" selects sale, any other
        // non-empty text selects purchase, and a missing value defaults to sale. onSetBuyOrSell is
        // called explicitly so the labels match the chosen tab.
        String type = getIntent().getStringExtra("result");
        if (!TextUtils.isEmpty(type)) {

            if (type.contains("销售")) {
                mIntentionTypeSegmentTabLayout.setCurrentTab(0);
                onSetBuyOrSell(false);
            } else {
                mIntentionTypeSegmentTabLayout.setCurrentTab(1);
                onSetBuyOrSell(true);
            }
        } else {
            mIntentionTypeSegmentTabLayout.setCurrentTab(0);
            onSetBuyOrSell(false);
        }

    }

    /**
     * Returns the delivery state to one empty row; mWarehouseCache and mCurrentWarehouse are left
     * as they are.
     */
    private void onCleanDelivery() {
        mDeliverySize.clear();
        mDeliverySize.add("1");
        mDeliveryMap.clear();
        mDeliveryProvinceMap.clear();
        mDeliveryProvinceCodeMap.clear();
        mWarehouseMap.clear();
    }

    /**
     * Rebuilds all delivery rows from scratch, one per mDeliverySize entry. removeAllViews runs
     * first, so row i lands at child position i and its captured index matches that position. The
     * current tab decides whether the row toasts say delivery place or receiving place.
     */
    private void onAddDelivery() {
        mDeliveryLayout.removeAllViews();
        int count = mDeliverySize.size();
        final boolean isSell = (mIntentionTypeSegmentTabLayout.getCurrentTab() == 0);
        for (int i = 0; i < count; i++) {
            final int index = i;
            onAddView(index, isSell);
        }

    }

    /**
     * 添加地址
     *
     * @param isSell
     */
    private void onAddView(final int index, final boolean isSell) {
        // Inflates one delivery row and restores its city and warehouse text from the maps. It
        // then wires the add/remove button, the city picker and two warehouse watchers, all
        // closing over the row's index.
        View view = LayoutInflater.from(this).inflate(R.layout.bldz_intention_delivery_item, null);

        TextView view1 = (TextView) view.findViewById(R.id.bldz_warehouse_tv);
        final ContainsEmojiEditText warehouseNameTv = (ContainsEmojiEditText) view.findViewById(R.id.bldz_warehouse_select_tv);

        final TextView deliveryTv = (TextView) view.findViewById(R.id.bldz_delivery_tv);
        final TextView deliveryNameTv = (TextView) view.findViewById(R.id.bldz_delivery_select_tv);
        RelativeLayout warehouseLayout = (RelativeLayout) view.findViewById(R.id.bldz_warehouse_layout);

        View delivery, warehouse, deliverybottom;

        delivery = view.findViewById(R.id.bldz_delivery_view);
        warehouse = view.findViewById(R.id.bldz_warehouse_view);


        deliverybottom = view.findViewById(R.id.bldz_delivery_bottom_view);
        delivery.setVisibility(View.GONE);
        warehouse.setVisibility(View.GONE);
        deliverybottom.setVisibility(View.GONE);


        // Row 0 carries the add button ("＋仓库") and every later row carries a remove button
        // ("－仓库"). The click handler tells them apart by the "＋" character.
        if (index == 0) {
            warehouseLayout.setVisibility(View.VISIBLE);
            deliveryTv.setText("＋仓库");

            delivery.setVisibility(View.VISIBLE);
            warehouse.setVisibility(View.VISIBLE);

        } else {
            warehouseLayout.setVisibility(View.VISIBLE);
            deliveryTv.setText("－仓库");
            delivery.setVisibility(View.VISIBLE);
            warehouse.setVisibility(View.VISIBLE);

        }

        // Stored text is restored before the watchers are attached, so drawing a row neither
        // rewrites mWarehouseMap nor sends a warehouse lookup.
        if (mDeliveryMap.containsKey(String.valueOf(index))) {
            deliveryNameTv.setText(mDeliveryMap.get(String.valueOf(index)));
        }

        if (mWarehouseMap.containsKey(String.valueOf(index))) {
            warehouseNameTv.setText(mWarehouseMap.get(String.valueOf(index)));
        } else {
            warehouseNameTv.setText("");
        }

        // Mirrors the warehouse text into mWarehouseMap under the row index. Clearing the field
        // removes the entry, so no empty warehouse is kept.
        warehouseNameTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (mWarehouseMap.containsKey(String.valueOf(index))) {
                        mWarehouseMap.remove(String.valueOf(index));
                    }
                } else {
                    mWarehouseMap.put(String.valueOf(index), s.toString());
                }
            }
        });

        deliveryTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (deliveryTv.getText().toString().contains("＋")) {
                    // At most five rows are allowed. With five entries in mDeliverySize, a toast
                    // states the limit instead of adding a row.
                    if (mDeliverySize.size() >= 5) {
                        String s = isSell ? "交货地只能添加5个" : "收货地只能添加5个";
                        Toast.makeText(BLDZCreateIntentionActivity.this, s, Toast.LENGTH_SHORT).show();
                    } else {
                        // The appended value is just the next position as text, for example "2"
                        // when two rows exist; onAddDelivery then draws one more empty row.
                        mDeliverySize.add("" + mDeliverySize.size());
                        onAddDelivery();
                    }
                } else {
                    // remove(int) drops the entry at this row's position. The row's entries then
                    // leave all four maps before the later rows shift down.
                    mDeliverySize.remove(index);
                    if (mDeliveryMap.containsKey(String.valueOf(index))) {
                        mDeliveryMap.remove(String.valueOf(index));
                    }
                    if (mDeliveryProvinceMap.containsKey(String.valueOf(index))) {
                        mDeliveryProvinceMap.remove(String.valueOf(index));
                    }
                    if (mDeliveryProvinceCodeMap.containsKey(String.valueOf(index))) {
                        mDeliveryProvinceCodeMap.remove(String.valueOf(index));
                    }
                    if (mWarehouseMap.containsKey(String.valueOf(index))) {
                        mWarehouseMap.remove(String.valueOf(index));
                    }
                    // The rows below move up one, and their places and warehouses with them.
                    for (int i = index + 1; i <= mDeliverySize.size(); i++) {
                        // Worked case with rows 0, 1 and 2, where row 1 is removed: mDeliverySize
                        // now has size 2, so i runs from 2 to 2 and each map's key "2" moves to
                        // "1". The keys again equal the new row positions.
                        for (Map<String, String> map : Arrays.asList(mDeliveryMap, mDeliveryProvinceMap, mDeliveryProvinceCodeMap, mWarehouseMap)) {
                            if (map.containsKey(String.valueOf(i))) {
                                map.put(String.valueOf(i - 1), map.remove(String.valueOf(i)));
                            }
                        }
                    }
                    // Redraws so every row's captured index matches the shifted map keys.
                    onAddDelivery();
                }

            }
        });
        // Tapping the city opens the province/city picker for this row; the answer is written back
        // through mClickIndex.
        deliveryNameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onAreaSelect(index);
            }
        });

        mDeliveryLayout.addView(view);
        // A second watcher sends the typed warehouse name to the exact-match lookup on every
        // change; a hit fills this row's city and province.
        warehouseNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                repositoryExactMatch(index, key);
            }
        });
        // The keyboard's search action sends the same lookup. Returning false lets the default
        // editor action handling continue.
        warehouseNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    repositoryExactMatch(index, key);
                }
                return false;
            }
        });
    }

    /**
     * Endpoints built on Const.BASE_INTENTION and posted with the user token: the latest intention
     * for the prefill, the product lookup by name, and the warehouse exact match.
     */
    private static final String queryLastIntention = Const.BASE_INTENTION + "intention/queryLatestIntention";

    private static final String extensionProducts = Const.BASE_INTENTION + "intention/queryProductByName";

    private static final String repositoryExactMatch = Const.BASE_INTENTION + "intention/queryLatestWarehouse";

    /**
     * Looks up a warehouse by the exact text typed into row index, and sends nothing for empty
     * text. A match with a non-empty deliveryName fills that row through setDeliveryInfo, using
     * parentId as the province code.
     */
    private void repositoryExactMatch(final int index, String key) {
        if (!TextUtils.isEmpty(key)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deliveryName", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestUtils.createPostRequesterWithToken(repositoryExactMatch, jsonObject)
                    .getJSONObjectObservable()
                    .map(ResponseUtils.<ExactMatch>jsonAsObjectByMap(ExactMatch.class))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BldzObserver<ExactMatch>() {

                        @Override
                        public void onNext(ExactMatch em) {
                            if (em != null && !TextUtils.isEmpty(em.deliveryName)) {
                                setDeliveryInfo(index, em.province, em.city, em.parentId);
                            }
                        }
                    });
        }
    }

    /**
     * Shape of the warehouse lookup answer as mapped by ResponseUtils; setDeliveryInfo receives
     * its province, city and parentId fields.
     */
    public static class ExactMatch {
        public String deliveryName;
        public String province;
        public String city;
        public String regionCode;
        public String parentId;
    }

    //---地址
    private int mClickIndex;
    /**
     * Stays 1 in this screen; it is passed to the province picker as the "isFinish" extra.
     */
    private int isFinish = 1;

    // 省市对应的id
    private Map<String, String> mDeliveryProvinceCodeMap;
    // 省市对应
    private Map<String, String> mDeliveryProvinceMap;
    // 地址对应下标
    private Map<String, String> mDeliveryMap;
    // 地址下标集合
    private List<String> mDeliverySize;
    // 仓库对应
    private Map<String, String> mWarehouseMap;
    private Map<String, List<BLDZWarehouseBean>> mWarehouseCache;

    /**
     * Warehouses offered by onSelectWarehouse. The position returned under request code 100
     * indexes this list.
     */
    private List<BLDZWarehouseBean> mCurrentWarehouse;

    /**
     * Remembers which row asked, so onAreaSelectResult writes the answer to that same row.
     */
    private void onAreaSelect(int index) {
        mClickIndex = index;
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", isFinish);
        startActivityForResult(intent, MODIFY_AREA_KEY);

    }

    /**
     * Only RESULT_OK answers with data are handled; a cancelled screen leaves the form untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            int position = data.getIntExtra("position", -1);
            TextView tv = null;
            switch (requestCode) {
                // Warehouse answer: a valid position stores that warehouse's name in
                // mWarehouseMap, and the returned text goes into the row's field. The field's
                // watchers then also send an exact-match lookup.
                case 100:
                    if (position != -1) {
                        mWarehouseMap.put(String.valueOf(mClickIndex), mCurrentWarehouse.get(position).deliveryName);
                    }
                    // getChildAt(mClickIndex) relies on the row order in mDeliveryLayout still
                    // matching the indices used when the picker was opened.
                    tv = (TextView) mDeliveryLayout.getChildAt(mClickIndex).findViewById(R.id.bldz_warehouse_select_tv);
                    tv.setText(result);
                    break;
                case MODIFY_AREA_KEY:
                    if (data != null) {
                        onAreaSelectResult(data);
                    }
                    break;

                // The goods screens return a serialized BLDZSeletionGoodsItem under "result"; a
                // null item is ignored.
                case STROLL_SELECT_REQUESTCODE:
                    if (data != null) {
                        BLDZSeletionGoodsItem goodsItem = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
                        if (goodsItem != null) {
                            onSelect(goodsItem);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Reads province, city and provinceCode from the picker answer and applies them to the row
     * that opened it.
     */
    private void onAreaSelectResult(Intent data) {
        String province, city;

        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        String provinceCode = data.getStringExtra("provinceCode");
        setDeliveryInfo(mClickIndex, province, city, provinceCode);
    }

    /**
     * Shows only the city in the row, and stores the city, province and province code under the
     * row index. The submit step joins these into deliveryPlace and ext2.
     */
    private void setDeliveryInfo(int index, String province, String city, String provinceCode) {
        TextView tv = null;
        tv = (TextView) mDeliveryLayout.getChildAt(index).findViewById(R.id.bldz_delivery_select_tv);
        tv.setText(city);

        mDeliveryMap.put(String.valueOf(index), city);
        mDeliveryProvinceMap.put(String.valueOf(index), province);
        mDeliveryProvinceCodeMap.put(String.valueOf(index), provinceCode);
    }

    /**
     * Sets the header texts and wires the back and save buttons. It also gives the premium
     * selector its default "升水" label and, in edit mode, loads the stored intention.
     */
    private void initData() {
        mTitleTv.setText("创建撮合");
        // The plain title stays hidden; the segment tabs take its place in the header.
        mTitleTv.setVisibility(View.GONE);
        mIntentionTypeSegmentTabLayout.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        mSaveTv.setVisibility(View.VISIBLE);
        mSaveTv.setText("保存");
        mSaveTv.setTextColor(Color.parseColor("#FFFFFF"));

        mPriceSelectTv.setText("升水");
        // In edit mode this detail load runs next to the latest-intention prefill that initView
        // started; each answer is applied through setDataValue.
        if (isModify) {
            mTitleTv.setText("编辑撮合");
            onQueryByIntentionId();
        }
        Intent intent = getIntent();
        if (intent != null) {
            isMain = intent.getBooleanExtra("isMain", false);
        }

    }

    /**
     * 查询详情
     */
    private void onQueryByIntentionId() {
        // The progress dialog opened here is closed by success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZQueryIntentionByIdRequest(mIntentionId), this);

    }

    /**
     * Operation kinds stored in btnType. The success routing, onToPublish and onResultBack compare
     * against them to pick the toast and the "currentItem" tab.
     */
    public static final String COMMIT_OPERATE_TYPE_SAVE = "save";
    public static final String COMMIT_OPERATE_TYPE_SAVE_PUBLISH = "saveAndPublish";//点发布操作
    public static final String COMMIT_OPERATE_TYPE_SAVE_PUBLISH_NEED_AUDIT = "saveAndPublishNeedAudit";//点发布操作

    /**
     * Wires every picker and button. The paired radio listeners are attached last, by
     * initCheckBoxListener.
     */
    private void initListener() {

        // 数量单位选择
        mNumberUnitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNumberUnitSelect();

            }
        });
        mFastSearchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZCreateIntentionActivity.this, BLDZMerchandiseDatabaseSearchActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });
        mSaveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // btnType is set before the request because the answer handler reads it to choose
                // the toast and the target tab.
                btnType = COMMIT_OPERATE_TYPE_SAVE;
                onCommitOrCommitPublish(BLDZConfigUtil.getInst().getSaveIntentionUrl());
            }
        });

        mStrollTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the trade-rules answer for the goods about to be picked must first
                // clear the old values. isChooseFlag "2" makes onSelect swap the stroll entry for
                // the reselect button.
                needClearNumbers = true;
                isChooseFlag = "2";
                Intent intent = new Intent(BLDZCreateIntentionActivity.this, BLDZMerchandiseDatabaseActivity.class);
                intent.putExtra("never_published", neverPublishedIntention);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }

        });
        mReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isChooseFlag = "2";
                Intent intent = new Intent(BLDZCreateIntentionActivity.this, BLDZMerchandiseDatabaseActivity.class);
                intent.putExtra("never_published", neverPublishedIntention);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
                needClearNumbers = true;

            }
        });
        // 委效期
        mValidityTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onSelectValidity();

            }
        });
        mCommissionTypeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onCommissionSelect();

            }
        });
        mPerformanceTypeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onPerformanceTypeSelect();

            }
        });

        mPriceSelectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onPriceSelect();

            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save-and-publish goes to its own URL and request class; its answer may open the
                // checkstand dialog.
                btnType = COMMIT_OPERATE_TYPE_SAVE_PUBLISH;
                String url = BLDZConfigUtil.getInst().getSaveIntentionAndPublishUrl();
                onCommitOrCommitPublish(url);
            }
        });

        tvChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pvTime.show();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pvEndTime.show();
            }
        });
        // checkbox事件

        initCheckBoxListener();

    }

    /**
     * Both pickers show year, month and day from 2017 to 2050 without wrapping. pvTime writes the
     * start date and pvEndTime the end date.
     */
    private void initTimePicker() {
        // 显示时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
        pvTime.setRange(2017, 2050);
        // setTime(null) is handed to the picker before it is first shown; the labels are filled
        // separately by onSetBuyOrSell.
        pvTime.setTime(null);
        pvTime.setCyclic(false);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String tag) {
                deliveryStartTime = date.getTime();
                deliveryDate = sdf.format(deliveryStartTime);
                try {
                    // If the new start is later than the parsed end date, the end is moved to the
                    // start day, so the window never ends before it begins.
                    if (deliveryStartTime > sdf.parse(deliveryEndDate).getTime()) {
                        deliveryEndDate = deliveryDate;
                        tvEndTime.setText(deliveryEndDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvChooseTime.setText(deliveryDate);
            }
        });
        // 显示时间选择器
        pvEndTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
        pvEndTime.setRange(2017, 2050);
        pvEndTime.setTime(null);
        pvEndTime.setCyclic(false);
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String tag) {
                // Compared with deliveryStartTime; a refused end leaves deliveryEndDate and its
                // label unchanged.
                if (date.getTime() < deliveryStartTime) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    deliveryEndDate = sdf.format(date.getTime());
                    tvEndTime.setText(deliveryEndDate);
                }
            }
        });


    }

    /**
     * Created with the instance, before onCreate, so it is ready when onSetBuyOrSell formats the
     * first dates during initView. The "yyyy-MM-dd" text it produces is also what the server
     * receives.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /***
     * 返回，需要时通知工作台刷新
     */
    private void backClick() {
        // Both the back text and the system back button end here, so neither path skips the
        // work-table broadcast.
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    /**
     * Routes the system back key through backClick instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        backClick();
    }


    /**
     * Kind of the last submit pressed; it is read again when the save or publish answer arrives,
     * and by publishAudit.
     */
    private String btnType;

    /**
     * 提交意向或提交并发布
     *
     * @param url
     */
    private void onCommitOrCommitPublish(String url) {

        //意向类型判断
        boolean isSellIntentionType = (mIntentionTypeSegmentTabLayout.getCurrentTab() == 0);
        // Checks run field by field and return at the first failure after one toast. The order is
        // goods, quantity, unit, split amounts, quote type and price, markup step, deposit,
        // commission, delivery dates, delivery rows, validity. Only then is the JSON body built
        // and sent.
        if (mSelectGoods == null) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "请选择商品信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        String number = mNumberEdit.getText().toString();
        // Commas are removed because setDataValue fills number fields with comma-grouped text
        // through insertComma; "1,250.5" becomes "1250.5".
        number = number.replaceAll(",", "");
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // isRightNumber is checked first, so Double.valueOf only sees text that passed that check.
        // Zero or negative values get the "greater than 0" toast here; text that is not a number
        // falls through to the next check, which shows the same toast.
        if (BLDZRegularCheckUtil.isRightNumber(false, number) && Double.valueOf(number) <= 0) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "数量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        /*数量判断*/
        number = number.replaceAll(",", "");
        if (!BLDZRegularCheckUtil.isRightNumber(false, number)) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "数量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        // When isLongNumber rejects the value, the message is picked from the text. More than
        // three digits after the point names the decimal limit: "1.2345" leaves "2345", of length
        // 4. Any other case names the 16-digit integer limit.
        if (!BLDZRegularCheckUtil.isLongNumber(false, 16, 3, number)) {
            if (number.contains(".")) {
                String sss = number.substring(number.indexOf(".") + 1);
                if (sss.length() > 3) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "数量小数点后最多三位！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "数量最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BLDZCreateIntentionActivity.this, "数量最多输入16位整数！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A unit must be set, whether from the rules' first unit, the user's pick or a restored
        // intention.
        if (mSelectICRYIntentionQuantityBean == null) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "请选择数量单位！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Minimum quantity and additive step are checked, and later sent, only while splitting is
        // on. Their toasts say 起订量 for sale and 起购量 for purchase.
        boolean isCanOpenSell = mIsSellYesRb.isChecked();
        String mMinNumber = mMinNumberEdit.getText().toString();
        mMinNumber = mMinNumber.replaceAll(",", "");
        String mAddMoreGradient = mAddNumberGradientEdit.getText().toString();
        mAddMoreGradient = mAddMoreGradient.replaceAll(",", "");
        if (isCanOpenSell) {
            if (TextUtils.isEmpty(mMinNumber)) {
                if (isSellIntentionType) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起订量不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起购量不能为空！", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            if (BLDZRegularCheckUtil.isRightNumber(false, mMinNumber) && Double.valueOf(mMinNumber) <= 0) {
                if (isSellIntentionType) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起订量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起购量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            mMinNumber = mMinNumber.replaceAll(",", "");
            if (!BLDZRegularCheckUtil.isRightNumber(false, mMinNumber)) {
                if (isSellIntentionType) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起订量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "起购量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(false, 16, 3, mMinNumber)) {
                if (mMinNumber.contains(".")) {
                    String sss = mMinNumber.substring(mMinNumber.indexOf(".") + 1);
                    if (sss.length() > 3) {
                        if (isSellIntentionType) {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "起订量小数点后最多三位！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "起购量小数点后最多三位！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isSellIntentionType) {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "起订量最多输入16位整数！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "起购量最多输入16位整数！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (isSellIntentionType) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "起订量最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "起购量最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            if (TextUtils.isEmpty(mAddMoreGradient)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, " 加量梯度不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(false, mAddMoreGradient) && Double.valueOf(mAddMoreGradient) <= 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isRightNumber(false, mAddMoreGradient)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(false, 16, 3, mAddMoreGradient)) {
                if (mAddMoreGradient.contains(".")) {
                    String sss = mAddMoreGradient.substring(mAddMoreGradient.indexOf("."));
                    if (sss.length() > 3) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度小数点后最多三位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (Double.valueOf(mAddMoreGradient) <= 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "加量梯度不能为0！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Normally one of the two buttons is always checked through the paired listeners; this
        // catches the case where neither is.
        if (!mNormalQuotationRb.isChecked() && !mPointQuotationRb.isChecked()) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "请选择报价方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        String mNormalPrice = mPriceEdit.getText().toString();
        mNormalPrice = mNormalPrice.replaceAll(",", "");
        // The fixed price only matters when normal quoting is checked; the branch below handles
        // point quoting with its base-price field.
        if (mNormalQuotationRb.isChecked()) {
            if (TextUtils.isEmpty(mNormalPrice)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(true, mNormalPrice) && Double.valueOf(mNormalPrice) <= 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            mNormalPrice = mNormalPrice.replaceAll(",", "");
            if (!BLDZRegularCheckUtil.isRightNumber(true, mNormalPrice)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(true, 16, 2, mNormalPrice)) {
                if (mNormalPrice.contains(".")) {
                    String sss = mNormalPrice.substring(mNormalPrice.indexOf("."));
                    if (sss.length() > 2) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "单价小数点后最多两位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        String mPointPrice = mPointPriceEdit.getText().toString();
        mPointPrice = mPointPrice.replaceAll(",", "");
        if (mPointQuotationRb.isChecked()) {
            if (TextUtils.isEmpty(mPointPrice)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // With the flat premium "平水", onSelectResult has set the field to "0" and disabled it,
            // so zero is accepted and only emptiness is checked.
            if (!TextUtils.equals("平水", mPriceSelectTv.getText().toString())) {
                if (BLDZRegularCheckUtil.isRightNumber(true, mPointPrice) && Double.valueOf(mPointPrice) <= 0) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPointPrice = mPointPrice.replaceAll(",", "");
                if (!BLDZRegularCheckUtil.isRightNumber(true, mPointPrice)) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isLongNumber(true, 16, 2, mPointPrice)) {
                    if (mPointPrice.contains(".")) {
                        String sss = mPointPrice.substring(mPointPrice.indexOf("."));
                        if (sss.length() > 2) {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "单价小数点后最多两位！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        }

        String mPriceGrand = mPriceGradientEdit.getText().toString();
        mPriceGrand = mPriceGrand.replaceAll(",", "");

        // The markup step is required for every quote type. Its checks are the same as for the
        // other amounts, with two decimals.
        if (TextUtils.isEmpty(mPriceGrand)) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (BLDZRegularCheckUtil.isRightNumber(false, mPriceGrand) && Double.valueOf(mPriceGrand) <= 0) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度请输入大于0的数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        /*判断数字不包含英文*/
        if (!BLDZRegularCheckUtil.isRightNumber(false, mPriceGrand)) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度请输入大于0的数字！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!BLDZRegularCheckUtil.isLongNumber(false, 16, 2, mPriceGrand)) {
            if (mPriceGrand.contains(".")) {
                String sss = mPriceGrand.substring(mPriceGrand.indexOf("."));
                if (sss.length() > 2) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度小数点后最多两位！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BLDZCreateIntentionActivity.this, "加价梯度最多输入16位整数！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Deposit fields are checked only while the deposit section is visible, which
        // onSetPointReference decides from role tags.
        if (mPerformancewayLayout.getVisibility() == View.VISIBLE) {
            if (mSelectResponseICRYIntentionCommodtityBean == null) {
                if (isSellIntentionType) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "请选择卖方保证金方式！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "请选择买方履约金方式！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            mPointReferenceStr = mPerformanceValueTv.getText().toString().trim();
            mPointReferenceStr = mPointReferenceStr.replaceAll(",", "");
            // Method "00" needs no amount. Any other method needs a positive number, with two
            // decimals in the messages.
            if (!TextUtils.equals("00", mSelectResponseICRYIntentionCommodtityBean.ruleMethodId)) {
                if (TextUtils.isEmpty(mPointReferenceStr)) {
                    if (isSellIntentionType) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "请输入卖方保证金！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "请输入买方履约金！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (BLDZRegularCheckUtil.isRightNumber(false, mPointReferenceStr) && Double.valueOf(mPointReferenceStr) <= 0) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "履约金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                /*判断数字不包含英文*/
                if (!BLDZRegularCheckUtil.isRightNumber(false, mPointReferenceStr)) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "履约金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isLongNumber(true, 16, 2, mPointReferenceStr)) {
                    if (mPointReferenceStr.contains(".")) {
                        String sss = mPointReferenceStr.substring(mPointReferenceStr.indexOf("."));
                        if (sss.length() > 2) {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "履约金小数点后最多两位！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BLDZCreateIntentionActivity.this, "履约金最多输入16位整数！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "履约金最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Method "02" is a percentage, so its amount may not exceed 100.
                if (TextUtils.equals("02", mSelectResponseICRYIntentionCommodtityBean.ruleMethodId)
                        && Double.valueOf(mPointReferenceStr) > 100) {
                    if (isSellIntentionType) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "买方履约金按比例收取不能大于100！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        }
        if (mSelectICRYIntentionCommodtityBean == null) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "请选择佣金方式！", Toast.LENGTH_SHORT).show();
            return;
        }

        mCommissionStr = mCommissionValueTv.getText().toString().trim();
        mCommissionStr = mCommissionStr.replaceAll(",", "");

        // Commission follows the same scheme: "00" needs nothing, "02" is a percentage that must
        // be above 0 and at most 100, and "01" and "03" must not be zero. mCommissionStr is what
        // goes out as commissionValue.
        if (!TextUtils.equals("00", mSelectICRYIntentionCommodtityBean.ruleMethodId)) {
            if (TextUtils.isEmpty(mCommissionStr)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "请输入佣金！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(false, mCommissionStr) && Double.valueOf(mCommissionStr) <= 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "佣金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            /*判断数字不包含英文*/
            if (!BLDZRegularCheckUtil.isRightNumber(false, mCommissionStr)) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "佣金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(true, 16, 2, mCommissionStr)) {
                if (mCommissionStr.contains(".")) {
                    String sss = mCommissionStr.substring(mCommissionStr.indexOf("."));
                    if (sss.length() > 2) {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "佣金小数点后最多两位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BLDZCreateIntentionActivity.this, "佣金最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "佣金最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (TextUtils.equals("02", mSelectICRYIntentionCommodtityBean.ruleMethodId)) {
                double mCommission = Double.valueOf(mCommissionStr);
                if (mCommission == 0) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "佣金按比例收取必须大于0！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mCommission > 100) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "佣金按比例收取不能大于100！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (TextUtils.equals("03", mSelectICRYIntentionCommodtityBean.ruleMethodId)
                    && Double.valueOf(mCommissionStr) == 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "佣金按固定值收取必须大于0！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.equals("01", mSelectICRYIntentionCommodtityBean.ruleMethodId)
                    && Double.valueOf(mCommissionStr) == 0) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "佣金按计价单位收取必须大于0！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Both dates are required. onSetBuyOrSell and setDataValue prefill them with the current
        // day.
        if (TextUtils.isEmpty(deliveryDate)) {
            if (isSellIntentionType) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "请选择交货开始时间！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BLDZCreateIntentionActivity.this, "请选择收货开始时间！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (TextUtils.isEmpty(deliveryEndDate)) {
            if (isSellIntentionType) {
                Toast.makeText(BLDZCreateIntentionActivity.this, "请选择交货结束时间！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BLDZCreateIntentionActivity.this, "请选择收货结束时间！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Walks the drawn rows in order. Each row needs a city; warehouse text is optional, up to
        // 50 characters. With rows (city A, warehouse W1) and (city B, no warehouse): deliverys is
        // "A;B;", warehousebuffer "A:W1;B:;" and provinces "codeA:provA;codeB:provB;".
        // onHandDeliveryPlace splits these same formats back.
        int childCount = mDeliveryLayout.getChildCount();
        StringBuffer warehousebuffer = new StringBuffer();
        StringBuffer provinces = new StringBuffer();
        StringBuffer deliverys = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            View view = mDeliveryLayout.getChildAt(i);
            TextView deliveryNameTv = (TextView) view.findViewById(R.id.bldz_delivery_select_tv);
            String mDeliveryName = deliveryNameTv.getText().toString();

            EditText warehouseNameTv = (EditText) view.findViewById(R.id.bldz_warehouse_select_tv);

            if (TextUtils.isEmpty(mDeliveryName)) {
                if (isSellIntentionType) {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "请选择交货地！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BLDZCreateIntentionActivity.this, "请选择收货地！", Toast.LENGTH_SHORT).show();
                }

                return;
            }

            deliverys.append(mDeliveryName).append(";");

            warehousebuffer.append(mDeliveryName).append(":");

            String warehouse = warehouseNameTv.getText().toString();
            if (!TextUtils.isEmpty(warehouse)) {
                if (warehouse.length() > 50) {
                    ToastUtil.showToast(BLDZCreateIntentionActivity.this, "请输入50字以内的仓库信息");
                    return;
                }
                warehousebuffer.append(warehouse);
            }

            warehousebuffer.append(";");

            // Province data is read from the maps by position i, which is why removing a row
            // shifts the map keys down.
            provinces.append(mDeliveryProvinceCodeMap.get(String.valueOf(i))).append(":").append(mDeliveryProvinceMap.get(String.valueOf(i))).append(";");
        }

        // Validity, in hours, comes from the rules' first option or from the picker.
        if (TextUtils.isEmpty(mValidityStr)) {
            Toast.makeText(BLDZCreateIntentionActivity.this, "请选择有效期！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("intentionType", isSellIntentionType ? "1" : "2");


            // intentionSource defaults to "1". For a personal account ("isPersonal" is "1"), any
            // role tag containing R11 makes it "2". Otherwise only the first role tag is read: R22
            // gives "2" and R20 keeps "1".
            QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
            String intentionSource = "1";
            if (registerBean != null) {
                if (TextUtils.equals("1", registerBean.isPersonal)) {
                    if (registerBean.roleTags != null && registerBean.roleTags.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (QuickRegisterEntity.RoleTagsBean tagsBean : registerBean.roleTags) {
                            if (buffer.length() > 0) {
                                buffer.append(",");
                            }
                            buffer.append(tagsBean.tagType);
                        }
                        if (buffer.toString().contains("R11")) {
                            intentionSource = "2";
                        }
                    }
                } else {
                    if (registerBean.roleTags != null && registerBean.roleTags.size() > 0) {
                        QuickRegisterEntity.RoleTagsBean tagsBean = registerBean.roleTags.get(0);
                        if (tagsBean.tagType.contains("R22")) {
                            intentionSource = "2";
                        } else if (tagsBean.tagType.contains("R20")) {
                            intentionSource = "1";
                        }
                    } else {
                        intentionSource = "1";
                    }

                }
            }

            jsonObject.put("intentionSource", intentionSource);
            jsonObject.put("commodityId", mSelectGoods.productId);
            // Editing sends the stored id, while republishing leaves it out.
            if (!TextUtils.isEmpty(mIntentionId)) {
                if (!isRepublish) {  //再次发布
                    jsonObject.put("intentionId", mIntentionId);
                }
            }

            jsonObject.put("quantity", number);
            jsonObject.put("quantityUnitId", mSelectICRYIntentionQuantityBean.unitId);
            jsonObject.put("quantityUnitName", mSelectICRYIntentionQuantityBean.unitName);

            if (mNormalQuotationRb.isChecked()) {
                jsonObject.put("price", mNormalPrice);
                jsonObject.put("priceQuotationId", "01");
                jsonObject.put("priceQuotationName", "正常报价");
            } else {
                String pricetype = mPriceSelectTv.getText().toString();
                // Point quoting sends the premium as a signed price. "贴水" adds a "-" prefix, so 30
                // becomes "-30"; "升水" and "平水" send the text as typed, and "0" is sent unsigned.
                // setDataValue reverses this by stripping the "-" and choosing the label.
                if (TextUtils.equals("0", mPointPrice)) {
                    jsonObject.put("price", mPointPrice);
                } else {
                    if (pricetype.contains("贴水")) {
                        jsonObject.put("price", "-" + mPointPrice);
                    } else {
                        jsonObject.put("price", mPointPrice);
                    }
                }

                if (mSelectICRYReferencePriceBean != null) {
                    jsonObject.put("referencePriceId", mSelectICRYReferencePriceBean.referencePriceId);
                    jsonObject.put("referencePriceName", mSelectICRYReferencePriceBean.referencePriceName);
                }

                jsonObject.put("priceQuotationId", "02");
                jsonObject.put("priceQuotationName", "期货点价");
            }
            // splitFlag "1" means splitting is allowed; minOrderQuantity and additiveGradient are
            // only added in that case.
            jsonObject.put("splitFlag", isCanOpenSell ? "1" : "0");
            if (isCanOpenSell) {
                jsonObject.put("minOrderQuantity", mMinNumber);
                if (!TextUtils.isEmpty(mAddMoreGradient)) {
                    jsonObject.put("additiveGradient", mAddMoreGradient);
                }

            }
            if (!TextUtils.isEmpty(mPriceGrand)) {
                jsonObject.put("markupGradient", mPriceGrand);//加价梯度
            }


            // The strings joined in the row loop go out as wareHouseId and ext2.
            jsonObject.put("wareHouseId", warehousebuffer);
            jsonObject.put("ext2", provinces);

            // The payment code depends on the side. For sale, a checked canbeaccepted button sends
            // "0" and otherwise "4"; for purchase it is "1" or "2". setDataValue maps "0" for sale
            // and "1" for purchase back to the first button.
            if (isSellIntentionType) {
                jsonObject.put("accept", mCanbeacceptedRb.isChecked() ? "0" : "4");
            } else {
                jsonObject.put("accept", mCanbeacceptedRb.isChecked() ? "1" : "2");
            }

            jsonObject.put("deliveryDate", deliveryDate);//交货开始时间
            jsonObject.put("deliveryEndDate", deliveryEndDate);//交货结束时间

            jsonObject.put("deliveryPlace", deliverys); //交货地
            // "1" is buyer pickup (买方自提) and "2" is seller delivery (卖方配送).
            jsonObject.put("deliveryId", mBuyertotheRb.isChecked() ? "1" : "2");
            jsonObject.put("deliveryName", mBuyertotheRb.isChecked() ? "买方自提" : "卖方配送");

            jsonObject.put("validPeriods", mValidityStr);

            jsonObject.put("commissionId", mSelectICRYIntentionCommodtityBean.ruleMethodId);
            jsonObject.put("commissionName", mSelectICRYIntentionCommodtityBean.ruleMethodName);
            jsonObject.put("commissionValue", mCommissionStr);


            if (mPerformancewayLayout.getVisibility() == View.VISIBLE) {
                if (mSelectResponseICRYIntentionCommodtityBean != null) {
                    jsonObject.put("responseDeposit", mPointReferenceStr);
                    jsonObject.put("responseDepositId", mSelectResponseICRYIntentionCommodtityBean.ruleMethodId);
                    jsonObject.put("responseDepositName", mSelectResponseICRYIntentionCommodtityBean.ruleMethodName);

                }
            }

            // The publishing deposit comes from the rules' bondVo, which setDataValue stores only
            // when isMarginShow() is true; otherwise the three fields go out empty.
            if (bondVo != null) {
                jsonObject.put("publishDeposit", bondVo.ruleValue);
                jsonObject.put("publishDepositId", bondVo.ruleMethodId);
                jsonObject.put("publishDepositName", bondVo.ruleMethodName);
            } else {
                jsonObject.put("publishDeposit", "");
                jsonObject.put("publishDepositId", "");
                jsonObject.put("publishDepositName", "");
            }
            DialogUtil.getInstance().showProgressDialog(this);
            // btnType picks the request class, and success() recognises the answer by that class's
            // tag.
            if (TextUtils.equals(btnType, COMMIT_OPERATE_TYPE_SAVE)) {
                NetWork.getInstance().sendRequest(new BLDZSaveIntentionRequest(jsonObject, url), this);
            } else {
                NetWork.getInstance().sendRequest(new BLDZSaveIntentionAndPublishRequest(jsonObject, url), this);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The three labels sit at positions 0, 1 and 2, which are the positions onSelectResult reads
     * for PREMIUM_SELECT_REQUESTCODE, so the order must stay the same.
     */
    private void onPriceSelect() {
        ArrayList<String> tempList = new ArrayList<String>();
        tempList.add("升水");
        tempList.add("贴水");
        tempList.add("平水");

        onSingleSelect(tempList, PREMIUM_SELECT_REQUESTCODE);

    }

    /**
     * Offers the unit names from the current trade rules; before any rules arrive it does nothing.
     */
    private void onNumberUnitSelect() {
        if (mIntentionQuantity == null || mIntentionQuantity.size() == 0) {
            return;
        }
        ArrayList<String> templist = new ArrayList<String>();
        for (BLDZIntentionQuantityBean quantityBean : mIntentionQuantity) {
            templist.add(quantityBean.unitName);
        }

        onSingleSelect(templist, NUMBERUNIT_SELECT_REQUESTCODE);
    }

    /**
     * Deposit section. onSetPointReference decides its visibility, and that visibility then gates
     * deposit checks and deposit fields in the submit body.
     */
    private LinearLayout mPerformancewayLayout;

    /**
     * The radio buttons are paired by hand: each listener, when its button becomes checked,
     * unchecks the partner and adjusts the related rows. Calling setChecked(true) on a button that
     * is already checked changes nothing, so the listeners do not call each other forever.
     */
    private void initCheckBoxListener() {

        // These defaults are applied before the listeners exist, so they fire nothing. onCreate
        // later switches the split to "no" with the listeners attached.
        mIsSellYesRb.setChecked(true);
        mMinNumberLayout.setVisibility(View.VISIBLE);
        mBuyertotheRb.setChecked(true);
        mCanbeacceptedRb.setChecked(true);
        // Split "yes" shows the minimum-order row and "no" hides it; the split fields are only
        // checked while "yes" is checked.
        mIsSellYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSellYesRb.setChecked(true);
                    mIsSellNoRb.setChecked(false);

                    mMinNumberLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        mIsSellNoRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsSellNoRb.setChecked(true);
                    mIsSellYesRb.setChecked(false);
                    mMinNumberLayout.setVisibility(View.GONE);

                }

            }
        });

        // Normal quoting shows the fixed price row and hides the base-price row; point quoting
        // does the reverse.
        mNormalQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBasePriceLayout.setVisibility(View.GONE);
                    mPriceLayout.setVisibility(View.VISIBLE);
                    mNormalQuotationRb.setChecked(true);
                    mPointQuotationRb.setChecked(false);

                }

            }
        });

        mPointQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBasePriceLayout.setVisibility(View.VISIBLE);
                    mPriceLayout.setVisibility(View.GONE);
                    mPointQuotationRb.setChecked(true);
                    mNormalQuotationRb.setChecked(false);
                }

            }
        });

        // Delivery way and payment pairs only swap their checked states; the submit step reads
        // which one is checked.
        mBuyertotheRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBuyertotheRb.setChecked(true);
                    mPackageDeliveryRb.setChecked(false);

                }
            }
        });

        mPackageDeliveryRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPackageDeliveryRb.setChecked(true);
                    mBuyertotheRb.setChecked(false);
                }
            }
        });

        mCanbeacceptedRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCanbeacceptedRb.setChecked(true);
                    mNotacceptanceRb.setChecked(false);
                }
            }
        });

        mNotacceptanceRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNotacceptanceRb.setChecked(true);
                    mCanbeacceptedRb.setChecked(false);
                }
            }
        });

    }

    /**
     * Lists the commission method names from the trade rules. Their positions match
     * intentionCommodtityVO, which onSelectResult indexes.
     */
    private void onCommissionSelect() {
        if (intentionCommodtityVO == null || intentionCommodtityVO.size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        if (intentionCommodtityVO != null) {
            for (BLDZIntentionCommodtityBean bean : intentionCommodtityVO) {
                list.add(bean.ruleMethodName);
            }
        }

        onSingleSelect(list, COMMISSION_SELECT_REQUESTCODE);
    }

    /**
     * Asks the server for the allowed values of the chosen commission method under rule id "04";
     * method "00" has no values.
     */
    private void onCommissionValueSelect() {
        if (mSelectICRYIntentionCommodtityBean == null) {
            Toast.makeText(this, "请先选择佣金方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(mSelectICRYIntentionCommodtityBean.ruleMethodId, "00")) {
            return;
        }

        onQueryTradeDetail("04", mSelectICRYIntentionCommodtityBean.ruleMethodId, mSelectICRYIntentionCommodtityBean.unitId, "佣金");

    }

    /**
     * Posts the category, rule id, method and unit. The type text rides along as an extra argument
     * and returns in success() as obj[0], telling setCommissionSelect whether the list is for
     * commission or deposit.
     */
    private void onQueryTradeDetail(String ruleId, String ruleMethodId, String unitId, String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", mSelectGoods.categoryId);
            jsonObject.put("ruleId", ruleId);
            jsonObject.put("ruleMethodId", ruleMethodId);
            jsonObject.put("unitId", unitId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZQueryTradeDetailRequest(jsonObject), this, type);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without loaded deposit methods the list stays empty and onSingleSelect shows nothing.
     */
    private void onPerformanceTypeSelect() {
        ArrayList<String> list = new ArrayList<String>();
        if (intentionResponseVO != null) {
            for (BLDZIntentionCommodtityBean bean : intentionResponseVO) {
                list.add(bean.ruleMethodName);
            }
        }

        onSingleSelect(list, RESPONSE_SELECT_REQUESTCODE);
    }

    /**
     * Deposit counterpart of onCommissionValueSelect, using rule id "03".
     */
    private void onPerformanceValueSelect() {
        if (mSelectResponseICRYIntentionCommodtityBean == null) {
            Toast.makeText(this, "请先选择履约金方式！", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.equals(mSelectResponseICRYIntentionCommodtityBean.ruleMethodId, "00")) {
            return;
        }

        onQueryTradeDetail("03", mSelectResponseICRYIntentionCommodtityBean.ruleMethodId, mSelectResponseICRYIntentionCommodtityBean.unitId, "履约金");
    }

    /**
     * isBuy true relabels for purchase: the delivery-way row and margin text are hidden, the
     * payment labels change, and the dates say 收货. Sale shows the delivery way and, when
     * isMarginShow allows, the margin text. Both paths reset the dates and redraw the delivery
     * rows.
     */
    private void onSetBuyOrSell(boolean isBuy) {
        // 意向类型

        if (isBuy) {
            // 采购
            mIsSellTv.setText(getString(R.string.bldz_main_info_istearopensale));
            mSellOrBuyTv.setText(getString(R.string.bldz_main_buy_info));
            mMinNumberTv.setText(getString(R.string.bldz_main_info_minimumorderbuyquantity));
            mPerformanceWayTv.setText(getString(R.string.bldz_main_info_performanceway));
            mCanbeacceptedRb.setText(getString(R.string.bldz_main_info_cash));
            mNotacceptanceRb.setText(getString(R.string.bldz_main_info_canbeaccepted));
            mNotacceptanceRb.setVisibility(View.VISIBLE);
            mDeliverywayLayout.setVisibility(View.GONE);
            mNotacceptanceView.setVisibility(View.VISIBLE);
            mCanbeacceptedView.setVisibility(View.VISIBLE);
            mPaymentView.setVisibility(View.GONE);
            mMarginTv.setVisibility(View.GONE);
            tvTimeShow.setText("收货开始时间:");
            tvEnd.setText("收货结束时间:");
        } else {
            // 销售
            mIsSellTv.setText(getString(R.string.bldz_main_info_istearopensale));
            mSellOrBuyTv.setText(getString(R.string.bldz_main_info));
            mMinNumberTv.setText(getString(R.string.bldz_main_info_minimumorderquantity));
            mPerformanceWayTv.setText(getString(R.string.bldz_main_info_performancesellway));
            mCanbeacceptedRb.setText(getString(R.string.bldz_main_info_notacceptance));
            mNotacceptanceRb.setVisibility(View.VISIBLE);
            mNotacceptanceRb.setText(getString(R.string.bldz_main_info_acceptance));
            mDeliverywayLayout.setVisibility(View.VISIBLE);
            mNotacceptanceView.setVisibility(View.VISIBLE);
            mCanbeacceptedView.setVisibility(View.VISIBLE);
            mPaymentView.setVisibility(View.GONE);
            if (isMarginShow()) {
                mMarginTv.setVisibility(View.VISIBLE);
            }
            tvTimeShow.setText("交货开始时间:");
            tvEnd.setText("交货结束时间:");
        }
        // Example: opened at 15:42, both labels show that day as "yyyy-MM-dd" and the start millis
        // is that day's midnight.
        deliveryStartTime = calendar.getTimeInMillis();
        deliveryDate = deliveryEndDate = sdf.format(deliveryStartTime);
        tvChooseTime.setText(deliveryDate);
        tvEndTime.setText(deliveryEndDate);
        onAddDelivery();

    }

    /**
     * Places the canbeaccepted button to the right of bldz_payment_tv, full width with wrapped
     * height and the given left margin.
     */
    private void setPayRgLayoutParams(int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.bldz_payment_tv);
        mCanbeacceptedRb.setLayoutParams(layoutParams);
    }

    /**
     * Becomes "2" after a stroll or reselect tap; onSelect then shows the reselect button and
     * hides the stroll entry.
     */
    private String isChooseFlag = "";

    /**
     * Applies a goods choice: it hides the notice and search entry, then shows the goods and
     * queries its category's rules directly when isFullProperty is set. Otherwise getProductInfo
     * first fetches the missing category and properties.
     */
    public void onSelect(BLDZSeletionGoodsItem goodsItem) {

        if (goodsItem != null) {
            dismissNotice();
            mFastsearchTv.setVisibility(View.GONE);
            mFastSearchLayout.setVisibility(View.GONE);
            if ("2".equals(isChooseFlag)) {
                mReselect.setVisibility(View.VISIBLE);
                mStrollTv.setVisibility(View.GONE);
            }
            mSelectGoods = goodsItem;
            if (mSelectGoods.isFullProperty) {
                onSelectedGoodsOperate();
                onQuery(mSelectGoods.categoryId);
            } else {
                getProductInfo(mSelectGoods.productName, mSelectGoods.important);
            }
        }
    }

    /**
     * Acts only after a goods pick, when needClearNumbers is set. Clearing the chosen unit, quote
     * type, commission, deposit, reference price and validity lets setDataValue(BLDZTradeInfoBean)
     * apply the new category's first options. Typed numbers are reset, the markup step becomes
     * "5.00" and the split switches to "no".
     */
    private void onSetNull() {
        if (needClearNumbers) {
            mSelectICRYIntentionQuantityBean = null;
            mSelectICRYIntentionQuotationPriceBean = null;
            mValidityStr = "";
            mCommissionStr = "";
            mCommissionValueTv.setText("");
            mPointReferenceStr = "";
            mPerformanceValueTv.setText("");
            mSelectICRYIntentionCommodtityBean = null;
            mSelectResponseICRYIntentionCommodtityBean = null;
            mSelectICRYReferencePriceBean = null;

            mPriceGradientEdit.setText("5.00");

            mNumberEdit.setText(null);
            mIsSellYesRb.setChecked(false);
            mIsSellNoRb.setChecked(true);
            mPriceEdit.setText(null);

            // Leaves a single row at index 0 and drops the stored warehouses and cities.
            mDeliveryLayout.removeAllViews();
            mWarehouseMap.clear();
            mDeliveryMap.clear();
            onAddView(0, mIntentionTypeSegmentTabLayout.getCurrentTab() == 0);

        }

    }

    /**
     * Shows the chosen goods: a reselect button styled by BLDZStyleUtil.isTrade, the name, and a
     * property grid built from two parallel lists where title i matches value i. Empty names or
     * values become "".
     */
    private void onSelectedGoodsOperate() {

        mReselect.setText("重新选择");
        mReselect.setVisibility(View.VISIBLE);
        mReselect.setTextColor(BLDZStyleUtil.getColor());
        if (BLDZStyleUtil.isTrade) {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
        } else {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
        }
        mStrollTv.setVisibility(View.GONE);

        mProducatNameView.setVisibility(View.GONE);
        mProducatAttrView.setVisibility(View.VISIBLE);
        mAttrLayout.setVisibility(View.VISIBLE);
        mProducatNameTv.setVisibility(View.VISIBLE);
        mProducatNameTv.setText(mSelectGoods.productName);
        mAttrTitleList.clear();
        mAttrDataList.clear();
        // 属性标题
        if (mSelectGoods != null && mSelectGoods.propertyNameList != null && mSelectGoods.propertyNameList.size() > 0) {
            for (int i = 0; i < mSelectGoods.propertyNameList.size(); i++) {
                BLDZSeletionGoodsItem.Property property = mSelectGoods.propertyNameList.get(i);
                mAttrTitleList.add(TextUtils.isEmpty(property.propertyName) ? "" : property.propertyName);
                mAttrDataList.add(TextUtils.isEmpty(property.propertyValue) ? "" : property.propertyValue);
            }
        }

        // A new adapter is made each time because both lists were just rebuilt.
        mAttrAdapter = new BLDZItnetionAttrGridviewAdapter(this, mAttrTitleList, mAttrDataList);
        mAttrGridview.setAdapter(mAttrAdapter);

    }

    /**
     * The argument is sent as "categoryId"; the answer arrives in success() under the
     * "BLDZQueryTradeRequest" tag.
     */
    private void onQuery(String productId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", productId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZQueryTradeRequest(jsonObject.toString()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared callback for every NetWork request from this screen. The work is posted with
     * runOnUiThread so views are changed on the main thread. The request's tag text names the
     * request class and picks the branch; an exception stops handling, and the catch only prints
     * the stack trace.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Reset for every answer, so checkstand data from an earlier answer is not
                        // reused.
                        mPayBean = null;
                        ToastUtil.onHandResponseInfo(BLDZCreateIntentionActivity.this, responseString);
                        // success, message and data are read with getBoolean and getString, which
                        // throw when a key is absent; the catch then ends the handling of that
                        // answer.
                        JSONObject jo = new JSONObject(responseString);
                        boolean s = jo.getBoolean("success");
                        String message = jo.getString("message");
                        String d = jo.getString("data");
                        if (null != response && null != response.request()) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZQueryTradeRequest":
                                    BLDZIntentionTradeResponse tradeResponse = new Gson().fromJson(responseString, BLDZIntentionTradeResponse.class);
                                    if (tradeResponse.success) {
                                        // Clears old values first (this happens only after a goods
                                        // pick), then applies the category's rules so empty
                                        // choices take the first options.
                                        onSetNull();
                                        setDataValue(tradeResponse.data);
                                    }
                                    break;

                                case "BLDZQueryTradeDetailRequest":
                                    BLDZIntentionTradeDetailResponse detailResponse = new Gson().fromJson(responseString, BLDZIntentionTradeDetailResponse.class);
                                    boolean detailsuccess = detailResponse.success;
                                    message = detailResponse.message;
                                    if (detailsuccess) {
                                        String type = "佣金";
                                        // This is the extra argument that onQueryTradeDetail
                                        // handed to sendRequest; without it the list is treated as
                                        // commission.
                                        if (obj != null && obj.length > 0) {
                                            type = obj[0].toString();
                                        }
                                        setCommissionSelect(detailResponse.data, type);
                                    }

                                    break;

                                case "BLDZSaveIntentionRequest":
                                    if (!s) {
                                        Toast.makeText(BLDZCreateIntentionActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        onSuccessReulst(btnType);
                                    }
                                    break;

                                case "BLDZSaveIntentionAndPublishRequest":
                                    if (s) {
                                        // Publish answer: payFlag "1" means a deposit must be
                                        // locked, so the checkstand dialog opens; otherwise
                                        // publishAudit chooses between published and awaiting
                                        // audit. An empty data part leaves mPayBean null and
                                        // nothing further happens.
                                        mPayBean = TextUtils.isEmpty(d) ? null : new Gson().fromJson(d, IntentionCheckEntity.class);
                                        if (mPayBean != null) {
                                            if (TextUtils.equals("1", mPayBean.payFlag)) {
                                                onShowCheckstandDialog(mPayBean);
                                            } else {
                                                publishAudit(mPayBean);
                                            }
                                        }
                                    }
                                    break;
                                case "BLDZQueryIntentionByIdRequest":
                                    BLDZQueryIntentionResponse intentionResponse = new Gson().fromJson(responseString, BLDZQueryIntentionResponse.class);
                                    boolean intentionsuccess = intentionResponse.success;
                                    message = intentionResponse.message;
                                    if (intentionsuccess) {
                                        setDataValue(intentionResponse.data);
                                    }
                                    break;

                                // The deposit lock completes the publish. On success the
                                // checkstand dialog closes and the screen finishes as published.
                                case "BLDZLockDepositRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean simplesuccess = simpleResponse.success;
                                    if (simplesuccess) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        onSuccessReulst(COMMIT_OPERATE_TYPE_SAVE_PUBLISH);
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * auditFlag "0" or empty means no audit, so the current btnType is reported as is; any other
     * value reports the awaiting-audit kind.
     */
    private void publishAudit(IntentionCheckEntity mPayBean) {
        if (TextUtils.equals("0", mPayBean.auditFlag) || TextUtils.isEmpty(mPayBean.auditFlag)) {
            onSuccessReulst(btnType);
        } else {
            onSuccessReulst(COMMIT_OPERATE_TYPE_SAVE_PUBLISH_NEED_AUDIT);
        }
    }

    /**
     * Chooses where the user lands. From the main page it is a router jump to the publish list, in
     * edit or add-to-publish mode a result for the caller, and otherwise the publish list screen.
     * The screen finishes in every case.
     */
    private void onSuccessReulst(String operatetype) {
        if (isMain) {
            ARouter.getInstance().build("/transaction/workbench/cuohe_publish").greenChannel().navigation();
        } else if (isModify) {
            onResultBack(operatetype);
        } else {
            if (isPublishAdd) {//发布增单
                onResultBack(operatetype);
            } else {
                onToPublish(operatetype);
            }
        }
        finish();
    }

    /**
     * Shows the non-cancellable checkstand dialog for the intention just published. Closing it
     * still finishes the screen, with a null operation kind. Confirming requires a password, which
     * is sent as an MD5 string together with the chosen bank code.
     */
    private void onShowCheckstandDialog(final IntentionCheckEntity bldzPriceBean) {
        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onSuccessReulst(null);
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZCreateIntentionActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // The intention id comes from the publish answer, not from mIntentionId, so a
                    // newly created intention can be locked.
                    onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password), bldzPriceBean.intentionId);
                }

            }
        });
        dialog.setIntentionData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
    }

    /**
     * Checkstand data from the latest publish answer; success() clears it at the start of every
     * answer.
     */
    private IntentionCheckEntity mPayBean;
    /**
     * Kept as a field so the lock-deposit answer can close the dialog.
     */
    private BLDZCheckStandDialog dialog;

    /**
     * Every lock from this screen sends lockType 1 and an empty responseId, and passes the lock
     * URL from BLDZConfigUtil.
     */
    private void onLockDepositRequest(String bankCode, String password, String intentionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("lockType", 1);
            jsonObject.put("password", password);
            jsonObject.put("responseId", "");
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZLockDepositRequest(jsonObject, BLDZConfigUtil.getInst().getLockDepositUrl()), this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Opens the publish list and shows a toast for the kind. "currentItem" is 1 after a plain
     * publish, and 0 after a save, a pending audit or a closed checkstand dialog (null kind, no
     * toast).
     */
    private void onToPublish(String operateType) {
        Intent it = new Intent(this, BLDZMinePublishActivity.class);
        it.putExtra("fromCode", 1);
        if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE)) {
            ToastUtil.showToast(this, "保存成功");
            it.putExtra("currentItem", 0);

        } else if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE_PUBLISH)) {
            ToastUtil.showToast(this, "发布撮合成功");
            it.putExtra("currentItem", 1);

        } else if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE_PUBLISH_NEED_AUDIT)) {
            ToastUtil.showToast(this, "您的撮合发布已经提交，待平台审核");
            it.putExtra("currentItem", 0);

        } else {
            // Reached by a null kind, which onShowCheckstandDialog's close button passes.
            it.putExtra("currentItem", 0);
        }
        startActivity(it);
    }

    /**
     * Returns RESULT_OK with "isRefresh" set. A null kind adds neither "currentItem" nor a toast.
     */
    private void onResultBack(String operateType) {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", true);
        if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE)) {
            ToastUtil.showToast(this, "保存成功");
            intent.putExtra("currentItem", 0);

        } else if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE_PUBLISH)) {
            ToastUtil.showToast(this, "发布撮合成功");
            intent.putExtra("currentItem", 1);

        } else if (TextUtils.equals(operateType, COMMIT_OPERATE_TYPE_SAVE_PUBLISH_NEED_AUDIT)) {
            ToastUtil.showToast(this, "您的撮合发布已经提交，待平台审核");
            intent.putExtra("currentItem", 0);

        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Fills the form from a stored intention. The tab is set first, then the goods and numbers.
     * onSetBuyOrSell relabels the form, then payment, deposit and commission are restored, the
     * dates are reset, the nested rule bundle is applied and the delivery rows are rebuilt. An
     * exception stops filling at the step where it occurred.
     */
    private void setDataValue(BLDZIntentionBean data) {

        if (data == null) {
            return;
        }
        try {
            boolean isSell = true;
            if (!TextUtils.isEmpty(data.intentionType)) {

                if (TextUtils.equals("1", data.intentionType)) { //销售
                    mIntentionTypeSegmentTabLayout.setCurrentTab(0);

                } else {
                    isSell = false;
                    mIntentionTypeSegmentTabLayout.setCurrentTab(1);

                }
            }
            // The nested category object uses other field names; they are copied into the names
            // the rest of the screen reads.
            if (data.propertyCategoryVo != null) {
                mSelectGoods = data.propertyCategoryVo;
                mSelectGoods.productName = mSelectGoods.category;
                mSelectGoods.propertyNameList = mSelectGoods.property;
                mSelectGoods.productId = mSelectGoods.commodityId;
                mSelectGoods.categoryId = data.categoryId;
                onSelectedGoodsOperate();
            }

            // Stored numbers are shown comma-grouped through insertComma(…, 2); the commit step
            // strips the commas again.
            mNumberEdit.setText(TextUtils.isEmpty(data.quantity) ? "" : BLDZFormattingUtil.insertComma(data.quantity, 2));
            mNumberUnitTv.setText(TextUtils.isEmpty(data.quantityUnitName) ? "" : data.quantityUnitName);
            // A unit bean is built from the stored id and name, so the unit counts as chosen
            // without waiting for the rules list.
            mSelectICRYIntentionQuantityBean = new BLDZIntentionQuantityBean();
            mSelectICRYIntentionQuantityBean.unitId = data.quantityUnitId;
            mSelectICRYIntentionQuantityBean.unitName = data.quantityUnitName;

            if(TextUtils.equals(data.splitFlag,"1")){
                mIsSellYesRb.setChecked(true);
                mIsSellNoRb.setChecked(false);
            }else{
                mIsSellNoRb.setChecked(true);
                mIsSellYesRb.setChecked(false);
            }

            mMinNumberEdit.setText(TextUtils.isEmpty(data.minOrderQuantity) ? "" : BLDZFormattingUtil.insertComma(data.minOrderQuantity, 2));
            // A missing additive step falls back to "5".
            mAddNumberGradientEdit.setText(TextUtils.isEmpty(data.additiveGradient) ? "5" : BLDZFormattingUtil.insertComma(data.additiveGradient, 2));


            if (TextUtils.equals("01", data.priceQuotationId)) {
                mNormalQuotationRb.setChecked(true);
                mPointQuotationRb.setChecked(false);

                // An empty price, "0" or "0.00" are all shown as "0.00".
                if (TextUtils.isEmpty(data.price) || TextUtils.equals("0", data.price) || TextUtils.equals("0.00", data.price)) {
                    mPriceEdit.setText("0.00");
                } else {
                    mPriceEdit.setText(BLDZFormattingUtil.insertComma(data.price, 2));
                }
                mBasePriceLayout.setVisibility(View.GONE);
                mPriceLayout.setVisibility(View.VISIBLE);
            } else {
                mNormalQuotationRb.setChecked(false);
                mPointQuotationRb.setChecked(true);

                String ss;
                // A "-" marks a discount: "-30" shows 30 with the 贴水 label. A value that parses to
                // zero, such as "0.0", selects 平水, shows "0.00" and disables the field.
                if (data.price.contains("-")) {
                    ss = data.price.replace("-", "");
                } else {
                    ss = data.price;
                }
                if (TextUtils.equals("0",data.price)) {
                    mPointPriceEdit.setText("0");
                } else {
                    mPointPriceEdit.setText(BLDZFormattingUtil.insertComma(ss, 2));
                }

                String p = data.price;
                if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0)) {
                    mPriceSelectTv.setText("平水");
                    mPointPriceEdit.setText("0.00");
                    mPointPriceEdit.setEnabled(false);
                } else {
                    if (data.price.contains("-")) {
                        mPriceSelectTv.setText("贴水");
                    } else {
                        mPriceSelectTv.setText("升水");
                    }
                }

                mBasePriceLayout.setVisibility(View.VISIBLE);
                mPriceLayout.setVisibility(View.GONE);
                // The first reference price of the nested rules is taken only when none is set
                // yet.
                if (mSelectICRYReferencePriceBean == null && data.intentionRuleVO != null && data.intentionRuleVO.intentionReferencePriceVO != null) {
                    intentionReferencePriceVO = data.intentionRuleVO.intentionReferencePriceVO;
                    if (intentionReferencePriceVO.size() > 0) {
                        mSelectICRYReferencePriceBean = intentionReferencePriceVO.get(0);
                    }
                }


            }

            if (mSelectICRYReferencePriceBean != null) {
                String price = TextUtils.isEmpty(mSelectICRYReferencePriceBean.price) ? "" : mSelectICRYReferencePriceBean.price + "元/" + mSelectICRYIntentionQuantityBean.unitName;
                String s = TextUtils.isEmpty(mSelectICRYReferencePriceBean.referencePriceName) ? "" : mSelectICRYReferencePriceBean.referencePriceName;
                mRefrencePriceTv.setText(price + s);

            }


            mSelectICRYIntentionQuotationPriceBean = new BLDZIntentionQuotationPriceBean();
            mSelectICRYIntentionQuotationPriceBean.priceQuotation = data.priceQuotationId;
            mSelectICRYIntentionQuotationPriceBean.priceQuotationName = data.priceQuotationName;

            // Relabels for the restored side. It also redraws the delivery rows and resets the
            // dates, and both happen again further down.
            onSetBuyOrSell(!isSell);
            if (isSell) {
                if (TextUtils.equals("0", data.accept)) {
                    mCanbeacceptedRb.setChecked(true);
                    mNotacceptanceRb.setChecked(false);
                } else {
                    mNotacceptanceRb.setChecked(true);
                    mCanbeacceptedRb.setChecked(false);
                }
            } else {
                if (TextUtils.equals("1", data.accept)) {
                    mCanbeacceptedRb.setChecked(true);
                    mNotacceptanceRb.setChecked(false);
                } else {
                    mNotacceptanceRb.setChecked(true);
                    mCanbeacceptedRb.setChecked(false);
                }
            }

            // Restores the deposit method and amount. The method id sets the unit: "01" is yuan
            // per quantity unit, "02" percent, "03" yuan, and "00" hides the value row and blanks
            // the amount.
            if (!TextUtils.isEmpty(data.responseDepositId)) {
                mPerformanceTypeTv.setText(data.responseDepositName);
                mSelectResponseICRYIntentionCommodtityBean = new BLDZIntentionCommodtityBean();
                mSelectResponseICRYIntentionCommodtityBean.ruleMethodId = data.responseDepositId;
                mSelectResponseICRYIntentionCommodtityBean.ruleMethodName = data.responseDepositName;

                String result = BLDZFormattingUtil.insertComma(data.responseDeposit, 2);

                mPointReferenceStr = result;

                switch (mSelectResponseICRYIntentionCommodtityBean.ruleMethodId) {
                    case "00":
                        result = "";
                        mPerformanceUnitTv.setHint("");
                        mPerformanceUnitTv.setVisibility(View.GONE);
                        mPerformanceValueTv.setEnabled(false);

                        rl_margin.setVisibility(View.GONE);
                        break;
                    case "01":
                        mPerformanceUnitTv.setText("元" + "/" + mSelectICRYIntentionQuantityBean.unitName);
                        mPerformanceUnitTv.setVisibility(View.VISIBLE);
                        mPerformanceValueTv.setEnabled(true);

                        rl_margin.setVisibility(View.VISIBLE);
                        break;
                    case "02":
                        mPerformanceUnitTv.setText("%");
                        mPerformanceUnitTv.setVisibility(View.VISIBLE);
                        mPerformanceValueTv.setEnabled(true);

                        rl_margin.setVisibility(View.VISIBLE);
                        break;
                    case "03":
                        mPerformanceUnitTv.setText("元");
                        mPerformanceUnitTv.setVisibility(View.VISIBLE);
                        mPerformanceValueTv.setEnabled(true);

                        rl_margin.setVisibility(View.VISIBLE);
                        break;
                }

                mPerformanceValueTv.setText(result);
            }

            // Commission follows the same scheme. The raw value stays in mCommissionStr, while the
            // field shows the comma-grouped text.
            mSelectICRYIntentionCommodtityBean = new BLDZIntentionCommodtityBean();
            mSelectICRYIntentionCommodtityBean.ruleMethodId = data.commissionId;
            mSelectICRYIntentionCommodtityBean.ruleMethodName = data.commissionName;
            mCommissionStr = data.commissionValue;
            String result = BLDZFormattingUtil.insertComma(data.commissionValue, 2);

            switch (mSelectICRYIntentionCommodtityBean.ruleMethodId) {
                case "00":
                    result = "";
                    mCommissionUnitTv.setVisibility(View.GONE);
                    mCommissionValueTv.setHint("");
                    mCommissionValueTv.setEnabled(false);

                    rl_commission.setVisibility(View.GONE);
                    break;
                case "01":
                    mCommissionUnitTv.setText("元" + "/" + mSelectICRYIntentionQuantityBean.unitName);
                    mCommissionUnitTv.setVisibility(View.VISIBLE);
                    mCommissionValueTv.setEnabled(true);

                    rl_commission.setVisibility(View.VISIBLE);
                    break;
                case "02":
                    mCommissionUnitTv.setText("%");
                    mCommissionUnitTv.setVisibility(View.VISIBLE);
                    mCommissionValueTv.setEnabled(true);

                    rl_commission.setVisibility(View.VISIBLE);
                    break;
                case "03":
                    mCommissionUnitTv.setText("元");
                    mCommissionUnitTv.setVisibility(View.VISIBLE);
                    mCommissionValueTv.setEnabled(true);

                    rl_commission.setVisibility(View.VISIBLE);
                    break;
            }

            mCommissionValueTv.setText(result);

            mCommissionTypeTv.setText(data.commissionName);
            if (!TextUtils.isEmpty(data.deliveryId)) {
                if (TextUtils.equals("1", data.deliveryId)) {
                    mBuyertotheRb.setChecked(true);
                    mPackageDeliveryRb.setChecked(false);
                } else {
                    mBuyertotheRb.setChecked(false);
                    mPackageDeliveryRb.setChecked(true);
                }

            }

            mPriceGradientEdit.setText(TextUtils.isEmpty(data.markupGradient) ? "5":BLDZFormattingUtil.insertComma(data.markupGradient, 2));
            // Both delivery dates are set from the current time, as today's "yyyy-MM-dd",
            // regardless of the stored intention.
            deliveryStartTime = Calendar.getInstance().getTimeInMillis();
            deliveryDate = deliveryEndDate = sdf.format(deliveryStartTime);
            tvChooseTime.setText(deliveryDate);
            tvEndTime.setText(deliveryEndDate);
            mValidityTv.setText(data.validPeriods + "小时");
            mValidityStr = data.validPeriods;
            // The nested rules go through the trade-info overload. The choices restored above are
            // already non-null, so it keeps them and only swaps commission and deposit for the
            // full beans with the same ruleMethodId.
            setDataValue(data.intentionRuleVO);
            // Parses the stored place, province and warehouse strings into the maps before the
            // rows are redrawn.
            onHandDeliveryPlace(data.deliveryPlace, data.ext2, data.wareHouseId);
            onAddDelivery();

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * 处理交货地信息
     *
     * @param deliveryPlace
     * @param ext2
     * @param wareHouseId
     */
    private void onHandDeliveryPlace(String deliveryPlace, String ext2, String wareHouseId) {
        // Rebuilds the index maps from the strings built at submit. deliveryPlace "A;B;" gives
        // places "0"→A and "1"→B, because split drops the trailing empty part. ext2 "c1:P1;c2:P2;"
        // fills the codes and provinces. wareHouseId "A:W1;B:;" stores only "0"→W1, because "B:"
        // splits into a single part.
        mDeliverySize.clear();
        if (!TextUtils.isEmpty(deliveryPlace)) {
            String[] deliverys = deliveryPlace.split(";");
            for (int i = 0; i < deliverys.length; i++) {
                mDeliveryMap.put(String.valueOf(i), deliverys[i]);
                mDeliverySize.add(deliverys[i]);
            }
        }

        if (!TextUtils.isEmpty(ext2)) {
            String[] ext2s = ext2.split(";");
            for (int i = 0; i < ext2s.length; i++) {
                // The first part is the province code and the last part the province name.
                String[] province = ext2s[i].split(":");
                if (province.length > 0) {
                    mDeliveryProvinceCodeMap.put(String.valueOf(i), province[0]);
                }
                if (province.length > 1) {
                    mDeliveryProvinceMap.put(String.valueOf(i), province[province.length - 1]);

                }

            }
        }

        if (!TextUtils.isEmpty(wareHouseId)) {
            String[] warehouses = wareHouseId.split(";");
            for (int i = 0; i < warehouses.length; i++) {
                String[] house = warehouses[i].split(":");
                if (house.length > 1) {
                    mWarehouseMap.put(String.valueOf(i), house[1]);

                }
            }
        }

    }

    /**
     * Option lists from the latest trade rules; the positions returned by the pickers index them.
     */
    private List<BLDZIntentionCommodtityBean> intentionCommodtityVO;
    private List<BLDZIntentionCommodtityBean> intentionResponseVO;
    private List<BLDZReferencePriceBean> intentionReferencePriceVO;

    /**
     * Turns the allowed values into picker options. Rule type "01" adds its single value; other
     * types add a ";"-separated list, so "1;2;5" gives three options. The list is stored for
     * onSelectResult and shown under the commission or deposit code.
     */
    private void setCommissionSelect(List<BLDZIntentionCommodtityBean> data, String type) {

        ArrayList<String> list = new ArrayList<String>();
        for (BLDZIntentionCommodtityBean bean : data) {
            if (TextUtils.equals("01", bean.ruleType)) {
                list.add(bean.ruleValue);
            } else {
                String[] ruleValues = bean.ruleValue.split(";");
                for (String str : ruleValues) {
                    list.add(str);
                }

            }
        }

        // No options means no picker and no change to the stored value lists.
        if (list.size() == 0) {
            return;
        }
        if (TextUtils.equals(type, "佣金")) {
            mCommisionValueList = list;
            onSingleSelect(list, COMMISSIONVALUE_SELECT_REQUESTCODE);
        } else {
            mPointReferenceValueList = list;
            onSingleSelect(list, RESPONSEVALUE_SELECT_REQUESTCODE);
        }

    }

    /**
     * Only closes the progress dialog; no message is shown and the form stays as it was.
     */
    @Override
    public void fail(int code, final String message, Object... obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }



    /**
     * Validity options are hours, so "24" shows as "24小时". Positions match valid, which
     * onSelectResult indexes.
     */
    private void onSelectValidity() {
        ArrayList<String> tempList = new ArrayList<String>();
        if (valid != null) {
            for (String str : valid) {
                tempList.add(str + "小时");
            }
        }
        onSingleSelect(tempList, VALIDITY_SELECT_REQUESTCODE);
    }

    /**
     * Opens a separate selection screen with the warehouse names under
     * WAREHOUSE_SELECT_REQUESTCODE; onActivityResult handles its answer in case 100.
     */
    private void onSelectWarehouse() {
        ArrayList<String> tempList = new ArrayList<String>();

        if (mCurrentWarehouse != null) {
            for (BLDZWarehouseBean bean : mCurrentWarehouse) {
                tempList.add(bean.deliveryName);
            }
        }

        BLDZSelectActivity.onStartSelectActivity(this, "仓库名称", tempList, WAREHOUSE_SELECT_REQUESTCODE);

    }

    // ---------------------following is data-------------------

    private void setDataValue(BLDZTradeInfoBean tradeResponse) {
        // Applies a category's trade rules. Each rule list is stored, and the related choice is
        // filled with the first entry only when none is set, so restored or user choices survive;
        // after onSetNull the first entries take over.
        if (tradeResponse == null) {
            return;
        }

        if (tradeResponse.intentionQuantity != null) {
            this.mIntentionQuantity = tradeResponse.intentionQuantity;
            if (mIntentionQuantity != null && mIntentionQuantity.size() > 0) {
                // The first unit also sets the price unit label, "元/" followed by the unit name.
                if (mSelectICRYIntentionQuantityBean == null) {
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(0);
                    mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                    mPriceUnitlTv.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                    mPriceUnitlTv.setVisibility(View.VISIBLE);

                }
            }
        }
        if (tradeResponse.intentionQuotationPrice != null) {
            mIntentionQuotationPrice = tradeResponse.intentionQuotationPrice;
            // 报价方式
            if (mIntentionQuotationPrice != null && mIntentionQuotationPrice.size() > 0) {

                // With no quote type chosen yet, the first method is taken. With one method only,
                // the other radio is disabled: point-only keeps the type row visible with normal
                // quoting off, and normal-only hides the whole row. Two or more methods enable
                // both.
                if (mSelectICRYIntentionQuotationPriceBean == null) {

                    mSelectICRYIntentionQuotationPriceBean = mIntentionQuotationPrice.get(0);
                    if (TextUtils.equals("02", mSelectICRYIntentionQuotationPriceBean.priceQuotation)) {
                        mPriceLayout.setVisibility(View.GONE);
                        mPointQuotationRb.setChecked(true);
                        mNormalQuotationRb.setChecked(false);

                    } else {
                        mPriceLayout.setVisibility(View.VISIBLE);
                        mNormalQuotationRb.setChecked(true);
                        mPointQuotationRb.setChecked(false);

                    }
                    if (mIntentionQuotationPrice.size() == 1) {//固定报价方式
                        if (TextUtils.equals("02", mSelectICRYIntentionQuotationPriceBean.priceQuotation)) {
                            ll_quote_type.setVisibility(View.VISIBLE);

                            mNormalQuotationRb.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            ll_quote_type.setVisibility(View.GONE);

                            mPointQuotationRb.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);

                        }
                    } else {//可以选择报价方式
                        ll_quote_type.setVisibility(View.VISIBLE);
                        mNormalQuotationRb.setEnabled(true);
                        mPointQuotationRb.setEnabled(true);
                        mNormalquotationView.setVisibility(View.GONE);
                        mPointthefuturespriceView.setVisibility(View.GONE);
                    }
                } else {
                    // Even when a quote type was already restored, the single-method lock still
                    // applies.
                    if (mIntentionQuotationPrice.size() == 1) {//固定报价方式
                        if (TextUtils.equals("02", mSelectICRYIntentionQuotationPriceBean.priceQuotation)) {
                            ll_quote_type.setVisibility(View.VISIBLE);

                            mNormalQuotationRb.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            ll_quote_type.setVisibility(View.GONE);

                            mPointQuotationRb.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }

        }
        // The first validity option is taken only when none is set yet.
        if (tradeResponse.valid != null) {
            valid = tradeResponse.valid;
            // 委效期
            if (valid.size() > 0 && TextUtils.isEmpty(mValidityStr)) {
                mValidityStr = valid.get(0);
                mValidityTv.setText(mValidityStr + "小时");
            }
        }
        if (tradeResponse.intentionCommodtityVO != null) {
            intentionCommodtityVO = tradeResponse.intentionCommodtityVO;
            // 佣金方式
            if (intentionCommodtityVO.size() > 0) {
                // A restored commission holds only an id and name, so it is swapped for the bean
                // with the same ruleMethodId from the rules, which carries unitId and the rest.
                // With no match the restored bean stays.
                if (mSelectICRYIntentionCommodtityBean != null) {
                    for (BLDZIntentionCommodtityBean bean : intentionCommodtityVO) {
                        if (TextUtils.equals(bean.ruleMethodId, mSelectICRYIntentionCommodtityBean.ruleMethodId)) {
                            mSelectICRYIntentionCommodtityBean = bean;
                            break;
                        }
                    }
                } else {
                    // With no choice yet, the first method is taken; "00" sets mCommissionStr to
                    // "0" and hides the value row.
                    mSelectICRYIntentionCommodtityBean = intentionCommodtityVO.get(0);
                    mCommissionTypeTv.setText(mSelectICRYIntentionCommodtityBean.ruleMethodName);

                    if (TextUtils.equals("00", mSelectICRYIntentionCommodtityBean.ruleMethodId)) {
                        mCommissionValueTv.setText("");
                        mCommissionValueTv.setHint("");
                        mCommissionValueTv.setEnabled(false);

                        rl_commission.setVisibility(View.GONE);
                        mCommissionStr = "0";
                        mCommissionUnitTv.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (tradeResponse.intentionResponseVO != null) {
            intentionResponseVO = tradeResponse.intentionResponseVO;
            // 履约方式
            if (intentionResponseVO.size() > 0) {
                // Deposit follows the same matching and first-entry rules as commission.
                if (mSelectResponseICRYIntentionCommodtityBean != null) {
                    for (BLDZIntentionCommodtityBean bean : intentionResponseVO) {
                        if (TextUtils.equals(bean.ruleMethodId, mSelectResponseICRYIntentionCommodtityBean.ruleMethodId)) {
                            mSelectResponseICRYIntentionCommodtityBean = bean;
                            break;
                        }
                    }
                } else {
                    mSelectResponseICRYIntentionCommodtityBean = intentionResponseVO.get(0);
                    mPerformanceTypeTv.setText(mSelectResponseICRYIntentionCommodtityBean.ruleMethodName);
                    if (TextUtils.equals("00", mSelectResponseICRYIntentionCommodtityBean.ruleMethodId)) {
                        mPerformanceValueTv.setText("");
                        mPerformanceValueTv.setHint("");
                        mPointReferenceStr = "0";
                        mPerformanceUnitTv.setVisibility(View.GONE);
                        mPerformanceValueTv.setEnabled(false);

                        rl_margin.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (tradeResponse.intentionReferencePriceVO != null) {
            intentionReferencePriceVO = tradeResponse.intentionReferencePriceVO;
            if (intentionReferencePriceVO.size() > 0 && mSelectICRYReferencePriceBean == null) {
                mSelectICRYReferencePriceBean = intentionReferencePriceVO.get(0);
            }
        }
        // Example label: price "3500" with unit name "t" gives "3500元/t", followed by the
        // reference name.
        if(mSelectICRYReferencePriceBean!=null){
            String price = TextUtils.isEmpty(mSelectICRYReferencePriceBean.price) ? "" : mSelectICRYReferencePriceBean.price + "元/" + mSelectICRYIntentionQuantityBean.unitName;
            String s = TextUtils.isEmpty(mSelectICRYReferencePriceBean.referencePriceName) ? "" : mSelectICRYReferencePriceBean.referencePriceName;
            mRefrencePriceTv.setText(price + s);
        }


        // The margin text only applies to a sale intention by an enterprise user in trade style.
        // Method "00" or an unknown method leaves the result empty and hides the text. Otherwise
        // the value and unit, such as "2%" for method "02", are inserted into the
        // bldz_margin_intro_trade format.
        if (isMarginShow() && tradeResponse.bondVo != null) {
            bondVo = tradeResponse.bondVo;
            String result = "";

            // The literal text "null" is treated as a missing method.
            if (!TextUtils.isEmpty(bondVo.ruleMethodId) && !TextUtils.equals("null", bondVo.ruleMethodId)) {
                mMarginIdStr = bondVo.ruleMethodId;
                switch (mMarginIdStr) {
                    case "00":

                        break;
                    case "01":
                        if (mSelectICRYIntentionQuantityBean != null) {
                            result = bondVo.ruleValue + "元/" + mSelectICRYIntentionQuantityBean.unitName;
                        } else {
                            result = bondVo.ruleValue + "元";
                        }
                        break;
                    case "02":
                        result = bondVo.ruleValue + "%";
                        break;
                    case "03":
                        result = bondVo.ruleValue + "元";
                        break;
                    default:
                        break;

                }
            }
            if (!TextUtils.isEmpty(result)) {
                String s_final = getString(R.string.bldz_margin_intro_trade);
                String sFinal = String.format(s_final, result);
                mMarginTv.setText(sFinal);
            } else {
                mMarginTv.setText("");
                mMarginTv.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Method id of the stored bond rule; onSelectResult reads it to rebuild the margin text when
     * the unit changes.
     */
    private String mMarginIdStr;

    /**
     * Returns true only for trade style, an enterprise user and the sale tab. When the first two
     * hold, it also shows or hides the margin text as a side effect; otherwise it leaves that
     * visibility alone and returns false.
     */
    private boolean isMarginShow() {
        boolean isSellIntentionType = false;
        if ((BLDZStyleUtil.isTrade && BLDZCacheUtil.isEnterprise(this, "userInfo"))) {
            isSellIntentionType = (mIntentionTypeSegmentTabLayout.getCurrentTab() == 0);
            if (isSellIntentionType) {
                mMarginTv.setVisibility(View.VISIBLE);

            } else {
                mMarginTv.setVisibility(View.GONE);
            }
        }
        return isSellIntentionType;
    }

    //---------------------following is data-------------------

    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        // Shows an in-screen single-choice picker. The request code only routes the chosen
        // position to onSelectResult and starts no activity. A null or empty list shows nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(this);
        single.setPicker(list);
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                onSelectResult(requestCode, options1);
            }
        });
        single.setCancelable(true);
        single.show();
    }

    /**
     * Sets a unit label from a method id. "00" empties the label and makes it INVISIBLE, so it
     * keeps its space; "01" shows yuan per the chosen quantity unit, "02" "%" and "03" "元". An
     * empty or "null" id leaves the label as it is.
     */
    private void onSetUnit(TextView textView, String ruleId) {

        if (TextUtils.isEmpty(ruleId) || TextUtils.equals("null", ruleId)) {
            return;
        }
        switch (ruleId) {
            case "00":
                textView.setText("");
                textView.setVisibility(View.INVISIBLE);
                break;
            case "01":
                textView.setText("元" + "/" + mSelectICRYIntentionQuantityBean.unitName);
                textView.setVisibility(View.VISIBLE);
                break;
            case "02":
                textView.setText("%");
                textView.setVisibility(View.VISIBLE);
                break;
            case "03":
                textView.setText("元");
                textView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Validity in hours, plus the commission and deposit amounts. "0" stands for method "00"; the
     * two amounts are read again from their fields at commit.
     */
    private String mValidityStr, mCommissionStr, mPointReferenceStr;

    /**
     * Chosen quantity unit; its unitName feeds every "元/unit" label.
     */
    private BLDZIntentionQuantityBean mSelectICRYIntentionQuantityBean;

    // 佣金
    private BLDZIntentionCommodtityBean mSelectICRYIntentionCommodtityBean;

    // 履约
    private BLDZIntentionCommodtityBean mSelectResponseICRYIntentionCommodtityBean;

    /**
     * Reference price for point quoting; its id and name are sent only for point quoting.
     */
    private BLDZReferencePriceBean mSelectICRYReferencePriceBean;

    // 报价方式
    private BLDZIntentionQuotationPriceBean mSelectICRYIntentionQuotationPriceBean;
    /**
     * Unit and quote-method lists from the trade rules; the positions returned by the pickers
     * index them.
     */
    private List<BLDZIntentionQuantityBean> mIntentionQuantity;
    private List<BLDZIntentionQuotationPriceBean> mIntentionQuotationPrice;

    /**
     * 单项选择结果
     *
     * @param requestCode
     * @param selectPosition
     */
    private void onSelectResult(int requestCode, int selectPosition) {

        // Handles picks from onSingleSelect by request code. A position of -1 keeps the previous
        // choice but still refreshes the labels.
        switch (requestCode) {

            case NUMBERUNIT_SELECT_REQUESTCODE:
                if (selectPosition != -1) {
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(selectPosition);
                }
                // Refreshes every label that shows the unit: the price unit, the per-unit
                // commission and deposit units, the margin text and the reference price.
                mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);

                mPriceUnitlTv.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                mPriceUnitlTv.setVisibility(View.VISIBLE);

                // 佣金单位
                if (!TextUtils.isEmpty(mSelectICRYIntentionCommodtityBean.ruleMethodId)
                        && mSelectICRYIntentionCommodtityBean.ruleMethodId.equals("01")) {
                    if (mPerformancewayLayout.getVisibility() == View.VISIBLE) {
                        // 履约单位
                        mPerformanceUnitTv.setText("");
                        onSetUnit(mPerformanceUnitTv, mSelectICRYIntentionCommodtityBean.ruleMethodId);
                    }
                    mCommissionUnitTv.setText("");
                    onSetUnit(mCommissionUnitTv, mSelectICRYIntentionCommodtityBean.ruleMethodId);
                }

                // Only the per-unit margin ("01") shows the unit; any other method leaves the
                // result empty and hides the margin text here.
                if (isMarginShow()) {
                    String result = "";
                    if (TextUtils.equals("01", mMarginIdStr)) {
                        if (mSelectICRYIntentionQuantityBean != null) {
                            result = bondVo.ruleValue + "元/" + mSelectICRYIntentionQuantityBean.unitName;
                        } else {
                            result = bondVo.ruleValue + "元";
                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        String s_final = getString(R.string.bldz_margin_intro_trade);
                        String sFinal = String.format(s_final, result);
                        mMarginTv.setText(sFinal);
                    } else {
                        mMarginTv.setText("");
                        mMarginTv.setVisibility(View.GONE);
                    }

                }
                if (mSelectICRYReferencePriceBean != null) {
                    String price = TextUtils.isEmpty(mSelectICRYReferencePriceBean.price) ? "" : mSelectICRYReferencePriceBean.price + "元/" + mSelectICRYIntentionQuantityBean.unitName;
                    String s = TextUtils.isEmpty(mSelectICRYReferencePriceBean.referencePriceName) ? "" : mSelectICRYReferencePriceBean.referencePriceName;
                    mRefrencePriceTv.setText(price + s);
                }
                break;

            // Choosing a commission method resets the amount. "00" sets "0" and hides the row;
            // other methods clear it and show the row for input.
            case COMMISSION_SELECT_REQUESTCODE:
                if (selectPosition != -1) {
                    mSelectICRYIntentionCommodtityBean = intentionCommodtityVO.get(selectPosition);

                }
                mCommissionTypeTv.setText(mSelectICRYIntentionCommodtityBean.ruleMethodName);

                if (TextUtils.equals(mSelectICRYIntentionCommodtityBean.ruleMethodId, "00")) {
                    mCommissionStr = "0";
                    mCommissionValueTv.setHint("");
                    mCommissionValueTv.setEnabled(false);

                    rl_commission.setVisibility(View.GONE);
                } else {
                    mCommissionStr = "";
                    mCommissionValueTv.setEnabled(true);

                    rl_commission.setVisibility(View.VISIBLE);
                }
                mCommissionValueTv.setText("");
                onSetUnit(mCommissionUnitTv, mSelectICRYIntentionCommodtityBean.ruleMethodId);

                break;

            // Example: a picked value "5" with method "02" shows "5%", and with "01" and unit "t"
            // it shows "5元/t". mCommissionStr keeps the bare value.
            case COMMISSIONVALUE_SELECT_REQUESTCODE:
                mCommissionStr = "";
                if (selectPosition != -1) {
                    mCommissionStr = mCommisionValueList.get(selectPosition);
                }
                String result = mCommissionStr;
                switch (mSelectICRYIntentionCommodtityBean.ruleMethodId) {
                    case "00":
                        result = "0";
                        break;
                    case "01":
                        result = result + "元" + "/" + mSelectICRYIntentionQuantityBean.unitName;
                        break;
                    case "02":
                        result = result + "%";
                        break;
                    case "03":
                        result = result + "元";
                        break;
                }

                mCommissionValueTv.setText(result);
                break;
            // The position indexes valid; the label adds "小时".
            case VALIDITY_SELECT_REQUESTCODE:
                if (selectPosition != -1) {
                    mValidityStr = valid.get(selectPosition);
                }
                mValidityTv.setText(mValidityStr + "小时");
                break;
            // Deposit method pick, mirroring the commission branch: "00" sets the amount to "0"
            // and hides the row.
            case RESPONSE_SELECT_REQUESTCODE:
                if (selectPosition != -1) {
                    mSelectResponseICRYIntentionCommodtityBean = intentionResponseVO.get(selectPosition);

                }
                mPerformanceTypeTv.setText(mSelectResponseICRYIntentionCommodtityBean.ruleMethodName);

                if (TextUtils.equals(mSelectResponseICRYIntentionCommodtityBean.ruleMethodId, "00")) {
                    mPointReferenceStr = "0";
                    mPerformanceValueTv.setHint("");
                    mPerformanceValueTv.setEnabled(false);

                    rl_margin.setVisibility(View.GONE);
                } else {
                    mPointReferenceStr = "";
                    mPerformanceValueTv.setEnabled(true);

                    rl_margin.setVisibility(View.VISIBLE);
                }
                mPerformanceValueTv.setText("");

                onSetUnit(mPerformanceUnitTv, mSelectResponseICRYIntentionCommodtityBean.ruleMethodId);
                break;
            // Deposit value pick, shown with the same unit suffixes as the commission value.
            case RESPONSEVALUE_SELECT_REQUESTCODE:
                mPointReferenceStr = "";
                if (selectPosition != -1) {
                    mPointReferenceStr = mPointReferenceValueList.get(selectPosition);
                }
                result = mPointReferenceStr;
                switch (mSelectResponseICRYIntentionCommodtityBean.ruleMethodId) {
                    case "00":
                        result = "0";
                        break;
                    case "01":
                        result = result + "元" + "/" + mSelectICRYIntentionQuantityBean.unitName;
                        break;
                    case "02":
                        result = result + "%";
                        break;
                    case "03":
                        result = result + "元";
                        break;
                }

                mPerformanceValueTv.setText(result);
                break;
            // Positions follow onPriceSelect's list. The flat premium fixes the field to "0" and
            // disables it; premium and discount re-enable typing.
            case PREMIUM_SELECT_REQUESTCODE:

                if (selectPosition == 0) {
                    mPriceSelectTv.setText("升水");
                    mPointPriceEdit.setEnabled(true);
                } else if (selectPosition == 1) {
                    mPriceSelectTv.setText("贴水");
                    mPointPriceEdit.setEnabled(true);
                } else if (selectPosition == 2) {
                    mPriceSelectTv.setText("平水");
                    mPointPriceEdit.setText("0");
                    mPointPriceEdit.setEnabled(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Values from the latest detail query; onSelectResult indexes them with the picked position.
     */
    private ArrayList<String> mCommisionValueList;
    private ArrayList<String> mPointReferenceValueList;
}
