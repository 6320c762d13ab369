/*
 * Lets a seller create, edit or only view a sales listing. In create mode the user first picks a
 * product; onQuery then loads that product's defaults into listingResponse and newVersionBean and
 * fills the form. With a publishId the existing listing is loaded into data, and refreshView fills
 * the form from it. saveTransation checks the fields in screen order and posts a save request.
 * Every network reply comes back through success and is handled in onSuccessResult on the UI
 * thread, where the request tag decides the next step: fill the form, finish a plain save, put the
 * listing on the shelves, or open the margin payment dialog. Most methods branch on publishId:
 * when it is empty they read listingResponse/newVersionBean, otherwise data.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.util.TimePickerUtils;
import com.lanvolor.bulk.common.LogUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBuyerexpiryModeResultBean;
import com.velnevik.bean.BLDZBuyerweightUnitListBean;
import com.velnevik.bean.BLDZEditPublishBean;
import com.velnevik.bean.BLDZIntentionQuotationPriceBean;
import com.velnevik.bean.BLDZListingInitBean;
import com.velnevik.bean.BLDZQihuoPriceTypePriceBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.bean.BldzTransationBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZBusinessStatusShelvesRequest;
import com.velnevik.request.BLDZCreateTranstionSelectRequest;
import com.velnevik.request.BLDZEditPublishRequest;
import com.velnevik.request.BLDZMarginPaymentRequest;
import com.velnevik.request.BLDZSaveTransationRequest;
import com.velnevik.response.BLDZEditPublishResponse;
import com.velnevik.response.BLDZListingInitResponse;
import com.velnevik.response.BLDZQueryIntentionResponse;
import com.velnevik.response.BLDZTransationSaveRequest;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.business.BLDZMyGoodsActivity;
import com.velnevik.runyi.enterprise.activity.delivery.BLDZDeliveryAddressActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.DateUtil;
import com.velnevik.util.JsonFormatUtils;
import com.jude.rollviewpager.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建销售挂牌
 */
@Route(path = "/transaction/workbench/sell/details")
public class BLDZCreateTransationActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {
    //数据
    private List<String> mAttrTitleList = new ArrayList<>();
    /**
     * Property values of the chosen product, kept in step index by index with mAttrTitleList.
     * onSelectedGoodsOpreate clears and refills both lists together, then hands them to a new grid
     * adapter.
     */
    private List<String> mAttrDataList = new ArrayList<>();
    /**
     * Empty for a new listing, and the main create/edit switch throughout this class. It is filled
     * from the intent when editing or viewing. After a save-and-list it is overwritten with the id
     * the server returns, so the shelves request can name the listing.
     */
    private String publishId;
    /**
     * Listing state passed in by the caller. Empty or "10" leaves the form editable and shows the
     * save button; any other value makes disableWidgit lock every input. initData dereferences it
     * whenever publishId is set, so both extras must arrive together.
     */
    private String desc;
    private boolean isModify; //判断是否为修改挂牌

    /**
     * Maps each deposit rule's display name to its code. saveMethodAndValue rebuilds it from the
     * active source, and onSelectResult reads it when a deposit mode is picked. If two rules share
     * a name, the later code wins.
     */
    private HashMap<String, String> methodValue; //履约担保集合

    /**
     * Stays empty until a deposit mode is chosen or loaded from ext6. saveTransation forces it to
     * "00" when the deposit row is hidden, and with "00" no bondRatio goes into the body.
     */
    private String dingJingCode = ""; //定金方式code
    /**
     * Index of the last deposit mode passed to changeInputMode. A later quantity-unit change reads
     * it, so that the per-unit deposit label (index 1) follows the new unit.
     */
    private int selectPosition;  //履约担保选择位置
    //view
    private TextView tvDingJing; //定金
    private EditText etDingJingValue; //定金比例
    private CheckBox cbPayOffline, cbPayOnline;
    private RelativeLayout dingjin_rl;
    private LinearLayout bank_ll, bankL1, bankL2;
    private ImageView iv_blank1, iv_blank2;
    //点价新增
    private TextView tvPriceSelect; //点价选择
    private EditText etPrice; //点价
    private TextView tvJiZhunPrice; //基准价格
    private LinearLayout llPointPriceLayout; //点价布局
    private RelativeLayout rlNormalPriceLayout; //正常布局
    private RadioButton rbNormalPrice, rbPointPrice; //正常报价和点价
    private View mNormalquotationView, mPointthefuturespriceView; //遮罩

    /**
     * Both stay empty until the benchmark request in onRequestSelect answers. They are only read
     * when a quantity unit is first assigned, to build the benchmark label as price, "元/", unit
     * name and then this key.
     */
    private String jiZhunPrice = ""; //基准价格
    /**
     * Holds the first month key wrapped in parentheses, so a key K becomes "(K)" at the end of the
     * benchmark label.
     */
    private String jiZhunPriceKey = ""; //基准key

    /**
     * Selected validity key, shown with an hours suffix. onSetNull clears it so that the next
     * product's first validity option gets preselected, and saveTransation refuses to save while
     * it is empty.
     */
    private String mValidityStr;
    private TextView mTitleTv; //标题
    private TextView mBackTv; //左侧返回键
    private TextView mSaveTv; //标题保存按钮
    private TextView mStrollTv; //标题逛逛按钮
    private TextView mReselect; //重新选择按钮
    private TextView mProducatNameTv; //商品名称
    private TextView mNumberUnitTv, mPriceUnitlTv;
    private TextView mValidityTv; //有效期
    private Button mCommitBtn; //提交挂牌

    private RadioButton anonymous_yes_rb, anonymous_no_rb; //匿名选择
    private RadioButton mIsSellYesRb;
    private RadioButton mIsSellNoRb;

    private EditText bldz_unit_price_edit; //销售单价
    private TextView bldz_unit_price_unit; //单位
    private RelativeLayout mMinNumberLayout;
    private EditText paymentLimitation;//付款时效
    private EditText mNumberEdit, mMinNumberEdit; //数量

    private CustomGridView mAttrGridview; //商品属性列表
    private LinearLayout mAttrLayout; //商品属性布局
    private BLDZItnetionAttrGridviewAdapter mAttrAdapter;

    private View mProducatNameView, mProducatAttrView; //商品名称和商品属性上的相对的分隔线

    private TextView tvBaozhengJin; //保证金

    private TextView tvSubTime; //付款时效小时分钟

    private TextView start_count_unit;//计价单位

    private TextView delivery_select_tv, warehouse_select_tv; //交货地，仓库

    public static final int MODIFY_GOODS_REQUEST_CODE = 102; //修改商品
    /**
     * Warehouse, area and product-browse codes come back through onActivityResult. The validity,
     * unit, premium, deposit and payment-time codes only tag callbacks from the bottom picker,
     * which onSelectResult switches on.
     */
    private static final int WAREHOUSE_SELECT_REQUESTCODE = 100; //仓库选择
    private static final int MODIFY_AREA_KEY = 101; //交货地选择
    private static final int VALIDITY_SELECT_REQUESTCODE = 102; //有效期选择
    private static final int NUMBERUNIT_SELECT_REQUESTCODE = 103; //数量单位选择
    private static final int PREMIUM_SELECT_REQUESTCODE = 104; //溢价选择

    private static final int STROLL_SELECT_REQUESTCODE = 110; //逛逛选商品
    private static final int DING_JING = 111;
    private static final int SHIXIAO = 112;
    private static final int SHIXIAO_HOUR = 113;
    private BLDZBuyerweightUnitListBean mSelectICRYIntentionQuantityBean; //选择ICRY数量单位返回实体
    private BLDZIntentionQuotationPriceBean mSelectQuotationPriceBean; //选择报价方式实体

    private List<BLDZBuyerweightUnitListBean> mIntentionQuantity; // 数量单位list;接口返回
    private List<BLDZIntentionQuotationPriceBean> priceModeList; //报价方式

    private List<BLDZBuyerexpiryModeResultBean> valid; //有效期

    /**
     * Non-null only after a product has been picked in create mode. Several entry points show a
     * toast and stop while both this field and publishId are empty.
     */
    private BLDZSeletionGoodsItem mSelectGoods; //选中的商品
    /**
     * Create-mode defaults for the picked product, filled by onQuery. saveTransation reads
     * accountMode, billLimitation and the publish ids from it without a null check on the response
     * itself, so saving in create mode needs the onQuery reply to have arrived.
     */
    private BLDZListingInitResponse listingResponse; //商品查询

    /**
     * Listing loaded for edit or view from the BLDZEditPublishRequest reply. Every edit-mode
     * branch reads options and values from it; it stays null in create mode.
     */
    private BLDZEditPublishBean data; //编辑


    /**
     * Premium/discount options for point pricing, taken from the listing defaults or from the
     * loaded listing. The picker shows their itemName, and saving sends the matching itemCode.
     */
    private List<BLDZQihuoPriceTypePriceBean> priceBeenList; //期货点价

    /**
     * Kept as a field so the confirmation dialog in onShowCheckDialog can dismiss the cashier
     * dialog when it is still showing.
     */
    private BLDZCheckStandDialog dialog;

    /**
     * Delivery area, from the area picker or from the loaded listing. city also gates the
     * warehouse picker, and all four values go into the save body.
     */
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String provinceCode = "";
    /**
     * Cleared whenever a new area is picked, because warehouses are looked up per city.
     */
    private String warehouseId = "";
    private String warehouseName = "";

    /**
     * Create-mode rules (deposit rules, payment limits, bond rules) parsed from the same
     * listing-init reply as listingResponse. onClick opens no deposit or payment-time picker in
     * create mode until this field exists.
     */
    private BldzTransationBean newVersionBean;
    /**
     * Passed unchanged to the area picker as its "isFinish" extra.
     */
    private int isFinish = 1;
    /**
     * When the caller sets it, leaving through back sends a "worktable" broadcast before
     * finishing.
     */
    private boolean worktableflush = false;

    /**
     * Startup order matters. initIntent runs first because initView and initData read isModify,
     * desc and publishId. Listeners are attached only after the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_create_transaction);
        initIntent();
        initView();
        initData();
        initListener();
        // The benchmark price request is independent of the listing requests; its reply only fills
        // fields that the unit-label code reads later.
        onRequestSelect(); //请求基准价格
        initRequest();
        // disableWidgit runs right after the edit request is sent, so in view mode it locks the
        // still-empty form and refreshView later writes the values into the locked controls.
        disableWidgit();
    }

    /**
     * 获取数据
     */
    private void initIntent() {
        // A missing string extra gives null and a missing flag gives false. currentItem becomes
        // null when absent, which refreshViewPager treats like empty. The catch only logs.
        try {
            publishId = getIntent().getStringExtra("publishId");
            desc = getIntent().getStringExtra("desc");
            currentItem = getIntent().getStringExtra("currentItem");
            isModify = getIntent().getBooleanExtra("isModify", false);
            worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求上架
     */
    private void todoRequestShelves(String publishUrl, String json) {
        // The reply is handled in onSuccessResult under the BLDZBusinessStatusShelvesRequest tag.
        // There it decides between the cashier dialog and a plain message.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZBusinessStatusShelvesRequest(json, publishUrl), this);
    }

    /**
     * 非编辑状态下禁用控件
     */
    private void disableWidgit() {
        // Only listings opened with a non-editable desc are locked; new listings (empty desc) and
        // editable ones ("10") return here. The commit button is hidden and the inputs are
        // disabled. The minimum-order row is forced visible so its value can still be read.
        if (TextUtils.isEmpty(desc) || desc.equals("10")) return;
        mCommitBtn.setVisibility(View.GONE);

        mNumberUnitTv.setEnabled(false);
        mPriceUnitlTv.setEnabled(false);

        bldz_unit_price_unit.setEnabled(false);
        start_count_unit.setEnabled(false);
        mNumberEdit.setEnabled(false);
        mIsSellYesRb.setEnabled(false);
        mIsSellNoRb.setEnabled(false);
        mMinNumberLayout.setVisibility(View.VISIBLE);
        mMinNumberEdit.setEnabled(false);
        bldz_unit_price_edit.setEnabled(false);
        // The checkboxes are made unclickable rather than disabled, so they keep their normal look
        // but ignore taps.
        cbPayOnline.setClickable(false);
        cbPayOffline.setClickable(false);

        paymentLimitation.setEnabled(false);
        tvSubTime.setEnabled(false);
        tvDingJing.setEnabled(false);
        etDingJingValue.setEnabled(false);
        tvDingJingDanwei.setEnabled(false);
        etDingJingValue.setEnabled(false);
        delivery_select_tv.setEnabled(false);
        warehouse_select_tv.setEnabled(false);
        anonymous_yes_rb.setEnabled(false);
        anonymous_no_rb.setEnabled(false);
        mValidityTv.setEnabled(false);
        rbNormalPrice.setEnabled(false);
        rbPointPrice.setEnabled(false);
        tvPriceSelect.setEnabled(false);
        etPrice.setEnabled(false);
    }

    /**
     * 网络请求
     */
    private void initRequest() {

        // Only edit and view mode load anything here. Create mode waits until the user picks a
        // product, which triggers onQuery.
        if (!TextUtils.isEmpty(publishId)) {
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZEditPublishRequest(publishId), this);
        }
    }


    /**
     * 同view绑定
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mReselect = (TextView) findViewById(R.id.bldz_reselect_tv);
        mStrollTv = (TextView) findViewById(R.id.bldz_gofora_stroll_tv);
        mAttrGridview = (CustomGridView) findViewById(R.id.bldz_attr_gridview);
        mAttrLayout = (LinearLayout) findViewById(R.id.bldz_producat_attr_layout);
        mProducatNameTv = (TextView) findViewById(R.id.bldz_select_producat_name_tv);
        mCommitBtn = (Button) findViewById(R.id.bldz_commit_btn);
        mMinNumberLayout = (RelativeLayout) findViewById(R.id.bldz_minnumber_layout);
        mProducatNameView = findViewById(R.id.bldz_producat_name_view);
        mProducatAttrView = findViewById(R.id.bldz_producat_attr_view);
        mIsSellYesRb = (RadioButton) findViewById(R.id.bldz_yes_rb);
        mIsSellNoRb = (RadioButton) findViewById(R.id.bldz_no_rb);
        mNumberEdit = (EditText) findViewById(R.id.bldz_number_input_edit);
        mNumberUnitTv = (TextView) findViewById(R.id.bldz_number_unit_select_tv);
        mMinNumberEdit = (EditText) findViewById(R.id.bldz_minimumorderquantity_edit);
        mPriceUnitlTv = (TextView) findViewById(R.id.bldz_normalprice_unit_tv);
        // The price unit label starts hidden; onSelectResult shows it once a quantity unit is
        // picked.
        mPriceUnitlTv.setVisibility(View.GONE);
        mValidityTv = (TextView) findViewById(R.id.bldz_validity_select_tv);

        bldz_unit_price_unit = (TextView) findViewById(R.id.bldz_unit_price_unit);
        bldz_unit_price_edit = (EditText) findViewById(R.id.bldz_unit_price_edit);

        anonymous_yes_rb = (RadioButton) findViewById(R.id.bldz_anonymous_yes_rb);
        anonymous_no_rb = (RadioButton) findViewById(R.id.bldz_anonymous_no_rb);
        paymentLimitation = (EditText) findViewById(R.id.shixiaoSelect);
        delivery_select_tv = (TextView) findViewById(R.id.bldz_delivery_select_tv);
        warehouse_select_tv = (TextView) findViewById(R.id.bldz_warehouse_select_tv);
        cbPayOffline = (CheckBox) findViewById(R.id.outline_pay);
        cbPayOnline = (CheckBox) findViewById(R.id.platform_pay);
        bank_ll = (LinearLayout) findViewById(R.id.blank_ll);
        bankL1 = (LinearLayout) findViewById(R.id.bank_layout1);
        bankL2 = (LinearLayout) findViewById(R.id.bank_layout2);
        iv_blank1 = (ImageView) findViewById(R.id.bank1);
        iv_blank2 = (ImageView) findViewById(R.id.bank2);
        tvDingJing = (TextView) findViewById(R.id.dingjinSelect);
        etDingJingValue = (EditText) findViewById(R.id.dingjin_method_value);
        // Tapping the amount field goes to onClick, which warns when no deposit mode has been
        // chosen yet.
        etDingJingValue.setOnClickListener(this);
        tvDingJingDanwei = (TextView) findViewById(R.id.dingjin_danwei);
        dingjin_rl = (RelativeLayout) findViewById(R.id.dingjin_rl);
        tvSubTime = (TextView) findViewById(R.id.shixiaoSelecthours);
        start_count_unit = (TextView) findViewById(R.id.start_count_unit);
        tvBaozhengJin = (TextView) findViewById(R.id.baozhengjin);

        llPointPriceLayout = (LinearLayout) findViewById(R.id.ll_bldz_pointprice_info_layout);
        tvJiZhunPrice = (TextView) findViewById(R.id.tv_bldz_refrence_price);
        tvPriceSelect = (TextView) findViewById(R.id.tv_bldz_price_select);
        etPrice = (EditText) findViewById(R.id.et_bldz_price);
        rbNormalPrice = (RadioButton) findViewById(R.id.rb_bldz_normal_price);
        rbPointPrice = (RadioButton) findViewById(R.id.rb_bldz_qihuo_price);
        rlNormalPriceLayout = (RelativeLayout) findViewById(R.id.rl_normal_price_layout);

        mNormalquotationView = findViewById(R.id.v_bldz_normal_price_unenable);
        mPointthefuturespriceView = findViewById(R.id.v_bldz_qihuo_unenable);

        // When modifying, the product browse link is hidden because the product is already fixed.
        if (isModify) {//如果是修改
            mStrollTv.setVisibility(View.GONE);

        }

        mSaveTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mSaveTv.setTextColor(BLDZStyleUtil.getColor());
        mSaveTv.setText("保存");
        // The header save button exists only in editable states and calls saveTransation with
        // saveOnly 0, while the bottom button becomes save-and-list with saveOnly 1. saveOnly is
        // assigned after saveTransation returns; onSuccessResult reads it later, when the save
        // reply is handled.
        if (TextUtils.isEmpty(desc) || TextUtils.equals(desc, "10")) {
            mSaveTv.setVisibility(View.VISIBLE);
            mSaveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTransation();
                    saveOnly = 0;
                }
            });
            mCommitBtn.setText("保存并上架");
        }

        onSetRadioButton();
    }

    /**
     * 设置彩色
     */
    private void onSetRadioButton() {
        // Gives each button its own themed drawable instance, since a drawable holds one state and
        // one callback at a time. setCompoundDrawables draws nothing useful without bounds, so
        // each instance is given its minimum size first.
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mIsSellYesRb.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mIsSellNoRb.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        cbPayOffline.setCompoundDrawables(drawable2, null, null, null);

        Drawable drawable3 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        cbPayOnline.setCompoundDrawables(drawable3, null, null, null);

        Drawable drawable4 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        anonymous_yes_rb.setCompoundDrawables(drawable4, null, null, null);

        Drawable drawable5 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        anonymous_no_rb.setCompoundDrawables(drawable5, null, null, null);

        Drawable drawable6 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
        rbNormalPrice.setCompoundDrawables(drawable6, null, null, null);

        Drawable drawable7 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable7.setBounds(0, 0, drawable7.getMinimumWidth(), drawable7.getMinimumHeight());
        rbPointPrice.setCompoundDrawables(drawable7, null, null, null);
    }

    //初始化点价
    private void onRequestSelect() {
        // Both month identifiers are "cu" followed by a date string from DateUtil: one for the
        // current time and one for the first day of next month.
        String priceMth = "cu" + DateUtil.convertToDate(System.currentTimeMillis(), null);
        String maxMth = "cu" + DateUtil.convertToDate(0L, DateUtil.nextMonthFirstDate());
        NetWork.getInstance().sendRequest(new BLDZCreateTranstionSelectRequest(priceMth, maxMth), new NetWorkCallback() {
            @Override
            public void success(String responseString, Response response, Object... args) {
                if (TextUtils.isEmpty
                        (responseString)
                        || response == null || response.request() == null) {
                    return;
                }
                try {
                    Request request = response.request();
                    // Only replies tagged as this request are parsed. Any parse error, such as a
                    // missing DateList or an empty array, is logged and leaves both benchmark
                    // fields empty.
                    switch (request.tag().toString()) {
                        case "BLDZCreateTranstionSelectRequest":
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray dateList = jsonObject.getJSONArray("DateList");
                            JSONObject firstMonthObject = dateList.getJSONObject(0);
                            Iterator<String> iterator = firstMonthObject.keys();
                            // Only the first key of the first month object is used. For example,
                            // {"DateList":[{"K":{"AskPrice1":"100"}}]} gives the key "(K)" and the
                            // price "100".
                            String firstMonthKey = iterator.next();
                            jiZhunPriceKey = "(" + firstMonthKey + ")";
                            JSONObject contentObject = firstMonthObject.getJSONObject(firstMonthKey);
                            jiZhunPrice = contentObject.getString("AskPrice1");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the benchmark label is built from the empty price and key.
            @Override
            public void fail(int code, String message, Object... args) {

            }
        });
    }

    /**
     * 地址选择
     */
    private void onAreaSelect() {
        // Opens the province/city picker; its result comes back under MODIFY_AREA_KEY.
        Intent intent = new Intent(BLDZCreateTransationActivity.this, BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", isFinish);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case WAREHOUSE_SELECT_REQUESTCODE:
                    warehouseId = data.getStringExtra("deliveryId");
                    warehouseName = data.getStringExtra("deliveryName");
                    warehouse_select_tv.setText(warehouseName);
                    break;
                case MODIFY_AREA_KEY:
                    onAreaSelectResult(data);
                    // Any earlier warehouse choice is dropped because it belonged to the previous
                    // city, and the user must pick again.
                    warehouseName = "";
                    warehouseId = "";
                    warehouse_select_tv.setText("");
                    break;
                case STROLL_SELECT_REQUESTCODE:
                    BLDZSeletionGoodsItem selectionGoodsItem = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
                    // A null product extra is ignored. Otherwise onSelect resets the bank state
                    // and reloads the defaults for the new product.
                    if (selectionGoodsItem != null) {
                        onSelect(selectionGoodsItem);
                    }
                    break;
            }
        }
    }

    /**
     * 地址选择结果
     *
     * @param data
     */
    private void onAreaSelectResult(Intent data) {
        // Only the city is shown on screen, but the province and both codes are kept for the save
        // body.
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        cityCode = data.getStringExtra("cityCode");
        provinceCode = data.getStringExtra("provinceCode");

        delivery_select_tv.setText(city);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Three titles: create when there is no publishId, edit when desc is "10", and details
        // otherwise.
        if (TextUtils.isEmpty(publishId)) {
            mTitleTv.setText("创建销售挂牌");
        } else {
            // desc must be non-null whenever a publishId is given, since it is dereferenced here
            // without a check.
            if (desc.equals("10")) {
                mTitleTv.setText("编辑销售挂牌");
            } else {
                mTitleTv.setText("销售挂牌详情");
            }
        }
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }

        });
    }

    /**
     * 事件监听
     */
    private void initListener() {
        mNumberUnitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberUnitSelect();
            }
        });
        mStrollTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZCreateTransationActivity.this, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }

        });
        // The bond notice is recomputed whenever quantity or price changes and both fields hold
        // text. initBaozhengJin itself returns early until the create-mode rules exist.
        mNumberEdit.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mNumberEdit.getText().toString()) && !TextUtils.isEmpty(bldz_unit_price_edit.getText().toString()))
                    initBaozhengJin();
            }
        });
        bldz_unit_price_edit.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mNumberEdit.getText().toString()) && !TextUtils.isEmpty(bldz_unit_price_edit.getText().toString()))
                    initBaozhengJin();
            }
        });
        // Reselect opens the same product browser as the browse link, and its result also comes
        // back under STROLL_SELECT_REQUESTCODE.
        mReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZCreateTransationActivity.this, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });

        mValidityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectValidity();
            }
        });
        // Save and list: saveOnly 1 makes the save reply trigger the shelves request instead of
        // finishing.
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTransation();
                saveOnly = 1;
            }
        });

        delivery_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });
        warehouse_select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectWarehouse();
            }
        });

        tvPriceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceSelect();
            }
        });

        // These three controls use this activity's own onClick, which first requires either a
        // loaded rule set or an edit listing.
        tvDingJing.setOnClickListener(this);
        paymentLimitation.setOnClickListener(this);
        tvSubTime.setOnClickListener(this);
        // Default states and the manual radio pairing are set last, after all click handlers are
        // attached.
        initCheckBoxListener();
    }

    /**
     * 点价选择
     */
    private void onPriceSelect() {
        // Does nothing while the premium options are missing. The picker result stores the chosen
        // index in qiHuoTypePosition and sets isChoose.
        if (TextUtils.isEmpty(publishId) && mSelectGoods == null) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        if (priceBeenList != null) {
            ArrayList<String> tempList = new ArrayList<>();
            for (BLDZQihuoPriceTypePriceBean bean : priceBeenList) {
                tempList.add(bean.itemName);
            }
            onSingleSelect(tempList, PREMIUM_SELECT_REQUESTCODE);
        }
    }

    /**
     * Code of the chosen payment-time option, taken from shixiaoMap or from ext9 when editing.
     * Saving aborts while it is empty.
     */
    private String headTime;
    /**
     * Hour and minute of the payment deadline as strings, from the time picker or from the loaded
     * listing. Both are required to save.
     */
    private String subTime;
    private String subTimeMinute;

    /**
     * Maps payment-time names to codes. It is rebuilt every time the picker opens, so it always
     * matches the list just shown.
     */
    private HashMap<String, String> shixiaoMap;

    /**
     * Handles the deposit, payment-time and deadline controls. In create mode nothing opens until
     * newVersionBean has arrived, because their options come from it; in edit mode data supplies
     * them. Tapping the deposit amount only shows a warning while no mode is chosen.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(publishId) && newVersionBean == null) {
            Toast.makeText(BLDZCreateTransationActivity.this, "请选择商品信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.dingjinSelect:
                showDingJingSelect();
                break;
            case R.id.dingjin_method_value:
                if (TextUtils.isEmpty(dingJingCode)) {
                    Toast.makeText(this, "请选择履约定金方式！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shixiaoSelect:
                showShiXiaoSelect();
                break;
            case R.id.shixiaoSelecthours:
                showHourSelect();
                break;
        }
    }

    /**
     * 显示时间
     */
    private void showHourSelect() {
        // Hour and minute are stored without padding; for example 9 and 5 give "9" and "5", and
        // the label reads "9:5".
        TimePickerUtils.showBottomTimePicker(this, "请选择时效", new TimePickerUtils.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hourOfDay, int minute) {
                subTime = "" + hourOfDay;
                subTimeMinute = "" + minute;
                tvSubTime.setText(hourOfDay + ":" + minute);
            }
        });
    }

    /**
     * 显示付款时效
     */
    private void showShiXiaoSelect() {
        // The picker labels and the name-to-code map are filled from the same source. The index
        // the picker returns therefore lines up with the list that onSelectResult reads again.
        ArrayList<String> temp = new ArrayList<>();
        shixiaoMap = new HashMap<>();
        if (TextUtils.isEmpty(publishId)) {
            for (BldzTransationBean.PaymentLimitListBean paymentLimitListBean : newVersionBean.getPaymentLimitList()) {
                temp.add(paymentLimitListBean.getItemName());
                shixiaoMap.put(paymentLimitListBean.getItemName(), paymentLimitListBean.getItemCode());
            }
        } else {
            for (BLDZEditPublishBean.PaymentLimitListBean paymentLimitListBean : data.paymentLimitList) {
                temp.add(paymentLimitListBean.itemName);
                shixiaoMap.put(paymentLimitListBean.itemName, paymentLimitListBean.itemCode);
            }
        }
        onSingleSelect(temp, SHIXIAO);

    }

    /**
     * 定金方式选择
     */
    private void showDingJingSelect() {
        // The labels come from the active rule list. onSelectResult turns the picked name back
        // into a code through methodValue.
        ArrayList<String> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(publishId)) {
            for (BldzTransationBean.BuyerBondRuleBean buyerBondRuleBean : newVersionBean.getBuyerBondRule()) {
                tempList.add(buyerBondRuleBean.getItemName());
            }
        } else {
            for (BLDZEditPublishBean.BuyerBondRuleBean buyerBondRuleBean : data.buyerBondRule) {
                tempList.add(buyerBondRuleBean.itemName);
            }
        }
        onSingleSelect(tempList, DING_JING);
    }

    private void backClick() {
        // The broadcast goes out before finish, so the listening screen can reload while this
        // activity closes.
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    /**
     * The system back key follows the same path as the header back button.
     */
    @Override
    public void onBackPressed() {
        backClick();
    }


    /**
     * 0 means save only and 1 means save and then put on the shelves; onSuccessResult branches on
     * it when the save reply arrives.
     */
    private int saveOnly;

    /**
     * 保存
     */
    private void saveTransation() {
        // Checks each field in screen order and stops at the first failure with a toast. Only when
        // every check passes does it build the JSON body and send BLDZSaveTransationRequest.
        // Create mode needs a picked product and the listing-init reply; edit mode needs data.
        if (TextUtils.isEmpty(publishId) && mSelectGoods == null) {
            Toast.makeText(BLDZCreateTransationActivity.this, "请选择商品信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        String number = mNumberEdit.getText().toString();
        // Thousands separators are stripped before any check, so "1,200.5" is checked as "1200.5".
        number = number.replaceAll(",", "");
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(BLDZCreateTransationActivity.this, "数量不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A parsable value of zero or less gets its own message. Anything that does not parse
        // falls through to the format checks below.
        if (BLDZRegularCheckUtil.isRightNumber(false, number) && Double.valueOf(number) <= 0) {
            Toast.makeText(BLDZCreateTransationActivity.this, "数量不能为0！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            number = number.replaceAll(",", "");
            if (!BLDZRegularCheckUtil.isRightNumber(false, number)) {
                Toast.makeText(this, "数量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A failing length check is split by the text. A dot followed by more than two digits
            // gets the decimals message, and everything else the integer-digits message; for
            // example "12.345" versus "1234567890".
            if (!BLDZRegularCheckUtil.isLongNumber(false, 9, 2, number)) {
                if (number.contains(".")) {
                    String sss = number.substring(number.indexOf(".") + 1);
                    if (sss.length() > 2) {
                        Toast.makeText(this, "数量小数点后最多两位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "数量最多输入9位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "数量最多输入9位整数！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        // In create mode, a product whose only offered price mode is "02" cannot be saved here;
        // the toast says that point pricing on futures is not supported in the mobile version.
        if (TextUtils.isEmpty(publishId) && listingResponse.data != null && listingResponse.data.priceModeList != null && listingResponse.data.priceModeList != null && listingResponse.data.priceModeList.size() == 1) {
            if (listingResponse.data.priceModeList.get(0).priceQuotation.equals("02")) {
                ToastUtil.showToast(this, "移动版暂不支持期货点价方式报价!");
                return;
            }
        }
        // A quantity unit must be set, either the first default or one the user picked, because
        // its id goes into the body as weightUnit.
        if (mSelectICRYIntentionQuantityBean == null) {
            Toast.makeText(BLDZCreateTransationActivity.this, "请选择数量单位！", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isCanOpenSell = mIsSellYesRb.isChecked();
        String mMinNumber = mMinNumberEdit.getText().toString();
        mMinNumber = mMinNumber.replaceAll(",", "");
        // The minimum order is checked only when splitting is allowed, with the same rules as the
        // quantity.
        if (isCanOpenSell) { //可以拆分
            if (TextUtils.isEmpty(mMinNumber)) {
                Toast.makeText(BLDZCreateTransationActivity.this, "最小起订量不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(false, mMinNumber) && Double.valueOf(mMinNumber) <= 0) {
                Toast.makeText(BLDZCreateTransationActivity.this, "起订量不能为0！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                mMinNumber = mMinNumber.replaceAll(",", "");
                if (!BLDZRegularCheckUtil.isRightNumber(false, mMinNumber)) {
                    Toast.makeText(this, "起订量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isLongNumber(false, 9, 2, mMinNumber)) {
                    if (mMinNumber.contains(".")) {
                        String sss = mMinNumber.substring(mMinNumber.indexOf(".") + 1);
                        if (sss.length() > 2) {
                            Toast.makeText(this, "起订量小数点后最多两位！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "起订量最多输入9位整数！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "起订量最多输入9位整数！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    // The minimum order may not exceed the quantity; for example 60 against 50 is
                    // rejected, while 50 against 50 passes.
                    if (Double.valueOf(mMinNumber) > Double.valueOf(number)) {
                        Toast.makeText(BLDZCreateTransationActivity.this, "起订量不能大于数量！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // One of the two price modes must be checked.
        if (!rbNormalPrice.isChecked() && !rbPointPrice.isChecked()) {
            Toast.makeText(this, "请选择报价方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        String unitPrice = bldz_unit_price_edit.getText().toString();
        String mPointPrice = etPrice.getText().toString();
        mPointPrice = mPointPrice.replaceAll(",", "");

        // The normal unit price allows up to 9 integer digits and two decimals, after removing
        // commas.
        if (rbNormalPrice.isChecked()) {
            unitPrice = unitPrice.replaceAll(",", "");
            if (TextUtils.isEmpty(unitPrice)) {
                Toast.makeText(BLDZCreateTransationActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(true, unitPrice) && Double.valueOf(unitPrice) <= 0) {
                Toast.makeText(BLDZCreateTransationActivity.this, "单价不能为0！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isRightNumber(true, unitPrice)) {
                Toast.makeText(this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(true, 9, 2, unitPrice)) {
                if (unitPrice.contains(".")) {
                    String sss = unitPrice.substring(unitPrice.indexOf(".") + 1);
                    if (sss.length() > 2) {
                        Toast.makeText(this, "单价小数点后最多两位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "单价最多输入9位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "单价最多输入9位整数！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else if (rbPointPrice.isChecked()) {

            // Point prices allow up to 16 integer digits and two decimals; the commas were already
            // stripped when the text was read.
            if (TextUtils.isEmpty(mPointPrice)) {
                Toast.makeText(BLDZCreateTransationActivity.this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (BLDZRegularCheckUtil.isRightNumber(true, mPointPrice) && Double.valueOf(mPointPrice) <= 0) {
                Toast.makeText(BLDZCreateTransationActivity.this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            mPointPrice = mPointPrice.replaceAll(",", "");
            if (!BLDZRegularCheckUtil.isRightNumber(true, mPointPrice)) {
                Toast.makeText(this, "单价请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!BLDZRegularCheckUtil.isLongNumber(true, 16, 2, mPointPrice)) {
                if (mPointPrice.contains(".")) {
                    String sss = mPointPrice.substring(mPointPrice.indexOf(".") + 1);
                    if (sss.length() > 2) {
                        Toast.makeText(this, "单价小数点后最多两位！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "单价最多输入16位整数！", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }

        // The deposit checks apply only while the deposit row is shown, which follows the
        // online-payment checkbox. Mode "00" needs no amount.
        if (dingjin_rl.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(dingJingCode)) {
                Toast.makeText(this, "请选择履约定金方式！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!"00".equals(dingJingCode)) {
                if (TextUtils.isEmpty(etDingJingValue.getText().toString())) {
                    Toast.makeText(this, "请选择定金支付数额！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mPointReferenceStr = etDingJingValue.getText().toString();
                if (BLDZRegularCheckUtil.isRightNumber(false, mPointReferenceStr) && Double.valueOf(mPointReferenceStr) <= 0) {
                    Toast.makeText(this, "履约金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isRightNumber(false, mPointReferenceStr)) {
                    Toast.makeText(this, "履约金请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isLongNumber(true, 9, 2, mPointReferenceStr)) {
                    if (mPointReferenceStr.contains(".")) {
                        String sss = mPointReferenceStr.substring(mPointReferenceStr.indexOf(".") + 1);
                        if (sss.length() > 2) {
                            Toast.makeText(this, "履约金小数点后最多两位！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "履约金最多输入9位数！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "履约金最多输入9位数！", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Under mode "02" the value is a percentage, so 120 is rejected while 100 passes.
                if ("02".equals(dingJingCode)) {
                    if (Double.parseDouble(etDingJingValue.getText().toString()) > 100) {
                        Toast.makeText(this, "履约定金比例不能大于100%！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // Payment time, delivery city, warehouse and validity are checked through their displayed
        // text, or through mValidityStr.
        String paymentLimit = paymentLimitation.getText().toString();
        if (TextUtils.isEmpty(paymentLimit)) {
            Toast.makeText(this, "付款时效不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(delivery_select_tv.getText().toString())) {

            Toast.makeText(BLDZCreateTransationActivity.this, "请选择交货地！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(warehouse_select_tv.getText().toString())) {

            Toast.makeText(BLDZCreateTransationActivity.this, "请选择仓库！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mValidityStr)) {
            Toast.makeText(BLDZCreateTransationActivity.this, "请选择有效期！", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Returns without a toast if the matching reply has no publishInfo.
            if (TextUtils.isEmpty(publishId)) {
                if (listingResponse.data == null || listingResponse.data.publishInfo == null) {
                    return;
                }
                jsonObject.put("accountMode", listingResponse.data.publishInfo.accountMode);
                jsonObject.put("billLimitation", listingResponse.data.publishInfo.billLimitation);
            } else {
                if (data == null || data.publishInfo == null) {
                    return;
                }
                jsonObject.put("accountMode", data.publishInfo.accountMode);
            }

            // A hidden deposit row means no deposit, whatever mode was picked earlier.
            if (dingjin_rl.getVisibility() == View.GONE) {
                dingJingCode = "00";
            }

            jsonObject.put("buyerBondId", dingJingCode);
            if (!"00".equals(dingJingCode)) {
                jsonObject.put("bondRatio", etDingJingValue.getText().toString());
            }
            jsonObject.put("deliveryCity", city);
            jsonObject.put("deliveryCityCode", cityCode);
            //交割日,编辑状态时使用deliveryDate,创建状态传当前时间"yyyy-MM-dd"
            if (TextUtils.isEmpty(publishId)) {
                jsonObject.put("deliveryDate", com.velnevik.icolleague2.utils.DateUtil.long2String(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"));
            } else {
                jsonObject.put("deliveryDate", com.velnevik.icolleague2.utils.DateUtil.long2String(deliveryDate, "yyyy-MM-dd"));
            }
            jsonObject.put("deliveryDateFlag", "1");//交割日标示
            jsonObject.put("deliveryId", warehouseId);
            jsonObject.put("deliveryMode", "10");
            jsonObject.put("deliveryName", warehouseName);
            jsonObject.put("deliveryProvince", province);
            jsonObject.put("deliveryProvinceCode", provinceCode);
            // Anonymity is sent as "0" when the not-anonymous button is checked and "1" otherwise;
            // refreshView maps the same values back onto the buttons.
            jsonObject.put("hideFlag", anonymous_no_rb.isChecked() ? "0" : "1");

            // These payment-time checks sit inside the body building, so their toast appears only
            // after the earlier fields have passed.
            if (TextUtils.isEmpty(headTime)) {
                Toast.makeText(BLDZCreateTransationActivity.this, "请选择付款时效！", Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("ext9", headTime);
            if (isCanOpenSell) {
                jsonObject.put("moq", mMinNumber);
            }
            if (TextUtils.isEmpty(subTime) || TextUtils.isEmpty(subTimeMinute)) {
                Toast.makeText(BLDZCreateTransationActivity.this, "请选择付款时效！", Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("paymentLimitation", subTime);
            jsonObject.put("paymentLimitationMinute", subTimeMinute);
            jsonObject.put("paymentMode", "10");
            // The bank codes are included only when initBankByCreate or initBankByEdit has built
            // the array.
            if (bankArray != null) {
                jsonObject.put("paymentBank", bankArray);
            }
            // Offline payment adds "20" and online adds "10"; both may be present, and an empty
            // selection stops the save.
            JSONArray paymentTypeArr = new JSONArray();
            if (cbPayOffline.isChecked()) {
                paymentTypeArr.put("20");
            }
            if (cbPayOnline.isChecked()) {
                paymentTypeArr.put("10");
            }
            if (!cbPayOffline.isChecked() && !cbPayOnline.isChecked()) {
                Toast.makeText(BLDZCreateTransationActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("paymentTypeArr", paymentTypeArr);

            // The product and publish ids come from the picked product plus the listing-init reply
            // in create mode, and from the loaded listing in edit mode.
            if (TextUtils.isEmpty(publishId)) {
                jsonObject.put("productId", mSelectGoods.productId);
                jsonObject.put("productName", mSelectGoods.productName);
                jsonObject.put("publishId", listingResponse.data.publishInfo.publishId);
                jsonObject.put("publishTitle", listingResponse.data.publishInfo.publishTitle);
            } else {
                jsonObject.put("productId", data.publishInfo.productId);
                jsonObject.put("productName", data.publishInfo.productName);
                jsonObject.put("publishId", data.publishInfo.publishId);
                jsonObject.put("publishTitle", data.publishInfo.publishTitle);
            }

            jsonObject.put("publishLimitation", mValidityStr);
            jsonObject.put("splitFlag", mIsSellYesRb.isChecked() ? "10" : "00");
            jsonObject.put("totalQuantity", mNumberEdit.getText().toString());
            jsonObject.put("priceMode", rbNormalPrice.isChecked() ? "01" : "02"); //报价方式
            if (rbNormalPrice.isChecked()) { //判断正常和点价
                jsonObject.put("unitPrice", unitPrice);
            } else {
                jsonObject.put("premiumAndDiscountPoint", mPointPrice);
                // In create mode, or once the premium picker has been used, the code at
                // qiHuoTypePosition is sent; that index stays 0 if no pick was made. Otherwise the
                // label set by refreshView is matched by name against itemName, and no sign is
                // sent when nothing matches.
                if (TextUtils.isEmpty(publishId) || isChoose) {
                    jsonObject.put("premiumAndDiscountSign", priceBeenList.get(qiHuoTypePosition).itemCode);
                } else {
                    String sType = tvPriceSelect.getText().toString();
                    for (BLDZQihuoPriceTypePriceBean priceBean : priceBeenList) {
                        if (TextUtils.isEmpty(sType)) {
                            break;
                        } else {
                            if (TextUtils.equals(sType, priceBean.itemName)) {
                                jsonObject.put("premiumAndDiscountSign", priceBean.itemCode);
                                break;
                            }
                        }
                    }
                }
            }
            jsonObject.put("weightUnit", mSelectICRYIntentionQuantityBean.unitId);

            // Bond mode and ratio are read from the first bond rule of the active source.
            if (TextUtils.isEmpty(publishId)) {
                jsonObject.put("publishBondMode", newVersionBean.getBonRuleList().get(0).getRuleMethodId());
                jsonObject.put("publishBondRatio", newVersionBean.getBonRuleList().get(0).getRuleValue());
            } else {
                jsonObject.put("publishBondMode", data.bonRuleList.get(0).getRuleMethodId());
                jsonObject.put("publishBondRatio", data.bonRuleList.get(0).getRuleValue());
            }
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSaveTransationRequest(jsonObject), this);
        } catch (Exception e) {
            // Errors while building or sending are only logged.
            e.printStackTrace();
        }
    }

    /**
     * 数量单位选择
     */
    private void onNumberUnitSelect() {
        // Needs a product and a non-empty unit list; the picked index comes back under
        // NUMBERUNIT_SELECT_REQUESTCODE.
        if (TextUtils.isEmpty(publishId) && mSelectGoods == null) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        if (mIntentionQuantity == null || mIntentionQuantity.size() < 1) {
            return;
        }

        ArrayList<String> templist = new ArrayList<>();
        for (BLDZBuyerweightUnitListBean quantityBean : mIntentionQuantity) {
            templist.add(quantityBean.unitName);
        }
        onSingleSelect(templist, NUMBERUNIT_SELECT_REQUESTCODE);
    }


    private void initCheckBoxListener() {
        // Defaults are splitting allowed, with the minimum-order row shown, and not anonymous.
        // Each pair is kept exclusive by hand: a listener acts only on becoming checked and
        // unchecks its partner, whose own listener then sees false and does nothing.
        mIsSellYesRb.setChecked(true);
        mMinNumberLayout.setVisibility(View.VISIBLE);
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

        anonymous_no_rb.setChecked(true);
        anonymous_yes_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymous_yes_rb.setChecked(true);
                    anonymous_no_rb.setChecked(false);
                }
            }
        });

        anonymous_no_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymous_yes_rb.setChecked(false);
                    anonymous_no_rb.setChecked(true);
                }
            }
        });

        // Online payment controls both the bank row and the deposit row; hiding the deposit row
        // also switches off the deposit checks in saveTransation.
        cbPayOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bank_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                dingjin_rl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        //正常
        rbNormalPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing a price mode swaps the normal unit-price layout for the point-price
                // layout, or back.
                if (isChecked) {
                    rbNormalPrice.setChecked(true);
                    rbPointPrice.setChecked(false);
                    llPointPriceLayout.setVisibility(View.GONE);
                    rlNormalPriceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //点价
        rbPointPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbNormalPrice.setChecked(false);
                    rbPointPrice.setChecked(true);
                    llPointPriceLayout.setVisibility(View.VISIBLE);
                    rlNormalPriceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called with a product picked from the browser. bankArray is dropped and both bank rows are
     * hidden before the new defaults arrive, so logos from a previous product do not carry over.
     */
    public void onSelect(BLDZSeletionGoodsItem selectionGoodsItem) {
        if (selectionGoodsItem != null) {
            bankArray = null;
            mSelectGoods = selectionGoodsItem;
            bankL1.setVisibility(View.GONE);
            bankL2.setVisibility(View.GONE);
            onSelectedGoodsOpreate();
            onQuery();
        }
    }

    /**
     * 置为空
     */
    private void onSetNull() {
        // Clearing these lets setDataValue choose the new product's first unit, price mode and
        // validity, since it fills them only while they are empty.
        mSelectICRYIntentionQuantityBean = null;
        mSelectQuotationPriceBean = null;
        mValidityStr = "";
        if (tvBaozhengJin != null)
            tvBaozhengJin.setVisibility(View.GONE);

    }

    /**
     * 编辑查询回来赋值
     */
    private void refreshView() {
        // Fills the form from an edit or view listing; the edit-reply handler calls it after
        // onSelectedGoodsOpreate. Some codes double as list indexes: ext9 selects the payment-time
        // item and ext6 the deposit rule. For example, ext6 "2" shows buyerBondRule[2] and
        // switches the amount field to percent.
        if (data == null) {
            return;
        }
        //溢价
        priceBeenList = data.premiumAndDiscountList;

        if (data.weightUnitList != null) {
            mIntentionQuantity = data.weightUnitList;
            if (mIntentionQuantity != null && mIntentionQuantity.size() > 0) {
                for (int i = 0; i < mIntentionQuantity.size(); i++) {
                    BLDZBuyerweightUnitListBean bean = mIntentionQuantity.get(i);
                    // The unit is matched by id against the listing's weightUnit, and only the
                    // first match is used.
                    if (data.publishInfo.weightUnit.equals(bean.unitId)) {
                        if (mSelectICRYIntentionQuantityBean == null) {
                            mSelectICRYIntentionQuantityBean = bean;
                            mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                            mPriceUnitlTv.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                            bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                            tvJiZhunPrice.setText(jiZhunPrice + "元/" + mSelectICRYIntentionQuantityBean.unitName + jiZhunPriceKey);
                            bldz_unit_price_unit.setVisibility(View.VISIBLE);
                            start_count_unit.setVisibility(View.VISIBLE);
                            start_count_unit.setText(mSelectICRYIntentionQuantityBean.unitName);
                            break;
                        }

                    }
                }
            }
        }
        // priceMode "01" restores a normal unit price; any other value is treated as a point
        // price.
        if (TextUtils.equals("01", data.publishInfo.priceMode)) {
            rbNormalPrice.setChecked(true);
            rbPointPrice.setChecked(false);
            bldz_unit_price_edit.setText(subZeroAndDot(data.publishInfo.unitPrice));
            llPointPriceLayout.setVisibility(View.GONE);
            rlNormalPriceLayout.setVisibility(View.VISIBLE);
        } else {
            rbNormalPrice.setChecked(false);
            rbPointPrice.setChecked(true);

            String ss;
            // The point price is shown without its minus sign, and the sign picks the label
            // instead: zero gives 平水, negative 贴水 and positive 升水. For example "-30" shows 30 with
            // 贴水.
            if (data.publishInfo.unitPrice.contains("-")) {
                ss = data.publishInfo.unitPrice.replace("-", "");
            } else {
                ss = data.publishInfo.unitPrice;
            }
            etPrice.setText(subZeroAndDot(ss));
            String p = data.publishInfo.unitPrice;
            if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0)) {
                tvPriceSelect.setText("平水"); //价格为0时是平水，无法根据正负来判断
            } else if (p.contains("-")) {
                tvPriceSelect.setText("贴水");
            } else {
                tvPriceSelect.setText("升水");
            }
            llPointPriceLayout.setVisibility(View.VISIBLE);
            rlNormalPriceLayout.setVisibility(View.GONE);
        }
        // A single offered mode greys out the other radio button and covers it with its mask view;
        // several modes enable and unmask both.
        if (data.priceModeList != null) {
            priceModeList = data.priceModeList;
            if (priceModeList != null && priceModeList.size() > 0) {
                if (mSelectQuotationPriceBean == null) {
                    mSelectQuotationPriceBean = priceModeList.get(0);
                    if (priceModeList.size() == 1) {
                        if (TextUtils.equals("02", mSelectQuotationPriceBean.priceQuotation)) {
                            rbNormalPrice.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            rbPointPrice.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);

                        }
                    } else {
                        rbNormalPrice.setEnabled(true);
                        rbPointPrice.setEnabled(true);
                        mNormalquotationView.setVisibility(View.GONE);
                        mPointthefuturespriceView.setVisibility(View.GONE);
                    }
                } else {
                    if (priceModeList.size() == 1) {
                        if (TextUtils.equals("02", mSelectQuotationPriceBean.priceQuotation)) {
                            rbNormalPrice.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            rbPointPrice.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        if (data.publishInfo != null) {
            mNumberEdit.setText(subZeroAndDot(data.publishInfo.totalQuantity));
            if (!TextUtils.isEmpty(data.publishInfo.splitFlag)) {
                if (data.publishInfo.splitFlag.equals("10")) {
                    mIsSellYesRb.setChecked(true);
                    mIsSellNoRb.setChecked(false);
                    mMinNumberLayout.setVisibility(View.VISIBLE);
                    mMinNumberEdit.setText(subZeroAndDot(data.publishInfo.moq));
                } else if (data.publishInfo.splitFlag.equals("00")) {
                    mIsSellYesRb.setChecked(false);
                    mIsSellNoRb.setChecked(true);
                    mMinNumberLayout.setVisibility(View.GONE);
                }
            }
            // paymentType "20" means offline only, "10" online only, and a comma-separated value
            // checks both boxes. The checkbox listener also switches the bank and deposit rows.
            if (!TextUtils.isEmpty(data.publishInfo.paymentType)) {
                if (TextUtils.equals(data.publishInfo.paymentType, "20")) {
                    bank_ll.setVisibility(View.GONE);
                    dingjin_rl.setVisibility(View.GONE);
                    cbPayOffline.setChecked(true);
                    cbPayOnline.setChecked(false);
                } else if (TextUtils.equals(data.publishInfo.paymentType, "10")) {
                    bank_ll.setVisibility(View.VISIBLE);
                    dingjin_rl.setVisibility(View.VISIBLE);
                    cbPayOnline.setChecked(true);
                    cbPayOffline.setChecked(false);
                } else if (data.publishInfo.paymentType.contains(",")) {
                    bank_ll.setVisibility(View.VISIBLE);
                    dingjin_rl.setVisibility(View.VISIBLE);
                    cbPayOnline.setChecked(true);
                    cbPayOffline.setChecked(true);
                }
            }

            headTime = data.publishInfo.ext9;
            // ext9 is parsed as an index into paymentLimitList, so it must be a valid position in
            // that list.
            paymentLimitation.setText(data.paymentLimitList.get(Integer.parseInt(data.publishInfo.ext9)).itemName);


            // Minutes default to "00" when absent; an hour of "8.0" is shown as "8:00" after
            // subZeroAndDot.
            subTime = data.publishInfo.paymentLimitation;
            subTimeMinute = !TextUtils.isEmpty(data.publishInfo.paymentLimitationMinute) ? data.publishInfo.paymentLimitationMinute : "00";
            tvSubTime.setText(subZeroAndDot(subTime) + ":" + subTimeMinute);

            dingJingCode = data.publishInfo.ext6;
            if (!TextUtils.isEmpty(data.publishInfo.ext6)) {
                // ext6 is both the deposit code and, parsed as a number, the index of the rule
                // whose name is shown.
                tvDingJing.setText(data.buyerBondRule.get(Integer.parseInt(data.publishInfo.ext6)).itemName);
            }

            etDingJingValue.setText(subZeroAndDot(data.publishInfo.bondRatio));
            if (!TextUtils.isEmpty(data.publishInfo.ext6)) {
                changeInputMode(Integer.parseInt(data.publishInfo.ext6));
            }
            // Deposit names and codes, then the bank logos, are set from data before the bond
            // notice is computed.
            saveMethodAndValue();
            initBankByEdit();

        }
        // The edit notice parses the quantity text that was just written into the field.
        initEditBaozhengJin();

        if (data.deliveryInfo != null) {
            delivery_select_tv.setText(data.deliveryInfo.deliveryCity);
            warehouse_select_tv.setText(data.deliveryInfo.deliveryName);

            warehouseId = data.deliveryInfo.deliveryId;
            warehouseName = data.deliveryInfo.deliveryName;
            province = data.deliveryInfo.deliveryProvince;
            city = data.deliveryInfo.deliveryCity;
        }


        // Restores anonymity from hideFlag; other values leave the default not-anonymous choice.
        if (data.publishInfo.hideFlag.equals("1")) {
            anonymous_yes_rb.setChecked(true);
            anonymous_no_rb.setChecked(false);
        } else if (data.publishInfo.hideFlag.equals("0")) {
            anonymous_yes_rb.setChecked(false);
            anonymous_no_rb.setChecked(true);
        }
        // The first validity option is preselected only when none is set yet.
        if (data.expiryModeResult != null) {
            valid = data.expiryModeResult;
            if (valid.size() > 0 && TextUtils.isEmpty(mValidityStr)) {
                mValidityStr = valid.get(0).expiryKey;
                mValidityTv.setText(mValidityStr + "小时");
            }
        }
        //指定交割日更新
        deliveryDate = data.publishInfo.deliveryDate;
    }

    /**
     * 逛逛选择商品或查询回来操作
     */
    private void onSelectedGoodsOpreate() {
        // Shows the product block in both modes. In create mode a styled reselect button appears,
        // with its background chosen by BLDZStyleUtil.isTrade; in edit mode it is hidden. Name and
        // attributes come from mSelectGoods or from data, and the lists and adapter are rebuilt
        // each time.
        if (!TextUtils.isEmpty(publishId)) {
            mReselect.setVisibility(View.GONE);
        } else {
            mReselect.setText("重新选择");
            mReselect.setVisibility(View.VISIBLE);
            mReselect.setTextColor(BLDZStyleUtil.getColor());
            if (BLDZStyleUtil.isTrade) {
                mReselect.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            } else {
                mReselect.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            }
        }
        mStrollTv.setVisibility(View.GONE);
        mProducatNameView.setVisibility(View.GONE);
        mProducatAttrView.setVisibility(View.VISIBLE);
        mAttrLayout.setVisibility(View.VISIBLE);
        mProducatNameTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(publishId)) {
            mProducatNameTv.setText(TextUtils.isEmpty(mSelectGoods.productName) ? "" : mSelectGoods.productName);
        } else {
            mProducatNameTv.setText(TextUtils.isEmpty(data.publishInfo.productName) ? "" : data.publishInfo.productName);
        }
        mAttrTitleList.clear();
        mAttrDataList.clear();
        if (TextUtils.isEmpty(publishId)) {
            if (mSelectGoods != null && mSelectGoods.propertyNameList != null && mSelectGoods.propertyNameList.size() > 0) {
                for (int i = 0; i < mSelectGoods.propertyNameList.size(); i++) {
                    BLDZSeletionGoodsItem.Property property = mSelectGoods.propertyNameList.get(i);
                    mAttrTitleList.add(TextUtils.isEmpty(property.propertyName) ? "" : property.propertyName);
                    mAttrDataList.add(TextUtils.isEmpty(property.propertyValue) ? "" : property.propertyValue);
                }
            }
        } else {
            if (data != null && data.propertyList != null && data.propertyList.size() > 0) {
                for (int i = 0; i < data.propertyList.size(); i++) {
                    BLDZEditPublishBean.Property property = data.propertyList.get(i);
                    mAttrTitleList.add(TextUtils.isEmpty(property.properytKey) ? "" : property.properytKey);
                    mAttrDataList.add(TextUtils.isEmpty(property.properytValue) ? "" : property.properytValue);
                }
            }
        }
        mAttrAdapter = new BLDZItnetionAttrGridviewAdapter(this, mAttrTitleList, mAttrDataList);
        mAttrGridview.setAdapter(mAttrAdapter);

    }

    /**
     * 请求数据
     */
    private void onQuery() {

        // Posts the productId to the listing-init URL on an IO thread and handles the reply on the
        // main thread. A reply whose success is false leaves all state untouched.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("productId", mSelectGoods.productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtil.getInstance().showProgressDialog(this);
        RequestUtils.createPostRequesterWithToken(BLDZConfigUtil.getInst().getListingInitUrl(), jsObj)
                .getJSONObjectObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BldzObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {

                listingResponse = new Gson().fromJson(jsonObject.toString(), BLDZListingInitResponse.class);
                boolean success = listingResponse.success;
                if (!success) {
                    return;
                }
                //置为空
                onSetNull();
                // onSetNull has just cleared the selections, so setDataValue can fill the new
                // defaults. newVersionBean must be parsed before saveMethodAndValue, which reads
                // its deposit rules.
                priceBeenList = listingResponse.data.premiumAndDiscountList;
                setDataValue(listingResponse.data);

                newVersionBean = JsonFormatUtils.transformTransation(jsonObject.toString());

                saveMethodAndValue();
                initBankByCreate(listingResponse.data.accountList.getData());
                DialogUtil.getInstance().cancelProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 保存返回操作
     *
     * @param responseString
     */
    private void saveOperate(String responseString) {
        // Plain save path. On success it refreshes the list screen, or opens it, and finishes.
        BLDZTransationSaveRequest simpleResponse = new Gson().fromJson(responseString, BLDZTransationSaveRequest.class);
        boolean simplesuccess = simpleResponse.success;
        if (!simplesuccess) {
            ToastUtil.showToast(this, "保存失败");
        } else {
            ToastUtil.showToast(this, "保存成功");
            //保存成功刷新viewpager
            refreshViewPager();
        }
    }

    /**
     * 刷新pager
     */
    private void refreshViewPager() {
        // Tab "0", "1" and "2" each map to their own broadcast and any other value to "SellYG".
        // With no tab the goods list opens on tab 1 in sell mode. The activity finishes in every
        // case.
        if (!TextUtils.isEmpty(currentItem)) {
            if ("0".equals(currentItem)) {
                ListenerManager.getInstance().sendBroadCast("SellAll");
            } else if ("1".equals(currentItem)) {
                ListenerManager.getInstance().sendBroadCast("SellGP");
            } else if ("2".equals(currentItem)) {
                ListenerManager.getInstance().sendBroadCast("SellSH");
            } else {
                ListenerManager.getInstance().sendBroadCast("SellYG");
            }
        } else {
            //打开销售挂牌管理页面并刷新
            Intent it = new Intent(this, BLDZMyGoodsActivity.class);
            it.putExtra("currentItem", 1);
            it.putExtra("pageType", "Sell");
            it.putExtra("worktableflush", true);
            startActivity(it);
        }
        finish();
    }

    /**
     * May be called off the main thread, so handling is posted to the UI thread, where
     * onSuccessResult touches views.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        LogUtils.json(responseString);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccessResult(responseString, response);
            }
        });
    }

    /**
     * A failed request only dismisses the progress dialog; no message is shown.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Every reply must carry success, message and data, otherwise parsing throws and only the
     * final dialog cancel runs. When success is false, only margin-payment replies show their
     * message; other replies are dropped without a toast.
     */
    private void onSuccessResult(String responseString, Response response) {
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jo = new JSONObject(responseString);

                boolean s = jo.getBoolean("success");
                String msg = jo.getString("message");
                String d = jo.getString("data");
                Request request = response.request();
                DialogUtil.getInstance().cancelProgressDialog();
                if (!s) {
                    if (request!= null && TextUtils.equals("BLDZMarginPaymentRequest", request.tag().toString())) {
                        if (!TextUtils.isEmpty(msg))
                            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                ToastUtil.onHandResponseInfo(this, responseString);
                // The request's tag string selects the step that follows.
                switch (request.tag().toString()) {
                    case "BLDZQueryIntentionByIdRequest":
                        BLDZQueryIntentionResponse intentionResponse = new Gson().fromJson(responseString, BLDZQueryIntentionResponse.class);
                        boolean intentionsuccess = intentionResponse.success;
                        if (!intentionsuccess) {
                            return;
                        }
                        break;
                    case "BLDZSaveTransationRequest":
                        // saveOnly 0 finishes via saveOperate; otherwise the saved listing is sent
                        // to the shelves request as {"publishIds":[id]}.
                        if (saveOnly == 0) {
                            saveOperate(responseString);
                        } else {
                            BLDZTransationSaveRequest simpleResponse = new Gson().fromJson(responseString, BLDZTransationSaveRequest.class);
                            if (simpleResponse.data != null) {
                                // If the reply carries no data, the existing publishId is kept and
                                // sent, so a save-and-list during an edit still names the edited
                                // listing.
                                publishId = simpleResponse.data.publishId;
                            }
                            JSONObject object = new JSONObject();

                            JSONArray array = new JSONArray();
                            array.put(publishId);
                            try {
                                object.put("publishIds", array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            todoRequestShelves(BLDZConfigUtil.getInst().getProductShelvesUrl(), object.toString());
                        }
                        break;
                    case "BLDZEditPublishRequest":
                        DialogUtil.getInstance().cancelProgressDialog();
                        BLDZEditPublishResponse response1 = new Gson().fromJson(responseString, BLDZEditPublishResponse.class);
                        boolean success = response1.success;
                        if (!success) {
                            return;
                        }
                        data = response1.data;
                        onSelectedGoodsOpreate();
                        refreshView();
                        break;
                    case "BLDZMarginPaymentRequest":
                        onShowCheckDialog(msg);
                        break;
                    case "BLDZBusinessStatusShelvesRequest":
                        // A non-empty data field is read as a cashier entity. isMarginPay opens
                        // the payment dialog; otherwise the message dialog appears and closing it
                        // refreshes and finishes.
                        CheckStandEntity entity = null;
                        if (!TextUtils.isEmpty(d)) {
                            entity = new Gson().fromJson(d, CheckStandEntity.class);
                        }
                        if (entity != null) {
                            if (entity.isMarginPay) {//展示收银台界面
                                onShowCheckstandDialog(entity);
                            } else { //提示消息界面
                                onShowCheckDialog(msg);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * Rebuilds the name-to-code map from newVersionBean in create mode or from data in edit mode,
     * leaving it empty when that source has no rules.
     */
    private void saveMethodAndValue() {
        methodValue = new HashMap<>();
        if (TextUtils.isEmpty(publishId )){
            if (newVersionBean != null && newVersionBean.getBuyerBondRule()!= null){
                for (BldzTransationBean.BuyerBondRuleBean buyerBondRuleBean : newVersionBean.getBuyerBondRule()) {
                    methodValue.put(buyerBondRuleBean.getItemName(),buyerBondRuleBean.getItemCode());
                }
            }
        }else{
            if (data != null && data.buyerBondRule != null) {
                for (BLDZEditPublishBean.BuyerBondRuleBean buyerBondRuleBean : data.buyerBondRule) {
                    methodValue.put(buyerBondRuleBean.itemName,buyerBondRuleBean.itemCode);
                }
            }
        }

    }

    /**
     * 保证金提示
     */
    private void initBaozhengJin() {
        // Create-mode bond notice, based on the first bond rule. Rule "01" charges quantity ×
        // value, for example 50 × 20 = 1000. Rule "02" charges quantity × price × value / 100, for
        // example 50 × 3000 × 5 / 100 = 7500. Rule "03" charges the fixed value.
        if (newVersionBean == null || newVersionBean.getBonRuleList() == null || newVersionBean.getBonRuleList().size() == 0) {
            return;
        }
        String text = "";
        double money;
        switch (newVersionBean.getBonRuleList().get(0).getRuleMethodId()) {
            case "00":  //无需保证金
                tvBaozhengJin.setVisibility(View.GONE);
                break;
            case "01":  //按计价单位收取
                if (TextUtils.isEmpty(mNumberEdit.getText().toString())) {
                    break;
                }
                money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue());
                // A zero amount returns before setText, so the notice keeps its previous text and
                // visibility.
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按计价单位" + BLDZFormattingUtil.insertComma(newVersionBean.getBonRuleList().get(0).getRuleValue(), 2) + "元/" + mSelectICRYIntentionQuantityBean.unitName + "缴纳保证金,共计" + money + "元";
                } else {return;}
                break;
            case "02":  //按金额比例收取
                money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(bldz_unit_price_edit.getText().toString()) * Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue()) / 100;
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按金额比例" + newVersionBean.getBonRuleList().get(0).getRuleValue() + "% 缴纳保证金,共计" + money + "元";
                } else {return;}
                break;
            case "03": //按固定值收取
                money = Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue());
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按固定值" + newVersionBean.getBonRuleList().get(0).getRuleValue() + "元缴纳保证金,共计" + money + "元";
                } else {
                    return;
                }
                break;
        }
        tvBaozhengJin.setText(text);
    }

    /**
     * (编辑状态下)履约担保
     */
    private void initEditBaozhengJin() {
        // Edit-mode counterpart of initBaozhengJin, using data's first bond rule and the quantity
        // and price already written into the fields.
        if (data == null || data.bonRuleList == null || data.bonRuleList.size() == 0) {
            return;
        }
        String text = "";
        double money;
        switch (data.bonRuleList.get(0).getRuleMethodId()) {
            case "00":  //无需保证金
                tvBaozhengJin.setVisibility(View.GONE);
                break;
            case "01":  //按计价单位收取
                money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(data.bonRuleList.get(0).getRuleValue());
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按计价单位" + data.bonRuleList.get(0).getRuleValue() + "元/" + mSelectICRYIntentionQuantityBean.unitName + "缴纳保证金,共计" + money + "元";
                } else {
                    return;
                }
                break;
            case "02":  //按金额比例收取
                money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(bldz_unit_price_edit.getText().toString()) * Double.parseDouble(data.bonRuleList.get(0).getRuleValue()) / 100;
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按金额比例" + data.bonRuleList.get(0).getRuleValue() + "% 缴纳保证金,共计" + money + "元";
                } else {
                    return;
                }
                break;
            case "03": //按固定值收取
                money = Double.parseDouble(data.bonRuleList.get(0).getRuleValue());
                if (money != 0.0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按固定值" + data.bonRuleList.get(0).getRuleValue() + "元缴纳保证金,共计" + money + "元";
                } else {
                    return;
                }
                break;
        }
        tvBaozhengJin.setText(text);

    }

    /**
     * Bank codes sent as paymentBank; while it is null the key is left out of the save body.
     */
    private JSONArray bankArray;

    /**
     * An empty ext7 turns off online payment and its rows; otherwise the listed bank logos are
     * shown and collected.
     */
    private void initBankByEdit() {
        if (!TextUtils.isEmpty(data.publishInfo.paymentType)) {
            if (TextUtils.isEmpty(data.publishInfo.ext7)) { // 未指定银行账户，不能平台支付
                cbPayOnline.setChecked(false);
                bank_ll.setVisibility(View.GONE);
                dingjin_rl.setVisibility(View.GONE);
                cbPayOnline.setClickable(false);
            } else {
                bankArray = new JSONArray();
                // 只有一个
                if (!data.publishInfo.ext7.contains(",")) {
                    bankL1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + data.publishInfo.ext7 + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank1);
                    bankArray.put(data.publishInfo.ext7);
                } else {
                    // Only the first two codes are shown and sent, so "A,B,C" yields A and B.
                    String[] imgs = data.publishInfo.ext7.split(",");
                    bankL1.setVisibility(View.VISIBLE);
                    bankL2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + imgs[0] + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank1);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + imgs[1] + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank2);
                    bankArray.put(imgs[0]);
                    bankArray.put(imgs[1]);
                }
            }
        }
    }

    /**
     * Create mode only. An empty account list turns online payment off and makes the box
     * unclickable; otherwise it starts checked.
     */
    private void initBankByCreate(List<BldzTransationBean.AccountListBean.DataBean> accountList) {
        if (!TextUtils.isEmpty(publishId)) return;

        if (accountList == null || accountList.size() == 0) {
            cbPayOnline.setChecked(false);
            cbPayOnline.setClickable(false);
            return;
        }
        if (accountList.size() < 1) return;
        cbPayOnline.setClickable(true);
        cbPayOnline.setChecked(true);

        bankArray = new JSONArray();
        // Only accounts with statusCode "1" show a logo and join bankArray, and only the first two
        // positions are looked at.
        if (TextUtils.equals(accountList.get(0).getStatusCode(), "1")) {
            bankL1.setVisibility(View.VISIBLE);
            Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + accountList.get(0).getBankCode() + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank1);
            bankArray.put(accountList.get(0).getBankCode());
        }
        if (accountList.size() >= 2 && TextUtils.equals(accountList.get(1).getStatusCode(), "1") && accountList.size() >= 2) {
            bankL2.setVisibility(View.VISIBLE);
            Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + accountList.get(1).getBankCode() + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank2);
            bankArray.put(accountList.get(1).getBankCode());
        }

        // With one account, or with two, online payment is turned off again when none of them has
        // statusCode "1".
        if (accountList.size() == 1 && !TextUtils.equals(accountList.get(0).getStatusCode(), "1")) {
            cbPayOnline.setChecked(false);
            cbPayOnline.setClickable(false);
        } else if (accountList.size() == 2 && (!TextUtils.equals(accountList.get(0).getStatusCode(), "1")) && (!TextUtils.equals(accountList.get(1).getStatusCode(), "1"))) {
            cbPayOnline.setChecked(false);
            cbPayOnline.setClickable(false);
        }
    }

    /**
     * Needs a product and at least one validity option; each option is shown as its key plus an
     * hours suffix.
     */
    private void onSelectValidity() {
        if (TextUtils.isEmpty(publishId) && mSelectGoods == null) {
            ToastUtil.showToast(this, "请选择商品");
            return;
        }
        if (valid == null || valid.size() < 1) {
            return;
        }
        ArrayList<String> tempList = new ArrayList<>();
        if (valid != null) {
            for (BLDZBuyerexpiryModeResultBean expiryMode : valid) {
                tempList.add(expiryMode.expiryKey + "小时");
            }
        }
        onSingleSelect(tempList, VALIDITY_SELECT_REQUESTCODE);

    }

    /**
     * 仓库选择
     */
    private void onSelectWarehouse() {
        // A delivery city must be picked first, because the warehouse list is requested for that
        // city.
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast(this, "请选择交货地");
        } else {
            Intent intent = new Intent(this, BLDZDeliveryAddressActivity.class);
            intent.putExtra("fromCreateTransation", true);
            intent.putExtra("city", city);
            startActivityForResult(intent, WAREHOUSE_SELECT_REQUESTCODE);
        }

    }

    /**
     * Tab index string from the caller. refreshViewPager maps it to a broadcast name; empty or
     * null opens the goods list instead.
     */
    private String currentItem = "";

    /**
     * 设置值
     *
     * @param listingInitBean
     */
    private void setDataValue(BLDZListingInitBean listingInitBean) {
        // Fills only the empty selections: the first unit with all its labels, the first price
        // mode with its radio button and masks, and the first validity option.
        if (listingInitBean.weightUnitList != null) {
            mIntentionQuantity = listingInitBean.weightUnitList;
            if (mIntentionQuantity != null && mIntentionQuantity.size() > 0) {
                if (mSelectICRYIntentionQuantityBean == null) {
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(0);
                    mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                    mPriceUnitlTv.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                    bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                    tvJiZhunPrice.setText(jiZhunPrice + "元/" + mSelectICRYIntentionQuantityBean.unitName + jiZhunPriceKey);
                    bldz_unit_price_unit.setVisibility(View.VISIBLE);
                    start_count_unit.setVisibility(View.VISIBLE);
                    start_count_unit.setText(mSelectICRYIntentionQuantityBean.unitName);
                }
            }
        }
        if (listingInitBean.priceModeList != null) {
            priceModeList = listingInitBean.priceModeList;
            if (priceModeList != null && priceModeList.size() > 0) {
                if (mSelectQuotationPriceBean == null) {
                    mSelectQuotationPriceBean = priceModeList.get(0);
                    // The first offered mode decides which radio button starts checked; "02" also
                    // hides the normal price layout.
                    if (TextUtils.equals("02", mSelectQuotationPriceBean.priceQuotation)) {
                        rlNormalPriceLayout.setVisibility(View.GONE);
                        rbPointPrice.setChecked(true);
                        rbNormalPrice.setChecked(false);
                    } else {
                        rlNormalPriceLayout.setVisibility(View.VISIBLE);
                        rbNormalPrice.setChecked(true);
                        rbPointPrice.setChecked(false);
                    }
                    if (priceModeList.size() == 1) {
                        if (TextUtils.equals("02", mSelectQuotationPriceBean.priceQuotation)) {
                            rbNormalPrice.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            rbPointPrice.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);

                        }
                    } else {
                        rbNormalPrice.setEnabled(true);
                        rbPointPrice.setEnabled(true);
                        mNormalquotationView.setVisibility(View.GONE);
                        mPointthefuturespriceView.setVisibility(View.GONE);
                    }
                } else {
                    if (priceModeList.size() == 1) {
                        if (TextUtils.equals("02", mSelectQuotationPriceBean.priceQuotation)) {
                            rbNormalPrice.setEnabled(false);
                            mNormalquotationView.setVisibility(View.VISIBLE);
                        } else {
                            rbPointPrice.setEnabled(false);
                            mPointthefuturespriceView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        if (listingInitBean.expiryModeResult != null) {
            valid = listingInitBean.expiryModeResult;
            if (valid.size() > 0 && TextUtils.isEmpty(mValidityStr)) {
                mValidityStr = valid.get(0).expiryKey;
                mValidityTv.setText(mValidityStr + "小时");
            }
        }
    }


    /**
     * An empty list opens nothing. The picker does not wrap around, and the chosen row index is
     * passed on to onSelectResult along with the request code.
     */
    private void onSingleSelect(final ArrayList<String> list, final int requestCode) {
        if (list == null || list.size() == 0) {
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(this);
        single.setPicker(list);
        //设置是否循环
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
     * Shared handler for every bottom picker, keyed by the request code given to onSingleSelect;
     * selectPosition is the index of the chosen row.
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case NUMBERUNIT_SELECT_REQUESTCODE:
                //选择数量单位,切换产品更新
                if (selectPosition != -1) {
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(selectPosition);
                }
                // When the picker reports -1 the previous unit is kept, so an earlier unit must
                // already be set.
                mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                mPriceUnitlTv.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                if (this.selectPosition == 1) {
                    tvDingJingDanwei.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                }
                start_count_unit.setText(mSelectICRYIntentionQuantityBean.unitName);
                mPriceUnitlTv.setVisibility(View.VISIBLE);
                bldz_unit_price_unit.setVisibility(View.VISIBLE);
                tvBaozhengJin.setVisibility(View.VISIBLE);
                // Only edit mode recomputes the notice here, as quantity × the first rule value;
                // for example 50 × 20 shows 1000. Create mode returns after making the notice
                // visible.
                if (data == null || data.bonRuleList == null) return;
                double money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(data.bonRuleList.get(0).getRuleValue());
                if (money != 0.0) {
                    String text = "此次挂牌您需按计价单位" + data.bonRuleList.get(0).getRuleValue() + "元/" + mSelectICRYIntentionQuantityBean.unitName + "缴纳保证金,共计" + money + "元";
                    tvBaozhengJin.setText(text);
                }
                break;
            case VALIDITY_SELECT_REQUESTCODE:
                //选择有效期
                if (selectPosition != -1) {
                    mValidityStr = valid.get(selectPosition).expiryKey;
                }
                mValidityTv.setText(mValidityStr + "小时");
                break;
            case DING_JING:
                // The picked name is shown, and its code is looked up through methodValue; the
                // index then sets the amount field's input mode.
                if (TextUtils.isEmpty(publishId)) {
                    tvDingJing.setText(newVersionBean.getBuyerBondRule().get(selectPosition).getItemName());
                    dingJingCode = methodValue.get(newVersionBean.getBuyerBondRule().get(selectPosition).getItemName());
                } else {
                    tvDingJing.setText(data.buyerBondRule.get(selectPosition).itemName);
                    dingJingCode = methodValue.get(data.buyerBondRule.get(selectPosition).itemName);
                }
                changeInputMode(selectPosition);
                break;
            case SHIXIAO:
                if (TextUtils.isEmpty(publishId)) {
                    // The code comes from shixiaoMap by the picked item's name, and that name
                    // becomes the field text.
                    headTime = shixiaoMap.get(newVersionBean.getPaymentLimitList().get(selectPosition).getItemName());
                    paymentLimitation.setText(newVersionBean.getPaymentLimitList().get(selectPosition).getItemName());
                } else {
                    headTime = shixiaoMap.get(data.paymentLimitList.get(selectPosition).itemName);
                    paymentLimitation.setText(data.paymentLimitList.get(selectPosition).itemName);
                }
                break;
            case PREMIUM_SELECT_REQUESTCODE:
                // From here on, saving sends the code at this index instead of matching the loaded
                // label.
                isChoose = true;
                qiHuoTypePosition = selectPosition;
                tvPriceSelect.setText(priceBeenList.get(selectPosition).itemName);
                break;
        }
    }

    /**
     * Set once the premium picker has been used, which changes how saveTransation finds the
     * premium sign.
     */
    private boolean isChoose = false;
    private int qiHuoTypePosition;

    /**
     * Index 0 hides the amount and its unit. Index 1 shows "元/" plus the unit name and so needs a
     * quantity unit to be set. Index 2 restricts input to digits with "%", and index 3 shows "元".
     */
    private void changeInputMode(int selectPosition) {
        etDingJingValue.setVisibility(View.VISIBLE);
        tvDingJingDanwei.setVisibility(View.VISIBLE);
        this.selectPosition = selectPosition;
        // Both views are made visible first, so that only index 0 ends up hiding them.
        if (selectPosition == 0) {
            etDingJingValue.setVisibility(View.GONE);
            tvDingJingDanwei.setVisibility(View.GONE);
        } else if (selectPosition == 1) {
            tvDingJingDanwei.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
        } else if (selectPosition == 2) {
            etDingJingValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvDingJingDanwei.setText("%");
        } else if (selectPosition == 3) {
            tvDingJingDanwei.setText("元");
        }
    }

    //交割日期
    private long deliveryDate;

    /**
     * Cashier dialog for the listing's margin. Cancel just dismisses it, and confirm needs a
     * password before the lock request is sent.
     */
    private void onShowCheckstandDialog(final CheckStandEntity confirmBean) {

        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZCreateTransationActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    List<PublishEntity> publishMarginList = confirmBean.publishMarginList;
                    JSONArray array = new JSONArray();
                    if (publishMarginList != null) {
                        for (PublishEntity bean : publishMarginList) {
                            array.put(bean.publishId);
                        }
                    }
                    // The password is sent only as its MD5 string, together with the chosen bank
                    // code and every publishId in the margin list.
                    onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password), array);
                }

            }
        });
        dialog.setSellData(confirmBean);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
    }

    /**
     * 保证金锁定
     *
     * @param bankCode
     * @param password
     * @param publishIds
     */
    private void onLockDepositRequest(String bankCode, String password, JSONArray publishIds) {
        // The reply comes back under the BLDZMarginPaymentRequest tag: success shows the message
        // dialog, and failure shows the server message as a toast.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("publishIds", publishIds);
            jsonObject.put("encryptStr", password);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZMarginPaymentRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming closes this dialog and any cashier dialog still showing, then refreshes or opens
     * the list screen and finishes.
     */
    private void onShowCheckDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this).setMessage(message).setTitle("提示").setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.cancel();
                        if (BLDZCreateTransationActivity.this.dialog != null && BLDZCreateTransationActivity.this.dialog.isShowing())
                            BLDZCreateTransationActivity.this.dialog.dismiss();
                        refreshViewPager();
                    }
                });
        builder.create().show();
    }

    /**
     * Empty before/on-change callbacks, so each watcher only overrides afterTextChanged.
     */
    private abstract class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Trims trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character. For example "12.500" becomes "12.5", "12.000" becomes "12", "100" is untouched
     * and null becomes "".
     */
    private String subZeroAndDot(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");//去掉后面无用的零
                s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            }
        } else {
            s = "";
        }

        return s;
    }

    /**
     * Unit label beside the deposit amount. changeInputMode sets it, and so does a unit change
     * while the per-unit mode is active.
     */
    private TextView tvDingJingDanwei;
}
