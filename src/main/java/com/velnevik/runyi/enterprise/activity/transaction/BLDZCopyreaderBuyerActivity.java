/*
 * Shows one purchase listing, loaded by publishId, and lets the user edit and resubmit it while
 * its status text is 待挂牌. onCreate reads the intent, binds views, sets the header and listeners,
 * requests the listing, locks the form for other statuses and separately requests a futures
 * reference price. The listing reply lands in success, which stores data and newVersionBean and
 * fills the form through onSelectedGoodsOpreate and refreshView; pickers, bank cards and saveBuyer
 * all read those two fields later. Every in-page picker goes through onSingleSelect and is routed
 * by request code to onSelectResult, while the area and invoice pages answer through
 * onActivityResult. saveBuyer validates the form and posts a JSON body; on success it either opens
 * the goods list or, when saveAndup is set, sends a shelving request first.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBuyerInfoBean;
import com.velnevik.bean.BLDZBuyerexpiryModeResultBean;
import com.velnevik.bean.BLDZBuyerweightUnitListBean;
import com.velnevik.bean.BLDZEditPublishBean;
import com.velnevik.bean.BLDZQihuoPriceTypePriceBean;
import com.velnevik.bean.BldzTransationBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZBusinessStatusPchShelvesRequest;
import com.velnevik.request.BLDZBuyerEditPublishRequest;
import com.velnevik.request.BLDZCreateTranstionSelectRequest;
import com.velnevik.request.BLDZSaveBuyerRequest;
import com.velnevik.response.BLDZEditPublishResponse;
import com.velnevik.response.BLDZSaveBuyerResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.business.BLDZMyGoodsActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseActivity;
import com.velnevik.runyi.enterprise.activity.invoice.BLDZMyInvoiceActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.JsonFormatUtils;
import com.jude.rollviewpager.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购挂牌详情/编辑
 */

@Route(path = "/transaction/workbench/buy/details")
public class BLDZCopyreaderBuyerActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Set to this activity in onCreate and used for intents and toasts; both network callbacks
     * return at once while it is still null.
     */
    private Context mContext;
    /**
     * Read only in initView, where true makes the page also take intentionId from the intent.
     */
    private boolean isModify;
    public static final int MODIFY_GOODS_REQUEST_CODE = 102;   // 修改商品的请求码
    private static final int VALIDITY_SELECT_REQUESTCODE = 0x66;    // 挂牌有效期
    private static final int NUMBERUNIT_SELECT_REQUESTCODE = 0x67;  // 计量单位
    private static final int STROLL_SELECT_REQUESTCODE = 0x6e;     // 商品类型
    /**
     * Parallel lists filled by onSelectedGoodsOpreate, entry i of the titles pairing with entry i
     * of the values, then handed to the grid adapter; both are cleared before each fill so a
     * repeated reply does not append a second copy.
     */
    private List<String> mAttrTitleList = new ArrayList<String>();  // 属性名数据
    private List<String> mAttrDataList = new ArrayList<String>();     // 属性值
    private ArrayList<String> mCommisionValueList;   // 固定代采费用
    private ArrayList<String> mPointReferenceValueList;   // 基准价类型
    private TextView mSaveTv;     // 保存按钮
    private TextView mTitleTv;
    private TextView mBackTv;    // 导航栏的返回按钮
    private CustomGridView mAttrGridview;     // 属性的Gridview
    private View mProducatAttrView;   // 属性view
    private LinearLayout mAttrLayout;   // 属性布局
    private View mProducatNameView;   // 名称view
    private TextView mProducatNameTv;   // 商品名称
    private TextView mReselect;   // 重新选择
    private TextView mStrollTv;
    private RadioButton mIsSellYesRb, mIsSellNoRb;   // 是否拆单
    private RadioButton mLinePayRb, mEnsurePayRb;   // 是否担保交易(线下或平台)
    private RadioButton mPackageDeliveryRb, mBuyertotheRb;   // 是否包运费
    private RadioButton mCanbeacceptedRb, mNotacceptanceRb;   // 是否可核实性
    private RadioButton mNminguapaiYesRb, mNminguapaiNoRb;   // 是否隐藏内容
    private RadioButton mNormalQuotationRb, mPointQuotationRb;   // 报价方式
    private TextView mCommissionIntroTv;   // 固定代采费说明
    private Button mCommitBtn;   // 提交按钮
    private LinearLayout mMinNumberLayout;   // 是否拆单后下面的起购
    private String mIntentionId;   // 采购挂牌的ID
    private TextView qigou_danwei;    // 是 否拆单后的单位
    private TextView mCreatetime;   // 纳保时效时间
    private EditText bldz_unit_price_edit;    // 单价
    private EditText mNumberEdit, begin_buy;    // 采购量，起购量输入框
    private TextView mNumberUnitTv;   //  采购量单位
    private TextView mValidityTv;      // 有效期
    private EditText mDetailAddressEdit;   // 详细地址
    private TextView mDeliveryPlace;   // 交货区域选择显示框
    private TextView bldz_unit_price_unit;   // 单价计量单位

    /**
     * Holds the expiryKey of the chosen validity option, which saveBuyer sends as
     * publishLimitation; refreshView only defaults it to the first option while it is empty, so a
     * choice made before a reload is kept.
     */
    private String mValidityStr;    // 有效期选择的传值

    private int mClickIndex;  // 标记当前点击的位置

    private RelativeLayout dingjin_rl;
    private EditText etDingJingValue;
    /**
     * Input type of the bond field as inflated, captured once in initView so changeInputMode can
     * restore it before switching to the number-only type used for the ratio option.
     */
    private int dingJingInputType;
    private TextView dingjinSelect;
    private TextView tvDingJingDanwei;
    private TextView tvBaozhengJin;

    private LinearLayout ll_future_quote, ll_fixed_deal, ll_quote_way;
    private RadioButton rb_normal_quote, rb_future_quote;
    private RelativeLayout relativeLayout_price;

    private TextView tv_future_price;
    private TextView tv_future_unit_price_select;

    private boolean isRepublish, isPublishAdd;
    /**
     * Premium and discount labels rebuilt by refreshView from data.premiumAndDiscountList; the 112
     * picker shows them and onSelectResult reads the chosen label back by the same index.
     */
    private ArrayList<String> mFuturePricelist;
    private EditText et_future_price;
    private LinearLayout blank_ll, blank1, blank2;
    private TextView blank1_state, blank2_state;
    private ImageView iv_blank1, iv_blank2;

    /**
     * Futures reference price and its contract key in parentheses, written on the UI thread by
     * onRequestSelect; both start as empty strings so refreshView can build the price label before
     * the price has arrived.
     */
    private String jiZhunPrice = "";
    private String jiZhunPriceKey = "";

    private TextView mInvoiceTaitouTv;   // 发票抬头
    private TextView mRegisteredaddressTv;   // 发票地址
    private TextView mInvoiceinformationTv;   // 发票信息

    private List<BLDZBuyerweightUnitListBean> mIntentionQuantity;  // 采购量单位单独解析
    /**
     * Currently chosen unit. refreshView sets it from the listing's weightUnit only while it is
     * null, so a unit picked by the user is not replaced; saveBuyer refuses to submit while it is
     * null, and the quantity, minimum-order, price and bond labels read its unitName.
     */
    private BLDZBuyerweightUnitListBean mSelectICRYIntentionQuantityBean;

    /**
     * Listing payload from the edit reply, null until that reply succeeds; refreshView returns at
     * once on null, and saveBuyer falls back to its deliveryInfo when no new area has been picked.
     */
    private BLDZEditPublishBean data;

    private String publishId, desc;     // 挂牌ID，挂牌状态描述

    private List<BLDZBuyerexpiryModeResultBean> valid;      // 有效期选择

    private Map<String, String> mDeliveryMap;

    /**
     * Copied from publishInfo by refreshView: ext9 into headTime and paymentLimitation into
     * subTime.
     */
    private String headTime, subTime;     // 纳保时效
    private long deliveryDate;    // 收货时间

    private static final int MODIFY_AREA_KEY = 101;
    private static final int MODIFY_INVOICE_KEY = 1002;

    private List<String> mDeliverySize;   // 购买多规格时的条数
    private Map<String, String> mDeliveryProvinceMap;   // 购买多规格时的省份
    private Map<String, String> mDeliveryProvinceCodeMap;   // 购买多规格时的省份Code
    private Map<String, String> mWarehouseMap;   // 购买多规格时的区域县级
    private int isFinish = 1;    // 是否升级灰度开关

    /**
     * When true, leaving through backClick sends the "worktable" broadcast through ListenerManager
     * before the page finishes.
     */
    private boolean worktableflush = false;

    private BLDZBuyerInfoBean tradeResponse;
    private BLDZItnetionAttrGridviewAdapter mAttrAdapter;

    /**
     * Maps each seller bond rule's itemName to its itemCode; rebuilt by saveMethodAndValue during
     * refreshView and used by the 111 picker to turn the chosen name into dingJingCode.
     */
    private HashMap<String, String> methodValue;
    /**
     * Second parse of the same edit reply by JsonFormatUtils.transformTransation, carrying bond
     * rules, bank accounts and product and publish info; saveBuyer reads the product and publish
     * ids and accountMode from it.
     */
    private BldzTransationBean newVersionBean;

    /**
     * Bank accounts taken from newVersionBean by initBlank each time an account list is present;
     * only the first two entries are shown.
     */
    List<BldzTransationBean.AccountListBean.DataBean> datalist;


    /**
     * 采购挂牌详情/编辑页面。
     * 　1. initIntent
     * 　2. initView
     * 　3. initData
     * 　4. initListener
     * 　5. initRequest　网络请求
     * 　6. disableWidgit   非待挂牌状态时控件不可编辑
     * 　7. onRequestSelect 用于获取基准价
     * 保存提交见 saveBuyer
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bldz_create_buyer);
        // The order matters: initIntent fills desc and publishId before initData reads desc for
        // the title and initRequest uses publishId, and initView binds the views that initListener
        // and disableWidgit touch.
        initIntent();
        initView();
        initData();
        initListener();
        initRequest();
        disableWidgit();// 根据 desc 判断是详情还是编辑
        // The reference price request runs without waiting for the listing, so either reply may
        // arrive first; refreshView and this request's callback both write the futures price
        // label, each with the values it has.
        onRequestSelect();
    }


    /**
     * 获取所有Intent及Bundle
     */
    private void initIntent() {
        // A failure reading any extra is caught and printed, leaving the fields at their defaults
        // of null strings and false flags.
        try {
            publishId = getIntent().getStringExtra("publishId");
            desc = getIntent().getStringExtra("desc");
            isModify = getIntent().getBooleanExtra("isModify", false);
            worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置信息
     */
    private void initView() {
        // 采购挂牌的ID和采购商品的ID不同，去取回传的信息
        if (isModify) {
            // Only a modify call carries intentionId; otherwise mIntentionId stays null.
            mIntentionId = getIntent().getStringExtra("intentionId");
        }
        // Read again with the same key and default, so the value matches the one taken in
        // initIntent.
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        isRepublish = getIntent().getBooleanExtra("isRePublish", false);
        isPublishAdd = getIntent().getBooleanExtra("isPublishAdd", false);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSaveTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mReselect = (TextView) findViewById(R.id.bldz_reselect_tv);
        mStrollTv = (TextView) findViewById(R.id.bldz_gofora_stroll_tv);
        mAttrGridview = (CustomGridView) findViewById(R.id.bldz_attr_gridview);
        mAttrLayout = (LinearLayout) findViewById(R.id.bldz_producat_attr_layout);
        mProducatNameTv = (TextView) findViewById(R.id.bldz_select_producat_name_tv);
        mCommitBtn = (Button) findViewById(R.id.bldz_commit_btn);
        mCommissionIntroTv = (TextView) findViewById(R.id.bldz_commission_intro_tv);
        mMinNumberLayout = (LinearLayout) findViewById(R.id.bldz_minnumber_layout);
        mProducatNameView = findViewById(R.id.bldz_producat_name_view);
        mProducatAttrView = findViewById(R.id.bldz_producat_attr_view);
        mIsSellYesRb = (RadioButton) findViewById(R.id.bldz_yes_rb);
        mIsSellNoRb = (RadioButton) findViewById(R.id.bldz_no_rb);
        mLinePayRb = (RadioButton) findViewById(R.id.rb_pay_type_unline);
        mEnsurePayRb = (RadioButton) findViewById(R.id.rb_pay_type_ensure);
        dingjinSelect = (TextView) findViewById(R.id.dingjinSelect);
        etDingJingValue = (EditText) findViewById(R.id.dingjin_method_value);
        // Captured before anything changes the field, so changeInputMode can return to the
        // layout's own input type.
        dingJingInputType = etDingJingValue.getInputType();
        tvDingJingDanwei = (TextView) findViewById(R.id.dingjin_danwei);
        dingjin_rl = (RelativeLayout) findViewById(R.id.dingjin_rl);

        blank_ll = (LinearLayout) findViewById(R.id.blank_ll);
        blank1 = (LinearLayout) findViewById(R.id.bank_layout1);
        blank2 = (LinearLayout) findViewById(R.id.bank_layout2);
        blank1_state = (TextView) findViewById(R.id.bank1_state);
        blank2_state = (TextView) findViewById(R.id.bank2_state);
        iv_blank1 = (ImageView) findViewById(R.id.bank1);
        iv_blank2 = (ImageView) findViewById(R.id.bank2);

        mCreatetime = (TextView) findViewById(R.id.create_indent_time);
        mNormalQuotationRb = (RadioButton) findViewById(R.id.bldz_normalquotation_rb);
        mPointQuotationRb = (RadioButton) findViewById(R.id.bldz_pointthefuturesprice_rb);

        mBuyertotheRb = (RadioButton) findViewById(R.id.bldz_buyertothe_rb);
        mPackageDeliveryRb = (RadioButton) findViewById(R.id.bldz_packagedelivery_rb);

        mCanbeacceptedRb = (RadioButton) findViewById(R.id.bldz_canbeaccepted_rb);
        mNotacceptanceRb = (RadioButton) findViewById(R.id.bldz_notacceptance_rb);

        mNminguapaiYesRb = (RadioButton) findViewById(R.id.bldz_bueryes_rb);
        mNminguapaiNoRb = (RadioButton) findViewById(R.id.bldz_bueryno_rb);
        tvBaozhengJin = (TextView) findViewById(R.id.baozhengjin);

        begin_buy = (EditText) findViewById(R.id.bldz_minimumorderquantity_edit2);
        qigou_danwei = (TextView) findViewById(R.id.qigou_danwei);
        bldz_unit_price_unit = (TextView) findViewById(R.id.bldz_unit_price_unit);
        // Hidden until a unit is known; refreshView and the unit picker show it again with the
        // 元/<unit> text.
        bldz_unit_price_unit.setVisibility(View.GONE);
        bldz_unit_price_edit = (EditText) findViewById(R.id.bldz_unit_price_edit);
        relativeLayout_price = (RelativeLayout) findViewById(R.id.relativeLayout_price);
        mDetailAddressEdit = (EditText) findViewById(R.id.bldz_validity_select_tv3);
        mNumberEdit = (EditText) findViewById(R.id.bldz_number_input_edit);
        mNumberUnitTv = (TextView) findViewById(R.id.bldz_number_unit_select_tv);
        mDeliveryPlace = (TextView) findViewById(R.id.bldz_validity_select_tv2);
        mValidityTv = (TextView) findViewById(R.id.bldz_buyer_on_aging_select_tv);

        mInvoiceinformationTv = (TextView) findViewById(R.id.bldz_buyer_fapiao_tv);
        mInvoiceTaitouTv = (TextView) findViewById(R.id.bldz_buyer_fapiaotaitou_tv);
        mRegisteredaddressTv = (TextView) findViewById(R.id.bldz_receipt_sureorder_invoiceaddress);
        ll_fixed_deal = (LinearLayout) findViewById(R.id.ll_fixed_deal);  //代采费用
        ll_quote_way = (LinearLayout) findViewById(R.id.ll_quote_way);  //报价方式
        ll_future_quote = (LinearLayout) findViewById(R.id.ll_future_quote);  //期货报价

        rb_normal_quote = (RadioButton) findViewById(R.id.rb_normal_quote);
        rb_future_quote = (RadioButton) findViewById(R.id.rb_future_quote);
        tv_future_unit_price_select = (TextView) findViewById(R.id.tv_future_unit_price_select);
        tv_future_price = (TextView) findViewById(R.id.tv_future_price);
        et_future_price = (EditText) findViewById(R.id.et_future_price);

        // Both product reselect entries start hidden, and onSelectedGoodsOpreate hides the stroll
        // link again after the listing loads.
        mStrollTv.setVisibility(View.GONE);
        mReselect.setVisibility(View.GONE);

        // initCollection creates the delivery maps and picker lists, initIntentionType applies the
        // BLDZStyleUtil colour and text, and onSetRadioButton swaps every radio's icon.
        initCollection();
        initIntentionType();
        onSetRadioButton();
    }


    /**
     * 有挂牌ID时请求挂牌的编辑信息
     */
    private void initRequest() {

        // Without a publishId no request is sent, so data and newVersionBean stay null and the
        // form keeps its empty layout.
        if (!TextUtils.isEmpty(publishId)) {
            // The dialog is closed in success, in each of its branches or for an empty body, and
            // in fail.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZBuyerEditPublishRequest(publishId), this);
        }
    }


    /**
     * desc 不为空且不是待挂牌时为详情，控件均不可编辑
     */
    private void disableWidgit() {
        // Any non-empty status other than 待挂牌 counts as read only; an empty or missing status
        // keeps the form editable.
        if (!TextUtils.isEmpty(desc) && !desc.equals("待挂牌")) {
            mCommitBtn.setVisibility(View.GONE);
            mNumberUnitTv.setEnabled(false);
            bldz_unit_price_unit.setEnabled(false);
            begin_buy.setEnabled(false);
            mNormalQuotationRb.setEnabled(false);
            mPointQuotationRb.setEnabled(false);
            mNumberEdit.setEnabled(false);

            mIsSellYesRb.setEnabled(false);
            mIsSellNoRb.setEnabled(false);
            // The minimum-order row is shown here, but refreshView runs after the reply and hides
            // it again when splitFlag is "00".
            mMinNumberLayout.setVisibility(View.VISIBLE);
            bldz_unit_price_edit.setEnabled(false);
            mLinePayRb.setEnabled(false);
            mEnsurePayRb.setEnabled(false);
            mDetailAddressEdit.setEnabled(false);
            dingjinSelect.setEnabled(false);
            etDingJingValue.setEnabled(false);
            tvDingJingDanwei.setEnabled(false);
            etDingJingValue.setEnabled(false);
            mNminguapaiYesRb.setEnabled(false);
            mNminguapaiNoRb.setEnabled(false);

            mInvoiceinformationTv.setEnabled(false);
            // Clearing the compound drawables takes the icons off the invoice and area fields once
            // they are disabled.
            mInvoiceinformationTv.setCompoundDrawables(null,null,null,null);
            mValidityTv.setEnabled(false);

            rb_normal_quote.setEnabled(false);
            rb_future_quote.setEnabled(false);

            tv_future_unit_price_select.setEnabled(false);
            et_future_price.setEnabled(false);
            mDeliveryPlace.setEnabled(false);
            mDeliveryPlace.setCompoundDrawables(null,null,null,null);
        }
    }


    // 统一设置单选按钮的图标
    private void onSetRadioButton() {
        setRadioButton(mIsSellYesRb);
        setRadioButton(mIsSellNoRb);
        setRadioButton(mNormalQuotationRb);
        setRadioButton(mPointQuotationRb);
        setRadioButton(mBuyertotheRb);
        setRadioButton(mPackageDeliveryRb);
        setRadioButton(mCanbeacceptedRb);
        setRadioButton(mNotacceptanceRb);
        setRadioButton(mNminguapaiYesRb);
        setRadioButton(mNminguapaiNoRb);

        setRadioButton(mLinePayRb);
        setRadioButton(mEnsurePayRb);

        setRadioButton(rb_normal_quote);
        setRadioButton(rb_future_quote);
    }

    /**
     * Loads the style-dependent drawable from BLDZStyleUtil and sets its bounds to its minimum
     * size, because setCompoundDrawables draws with the bounds it is given; the icon goes on the
     * left side.
     */
    private void setRadioButton(RadioButton radioButton) {
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Creates the delivery collections and picker lists before any other code reads them;
     * mDeliverySize starts with the single entry "1".
     */
    private void initCollection() {
        mDeliverySize = new ArrayList<String>();
        mDeliveryMap = new HashMap<String, String>();
        mDeliveryProvinceMap = new HashMap<String, String>();
        mDeliveryProvinceCodeMap = new HashMap<String, String>();
        mWarehouseMap = new HashMap<String, String>();
        mDeliverySize.add("1");
        mCommisionValueList = new ArrayList<String>();
        mPointReferenceValueList = new ArrayList<String>();
    }

    /**
     * Colours the commit button with the style colour, then chooses the reselect background and
     * the commission text from the BLDZStyleUtil.isTrade flag.
     */
    private void initIntentionType() {
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
        if (BLDZStyleUtil.isTrade) {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            mCommissionIntroTv.setText(getString(R.string.bldz_commission_intro_opportunity));   //机会证代采
        } else {
            mReselect.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            mCommissionIntroTv.setText(getString(R.string.bldz_commission_intro_trade));    //交易证代采
        }
    }

    /**
     * 设置点击区域选择框的响应
     *
     * @param pos
     */
    private void onAreaSelect(int pos) {
        // The index is stored before launching the area page; its one caller on this page passes
        // 0.
        mClickIndex = pos;
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", isFinish);  // 是否应用灰度
        startActivityForResult(intent, MODIFY_AREA_KEY);

    }


    /**
     * 处理区域选择和发票选择的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored, and request codes other
        // than the area and invoice codes pass through the switch without effect.
        if (resultCode == RESULT_OK && data != null) {
            String selectResult = data.getStringExtra("result");
            int position = data.getIntExtra("position", -1);
            switch (requestCode) {
                case MODIFY_AREA_KEY:    // 区域选择
                    if (null != data) {
                        onAreaSelectResult(data, mDeliveryPlace, requestCode);
                    }
                    break;
                case MODIFY_INVOICE_KEY:   // 发票信息
                    // invoiceId is kept for saveBuyer, while the head and address are only shown.
                    invoiceHead = data.getStringExtra("invoiceHead");
                    invoiceAddress = data.getStringExtra("invoiceAddress");
                    invoiceId = data.getStringExtra("invoiceId");
                    mInvoiceTaitouTv.setText(invoiceHead);
                    mRegisteredaddressTv.setText(invoiceAddress);
                    break;
            }
        }
    }

    /**
     * invoiceId is set either by refreshView from the listing or by the invoice page result;
     * saveBuyer blocks submission while it is empty.
     */
    private String invoiceHead;
    private String invoiceAddress;
    private String invoiceId;

    /**
     * Area fields start empty; saveBuyer sends the loaded deliveryInfo values while city or
     * province is still empty, so these only take over after a new area is picked.
     */
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String provinceCode = "";
    private String warehouseId = "";
    private String warehouseName = "";

    /**
     * 收货地点选择结果
     *
     * @param dateTemp
     * @param deliveryPlace
     * @param currentRequestCode
     */
    private void onAreaSelectResult(Intent dateTemp, TextView deliveryPlace, int currentRequestCode) {
        // Only the city is shown in the field; the province, city code and province code are kept
        // for saveBuyer to send.
        province = dateTemp.getStringExtra("province");
        city = dateTemp.getStringExtra("city");
        cityCode = dateTemp.getStringExtra("cityCode");
        provinceCode = dateTemp.getStringExtra("provinceCode");
        deliveryPlace.setText(city);
    }

    /**
     * 渲染前的一些维护工作
     */
    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        // desc has to be non-null here; 待挂牌 gives the edit title and a visible save action in the
        // style colour, any other value gives the detail title and leaves the save action as laid
        // out.
        if (desc.equals("待挂牌")) {
            mTitleTv.setText("编辑采购挂牌");
            mSaveTv.setVisibility(View.VISIBLE);
            mSaveTv.setText("保存");
            mSaveTv.setTextColor(BLDZStyleUtil.getColor());
        } else {
            mTitleTv.setText("采购挂牌详情");
        }
    }

    /**
     * 监听器。包括初始化发票信息跳转 采购量单位  以及表单提交等。
     */
    private void initListener() {
        // fromCreateBuy is false on this page; the chosen invoice comes back to onActivityResult
        // under MODIFY_INVOICE_KEY.
        mInvoiceinformationTv.setOnClickListener(new View.OnClickListener() {  // 发票信息
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, BLDZMyInvoiceActivity.class);
                it.putExtra("fromCreateBuy", false);
                startActivityForResult(it, MODIFY_INVOICE_KEY);
            }
        });
        mNumberUnitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberUnitSelect();
            }
        });

        // The bond picker lists the seller bond rules from newVersionBean, so it shows nothing
        // until the listing has loaded.
        dingjinSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDingJingSelect();
            }
        });

        // Both entries open the merchandise database with STROLL_SELECT_REQUESTCODE; both views
        // are hidden in initView, so these listeners only fire if something shows them again.
        mStrollTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });
        mReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });

        mDeliveryPlace.setOnClickListener(new View.OnClickListener() {  // 交货区域
            @Override
            public void onClick(View view) {
                onAreaSelect(0);
            }
        });

        mValidityTv.setOnClickListener(new View.OnClickListener() {  // 挂牌时效
            @Override
            public void onClick(View v) {
                onSelectValidity();
            }
        });
        // Both submit paths share saveBuyer and differ only in saveAndup, which the save branch of
        // success reads to decide whether to shelve.
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndup = false;
                saveBuyer();
            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {  // 提交按钮
            @Override
            public void onClick(View v) {
                saveAndup = true;
                saveBuyer();
            }
        });

        // When focus leaves a non-empty quantity, commas are stripped and a value of zero or below
        // is cleared with a toast; text that does not parse is left in place because the exception
        // is only printed. For example "1,200" stays, while "0" and "-5" are cleared.
        mNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus && !TextUtils.isEmpty(mNumberEdit.getText().toString())) {
                    try {
                        if (Double.valueOf(mNumberEdit.getText().toString().replaceAll(",", "")) <= 0) {
                            ToastUtil.showToast(BLDZCopyreaderBuyerActivity.this, "采购量请输入大于0的数值");
                            mNumberEdit.setText("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Same focus check for the minimum order: "0" is cleared with its own toast, a positive
        // value is kept.
        begin_buy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(begin_buy.getText().toString())) {
                    try {
                        if (Double.valueOf(begin_buy.getText().toString().replaceAll(",", "")) <= 0) {
                            ToastUtil.showToast(BLDZCopyreaderBuyerActivity.this, "起购量请输入大于0的数值");
                            begin_buy.setText("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Same focus check for the unit price, so a zero or negative price is cleared as soon as
        // the field loses focus.
        bldz_unit_price_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(bldz_unit_price_edit.getText().toString())) {
                    try {
                        if (Double.valueOf(bldz_unit_price_edit.getText().toString().replaceAll(",", "")) <= 0) {
                            ToastUtil.showToast(BLDZCopyreaderBuyerActivity.this, "单价请输入大于0的数值");
                            bldz_unit_price_edit.setText("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        initCheckBoxListener();
    }


    /**
     * 保证金布局的选择。
     */
    private void showDingJingSelect() {
        ArrayList<String> tempList = new ArrayList<String>();
        // Without a publishId the list stays empty, and onSingleSelect then shows nothing.
        if (!TextUtils.isEmpty(publishId)) {
            if (newVersionBean == null || newVersionBean.sellerBondRule == null) return;
            for (BldzTransationBean.SellerBondRuleBean sellerBondRuleBean : newVersionBean.sellerBondRule) {
                tempList.add(sellerBondRuleBean.itemName);
            }
        }
        // Code 111 sends the chosen index to the bond branch of onSelectResult, which reads
        // sellerBondRule at that index, matching the order used to build this list.
        onSingleSelect(tempList, 111);
    }

    /**
     * 点击返回按钮的时候的逻辑判断
     * 需要时通知工作台刷新
     */
    private void backClick() {
        // The broadcast goes out before finish, so listeners hear it while this page is closing.
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }


    /**
     * Set by the commit button and cleared by the save button, so a save from the header does
     * not shelve.
     */
    boolean saveAndup = false;  // 保存后是否直接上架

    /**
     * 校验表单并保存采购挂牌
     */
    private void saveBuyer() {

        // Commas are stripped before every check, so a formatted "1,234.5" is validated and later
        // sent as "1234.5".
        String number = mNumberEdit.getText().toString();
        number = number.replaceAll(",", "");
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(mContext, "采购量不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!BLDZRegularCheckUtil.isRightNumber(false, (number = number.replaceAll(",", "")))) {
            Toast.makeText(mContext, "数量输入格式不对！", Toast.LENGTH_SHORT).show();
        } else if (!BLDZRegularCheckUtil.isLongNumber(false, 12, 6, number)) {
            Toast.makeText(mContext, "数量输入长度过长！", Toast.LENGTH_SHORT).show();
        } else if (mSelectICRYIntentionQuantityBean == null) {
            Toast.makeText(mContext, "请选择数量单位！", Toast.LENGTH_SHORT).show();
        } else {
            boolean isCanOpenSell = mIsSellYesRb.isChecked();
            String mMinNumber = begin_buy.getText().toString();
            mMinNumber = mMinNumber.replaceAll(",", "");
            // The minimum order is only checked, and later only sent as moq, when splitting is
            // chosen.
            if (isCanOpenSell) {
                if (TextUtils.isEmpty(mMinNumber)) {
                    Toast.makeText(mContext, "起购量不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isRightNumber(false, (mMinNumber = mMinNumber.replaceAll(",", "")))) {
                    Toast.makeText(this, "起购量请输入大于0的数字！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isLongNumber(false, 16, 2, mMinNumber)) {
                    if (mMinNumber.contains(".")) {
                        String sss = mMinNumber.substring(mMinNumber.indexOf(".") + 1);
                        if (sss.length() > 2) {
                            Toast.makeText(this, "起购量小数点后最多两位！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(this, "最多输入16位整数！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "最多输入16位整数！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            String unitPrice = "";
            // isNormal picks the outer quote mode, while isNormalWay is read now and later decides
            // priceMode.
            boolean isNormal = mNormalQuotationRb.isChecked();
            boolean isNormalWay = rb_normal_quote.isChecked();
            if (isNormal) {  // 如果是普通报价的
                // The price comes from the unit price field or, for the futures way, from the
                // premium and discount points field, and must pass the same checks as the
                // quantity; with point quotation no price is checked and an empty unitPrice is
                // sent.
                if (rb_normal_quote.isChecked()) {
                    unitPrice = bldz_unit_price_edit.getText().toString();
                } else if (rb_future_quote.isChecked()) {
                    unitPrice = et_future_price.getText().toString();
                }
                unitPrice = unitPrice.replaceAll(",", "");
                if (TextUtils.isEmpty(unitPrice)) {
                    Toast.makeText(this, "单价不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isRightNumber(false, unitPrice)) {
                    Toast.makeText(this, "单价输入格式不对！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!BLDZRegularCheckUtil.isLongNumber(false, 12, 6, unitPrice)) {
                    Toast.makeText(this, "单价输入长度过长！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The bond value is only required for guaranteed payment when the bond mode text is
            // not 不收取; the following checks run only once the earlier ones pass.
            if (mEnsurePayRb.isChecked() && !"不收取".equals(dingjinSelect.getText()) && TextUtils.isEmpty(etDingJingValue.getText().toString())) {
                Toast.makeText(this, "请输入保证金数据！", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(mDeliveryPlace.getText().toString())) {
                Toast.makeText(this, "请选择收货地！", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(mDetailAddressEdit.getText().toString().trim()) && mDetailAddressEdit.getText().toString().length() > 100) {
                Toast.makeText(this, "详细地址不得超过100个字！", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(invoiceId) ) {
                Toast.makeText(this, "发票不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();

                    // A failure while building or sending, including newVersionBean not being
                    // loaded, is caught and printed, so the user sees no toast.
                    jsonObject.put("accountMode",newVersionBean.getPublishInfo().getAccountMode());
                    jsonObject.put("address",mDetailAddressEdit.getText().toString());
                    // A newly picked city replaces the loaded one; otherwise the loaded
                    // deliveryInfo is resent, and if neither exists the keys are left out.
                    if (!TextUtils.isEmpty(city)) {
                        jsonObject.put("deliveryCity", city);
                        jsonObject.put("deliveryCityCode", cityCode);
                    }else {
                        if (data!=null&&data.deliveryInfo!=null){
                            jsonObject.put("deliveryCity",data.deliveryInfo.deliveryCity);
                            jsonObject.put("deliveryCityCode",data.deliveryInfo.cityCode);
                        }
                    }
                    // Province follows the same rule as city: a new pick wins, else the loaded
                    // values, else nothing.
                    if (!TextUtils.isEmpty(province)){

                        jsonObject.put("deliveryProvince", province);
                        jsonObject.put("deliveryProvinceCode", provinceCode);
                    }else {
                        if (data!=null&&data.deliveryInfo!=null){
                            jsonObject.put("deliveryProvince", data.deliveryInfo.deliveryProvince);
                            jsonObject.put("deliveryProvinceCode", data.deliveryInfo.provinceCode);
                        }

                    }

                    // deliveryDate is always the current date in yyyy-MM-dd form, with the flag
                    // fixed at "1".
                    jsonObject.put("deliveryDate", DateUtil.long2String(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"));
                    jsonObject.put("deliveryDateFlag", "1");
                    // Normal quotation sends ext3 "1" with priceMode "01", or "02" for the futures
                    // way plus a sign and points; point quotation sends ext3 "2" with priceMode
                    // "01". The labels 升水, 平水 and 贴水 map to "1", "0" and "-1", and any other label
                    // sends no sign.
                    if (isNormal) {
                        jsonObject.put("ext3", "1");

                        if (isNormalWay) {  //普通
                            jsonObject.put("priceMode", "01");

                        } else { //指定期货
                            jsonObject.put("priceMode", "02");
                            if ("升水".equals(tv_future_unit_price_select.getText())) {
                                jsonObject.put("premiumAndDiscountSign", "1");
                            } else if ("平水".equals(tv_future_unit_price_select.getText())) {
                                jsonObject.put("premiumAndDiscountSign", "0");
                            } else if ("贴水".equals(tv_future_unit_price_select.getText())) {
                                jsonObject.put("premiumAndDiscountSign", "-1");
                            }
                            jsonObject.put("premiumAndDiscountPoint", et_future_price.getText().toString());

                        }
                    } else {
                        jsonObject.put("priceMode", "01");
                        jsonObject.put("ext3", "2");

                    }

                    // The yes radio sends "1" and the no radio "0", the same codes refreshView
                    // reads back from hideFlag.
                    String hideFlag = mNminguapaiYesRb.isChecked() ? "1" : "0";
                    jsonObject.put("hideFlag", hideFlag);
                    jsonObject.put("invoiceId", invoiceId);

                    if (isCanOpenSell) {
                        jsonObject.put("moq", mMinNumber);
                    }
                    //交易付款方式

                    jsonObject.put("paymentLimitation", "0");
                    jsonObject.put("paymentMode", "10");
                    // Line payment sends "20" and guaranteed payment "10", as the only element of
                    // paymentTypeArr; refreshView reads the same codes back from paymentType.
                    String isLine = mLinePayRb.isChecked() ?
                            "20" : "10";
                    JSONArray paymentTypeArr = new JSONArray();
                    paymentTypeArr.put(isLine);
                    JSONArray bankJsonArray = new JSONArray();
                    // blankCode holds one code or two comma-joined codes built by initBlank,
                    // placed as a single array element.
                    bankJsonArray.put(blankCode);

                    jsonObject.put("paymentBank", bankJsonArray);
                    jsonObject.put("paymentTypeArr", paymentTypeArr);
                    // dingJingCode is assigned only when the user picks a bond mode in the 111
                    // picker; the bond field text is sent as typed.
                    jsonObject.put("publishBondMode", dingJingCode);
                    jsonObject.put("publishBondRatio", etDingJingValue.getText().toString());
                    jsonObject.put("productId", newVersionBean.getProductInfo().getProductId());
                    jsonObject.put("productName", newVersionBean.getProductInfo().getProductName());
                    jsonObject.put("publishId", newVersionBean.getPublishInfo().getPublishId());
                    jsonObject.put("publishTitle", newVersionBean.getPublishInfo().getPublishTitle());
                    jsonObject.put("publishLimitation", mValidityStr);
                    // "10" for splitting and "00" for no splitting, matching the values
                    // refreshView reads from splitFlag.
                    jsonObject.put("splitFlag", mIsSellYesRb.isChecked() ? "10" : "00");
                    jsonObject.put("totalQuantity", number);
                    jsonObject.put("unitPrice", unitPrice);
                    jsonObject.put("weightUnit", mSelectICRYIntentionQuantityBean.unitId);

                    // The dialog stays up until success, where the save branch either hands over
                    // to the shelving request or closes it and leaves the page.
                    DialogUtil.getInstance().showProgressDialog(this);
                    NetWork.getInstance().sendRequest(new BLDZSaveBuyerRequest(jsonObject), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onNumberUnitSelect() {

        // Units come from the listing's weightUnitList, so nothing is shown before it loads.
        if (mIntentionQuantity == null || mIntentionQuantity.size() < 1) {
            return;
        }
        ArrayList<String> templist = new ArrayList<String>();
        for (BLDZBuyerweightUnitListBean quantityBean : mIntentionQuantity) {
            templist.add(quantityBean.unitName);
        }
        // The picker index maps straight back into mIntentionQuantity because templist is built in
        // the same order.
        onSingleSelect(templist, NUMBERUNIT_SELECT_REQUESTCODE);
    }


    /**
     * 单选按钮的互斥及联动显示
     */
    private void initCheckBoxListener() {

        // Each pair of radios is kept exclusive in code: checking one unchecks its partner, and
        // only the checked branch acts, so the callback for the unchecked partner does nothing.
        rb_normal_quote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rb_future_quote.setChecked(false);
                    ll_future_quote.setVisibility(View.GONE);
                    relativeLayout_price.setVisibility(View.VISIBLE);
                }
            }
        });
        rb_future_quote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rb_normal_quote.setChecked(false);
                    ll_future_quote.setVisibility(View.VISIBLE);
                    relativeLayout_price.setVisibility(View.GONE);
                }
            }
        });
        mIsSellYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking itself again inside its own listener has no effect, because
                    // setChecked only notifies when the state actually changes.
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



        // Normal quotation shows the quote-way row, restores whichever of the price field or
        // futures row matches the inner choice, and shows the bond row; point quotation hides all
        // of these.
        mNormalQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_quote_way.setVisibility(View.VISIBLE);

                    if (rb_normal_quote.isChecked()) {
                        relativeLayout_price.setVisibility(View.VISIBLE);
                        ll_future_quote.setVisibility(View.GONE);
                    } else if (rb_future_quote.isChecked()) {
                        relativeLayout_price.setVisibility(View.GONE);
                        ll_future_quote.setVisibility(View.VISIBLE);
                    }

                    mNormalQuotationRb.setChecked(true);
                    mPointQuotationRb.setChecked(false);
                    dingjin_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        mPointQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_quote_way.setVisibility(View.GONE);
                    relativeLayout_price.setVisibility(View.GONE);
                    ll_future_quote.setVisibility(View.GONE);
                    mPointQuotationRb.setChecked(true);
                    mNormalQuotationRb.setChecked(false);
                    dingjin_rl.setVisibility(View.GONE);

                }
            }
        });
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
        mNminguapaiYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNminguapaiYesRb.setChecked(true);
                    mNminguapaiNoRb.setChecked(false);
                }
            }
        });
        mNminguapaiNoRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNminguapaiNoRb.setChecked(true);
                    mNminguapaiYesRb.setChecked(false);
                }
            }
        });
        // Line payment hides the bank row; guaranteed payment shows it and runs initBlank to fill
        // it.
        mLinePayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mLinePayRb.setChecked(true);
                    mEnsurePayRb.setChecked(false);
                    blank_ll.setVisibility(View.GONE);
                }
            }
        });
        mEnsurePayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mEnsurePayRb.setChecked(true);
                    mLinePayRb.setChecked(false);
                    blank_ll.setVisibility(View.VISIBLE);
                    initBlank();
                }
            }
        });
    }

    /**
     * Comma-joined bank codes of the displayed accounts, rebuilt by initBlank and sent by
     * saveBuyer as paymentBank.
     */
    private String blankCode;

    /**
     * 初始化银行卡
     */
    private void initBlank() {

        // Returns before the listing loads, since accounts come from newVersionBean; each later
        // run resets blankCode so codes are not appended twice.
        if (TextUtils.isEmpty(publishId) || newVersionBean == null) {
            return;
        }
        blankCode = "";
        if (newVersionBean.getAccountList() != null) {
            datalist = newVersionBean.getAccountList().getData();
        }
        // Only the first two accounts are shown, each in a fixed slot, with the logo loaded from
        // the configured base URL plus bank code plus ".png" at 90 by 30 dp; a status code of "0"
        // reveals that slot's state label. With codes A and B, blankCode becomes "A,B".
        if (datalist != null && datalist.size() != 0) {
            if (datalist.size() > 0) {
                blank1.setVisibility(View.VISIBLE);
                Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + datalist.get(0).getBankCode() + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank1);
                if ("0".equals(datalist.get(0).getStatusCode())) {
                    blank1_state.setVisibility(View.VISIBLE);
                }
                blankCode += datalist.get(0).getBankCode();
            }

            if (datalist.size() > 1) {
                blank2.setVisibility(View.VISIBLE);
                Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + datalist.get(1).getBankCode() + ".png").override(Util.dip2px(this, 90), Util.dip2px(this, 30)).into(iv_blank2);
                if ("0".equals(datalist.get(1).getStatusCode())) {
                    blank2_state.setVisibility(View.VISIBLE);
                }
                blankCode += "," + datalist.get(1).getBankCode();
            }

        }


    }

    /**
     * 商品选择后的操作
     */
    private void onSelectedGoodsOpreate() {

        // Called from success before refreshView; it reads data.publishInfo.productName directly,
        // so publishInfo has to be present.
        mStrollTv.setVisibility(View.GONE);

        mProducatNameView.setVisibility(View.GONE);
        mProducatAttrView.setVisibility(View.VISIBLE);
        mAttrLayout.setVisibility(View.VISIBLE);

        mProducatNameTv.setText(TextUtils.isEmpty(data.publishInfo.productName) ? "" : data.publishInfo.productName);
        mProducatNameTv.setVisibility(View.VISIBLE);
        mAttrTitleList.clear();
        mAttrDataList.clear();
        if (data != null && data.propertyList != null && data.propertyList.size() > 0) {
            for (int i = 0; i < data.propertyList.size(); i++) {
                BLDZEditPublishBean.Property property = data.propertyList.get(i);
                // Empty keys and values become "", so both lists always keep the same length.
                mAttrTitleList.add(TextUtils.isEmpty(property.properytKey) ? "" : property.properytKey);
                mAttrDataList.add(TextUtils.isEmpty(property.properytValue) ? "" : property.properytValue);
            }
        }
        // A new adapter is built on each call instead of updating the old one.
        mAttrAdapter = new BLDZItnetionAttrGridviewAdapter(this, mAttrTitleList, mAttrDataList);
        mAttrGridview.setAdapter(mAttrAdapter);
    }

    /**
     * 判断code，LTPU076 时弹框提示并关闭页面
     *
     * @param responseString
     * @return
     * @throws JSONException
     */
    private boolean hasInfo(String responseString) throws JSONException {
        // Parses the body and reads code, so a body without code throws JSONException, which
        // success catches and prints. For LTPU076 the server message is shown in a dialog whose
        // only button finishes the page, and false stops success from handling anything else.
        boolean hasInfo = true;
        JSONObject jo = new JSONObject(responseString);
        String code = jo.getString("code");
        if (TextUtils.equals("LTPU076", code)) {
            String msg = jo.getString("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setMessage(msg).
                    setNegativeButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
            hasInfo = false;
        }
        return hasInfo;
    }

    /**
     * 请求成功,各个业务的回调处理逻辑
     *
     * @param responseString
     * @param response
     * @param args
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {

        // All handling is posted to the UI thread with runOnUiThread, because it updates views and
        // starts activities.
        if (mContext == null) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The dialog is closed before the code check, so it is gone even when the
                        // LTPU076 dialog appears or later parsing fails.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (hasInfo(responseString)) {
                            // ToastUtil receives the whole body before any branch runs.
                            ToastUtil.onHandResponseInfo(BLDZCopyreaderBuyerActivity.this, responseString);
                            if (response == null || response.request() == null) return;
                            Request request = response.request();
                            // The request tag's string must equal one of these literals; replies
                            // for other tags are ignored.
                            switch (request.tag().toString()) {
                                case "BLDZSaveBuyerRequest":    // 保存采购挂牌
                                    BLDZSaveBuyerResponse saveBuyerResponse = new Gson().fromJson(responseString, BLDZSaveBuyerResponse.class);
                                    boolean success = saveBuyerResponse.success;
                                    if (success) {
                                        // The save reply's message is passed as the publish
                                        // identifier to the shelving request.
                                        String publish = saveBuyerResponse.message;
                                        if (saveAndup) {
                                            // The progress dialog is shown on the newest activity
                                            // in ConfigUtil's activitySet.
                                            DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
                                            String url = BLDZConfigUtil.getInst().getPchProductShelvesUrl();
                                            NetWork.getInstance().sendRequest(new BLDZBusinessStatusPchShelvesRequest(publish, url), BLDZCopyreaderBuyerActivity.this);
                                        } else {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            ToastUtil.showToast(BLDZCopyreaderBuyerActivity.this, "采购挂牌创建成功");
                                            // A plain save opens BLDZMyGoodsActivity with
                                            // currentItem 1, the shelving path uses 3; both pass
                                            // pageType "Buy" and ask for a workbench refresh.
                                            Intent it = new Intent(mContext, BLDZMyGoodsActivity.class);
                                            it.putExtra("currentItem",1);
                                            it.putExtra("pageType", "Buy");
                                            it.putExtra("worktableflush", true);
                                            startActivity(it);
                                            finish();
                                        }
                                    }
                                    break;
                                case "BLDZBuyerEditPublishRequest": // 编辑采购页面
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    BLDZEditPublishResponse response = new Gson().fromJson(responseString, BLDZEditPublishResponse.class);
                                    boolean success1 = response.success;
                                    if (success1) {
                                        // data must be set before onSelectedGoodsOpreate and
                                        // refreshView, and newVersionBean before refreshView,
                                        // which reads bond rules and bank accounts from it.
                                        data = response.data;
                                        // 列表还是需要渲染
                                        onSelectedGoodsOpreate();
                                        newVersionBean = JsonFormatUtils.transformTransation(responseString);
                                        refreshView();
                                    }
                                    break;
                                case "BLDZBusinessStatusPchShelvesRequest":
                                    BLDZSimpleResponse simple = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean fsuccess = simple.success;
                                    if (fsuccess) {
                                        ToastUtil.showToast(BLDZCopyreaderBuyerActivity.this, simple.message);
                                        Intent iten = new Intent(mContext, BLDZMyGoodsActivity.class);
                                        iten.putExtra("currentItem", 3);
                                        iten.putExtra("pageType", "Buy");
                                        iten.putExtra("worktableflush", true);
                                        startActivity(iten);
                                        finish();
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
     * 用挂牌编辑信息填充界面
     */
    private void refreshView() {
        if (data == null) return;

        if (data.weightUnitList != null) {
            mIntentionQuantity = data.weightUnitList;
            if (mIntentionQuantity == null || mIntentionQuantity.size() <= 0) {
            } else {
                for (int i = 0; i < mIntentionQuantity.size(); i++) {
                    //单位的初始iD 来初始化实体bean
                    BLDZBuyerweightUnitListBean bean = mIntentionQuantity.get(i);
                    // The first unit whose unitId equals publishInfo.weightUnit becomes the
                    // selection, but only while none is chosen yet; its name fills the quantity,
                    // minimum-order and price-unit labels.
                    if (data.publishInfo.weightUnit.equals(bean.unitId) && mSelectICRYIntentionQuantityBean == null) {
                        mSelectICRYIntentionQuantityBean = bean;
                        mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                        qigou_danwei.setText(mSelectICRYIntentionQuantityBean.unitName);
                        bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                        bldz_unit_price_unit.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        if (data.publishInfo != null) {
            // subZeroAndDot trims trailing zeros, so a server value "150.000" shows as "150".
            mNumberEdit.setText(subZeroAndDot(data.publishInfo.totalQuantity));
            if (!TextUtils.isEmpty(data.publishInfo.splitFlag)) {
                if (data.publishInfo.splitFlag.equals("10")) {   // 10代表拆单，00代表不拆单
                    mIsSellYesRb.setChecked(true);
                    mIsSellNoRb.setChecked(false);
                    mMinNumberLayout.setVisibility(View.VISIBLE);
                    begin_buy.setText(subZeroAndDot(data.publishInfo.moq));
                } else if (data.publishInfo.splitFlag.equals("00")) {
                    mIsSellYesRb.setChecked(false);
                    mIsSellNoRb.setChecked(true);
                    mMinNumberLayout.setVisibility(View.GONE);
                }
            }

            // "20" selects line payment; "10", or any value containing a comma, selects guaranteed
            // payment and shows the bank row; other values leave the radios unchanged. Checking
            // the guaranteed option also fires its listener, which runs initBlank.
            if (!TextUtils.isEmpty(data.publishInfo.paymentType)) {
                if (TextUtils.equals(data.publishInfo.paymentType, "20")) {

                    blank_ll.setVisibility(View.GONE);
                    mLinePayRb.setChecked(true);
                    mEnsurePayRb.setChecked(false);

                } else if (TextUtils.equals(data.publishInfo.paymentType, "10")) {
                    blank_ll.setVisibility(View.VISIBLE);
                    mEnsurePayRb.setChecked(true);
                    mLinePayRb.setChecked(false);
                }else if(data.publishInfo.paymentType.contains(",")){
                    blank_ll.setVisibility(View.VISIBLE);
                    mEnsurePayRb.setChecked(true);
                    mLinePayRb.setChecked(false);
                }
            }


            headTime = data.publishInfo.ext9;   // 纳保时效
            subTime = data.publishInfo.paymentLimitation;  // 纳保时效提交的传值

            // publishBondMode is parsed as an index into sellerBondRule to show the rule name, and
            // the same index sets the bond input mode through changeInputMode; for example mode
            // "2" gives whole-number input with a % unit.
            if (!TextUtils.isEmpty(data.publishInfo.publishBondMode)) {
                dingjinSelect.setText(newVersionBean.sellerBondRule.get(Integer.parseInt(data.publishInfo.publishBondMode)).itemName);
            }

            etDingJingValue.setText(subZeroAndDot(data.publishInfo.publishBondRatio));
            if (!TextUtils.isEmpty(data.publishInfo.publishBondMode)) {
                changeInputMode(Integer.parseInt(data.publishInfo.publishBondMode));
            }

            if (data.publishInfo.ext3 != null) {
                if (data.publishInfo.ext3.equals("1")) {  // 普通报价
                    mNormalQuotationRb.setChecked(true);
                    mPointQuotationRb.setChecked(false);
                    ll_quote_way.setVisibility(View.VISIBLE);

                    if ("01".equals(data.publishInfo.priceMode)) {
                        rb_normal_quote.setChecked(true);
                        rb_future_quote.setChecked(false);
                        relativeLayout_price.setVisibility(View.VISIBLE);
                        ll_future_quote.setVisibility(View.GONE);
                        bldz_unit_price_edit.setText(subZeroAndDot(data.publishInfo.unitPrice));
                    } else if ("02".equals(data.publishInfo.priceMode)) {
                        rb_normal_quote.setChecked(false);
                        rb_future_quote.setChecked(true);
                        relativeLayout_price.setVisibility(View.GONE);
                        ll_future_quote.setVisibility(View.VISIBLE);

                        // In futures mode unitPrice holds the signed premium or discount: zero
                        // shows 平水 with "0.00" locked, positive shows 升水 and negative 贴水, each
                        // with the absolute value. For example "-30.5" shows 贴水 and 30.5.
                        Double price = Double.valueOf(data.publishInfo.unitPrice);
                        String p = price + "";
                        if (TextUtils.equals("0",p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p)==0)) {
                            tv_future_unit_price_select.setText("平水");
                            et_future_price.setText("0.00");
                            et_future_price.setEnabled(false);
                        } else if (price > 0) {
                            tv_future_unit_price_select.setText("升水");
                            et_future_price.setText(subZeroAndDot(Math.abs(price) + ""));
                            et_future_price.setEnabled(true);
                        } else if (price < 0) {
                            tv_future_unit_price_select.setText("贴水");
                            et_future_price.setText(subZeroAndDot(Math.abs(price) + ""));
                            et_future_price.setEnabled(true);
                        }
                    }
                } else if (data.publishInfo.ext3.equals("2")) { //指定期货
                    ll_quote_way.setVisibility(View.GONE);
                    relativeLayout_price.setVisibility(View.GONE);
                    ll_future_quote.setVisibility(View.GONE);
                    mNormalQuotationRb.setChecked(false);
                    mPointQuotationRb.setChecked(true);
                }
            }
            // Rebuilds the name-to-code bond map from newVersionBean after the bond fields are
            // set.
            saveMethodAndValue();
        }

        // Iterates data.premiumAndDiscountList directly, so the list has to be present in the
        // reply.
        mFuturePricelist = new ArrayList<>();
        for (BLDZQihuoPriceTypePriceBean bean : data.premiumAndDiscountList) {
            mFuturePricelist.add(bean.itemName);
        }
        // This needs a unit to have been matched above, because it reads the unit name directly.
        // jiZhunPrice and jiZhunPriceKey come from onRequestSelect, which runs independently. The
        // label shows whatever had arrived when this line ran, or "" and "" if nothing had, and
        // onRequestSelect sets it again when the price arrives later; for
        // example, price "100" with key K shows "100元/<unit>(K)".
        tv_future_price.setText(jiZhunPrice + "元/" + mSelectICRYIntentionQuantityBean.unitName + jiZhunPriceKey);
        // Code 112 sends the chosen label to onSelectResult, which locks or unlocks the points
        // field.
        tv_future_unit_price_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSingleSelect(mFuturePricelist, 112);
            }
        });

        // The bond estimate and bank cards are worked out after the quantity, price and unit have
        // been filled above.
        initEditBaozhengJin();
        initBlank();


        if (data.paymentLimtation != null) {
            List<BLDZEditPublishBean.PaymentLimtationBean> payment = data.paymentLimtation;
            if (payment.size() > 0) {
                // The first payment limitation's day and hour strings are joined as they come and
                // shown.
                mCreatetime.setText(payment.get(0).dayOfLimitation + payment.get(0).hourOfLimitation);
            }
        }
        if (data.deliveryInfo != null) {
            mDeliveryPlace.setText(data.deliveryInfo.deliveryCity);
            // deliveryInfo.address has to be non-null here; an empty address clears the field.
            if (data.deliveryInfo.address.equals("")) {
                mDetailAddressEdit.setText("");
            } else {
                mDetailAddressEdit.setText(data.deliveryInfo.address);   //  详细地址
            }
            // The warehouse id and name are copied from deliveryInfo along with the city.
            warehouseId = data.deliveryInfo.deliveryId;
            warehouseName = data.deliveryInfo.deliveryName;
        }

        // A listing with an invoice name also supplies invoiceId, which saveBuyer then accepts
        // without a new pick.
        if (data.publishInfo.invoiceName != null) {
            mInvoiceTaitouTv.setText(data.publishInfo.invoiceName);
            invoiceId = data.publishInfo.invoiceId;
        }

        // hideFlag has to be non-null here; "1" checks yes, "0" checks no.
        if (data.publishInfo.hideFlag.equals("1")) {
            mNminguapaiYesRb.setChecked(true);
            mNminguapaiNoRb.setChecked(false);
        } else if (data.publishInfo.hideFlag.equals("0")) {
            mNminguapaiYesRb.setChecked(false);
            mNminguapaiNoRb.setChecked(true);
        }

        if (data.expiryModeResult != null) {
            valid = data.expiryModeResult;
            if (valid.size() > 0) {
                // Defaults to the first expiry option only while nothing is chosen, shown with the
                // 小时 suffix.
                if (TextUtils.isEmpty(mValidityStr)) {
                    mValidityStr = valid.get(0).expiryKey;
                    mValidityTv.setText(mValidityStr + "小时");

                }
            }
        }

        deliveryDate = data.publishInfo.deliveryDate;
    }

    /**
     * 按保证金规则在前台计算保证金并显示
     */
    private void initEditBaozhengJin() {
        // Only the first rule in bonRuleList is used. In "01" the total is quantity times rule
        // value, for example 200 × 5 = 1000.0, shown with the unit name; any zero total returns
        // before the text is set, leaving the label as it was. "00" hides the label and sets empty
        // text.
        if (data == null || data.bonRuleList == null || data.bonRuleList.size() == 0) {
            return;
        }
        String text = "";
        switch (data.bonRuleList.get(0).getRuleMethodId()) {
            case "00":      // 不收取
                tvBaozhengJin.setVisibility(View.GONE);
                break;
            case "01":      // 按计价单位
                // The quantity field must hold plain number text here; refreshView fills it before
                // calling this.
                double money = Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(data.bonRuleList.get(0).getRuleValue());
                if(money!=0) {
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按计价单位" + data.bonRuleList.get(0).getRuleValue() + "元/" + mSelectICRYIntentionQuantityBean.unitName + "缴纳保证金,共计" + money + "元";
                }else{
                    return;
                }
                break;
            case "02":      // 按比例
                // Ratio rule: quantity × unit price × ratio / 100. For example, 200 × 30 × 2 / 100
                // gives 120.0. The quantity field must already hold a number, so refreshView fills
                // it before calling this. An empty unit price returns early.
                if (TextUtils.isEmpty(bldz_unit_price_edit.getText().toString())) {
                    return;
                }
                double money2 = (Double.parseDouble(mNumberEdit.getText().toString()) * Double.parseDouble(bldz_unit_price_edit.getText().toString()) * Double.parseDouble(data.bonRuleList.get(0).getRuleValue())) / 100;
                if (money2!=0){
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按金额比例" + data.bonRuleList.get(0).getRuleValue() + "% 缴纳保证金,共计" + money2 + "元";
                }else{
                    return;
                }
                break;
            case "03":      // 固定值
                // A fixed rule's total is the rule value itself, for example "500" gives 500.0.
                double money3 = Double.parseDouble(data.bonRuleList.get(0).getRuleValue());
                if (money3!=0){
                    tvBaozhengJin.setVisibility(View.VISIBLE);
                    text = "此次挂牌您需按固定值" + data.bonRuleList.get(0).getRuleValue() + "元缴纳保证金,共计" + money3 + "元";
                }else{
                    return;
                }
                break;
        }

        tvBaozhengJin.setText(text);
    }

    @Override
    public void fail(int code, final String message, Object... args) {

        // A failed request only closes the progress dialog; nothing is shown to the user.
        if (mContext == null) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void onSelectValidity() {
        // The picker shows ExpiryVal labels, while onSelectResult stores expiryKey from the same
        // index of valid.
        if (valid == null || valid.size() < 1) {
            return;
        }
        ArrayList<String> tempList = new ArrayList<String>();
        if (valid != null) {
            for (BLDZBuyerexpiryModeResultBean str : valid) {
                tempList.add(str.ExpiryVal);
            }
        }
        onSingleSelect(tempList, VALIDITY_SELECT_REQUESTCODE);

    }

    /**
     * 弹出单选框，选中后按 requestCode 分发结果
     */
    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        // An empty or null list shows nothing. The wheel does not wrap, and the chosen index is
        // passed with the caller's request code to onSelectResult.
        if(list==null || list.size()==0){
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
     * Index of the chosen bond mode, stored by changeInputMode.
     */
    private int selectPosition; // 保证金方式选中的位置

    /**
     * 有效期设置，采购量单位，保证金方式以及升贴水的选择结果
     *
     * @param requestCode
     * @param selectPosition
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case VALIDITY_SELECT_REQUESTCODE:
                // An index of -1 keeps the previous validity or unit, but the labels are still
                // refreshed.
                if (selectPosition != -1) {
                    mValidityStr = valid.get(selectPosition).expiryKey;
                }
                mValidityTv.setText(mValidityStr + "小时");
                break;
            case NUMBERUNIT_SELECT_REQUESTCODE:
                if (selectPosition != -1) {
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(selectPosition);
                }
                mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                qigou_danwei.setText(mSelectICRYIntentionQuantityBean.unitName);
                bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                bldz_unit_price_unit.setVisibility(View.VISIBLE);
                break;
            case 111:
                // The index is used directly against sellerBondRule; dingJingCode is then looked
                // up by name in methodValue, so rules sharing a name resolve to the code put last.
                dingjinSelect.setText(newVersionBean.sellerBondRule.get(selectPosition).itemName);
                dingJingCode = methodValue.get(newVersionBean.sellerBondRule.get(selectPosition).itemName);
                changeInputMode(selectPosition);
                break;

            case 112:
                if (mFuturePricelist != null && mFuturePricelist.size() > 0) {
                    tv_future_unit_price_select.setText(mFuturePricelist.get(selectPosition));
                    // 平水 locks the points field at "0.00" and clears its hint; other labels unlock
                    // it and keep the typed value.
                    if ("平水".equals(mFuturePricelist.get(selectPosition))){
                        et_future_price.setEnabled(false);
                        et_future_price.setText("0.00");
                        et_future_price.setHint("");
                    }else {
                        et_future_price.setEnabled(true);
                    }
                }
                break;
        }
    }


    /**
     * Bond mode code sent as publishBondMode, set from methodValue when a bond mode is picked.
     */
    private String dingJingCode;

    /**
     * Both views are shown and the input type restored before the switch, so moving away from the
     * no-bond or ratio option undoes its changes. Index 0 hides the value and unit, 1 shows
     * 元/<unit> and needs a selected unit, 2 switches to whole numbers with %, 3 shows 元; higher
     * indexes keep the earlier unit text.
     */
    private void changeInputMode(int selectPosition) {
        etDingJingValue.setVisibility(View.VISIBLE);
        tvDingJingDanwei.setVisibility(View.VISIBLE);
        etDingJingValue.setInputType(dingJingInputType);
        this.selectPosition = selectPosition;
        switch (selectPosition) {
            case 0://不收取
                etDingJingValue.setVisibility(View.GONE);
                tvDingJingDanwei.setVisibility(View.GONE);

                break;
            case 1://按计量单位
                tvDingJingDanwei.setText("元/"+mSelectICRYIntentionQuantityBean.unitName);
                break;
            case 2://按比例
                etDingJingValue.setInputType(InputType.TYPE_CLASS_NUMBER);// 输入比例
                tvDingJingDanwei.setText("%");
                break;
            case 3://固定值
                tvDingJingDanwei.setText("元");
                break;
        }
    }


    /**
     * 去掉后面无用的零
     *
     * @param s
     * @return
     */
    private String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed: "12.500" becomes "12.5",
        // "12.000" becomes "12." and then "12", while "100" has no dot and stays. Null or empty
        // input returns "".
        if (!TextUtils.isEmpty(s)) {
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return s;
        } else {
            return "";
        }
    }

    /**
     * 保存保证金方式名称与编码的对应关系
     */
    private void saveMethodAndValue() {
        // A fresh map is created first, so it is empty rather than null when the rules are
        // missing.
        methodValue = new HashMap<String, String>();
        if (newVersionBean == null || newVersionBean.sellerBondRule ==null){
            return;
        }
        for (BldzTransationBean.SellerBondRuleBean sellerBondRuleBean : newVersionBean.sellerBondRule) {
            methodValue.put(sellerBondRuleBean.itemName, sellerBondRuleBean.itemCode);
        }

    }

    /**
     * 请求期货基准价
     */
    private void onRequestSelect() {
        String date1, date2;
        // Both codes are "cu" followed by a date string from com.velnevik.util.DateUtil, one for
        // the current time and one from nextMonthFirstDate().
        date1 = "cu" + com.velnevik.util.DateUtil.convertToDate(System.currentTimeMillis(), null);
        date2 = "cu" + com.velnevik.util.DateUtil.convertToDate(0L, com.velnevik.util.DateUtil.nextMonthFirstDate());

        NetWork.getInstance().sendRequest(new BLDZCreateTranstionSelectRequest(date1, date2), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                    try {
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            case "BLDZCreateTranstionSelectRequest":
                                // Takes the first entry of DateList, the first key of that entry
                                // in iteration order as the contract key wrapped in parentheses,
                                // and that key's AskPrice1 as the price. A missing field throws
                                // and is printed, leaving the label as it was.
                                JSONObject result = new JSONObject(responseString);
                                JSONArray strAres = result.getJSONArray("DateList");
                                JSONObject dataObject = strAres.getJSONObject(0);
                               Iterator<String> it = dataObject.keys();
                               String key = it.next();
                               final String priceKey = "("+key+")";
                               JSONObject priceObject = dataObject.getJSONObject(key);
                               final String price = priceObject.getString("AskPrice1");
                               BLDZCopyreaderBuyerActivity.this.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       jiZhunPriceKey = priceKey;
                                       jiZhunPrice = price;
                                       // The label is written here only when the listing and a
                                       // unit are present; otherwise refreshView writes it later
                                       // from the stored values.
                                       if (data != null && mSelectICRYIntentionQuantityBean != null) {
                                           tv_future_price.setText(jiZhunPrice + "元/" + mSelectICRYIntentionQuantityBean.unitName + jiZhunPriceKey);
                                       }
                                   }
                               });
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the label keeps whatever refreshView wrote, possibly from
            // the empty defaults.
            @Override
            public void fail(int code, String message, Object... args) {

            }
        });
    }

    /**
     * Supplies empty beforeTextChanged and onTextChanged so a subclass only has to implement
     * afterTextChanged.
     */
    private abstract class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

}
