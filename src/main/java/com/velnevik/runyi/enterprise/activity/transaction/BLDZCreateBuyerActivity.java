/*
 * Builds and submits a purchase listing: the user picks a product, quantity and unit, pricing,
 * delivery city, invoice, validity, and deposit and payment options, and the screen posts them as
 * one JSON save request. onCreate binds views, sets defaults and starts a reference-price request.
 * Choosing a product starts a product query, and its reply fills units, validity, premium/discount
 * options, deposit rules and bank accounts into fields shared across the class. Pickers and child
 * screens write their choices back into those fields through onSelectResult and onActivityResult,
 * and saveBuyer reads them all, validating in a fixed order before sending. Replies come back
 * through success, which dispatches on the request tag; a save from the commit button chains a
 * second shelving request before the screen closes.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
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

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBuyerInfoBean;
import com.velnevik.bean.BLDZBuyerPremiumAndDiscountListBean;
import com.velnevik.bean.BLDZBuyerPriceModeListBean;
import com.velnevik.bean.BLDZBuyerexpiryModeResultBean;
import com.velnevik.bean.BLDZBuyerweightUnitListBean;
import com.velnevik.bean.BLDZEditPublishBean;
import com.velnevik.bean.BLDZReferencePriceBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.bean.BLDZWarehouseBean;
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
import com.velnevik.request.BLDZBuyerRequest;
import com.velnevik.request.BLDZCreateTranstionSelectRequest;
import com.velnevik.request.BLDZSaveBuyerRequest;
import com.velnevik.response.BLDZBuyerResponse;
import com.velnevik.response.BLDZCreateBuyerSaveResponse;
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
 * 创建采购挂牌
 *
 */
public class BLDZCreateBuyerActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Codes 101 and 1002, with STROLL_SELECT_REQUESTCODE 110, go through startActivityForResult
     * and come back in onActivityResult. The picker codes only pass from onSingleSelect to
     * onSelectResult, so they never meet these codes in one switch.
     */
    private static final int MODIFY_AREA_KEY = 101;
    /**
     * Picker code handled only in onSelectResult; its value must differ from DING_JING,
     * FUTURE_SELECT_REQUESTCODE and VALIDITY_SELECT_REQUESTCODE, because Java rejects duplicate
     * case labels in that switch.
     */
    private static final int NUMBERUNIT_SELECT_REQUESTCODE = 103;
    public static final int MODIFY_GOODS_REQUEST_CODE = 102;
    private static final int MODIFY_INVOICE_KEY = 1002;
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mSaveTv;
    private TextView mReselect;
    private TextView mStrollTv;
    private CustomGridView mAttrGridview;
    private LinearLayout mAttrLayout;
    private TextView mProducatNameTv;
    private Button mCommitBtn;
    /**
     * Row for the minimum order quantity, shown while split sale is chosen and hidden otherwise.
     */
    private LinearLayout mMinNumberLayout;
    private View mProducatNameView;
    private View mProducatAttrView;
    /**
     * A new adapter is built each time a product is chosen; it gets the two parallel lists below.
     */
    private BLDZItnetionAttrGridviewAdapter mAttrAdapter;

    /**
     * Parallel lists: entry i of the titles and entry i of the values come from the same product
     * property, and both are cleared and refilled together.
     */
    private List<String> mAttrTitleList = new ArrayList<String>();
    private List<String> mAttrDataList = new ArrayList<String>();
    private RadioButton mIsSellYesRb;
    private RadioButton mIsSellNoRb;
    private RadioButton mNormalQuotationRb;
    private RadioButton mPointQuotationRb;
    /**
     * Taken from the launch intent. When it is non-empty the deposit picker list stays empty and
     * initBlank does nothing, so deposit mode and bank choices apply only while it is empty.
     */
    private String publishId;
    private String desc;
    private BLDZEditPublishBean data;
    /**
     * Null until a product is chosen; the invoice, unit, deposit and validity pickers and
     * saveBuyer check it first and show a toast instead of going on.
     */
    private BLDZSeletionGoodsItem mSelectGoods;
    private TextView mDeliveryPlace;
    /**
     * Never changed in this class; it is passed to the province picker as the isFinish extra.
     */
    private int isFinish = 1;
    private ArrayList<String> mCommisionValueList;
    private List<BLDZWarehouseBean> mCurrentWarehouse;
    private RadioButton mBuyertotheRb;
    private RadioButton mPackageDeliveryRb;
    private RadioButton mCanbeacceptedRb;
    private RadioButton mNotacceptanceRb;
    /**
     * Shows the chosen validity key followed by the hours suffix.
     */
    private TextView mValidityTv;
    /**
     * Validity options from the product reply; the picker shows their ExpiryVal labels, while the
     * picked index stores expiryKey into mValidityStr.
     */
    private List<BLDZBuyerexpiryModeResultBean> valid;
    /**
     * Last product reply; saveBuyer reads priceModeList and publishInfo from it, so a save depends
     * on a completed product query.
     */
    private BLDZBuyerInfoBean tradeResponse;
    /**
     * Unit list from the product reply; an index from the unit picker maps straight to an entry of
     * this list.
     */
    private List<BLDZBuyerweightUnitListBean> mIntentionQuantity;
    /**
     * Current quantity unit. onSetNull resets it to null, setDataValue then sets it to the first
     * unit, and it feeds the unit labels, the deposit text and the weightUnit field.
     */
    private BLDZBuyerweightUnitListBean mSelectICRYIntentionQuantityBean;
    private BLDZBuyerPriceModeListBean mSelectICRYIntentionQuotationPriceBean;
    private EditText mDetailAddressEdit;
    private RadioButton mNminguapaiYesRb;
    private RadioButton mNminguapaiNoRb;
    private ArrayList<String> mPointReferenceValueList;
    private BLDZReferencePriceBean mSelectICRYReferencePriceBean;

    private EditText mNumberEdit;
    private TextView mNumberUnitTv;
    /**
     * When true, leaving through backClick sends the worktable broadcast before finishing.
     */
    private boolean worktableflush = false;
    private TextView mRegisteredaddressTv;
    private TextView mInvoiceTaitouTv;
    private TextView mInvoiceinformationTv;
    /**
     * Set only from the invoice screen's result; saveBuyer refuses to save while it is empty.
     */
    private String invoiceId;
    private String invoiceHead;
    private String invoiceAddress;
    private TextView mCreatetime;
    private List<BLDZReferencePriceBean> intentionReferencePriceVO;
    /**
     * Stored by onAreaSelect; the only caller here passes 0.
     */
    private int mClickIndex;
    /**
     * Holds the expiryKey sent as publishLimitation; onSetNull clears it so each product reply
     * selects its first validity option again.
     */
    private String mValidityStr;

    private boolean isModify;
    private boolean isRepublish;
    private boolean isPublishAdd;
    /**
     * The province, city and their codes come from the area picker result and go into the delivery
     * fields of the save request; they stay empty strings until a city is picked.
     */
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String provinceCode = "";
    private List<String> mDeliverySize;

    /**
     * Second parse of the same product reply, made by JsonFormatUtils; its bond rules, seller bond
     * options and bank accounts feed saveMethodAndValue, initBaozhengJin and initBlank.
     */
    private BldzTransationBean newVersionBean;
    private RadioButton mUnlinePayRb;
    private RadioButton mEnsurePayRb;
    /**
     * Shows the chosen deposit mode name; saveBuyer compares its text with the not-charged label.
     */
    private TextView dingjinSelect;
    private TextView tvDingJingDanwei;
    /**
     * Deposit value sent as publishBondRatio; changeInputMode sets its visibility, input type and
     * unit label.
     */
    private EditText etDingJingValue;
    private Map<String, List<BLDZWarehouseBean>> mWarehouseCache;
    private HashMap<String, String> methodValue;    //用来保存保证金xx方式
    private LinearLayout blank_ll;  //保证金存款银行区域
    private LinearLayout blank1;
    private LinearLayout blank2;
    private TextView blank1_state;//第一个区域的显示状态
    private TextView blank2_state;//第二个区域的显示状态
    private ImageView iv_blank1;
    private ImageView iv_blank2;

    /** 保证金选择Code */
    private String dingJingCode;
    /** 保证金方式选择请求CODE */
    private final static int DING_JING = 111;

    /** 升贴水选择请求CODE */
    private final static int FUTURE_SELECT_REQUESTCODE = 112;

    /** 有效期选择请求CODE */
    private final static int VALIDITY_SELECT_REQUESTCODE = 102;

    /** 商品选择请求CODE */
    private final static int STROLL_SELECT_REQUESTCODE = 110;

    /** 银行信息 */
    List<BldzTransationBean.AccountListBean.DataBean> datalist;

    /** 保证金区域 */
    private RelativeLayout dingjin_rl;
    /**
     * Text that states the computed deposit amount; hidden by onSetNull and shown by
     * initBaozhengJin when the amount is non-zero.
     */
    private TextView tvBaozhengJin;
    private LinearLayout ll_fixed_deal;
    /**
     * Row with the fixed-price and premium/discount radio buttons, shown only while the normal
     * quote section is chosen.
     */
    private LinearLayout ll_quote_way;
    /**
     * Inputs for a premium/discount quote: the label picker, the reference price text and the
     * point value.
     */
    private LinearLayout ll_future_quote;
    private RadioButton rb_normal_quote;
    private RadioButton rb_future_quote;
    private TextView tv_future_unit_price_select;
    private TextView tv_future_price;
    private EditText et_future_price;
    /**
     * Minimum order quantity, sent as moq only for split sales.
     */
    private EditText begin_buy;
    private TextView bldz_unit_price_unit;
    /**
     * Fixed unit price, also read by the percentage case of initBaozhengJin.
     */
    private EditText bldz_unit_price_edit;
    private RelativeLayout relativeLayout_price;
    private TextView qigou_danwei;

    /**
     * Last deposit-mode index passed to changeInputMode.
     */
    private int selectPosition;
    /**
     * Premium/discount labels from the product reply, rebuilt on every reply; indices from
     * FUTURE_SELECT_REQUESTCODE point into this list.
     */
    private ArrayList<String> mFuturePricelist;
    /** 基准价 */
    private String jiZhunPrice = "";
    /**
     * Contract key wrapped in parentheses, so key K becomes (K). Both reference strings stay empty
     * until the reference-price reply is parsed, and setDataValue shows whatever they hold at that
     * moment.
     */
    private String jiZhunPriceKey = "";
    /**
     * Tab marker from the launch intent; refreshViewPager maps it to a broadcast name.
     */
    private String currentItem = "";
    /**
     * Codes of the active bank accounts joined by commas; initBlank rebuilds it and saveBuyer
     * sends it as the single element of paymentBank.
     */
    private String blankCode = "";
    /**
     * Set just before each saveBuyer call: true from the commit button and false from the header
     * save. The save reply reads it to decide whether to send the shelving request.
     */
    boolean saveAndup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. initIntent must run before anything reads publishId or
        // currentItem, initView before any step touches a view, and initListener ends in
        // initCheckBoxListener, which sets defaults before attaching listeners. onRequestSelect
        // only starts an asynchronous request, so the reference price may still be empty when the
        // first product reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_create_buyer);

        initIntent();
        initView();
        initCollection();
        initIntentionType();
        onSetRadioButton();
        onRequestSelect();//获取基准价
        initData();
        initListener();
    }

    private void initIntent(){
        // Missing boolean extras fall back to false and missing strings stay null; any exception
        // is printed and the screen goes on with the fields already set.
        try{
            publishId = getIntent().getStringExtra("publishId");
            desc = getIntent().getStringExtra("desc");
            currentItem = getIntent().getStringExtra("currentItem");
            isModify = getIntent().getBooleanExtra("isModify", false);
            worktableflush = getIntent().getBooleanExtra("worktableflush", false);
            isRepublish = getIntent().getBooleanExtra("isRePublish", false);
            isPublishAdd  = getIntent().getBooleanExtra("isPublishAdd",false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(){
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSaveTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mReselect = (TextView)findViewById(R.id.bldz_reselect_tv);
        mStrollTv = (TextView)findViewById(R.id.bldz_gofora_stroll_tv);
        mAttrGridview = (CustomGridView)findViewById(R.id.bldz_attr_gridview);
        mAttrLayout = (LinearLayout)findViewById(R.id.bldz_producat_attr_layout);
        mProducatNameTv = (TextView) findViewById(R.id.bldz_select_producat_name_tv);

        mCommitBtn = (Button)findViewById(R.id.bldz_commit_btn);
        mMinNumberLayout = (LinearLayout)findViewById(R.id.bldz_minnumber_layout);
        mProducatNameView = findViewById(R.id.bldz_producat_name_view);
        mProducatAttrView = findViewById(R.id.bldz_producat_attr_view);
        mIsSellYesRb = (RadioButton)findViewById(R.id.bldz_yes_rb);
        mIsSellNoRb = (RadioButton)findViewById(R.id.bldz_no_rb);

        mUnlinePayRb = (RadioButton)findViewById(R.id.rb_pay_type_unline);
        mEnsurePayRb = (RadioButton) findViewById(R.id.rb_pay_type_ensure);
        dingjinSelect = (TextView)findViewById(R.id.dingjinSelect);
        etDingJingValue = (EditText)findViewById(R.id.dingjin_method_value);
        tvDingJingDanwei = (TextView)findViewById(R.id.dingjin_danwei);

        dingjin_rl = (RelativeLayout) findViewById(R.id.dingjin_rl);
        blank_ll = (LinearLayout) findViewById(R.id.blank_ll);
        blank1 = (LinearLayout) findViewById(R.id.bank_layout1);
        blank2 = (LinearLayout) findViewById(R.id.bank_layout2);
        blank1_state = (TextView)findViewById(R.id.bank1_state);
        blank2_state = (TextView)findViewById(R.id.bank2_state);
        iv_blank1 = (ImageView)findViewById(R.id.bank1);
        iv_blank2 = (ImageView)findViewById(R.id.bank2);
        mCreatetime = (TextView)findViewById(R.id.create_indent_time);
        mNormalQuotationRb = (RadioButton)findViewById(R.id.bldz_normalquotation_rb);
        mPointQuotationRb = (RadioButton)findViewById(R.id.bldz_pointthefuturesprice_rb);
        mBuyertotheRb = (RadioButton)findViewById(R.id.bldz_buyertothe_rb);
        mPackageDeliveryRb = (RadioButton)findViewById(R.id.bldz_packagedelivery_rb);
        mCanbeacceptedRb = (RadioButton)findViewById(R.id.bldz_canbeaccepted_rb);
        mNotacceptanceRb = (RadioButton)findViewById(R.id.bldz_notacceptance_rb);
        mNminguapaiYesRb = (RadioButton)findViewById(R.id.bldz_bueryes_rb);
        mNminguapaiNoRb = (RadioButton)findViewById(R.id.bldz_bueryno_rb);
        tvBaozhengJin = (TextView)findViewById(R.id.baozhengjin);
        begin_buy = (EditText) findViewById(R.id.bldz_minimumorderquantity_edit2);
        qigou_danwei = (TextView) findViewById(R.id.qigou_danwei);

        bldz_unit_price_unit = (TextView) findViewById(R.id.bldz_unit_price_unit);
        // The price unit label starts hidden and appears once setDataValue or the unit picker
        // supplies a unit name.
        bldz_unit_price_unit.setVisibility(View.GONE);
        bldz_unit_price_edit = (EditText) findViewById(R.id.bldz_unit_price_edit);
        relativeLayout_price = (RelativeLayout) findViewById(R.id.relativeLayout_price);

        mDetailAddressEdit = (EditText)findViewById(R.id.bldz_validity_select_tv3);
        mNumberEdit = (EditText)findViewById(R.id.bldz_number_input_edit);
        mNumberUnitTv = (TextView)findViewById(R.id.bldz_number_unit_select_tv);
        mDeliveryPlace = (TextView)findViewById(R.id.bldz_validity_select_tv2);
        mValidityTv = (TextView)findViewById(R.id.bldz_buyer_on_aging_select_tv);
        mDetailAddressEdit = (EditText)findViewById(R.id.bldz_validity_select_tv3);
        mInvoiceinformationTv = (TextView)findViewById(R.id.bldz_buyer_fapiao_tv);
        mInvoiceTaitouTv = (TextView)findViewById(R.id.bldz_buyer_fapiaotaitou_tv);
        mRegisteredaddressTv = (TextView)findViewById(R.id.bldz_receipt_sureorder_invoiceaddress);


        ll_fixed_deal = (LinearLayout) findViewById(R.id.ll_fixed_deal);
        ll_quote_way = (LinearLayout) findViewById(R.id.ll_quote_way);
        ll_future_quote = (LinearLayout) findViewById(R.id.ll_future_quote);
        rb_normal_quote = (RadioButton) findViewById(R.id.rb_normal_quote);
        rb_future_quote = (RadioButton) findViewById(R.id.rb_future_quote);
        tv_future_unit_price_select = (TextView) findViewById(R.id.tv_future_unit_price_select);
        tv_future_price = (TextView) findViewById(R.id.tv_future_price);
        et_future_price = (EditText) findViewById(R.id.et_future_price);
    }

    private void onSetRadioButton(){
       // Applies the style-driven radio drawable to every radio button on the screen, the two
       // quote-way buttons included.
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
       setRadioButton(mUnlinePayRb);
       setRadioButton(mEnsurePayRb);
       setRadioButton(rb_normal_quote);
       setRadioButton(rb_future_quote);
    }

    private void setRadioButton(RadioButton button){
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are first
        // set to its minimum size; without setBounds the icon has empty bounds and does not show.
        Drawable drawable = getResources().getDrawable(
                BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    private void initCollection(){
        // The lists and the cache are created before any reply can fill them.
        mDeliverySize = new ArrayList<String>();
        mWarehouseCache = new HashMap<String, List<BLDZWarehouseBean>>();
        mCurrentWarehouse = new ArrayList<BLDZWarehouseBean>();
        intentionReferencePriceVO = new ArrayList<BLDZReferencePriceBean>();
        mDeliverySize.add("1");
        mCommisionValueList = new ArrayList<String>();
        mPointReferenceValueList = new ArrayList<String>();
    }

    private void initIntentionType(){
        // Tints the commit button with the theme color from BLDZStyleUtil.
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
    }

    /**
     * 刷新主页面
     */
    private void refreshViewPager(){
        // A non-empty currentItem picks a broadcast: 0 sends BuyAll, 1 BuyGP, 2 BuySH, and any
        // other value, such as 3, BuyYG. An empty or null currentItem instead opens the buy list
        // on tab 1. In every case the screen finishes afterwards.
        if (!TextUtils.isEmpty(currentItem)){
            if ("0".equals(currentItem)){
                ListenerManager.getInstance().sendBroadCast("BuyAll");
            }else if ("1".equals(currentItem)){
                ListenerManager.getInstance().sendBroadCast("BuyGP");
            }
            else if ("2".equals(currentItem)){
                ListenerManager.getInstance().sendBroadCast("BuySH");
            }else {
                ListenerManager.getInstance().sendBroadCast("BuyYG");
            }
        }else {
            Intent it = new Intent(this, BLDZMyGoodsActivity.class);
            it.putExtra("currentItem", 1);
            it.putExtra("pageType", "Buy");
            it.putExtra("worktableflush", true);
            startActivity(it);
        }
        finish();
    }
    /**
     * 解析数据
     * @param data
     */
    private void fillData(String data) {
        // Parses the product reply text again into the newer bean, which the three steps after it
        // read, so the parse must come first. saveMethodAndValue must also run before any deposit
        // pick, because onSelectResult looks codes up in methodValue.
        newVersionBean = JsonFormatUtils.transformTransation(data);
        saveMethodAndValue();
        initBlank();
        initBaozhengJin();
    }

    /**
     * 保存保证金的方式和值
     */
    private void saveMethodAndValue() {
        // Maps each seller bond rule's display name to its code. A later rule with the same name
        // replaces the earlier one, so a duplicate name resolves to the last code; with no rules
        // the map is empty, never null.
        methodValue = new HashMap<>();
        if (newVersionBean != null && newVersionBean.sellerBondRule != null){
            for (BldzTransationBean.SellerBondRuleBean sellerBondRule : newVersionBean.sellerBondRule) {
               methodValue.put(sellerBondRule.itemName,sellerBondRule.itemCode);
           }
        }
    }

    /**
     * 初始化保证金
     */
    private void initBaozhengJin() {
        // Only the first bond rule is used. Cases 01 and 02 parse the quantity field, and case 02
        // also the unit price, as typed when the product reply arrives. An empty or non-numeric
        // field makes parseDouble throw, which ends this method and is caught in success.
        if (newVersionBean != null && newVersionBean.getBonRuleList() != null
                && newVersionBean.getBonRuleList().size() != 0) {
            String text = "";
            switch (newVersionBean.getBonRuleList().get(0).getRuleMethodId()) {
                case "00":  //无需保证金交易
                    tvBaozhengJin.setVisibility(View.GONE);
                    break;
                case "01":  //按计价单位保证金
                    // Quantity times the rule value: 50 with a rule value of 20 gives 1000.0,
                    // shown with the unit name. An amount of 0 returns early and leaves the text
                    // view unchanged.
                    double money_01 = Double.parseDouble(mNumberEdit.getText().toString())
                            * Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue());
                    if (money_01 != 0) {
                        tvBaozhengJin.setVisibility(View.VISIBLE);
                        text = "此次挂牌您需按计价单位" + newVersionBean.getBonRuleList().get(0).getRuleValue() + "元/" +
                                mSelectICRYIntentionQuantityBean.unitName +  "缴纳保证金,共计" + money_01 + "元";
                    } else {
                        return;
                    }
                    break;
                case "02":  //按金额比例保证金
                    // Quantity times unit price times the rule value as a percentage: 50 × 3000 ×
                    // 5 / 100 gives 7500.0.
                    double money_02 = Double.parseDouble(mNumberEdit.getText().toString())
                            * Double.parseDouble(bldz_unit_price_edit.getText().toString())
                            * Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue()) / 100;
                    if (money_02 != 0) {
                        tvBaozhengJin.setVisibility(View.VISIBLE);
                        text = "此次挂牌您需按金额比例" + newVersionBean.getBonRuleList().get(0).getRuleValue() + "% 缴纳保证金,共计" + money_02 + "元";

                    } else {
                        return;
                    }
                    break;
                case "03":  //按固定值保证金收取
                    // The rule value is itself the total, so a rule value of 200 shows 200.0.
                    double money_03 = Double.parseDouble(newVersionBean.getBonRuleList().get(0).getRuleValue());
                    if (money_03 != 0) {
                        tvBaozhengJin.setVisibility(View.VISIBLE);
                        text = "此次挂牌您需按固定值" + newVersionBean.getBonRuleList().get(0).getRuleValue() + "元缴纳保证金,共计" + money_03 + "元";
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Reached for 00, for non-zero amounts and for unknown method ids; 00 and unknown ids
            // set an empty text.
            tvBaozhengJin.setText(text);
        }
    }

    private void onAreaSelect(int index){
        // Remembers which field asked and opens the province picker; the reply arrives in
        // onActivityResult under MODIFY_AREA_KEY.
        mClickIndex = index;
        Intent intent = new Intent(BLDZCreateBuyerActivity.this, BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", isFinish);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so earlier choices stay in place. Only the
        // three activity codes are handled here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case MODIFY_AREA_KEY:
                    onAreaSelectResult(data, mDeliveryPlace, requestCode);
                    break;
                case STROLL_SELECT_REQUESTCODE:
                    // A product from the browse screen comes back in the result extra, and
                    // choosing one restarts the product query.
                    BLDZSeletionGoodsItem goodsItem = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
                    if (goodsItem != null) {
                        onSelect(goodsItem);
                    }
                    break;
                case MODIFY_INVOICE_KEY:
                    // The invoice screen returns head, address and id; saveBuyer checks only the
                    // id, while the head and address are shown.
                    invoiceHead = data.getStringExtra("invoiceHead");
                    invoiceAddress = data.getStringExtra("invoiceAddress");
                    invoiceId = data.getStringExtra("invoiceId");
                    mInvoiceTaitouTv.setText(invoiceHead);
                    mRegisteredaddressTv.setText(invoiceAddress);
                    break;
                default:
                    break;
            }
        }
    }

    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        // Names and codes are kept for the save request, and only the city name is shown.
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        cityCode = data.getStringExtra("cityCode");
        provinceCode = data.getStringExtra("provinceCode");
        tv.setText(city);
    }

    private void initData(){
        // Sets the header title and shows both header actions; the back arrow goes through
        // backClick, the same path as the system back key.
        mTitleTv.setText("创建采购挂牌");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
        mSaveTv.setVisibility(View.VISIBLE);
        mSaveTv.setText("保存");
        mSaveTv.setTextColor(BLDZStyleUtil.getColor());
    }

    private void initListener(){
        // The invoice, unit, deposit and validity pickers all need a chosen product first, because
        // their options or labels come from the product reply.
        mInvoiceinformationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectGoods == null){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"请选择商品信息！",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(BLDZCreateBuyerActivity.this, BLDZMyInvoiceActivity.class);
                    intent.putExtra("fromCreateBuy", true);
                    startActivityForResult(intent, MODIFY_INVOICE_KEY);
                }

            }
        });

        mNumberUnitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectGoods == null){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"请选择商品信息！",Toast.LENGTH_SHORT).show();
                }else {
                    onNumberUnitSelect();
                }

            }
        });

        dingjinSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectGoods == null){
                    Toast.makeText(BLDZCreateBuyerActivity.this, "请选择商品信息！", Toast.LENGTH_SHORT).show();
                }else {
                    // Nothing happens when no bond rules have arrived yet.
                    if (newVersionBean != null && newVersionBean.sellerBondRule != null){
                        showDingJingSelect();
                    }
                }
            }
        });

        // Browse and reselect open the same product screen with the same code, so both results go
        // through onSelect.
        mStrollTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BLDZCreateBuyerActivity.this, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });

        mDeliveryPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAreaSelect(0);
            }
        });

        mReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BLDZCreateBuyerActivity.this, BLDZMerchandiseDatabaseActivity.class);
                startActivityForResult(intent, STROLL_SELECT_REQUESTCODE);
            }
        });

        mValidityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectGoods == null){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"请选择商品信息！",Toast.LENGTH_SHORT).show();
                }else {
                    onSelectValidity();
                }

            }
        });

        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header save and the commit button share saveBuyer; only the flag set before
                // the call decides what follows a successful save.
                saveAndup = false;
                saveBuyer();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndup = true;
                saveBuyer();
            }
        });


        mNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // On losing focus, commas are stripped and a value of zero or less, such as 0 or
                // -3, is cleared with a toast. Text that is not a number, such as 1.2.3, throws
                // NumberFormatException, which is printed, and the text is left as typed.
                if(!hasFocus){

                    String numberText = mNumberEdit.getText().toString().replaceAll(",", "");
                    try {
                        if(!TextUtils.isEmpty(numberText) && Double.valueOf(numberText)<=0){
                            ToastUtil.showToast(BLDZCreateBuyerActivity.this,"采购量请输入大于0的数值");
                            mNumberEdit.setText("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same rule for the minimum order quantity field.
        begin_buy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus){

                    String minText = begin_buy.getText().toString().replaceAll(",", "");
                    try {
                        if(!TextUtils.isEmpty(minText) && Double.valueOf(minText)<=0){
                            ToastUtil.showToast(BLDZCreateBuyerActivity.this, "起购量请输入大于0的数值");
                            begin_buy.setText("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same rule for the unit price; an empty field is left alone by all three listeners.
        bldz_unit_price_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus){

                    String priceText = bldz_unit_price_edit.getText().toString().replaceAll(",", "");
                    try {
                        if(!TextUtils.isEmpty(priceText) && Double.valueOf(priceText)<=0){
                            ToastUtil.showToast(BLDZCreateBuyerActivity.this, "单价请输入大于0的数值");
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
     * 点击选择保证金
     */
    private void showDingJingSelect() {
        ArrayList<String> tempList = new ArrayList<>();

        // For a non-empty publishId the list stays empty, and onSingleSelect then shows nothing.
        // Names are listed in rule order, so the picked index also indexes sellerBondRule and
        // matches the fixed positions in changeInputMode.
        if (TextUtils.isEmpty(publishId)) {
            for (BldzTransationBean.SellerBondRuleBean sellerBondRuleBean : newVersionBean.sellerBondRule) {
                tempList.add(sellerBondRuleBean.itemName);
            }
        }
        onSingleSelect(tempList, DING_JING);
    }

    private void backClick(){
        // The worktable broadcast goes out only when the launch intent asked for it.
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        this.finish();
    }
    @Override
    public void onBackPressed() {
        backClick();
    }

    private void saveBuyer(){

        // Checks run in a fixed order, and the first failure shows a toast and stops: product,
        // quantity empty, format and length, a futures-only price mode, unit, split-sale minimum,
        // price fields, deposit value, delivery city, address length, invoice and validity. Only
        // after all of them pass is the JSON body built.
        if(mSelectGoods == null){

            Toast.makeText(BLDZCreateBuyerActivity.this,"请选择商品信息！",Toast.LENGTH_SHORT).show();
        }else{
            String number = mNumberEdit.getText().toString();
            number = number.replaceAll(",","");
            if(TextUtils.isEmpty(number)){
                Toast.makeText(BLDZCreateBuyerActivity.this,"采购量不能为空！",Toast.LENGTH_SHORT).show();
            }else{
                number = number.replaceAll(",", "");
                if(!BLDZRegularCheckUtil.isRightNumber(false,number)){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"数量输入格式不对！",Toast.LENGTH_SHORT).show();
                }else if(!BLDZRegularCheckUtil.isLongNumber(false,12,6,number)){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"数量输入长度过长！",Toast.LENGTH_SHORT).show();
                }else if(tradeResponse!=null && tradeResponse.priceModeList!=null && tradeResponse.priceModeList.size()==1
                        && tradeResponse.priceModeList.get(0).priceQuotation.equals("02")){
                    ToastUtil.showToast(BLDZCreateBuyerActivity.this,"移动版暂不支持期货点价方式报价!");
                } else if(mSelectICRYIntentionQuantityBean == null){
                    Toast.makeText(BLDZCreateBuyerActivity.this,"请选择数量单位！",Toast.LENGTH_SHORT).show();
                }else{
                    // The minimum order quantity is required and checked only when split sale is
                    // chosen; otherwise it is neither checked nor sent.
                    boolean isCanOpenSell = mIsSellYesRb.isChecked();
                    String mMinNumber = begin_buy.getText().toString();
                    mMinNumber = mMinNumber.replaceAll(",","");
                    if(isCanOpenSell){//是否可拆售
                        if(TextUtils.isEmpty(mMinNumber)){
                            Toast.makeText(BLDZCreateBuyerActivity.this,"起购量不能为空！",Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            mMinNumber = mMinNumber.replaceAll(",","");
                            if(!BLDZRegularCheckUtil.isRightNumber(false,mMinNumber)){
                                Toast.makeText(BLDZCreateBuyerActivity.this,"起购量请输入大于0的数字！",Toast.LENGTH_SHORT).show();
                                return;
                            }else if(!BLDZRegularCheckUtil.isLongNumber(false, 16, 2, mMinNumber)){
                                // When isLongNumber rejects the text and the part after the first
                                // dot has more than two characters, as in 1.234, the
                                // decimal-places toast shows; any other rejected text gets the
                                // 16-digit toast.
                                if(mMinNumber.contains(".")){
                                    String sss= mMinNumber.substring(mMinNumber.indexOf(".") + 1);
                                    if(sss.length()>2){
                                        Toast.makeText(BLDZCreateBuyerActivity.this,"起购量小数点后最多两位！",Toast.LENGTH_SHORT).show();
                                        return;
                                    }else{
                                        Toast.makeText(BLDZCreateBuyerActivity.this,"最多输入16位整数！",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }else{
                                    Toast.makeText(BLDZCreateBuyerActivity.this,"最多输入16位整数！",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                    // isNormal picks the normal quote section, and inside it isNormalWay picks a
                    // fixed unit price over a premium/discount quote. With the other quote option,
                    // both the price checks and the deposit check are skipped.
                    boolean isNormal = mNormalQuotationRb.isChecked();//定价方式
                    boolean isNormalWay = rb_normal_quote.isChecked();
                    String unitPrice = "";
                    if(isNormal){
                        if (rb_normal_quote.isChecked()) {
                            // A fixed price must be present and pass the same kinds of format and
                            // length checks as the quantity.
                            unitPrice = bldz_unit_price_edit.getText().toString().replaceAll(",", "");
                            if(TextUtils.isEmpty(unitPrice)){
                                Toast.makeText(BLDZCreateBuyerActivity.this,"单价不能为空！",Toast.LENGTH_SHORT).show();
                                return;
                            }else if(!BLDZRegularCheckUtil.isRightNumber(false,unitPrice)){
                                Toast.makeText(BLDZCreateBuyerActivity.this,"单价输入格式不对！",Toast.LENGTH_SHORT).show();
                                return;
                            }else if(!BLDZRegularCheckUtil.isLongNumber(false, 12, 6, unitPrice)){
                                Toast.makeText(BLDZCreateBuyerActivity.this,"单价输入长度过长！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (rb_future_quote.isChecked()) {
                            if (TextUtils.isEmpty(tv_future_unit_price_select.getText())) {
                                Toast.makeText(BLDZCreateBuyerActivity.this, "请选择单价！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(et_future_price.getText())) {
                                Toast.makeText(BLDZCreateBuyerActivity.this, "请填写单价！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The deposit value is required only for the second payment option, and
                        // only when the chosen deposit label is not the not-charged entry.
                        if(mEnsurePayRb.isChecked() && !"不收取".equals(dingjinSelect.getText()) && TextUtils.isEmpty(etDingJingValue.getText().toString())){
                            Toast.makeText(BLDZCreateBuyerActivity.this,"请输入保证金数据！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The length test counts the untrimmed text, so 99 letters plus two spaces
                    // (101) is refused, while a field of only spaces skips the test.
                    if(TextUtils.isEmpty(mDeliveryPlace.getText().toString())){
                        Toast.makeText(BLDZCreateBuyerActivity.this,"收货地为空！",Toast.LENGTH_SHORT).show();
                    }else if(!TextUtils.isEmpty(mDetailAddressEdit.getText().toString().trim()) && mDetailAddressEdit.getText().toString().length()>100){
                        Toast.makeText(BLDZCreateBuyerActivity.this,"详细地址不得超过100个字！",Toast.LENGTH_SHORT).show();
                    }else if(TextUtils.isEmpty(invoiceId)){
                        Toast.makeText(BLDZCreateBuyerActivity.this,"发票不能为空！",Toast.LENGTH_SHORT).show();
                    }else if(TextUtils.isEmpty(mValidityStr)){
                        Toast.makeText(BLDZCreateBuyerActivity.this,"请选择有效期！",Toast.LENGTH_SHORT).show();
                    } else{
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // With no publishInfo in the last product reply the body is skipped,
                            // so no request is sent and no dialog opens.
                            if(tradeResponse.publishInfo != null){
                                jsonObject.put("accountMode",tradeResponse.publishInfo.accountMode);
                                jsonObject.put("address",mDetailAddressEdit.getText().toString());
                                jsonObject.put("deliveryCity",city);
                                jsonObject.put("deliveryCityCode",cityCode);
                                // Delivery date is today's date as yyyy-MM-dd, sent with flag 1.
                                jsonObject.put("deliveryDate", DateUtil.long2String(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"));
                                jsonObject.put("deliveryDateFlag","1");
                                jsonObject.put("deliveryProvince",province);
                                jsonObject.put("deliveryProvinceCode",provinceCode);
                                // ext3 is 1 for the normal quote section and 2 otherwise; the
                                // other section always sends priceMode 01 with no unitPrice.
                                if(isNormal){
                                    jsonObject.put("ext3", "1");
                                    if (isNormalWay) {//定价方式
                                        jsonObject.put("priceMode", "01");
                                        jsonObject.put("unitPrice", unitPrice);
                                    } else {
                                        jsonObject.put("priceMode", "02");

                                        // Label to sign: 升水 sends 1, 平水 sends 0 and 贴水 sends -1;
                                        // any other label sends no sign.
                                        if ("升水".equals(tv_future_unit_price_select.getText())) {
                                            jsonObject.put("premiumAndDiscountSign", "1");
                                        } else if ("平水".equals(tv_future_unit_price_select.getText())) {
                                            jsonObject.put("premiumAndDiscountSign", "0");
                                        } else if ("贴水".equals(tv_future_unit_price_select.getText())) {
                                            jsonObject.put("premiumAndDiscountSign", "-1");
                                        }
                                        jsonObject.put("premiumAndDiscountPoint", et_future_price.getText().toString());
                                    }
                                }else{
                                    jsonObject.put("ext3", "2");
                                    jsonObject.put("priceMode", "01");
                                }
                                String hideFlag;
                                // hideFlag is 1 when the yes button of that pair is checked,
                                // otherwise 0.
                                if(mNminguapaiYesRb.isChecked()){
                                    hideFlag = "1";
                                }else{
                                    hideFlag = "0";
                                }
                                jsonObject.put("hideFlag",hideFlag);
                                jsonObject.put("invoiceId",invoiceId);
                                // moq goes out only for split sales; splitFlag below sends 10 or
                                // 00 from the same radio button.
                                if(isCanOpenSell){
                                    jsonObject.put("moq",mMinNumber);
                                }

                                // Fixed values: paymentLimitation 0 and paymentMode 10.
                                jsonObject.put("paymentLimitation","0");
                                jsonObject.put("paymentMode","10");
                                String isLine;
                                //是否线上支付
                                if(mUnlinePayRb.isChecked()){
                                    isLine = "20";
                                }else{
                                    isLine = "10";
                                }
                                JSONArray paymentTypeArr = new JSONArray();
                                paymentTypeArr.put(isLine);

                                jsonObject.put("paymentTypeArr",paymentTypeArr);
                                // paymentBank holds one string, the comma-joined blankCode, not
                                // one element per bank; it is empty when initBlank found no active
                                // account or never ran.
                                JSONArray bankJsonArray = new JSONArray();
                                bankJsonArray.put(blankCode);
                                jsonObject.put("paymentBank",bankJsonArray);
                                // If no deposit mode was picked, dingJingCode is null, and
                                // org.json's put with a null value removes the key, so
                                // publishBondMode is left out.
                                jsonObject.put("publishBondMode",dingJingCode);
                                jsonObject.put("publishBondRatio",etDingJingValue.getText().toString());
                                jsonObject.put("productId",mSelectGoods.productId);
                                jsonObject.put("productName",mSelectGoods.productName);
                                jsonObject.put("publishId",tradeResponse.publishInfo.publishId);
                                jsonObject.put("publishTitle",tradeResponse.publishInfo.publishTitle);
                                jsonObject.put("publishLimitation", mValidityStr);
                                jsonObject.put("splitFlag",mIsSellYesRb.isChecked()?"10":"00");
                                jsonObject.put("totalQuantity",number);
                                // Unit id of the chosen quantity unit, which was checked non-null
                                // above.
                                jsonObject.put("weightUnit",mSelectICRYIntentionQuantityBean.unitId);
                                // The progress dialog stays up until a reply comes back. It is
                                // cancelled after a plain save or a refused save, after the
                                // shelving reply, or in fail.
                                DialogUtil.getInstance().showProgressDialog(this);
                                // The reply is handled by the save case in success.
                                NetWork.getInstance().sendRequest(new BLDZSaveBuyerRequest(jsonObject),this);
                            }
                        } catch (Exception e) {
                            // JSON or request errors are printed and the form stays as it is.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    private void onNumberUnitSelect() {
        // Needs at least one unit from the product reply; picker index i maps to entry i of
        // mIntentionQuantity in onSelectResult.
        if (mIntentionQuantity != null && mIntentionQuantity.size() >= 1) {
            ArrayList<String> templist = new ArrayList<String>();
            for (BLDZBuyerweightUnitListBean quantityBean : mIntentionQuantity) {
                templist.add(quantityBean.unitName);
            }
            onSingleSelect(templist, NUMBERUNIT_SELECT_REQUESTCODE);
        }
    }

    private void initCheckBoxListener(){
        // Defaults are set before any listener is attached, so no listener below fires for them,
        // and the matching visibility changes are applied by hand here.
        mIsSellYesRb.setChecked(true);
        mMinNumberLayout.setVisibility(View.VISIBLE);
        mBuyertotheRb.setChecked(true);
        mNormalQuotationRb.setChecked(true);
        ll_quote_way.setVisibility(View.VISIBLE);
        mNminguapaiNoRb.setChecked(true);
        mUnlinePayRb.setChecked(true);
        mEnsurePayRb.setChecked(false);
        blank_ll.setVisibility(View.GONE);

        rb_normal_quote.setChecked(true);
        relativeLayout_price.setVisibility(View.VISIBLE);

        // Each pair of radio buttons is kept exclusive by its listeners: checking one unchecks the
        // other. Unchecking fires the partner's listener with false, which does nothing, and
        // setChecked(true) on a button already checked fires no callback, so the calls do not
        // loop.
        rb_normal_quote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_future_quote.setChecked(false);
                    ll_future_quote.setVisibility(View.GONE);
                    relativeLayout_price.setVisibility(View.VISIBLE);
                }
            }
        });
        // The premium/discount quote hides the fixed price row and shows its own inputs.
        rb_future_quote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_normal_quote.setChecked(false);
                    ll_future_quote.setVisibility(View.VISIBLE);
                    relativeLayout_price.setVisibility(View.GONE);
                }
            }
        });

        // Split sale shows the minimum quantity row; choosing no hides it, and saveBuyer then
        // skips that field.
        mIsSellYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mIsSellYesRb.setChecked(true);
                    mIsSellNoRb.setChecked(false);
                    mMinNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mIsSellNoRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mIsSellNoRb.setChecked(true);
                    mIsSellYesRb.setChecked(false);
                    mMinNumberLayout.setVisibility(View.GONE);
                }
            }
        });

        // Returning to the normal quote section restores the row of whichever quote way is still
        // checked and shows the deposit area.
        mNormalQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ll_quote_way.setVisibility(View.VISIBLE);

                    if (rb_normal_quote.isChecked()) {
                        relativeLayout_price.setVisibility(View.VISIBLE);
                        ll_future_quote.setVisibility(View.GONE);
                    } else if(rb_future_quote.isChecked()) {
                        relativeLayout_price.setVisibility(View.GONE);
                        ll_future_quote.setVisibility(View.VISIBLE);
                    }

                    mNormalQuotationRb.setChecked(true);
                    mPointQuotationRb.setChecked(false);
                    dingjin_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        // This option hides every price row and the deposit area; saveBuyer skips price and
        // deposit checks for it and sends ext3 2.
        mPointQuotationRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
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

                if(isChecked){
                    mBuyertotheRb.setChecked(true);
                    mPackageDeliveryRb.setChecked(false);
                }
            }
        });

        mPackageDeliveryRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mPackageDeliveryRb.setChecked(true);
                    mBuyertotheRb.setChecked(false);
                }
            }
        });

        mCanbeacceptedRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCanbeacceptedRb.setChecked(true);
                    mNotacceptanceRb.setChecked(false);
                }
            }
        });

        mNotacceptanceRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mNotacceptanceRb.setChecked(true);
                    mCanbeacceptedRb.setChecked(false);
                }
            }
        });

        // Pair read by saveBuyer as hideFlag.
        mNminguapaiYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mNminguapaiYesRb.setChecked(true);
                    mNminguapaiNoRb.setChecked(false);
                }
            }
        });

        mNminguapaiNoRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    mNminguapaiNoRb.setChecked(true);
                    mNminguapaiYesRb.setChecked(false);
                }

            }
        });
        // The first payment option hides the bank area.
        mUnlinePayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    mUnlinePayRb.setChecked(true);
                    mEnsurePayRb.setChecked(false);
                    blank_ll.setVisibility(View.GONE);
                }
            }
        });

        // The second payment option shows the bank area and rebuilds the bank logos and blankCode
        // from the current reply.
        mEnsurePayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    mEnsurePayRb.setChecked(true);
                    mUnlinePayRb.setChecked(false);
                    blank_ll.setVisibility(View.VISIBLE);
                    initBlank();
                }
            }
        });
    }

    private void initBlank() {
        // Runs only while publishId is empty and a reply has been parsed. blankCode is reset each
        // time so repeated calls do not append codes twice; when the reply has no account list,
        // datalist keeps its earlier value.
        if (TextUtils.isEmpty(publishId) && newVersionBean != null){
                blankCode = "";
                if (newVersionBean.getAccountList() != null){
                    datalist = newVersionBean.getAccountList().getData();
                }

            if (datalist != null && datalist.size() != 0) {
                // Only accounts whose status code is 1 are shown, and only the first two entries
                // are examined, so a third account is never shown.
                if (datalist.size() > 0 && TextUtils.equals(datalist.get(0).getStatusCode(),"1")) {
                    blank1.setVisibility(View.VISIBLE);
                    // The logo URL is the configured base, then the bank code, then .png, resized
                    // to 90 by 30 dp converted to pixels.
                    Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl()+ datalist.get(0).getBankCode() + ".png")
                            .override(Util.dip2px(this,90), Util.dip2px(this,30)).into(iv_blank1);
                    if ("0".equals(datalist.get(0).getStatusCode())){
                        blank1_state.setVisibility(View.VISIBLE);
                    }
                    // With both accounts active, codes A and B give A,B.
                    blankCode += datalist.get(0).getBankCode();
                }
                if (datalist.size() > 1 && TextUtils.equals(datalist.get(1).getStatusCode(),"1")) {
                    blank2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + datalist.get(1).getBankCode() + ".png")
                            .override(Util.dip2px(this,90), Util.dip2px(this,30)).into(iv_blank2);
                    if ("0".equals(datalist.get(1).getStatusCode())){
                        blank2_state.setVisibility(View.VISIBLE);
                    }
                    blankCode += "," + datalist.get(1).getBankCode();
                }
            }
        }
    }

    public void onSelect(BLDZSeletionGoodsItem goodsItem) {
        // Takes a product, refreshes the product block and starts the product query; null is
        // ignored.
        if (goodsItem != null) {
            mSelectGoods = goodsItem;
            onSelectedGoodsOpreate();
            onQuery();
        }
    }

    private void onSetNull(){

        //置空上次选择的发布量单位、报价方式和有效期
        mSelectICRYIntentionQuantityBean = null;
        mSelectICRYIntentionQuotationPriceBean = null;
        mValidityStr = "";
        if (tvBaozhengJin != null){
            tvBaozhengJin.setVisibility(View.GONE);
        }
    }

    //重新选择商品，设置状态
    private void onSelectedGoodsOpreate() {
        // Switches the header area to its chosen-product state: the reselect link replaces the
        // browse link and gets the blue or yellow frame, chosen by BLDZStyleUtil.isTrade.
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
        mProducatNameTv.setText(TextUtils.isEmpty(mSelectGoods.productName) ? "" : mSelectGoods.productName);
        mProducatNameTv.setVisibility(View.VISIBLE);
        // Lists are cleared first so a reselect does not keep the previous product's properties;
        // empty or null texts are stored as empty strings.
        mAttrTitleList.clear();
        mAttrDataList.clear();
        if(mSelectGoods != null && mSelectGoods.propertyNameList != null && mSelectGoods.propertyNameList.size() > 0){
            for(int i = 0; i < mSelectGoods.propertyNameList.size(); i++){
                BLDZSeletionGoodsItem.Property property = mSelectGoods.propertyNameList.get(i);
                mAttrTitleList.add(TextUtils.isEmpty(property.propertyName) ? "" : property.propertyName);
                mAttrDataList.add(TextUtils.isEmpty(property.propertyValue) ? "" : property.propertyValue);
            }
        }
        mAttrAdapter = new BLDZItnetionAttrGridviewAdapter(this, mAttrTitleList, mAttrDataList);
        mAttrGridview.setAdapter(mAttrAdapter);
    }

    private void onQuery(){

        try {
            JSONObject jsonObject = new JSONObject();
            // Only productId is sent; the dialog stays up until the product case in success, or
            // fail, cancels it.
            jsonObject.put("productId", mSelectGoods.productId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZBuyerRequest(jsonObject.toString()),this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString,final Response response, Object... args) {
        // Replies are moved to the UI thread before any view is touched.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An empty body only closes the dialog.
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        // hasInfo returns false for the special refusal code after showing its own
                        // dialog, so none of the cases below run.
                        if(hasInfo(responseString)){
                            ToastUtil.onHandResponseInfo(BLDZCreateBuyerActivity.this, responseString);

                            // Routing needs the originating request; without it the reply is
                            // dropped after onHandResponseInfo has run.
                            if (response == null || response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // Dispatch is on the string form of the OkHttp request tag, so each
                            // case label must match the tag its request carries.
                            switch (request.tag().toString()) {
                                case "BLDZBuyerRequest":
                                    // 取消弹出框，成功后解析数据保存起来
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    BLDZBuyerResponse intentionResponse = new Gson().fromJson(responseString,BLDZBuyerResponse.class);
                                    boolean intentionsuccess = intentionResponse.success;
                                    // Old choices are cleared, defaults are filled from the typed
                                    // bean, and then the raw text is parsed again for deposit
                                    // rules and banks.
                                    if(intentionsuccess){
                                        // 初始化数据
                                        onSetNull();
                                        setDataValue(intentionResponse.data);
                                        BLDZCreateBuyerActivity.this.fillData(responseString);
                                    }

                                    break;

                                case "BLDZSaveBuyerRequest":

                                    BLDZCreateBuyerSaveResponse simpleResponse = new Gson().fromJson(responseString, BLDZCreateBuyerSaveResponse.class);

                                    // On failure only the dialog is closed; onHandResponseInfo has
                                    // already run with the reply.
                                    if (simpleResponse.success) {
                                        String publish = simpleResponse.data.publishId;
                                        if (saveAndup) {
                                            // The shelving request uses the new listing's
                                            // publishId and shows its dialog on the last activity
                                            // in ConfigUtil's set; the shelving case cancels it.
                                            DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
                                            String url = BLDZConfigUtil.getInst().getPchProductShelvesUrl();
                                            NetWork.getInstance().sendRequest(new BLDZBusinessStatusPchShelvesRequest(publish,url), BLDZCreateBuyerActivity.this);
                                        } else {
                                            DialogUtil.getInstance().cancelProgressDialog();
                                            ToastUtil.showToast(BLDZCreateBuyerActivity.this, "采购挂牌创建成功");
                                            // Opens the buy list on tab 1. refreshViewPager then
                                            // notifies the list when currentItem is set,
                                            // and the screen finishes.
                                            Intent it = new Intent(BLDZCreateBuyerActivity.this, BLDZMyGoodsActivity.class);
                                            it.putExtra("currentItem", 1);
                                            it.putExtra("pageType", "Buy");
                                            it.putExtra("worktableflush", true);
                                            startActivity(it);
                                            if (!TextUtils.isEmpty(currentItem)) {
                                                refreshViewPager();
                                            }
                                            finish();
                                        }
                                    } else {
                                        DialogUtil.getInstance().cancelProgressDialog();
                                    }
                                    break;

                                case "BLDZBusinessStatusPchShelvesRequest":
                                    // A failed shelving reply closes the dialog and keeps the
                                    // screen open; success opens the buy list on tab 3.
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    BLDZSimpleResponse simple = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean fsuccess = simple.success;
                                    if (fsuccess){
                                        ToastUtil.showToast(BLDZCreateBuyerActivity.this, simple.message);
                                        Intent iten = new Intent(BLDZCreateBuyerActivity.this, BLDZMyGoodsActivity.class);
                                        iten.putExtra("currentItem", 3);
                                        iten.putExtra("pageType", "Buy");
                                        iten.putExtra("worktableflush", true);
                                        startActivity(iten);
                                        if (!TextUtils.isEmpty(currentItem)) {
                                            refreshViewPager();
                                        }
                                        finish();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    private boolean hasInfo(String responseString) throws JSONException {
        // Reads code from the reply; a missing code makes getString throw JSONException, which the
        // caller catches. For LTPU076 it closes the progress dialog and shows the reply message in
        // an alert whose only button finishes the screen.
        JSONObject jo = new JSONObject(responseString);
        String code = jo.getString("code");
        if (TextUtils.equals("LTPU076",code)){
            DialogUtil.getInstance().cancelProgressDialog();
            String msg = jo.getString("message");
            new AlertDialog.Builder(BLDZCreateBuyerActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(msg)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Finishing here sends no broadcast and opens no other screen.
                            finish();
                        }
                    }).create().show();
            return false;
        }
        return true;
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Every request sent with this activity as callback, the shelving one included, only
        // closes the progress dialog on failure; the reference-price request uses its own callback
        // and never reaches here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });

    }

    private void onSelectValidity() {
        // Needs at least one validity option; the picker shows ExpiryVal labels, while
        // onSelectResult stores expiryKey from the same index.
        if (valid != null && valid.size() >= 1) {
            ArrayList<String> tempList = new ArrayList<String>();

            if (valid != null) {
                for (BLDZBuyerexpiryModeResultBean expiryModeBean : valid) {
                    tempList.add(expiryModeBean.ExpiryVal);
                }
            }
            onSingleSelect(tempList, VALIDITY_SELECT_REQUESTCODE);
        }
    }

    private void setDataValue(BLDZBuyerInfoBean tradeResponse){

        // Stores the reply and fills defaults. Units and validity take the first entry only when
        // nothing is selected, and since onSetNull ran just before, each new product starts on its
        // first unit and validity.
        this.tradeResponse = tradeResponse;

        //发布量单位
        if (tradeResponse.weightUnitList != null) {
            mIntentionQuantity = tradeResponse.weightUnitList;
            if (mIntentionQuantity != null && mIntentionQuantity.size() > 0) {
                if(mSelectICRYIntentionQuantityBean == null){
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(0);
                    mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                    // The quantity, minimum quantity and unit price labels all take the same unit
                    // name.
                    qigou_danwei.setText(mSelectICRYIntentionQuantityBean.unitName);
                    bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                    bldz_unit_price_unit.setVisibility(View.VISIBLE);
                }
            }
        }

        //支付时限
        if (tradeResponse.paymentLimtation != null) {
            List<BLDZBuyerInfoBean.BLDZPaymentLimtationBean> payment = tradeResponse.paymentLimtation;
            if(payment.size()>0){
                // Day and hour parts are joined as text with no separator.
                mCreatetime.setText(payment.get(0).dayOfLimitation + payment.get(0).hourOfLimitation);
            }

        }

        //有效期
        if(tradeResponse.expiryModeResult != null){
            valid = tradeResponse.expiryModeResult;
            if(valid.size()>0){
                if(TextUtils.isEmpty(mValidityStr)){
                    mValidityStr = valid.get(0).expiryKey;
                    // The key is shown with the hours suffix and later sent as publishLimitation.
                    mValidityTv.setText(mValidityStr+"小时");
                }
            }
        }

        // 报价方式 : 升贴水方式
        if (tradeResponse != null) {
            // Rebuilt on every reply, so the premium/discount picker lists the current product's
            // options.
            mFuturePricelist = new ArrayList<>();
            for (BLDZBuyerPremiumAndDiscountListBean bean : tradeResponse.premiumAndDiscountList) {
                mFuturePricelist.add(bean.itemName);
            }
        }
        // Shows the reference price: price P, unit U and key K read P元/U(K). If the reference
        // reply has not arrived yet, P and the key part are empty.
        tv_future_price.setText(jiZhunPrice + "元/" + mSelectICRYIntentionQuantityBean.unitName + jiZhunPriceKey);
        // The listener is attached again on each reply and always opens the current list.
        tv_future_unit_price_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleSelect(mFuturePricelist, FUTURE_SELECT_REQUESTCODE);
            }
        });
    }

    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        // A null or empty list shows nothing, so a caller with no options gets no picker. The
        // picker is not cyclic, and the chosen index goes to onSelectResult with the code captured
        // here.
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

        // The picker can be dismissed, in which case no selection callback runs and earlier
        // choices stay.
        single.setCancelable(true);
        single.show();
    }

    private void onSelectResult(int requestCode, int selectPosition) {

        switch (requestCode) {
            case NUMBERUNIT_SELECT_REQUESTCODE:
                // -1 keeps the previous unit; the three unit labels are refreshed either way, but
                // the deposit text from initBaozhengJin is not recomputed.
                if(selectPosition != -1){
                    mSelectICRYIntentionQuantityBean = mIntentionQuantity.get(selectPosition);

                }
                mNumberUnitTv.setText(mSelectICRYIntentionQuantityBean.unitName);
                qigou_danwei.setText(mSelectICRYIntentionQuantityBean.unitName);
                bldz_unit_price_unit.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
                bldz_unit_price_unit.setVisibility(View.VISIBLE);
                break;

            case VALIDITY_SELECT_REQUESTCODE :

                if(selectPosition != -1){
                    mValidityStr = valid.get(selectPosition).expiryKey;
                }
                mValidityTv.setText(mValidityStr + "小时");
                break;

            case DING_JING:
                // For an empty publishId the chosen rule's name is shown and its code looked up by
                // name in methodValue; the input mode follows the index in every case.
                if (TextUtils.isEmpty(publishId)){
                    dingjinSelect.setText(newVersionBean.sellerBondRule.get(selectPosition).itemName);
                    dingJingCode = methodValue.get(newVersionBean.sellerBondRule.get(selectPosition).itemName);
                }
                changeInputMode(selectPosition);
                break;
            case FUTURE_SELECT_REQUESTCODE:
                if (mFuturePricelist!=null&& mFuturePricelist.size()>0){
                    tv_future_unit_price_select.setText(mFuturePricelist.get(selectPosition));
                    // 平水 sets the point to 0.00 and locks the field; 升水 and 贴水 clear and unlock it
                    // for a point value.
                    if ("升水".equals(mFuturePricelist.get(selectPosition))) {
                        et_future_price.setText("");
                        et_future_price.setEnabled(true);
                    } else if ("平水".equals(mFuturePricelist.get(selectPosition))) {
                        et_future_price.setText("0.00");
                        et_future_price.setEnabled(false);
                    } else if ("贴水".equals(mFuturePricelist.get(selectPosition))) {
                        et_future_price.setText("");
                        et_future_price.setEnabled(true);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 按保证金方式设置输入框和单位
     */
    private void changeInputMode(int selectPosition) {
        // Positions are fixed by list order: 0 hides the value field, 1 uses yuan per quantity
        // unit, 2 a percentage and 3 a fixed yuan amount, so the bond rules must arrive in that
        // order. TYPE_CLASS_NUMBER without the decimal flag allows digits only.
        etDingJingValue.setVisibility(View.VISIBLE);
        tvDingJingDanwei.setVisibility(View.VISIBLE);
        this.selectPosition = selectPosition;
        etDingJingValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (selectPosition == 0) {
            etDingJingValue.setVisibility(View.GONE);
            tvDingJingDanwei.setVisibility(View.GONE);
        }else if (selectPosition == 1) {
            // Uses the unit picked at the time of the deposit choice; a later unit change does not
            // update this label.
            tvDingJingDanwei.setText("元/" + mSelectICRYIntentionQuantityBean.unitName);
        } else if (selectPosition == 2) {
            etDingJingValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvDingJingDanwei.setText("%");
        } else if (selectPosition == 3){
            tvDingJingDanwei.setText("元");
        }
    }

    /**
     * 日期基准价
     */
    private void onRequestSelect() {
        // Builds two keys prefixed cu from DateUtil.convertToDate: one from the current time and
        // one from the value nextMonthFirstDate returns. The reply goes to the anonymous callback
        // below, not to this activity's success.
        String date1 = "cu" + com.velnevik.util.DateUtil.convertToDate(System.currentTimeMillis(), null);
        String date2 = "cu" + com.velnevik.util.DateUtil.convertToDate(0L, com.velnevik.util.DateUtil.nextMonthFirstDate());
        NetWork.getInstance().sendRequest(new BLDZCreateTranstionSelectRequest(date1, date2), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... args) {
                if (TextUtils.isEmpty(responseString)) {
                    return;
                } else {
                    if (response == null || response.request() == null) {
                        return;
                    }

                    try {
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            case "BLDZCreateTranstionSelectRequest":
                                // The first key of the first DateList entry becomes
                                // jiZhunPriceKey, and that entry's AskPrice1 becomes jiZhunPrice.
                                // An empty list or a missing field throws JSONException, which is
                                // printed, and both strings keep their earlier values.
                                JSONArray jsonArrayDataList = new JSONObject(responseString).getJSONArray("DateList");
                                JSONObject object = jsonArrayDataList.getJSONObject(0);
                                // 只取第一个合约的基准价
                                Iterator<String> it = object.keys();
                                String key = it.next();
                                jiZhunPriceKey = "(" + key + ")";
                                JSONObject object1 = object.getJSONObject(key);
                                jiZhunPrice = object1.getString("AskPrice1");

                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored; the reference price then stays empty in the premium/discount
            // row.
            @Override
            public void fail(int code, String message, Object... args) {

            }
        });
    }
}
