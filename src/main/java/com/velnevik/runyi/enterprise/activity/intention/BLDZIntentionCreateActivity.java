/*
 * Collects a matchmaking intention in five ordered steps: type, goods, trading information,
 * settlement information and other information. Each step opens a child screen for a result, and
 * onActivityResult stores the returned values in fields and shows them in summary panels. The text
 * of each step's label ("请选择" before a choice, "已选择" or a name after) serves as that step's state.
 * The click handlers use it to gate the next step, and onSure uses it to gate submission. In
 * modify mode the existing intention is queried first and setDataValue fills the same fields.
 * onSure sends the fields as a JSON create request, and success() dispatches on the request tag.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZIntentionBean;
import com.velnevik.bean.BLDZIntentionCommodtityBean;
import com.velnevik.bean.BLDZIntentionQuantityBean;
import com.velnevik.bean.BLDZIntentionQuotationPriceBean;
import com.velnevik.bean.BLDZIntentionSysCodeSetBean;
import com.velnevik.bean.BLDZReferencePriceBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZCreateIntentionRequest;
import com.velnevik.request.BLDZQueryIntentionByIdRequest;
import com.velnevik.response.BLDZQueryIntentionResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/*************************************************
 * @Description:  发布引线
 ************************************************/
public class BLDZIntentionCreateActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Header bar views; the back view is wired to backClick in initData.
     */
    private TextView mTitleTv, mBackTv;

    /**
     * Step labels. Each reads "请选择" until its step returns. type and goods then show the chosen
     * name, and the other three show "已选择". Listeners and onSure compare these texts, so changing
     * the strings changes the gating.
     */
    private TextView type, goods, sale, jiaos, other;

    /**
     * Tappable rows that launch each step's child screen; their listeners are set in initListener.
     */
    private RelativeLayout typeLayout, goodsLayout, saleLayout, jiaosLayout, otherLayout;

    /**
     * Selected goods. It is set from the goods screen or rebuilt in setDataValue, passed to every
     * later step, and its productId is sent as commodityId.
     */
    private BLDZSeletionGoodsItem item;

    private Button btn_tj;

    /**
     * Read from the "isModify" extra. It selects the edit title, makes initView read the intention
     * ID, and makes onCreate run the query.
     */
    private boolean isModify;//是否修改引线

    /**
     * Trading-information value views inside mTransactionLayout, filled by setTransactionData.
     */
    private TextView mSalesPurchasesTv, mWhetherOpenSaleTv;//销售采购量 是否可以拆分

    private TextView mMiniMumOrderQuantityTv, mAddMoreGradientTv;//最小订单量 增加梯度

    private TextView mPriceQuoteTv, mUnitCostTv;//报价方式 单位成本

    private TextView mPriceGradientTv;//最小价格梯度

    private TextView mReferenceValueTv;//参考价值

    /**
     * Settlement value views inside mSettlementLayout, filled by setSettlementData.
     */
    private TextView mDeliveryPurchasinglandTv, mDeliveryWayTv;//交收采购地 交收方式

    /**
     * Other-information value views inside mOtherLayout, filled by setOtherData.
     */
    private TextView mCommissionPaymentTv, mCommissionTv;//佣金支付方式 佣金值

    private TextView mPerformanceTv, mPerformanTv;//履约保证收取方式 履约保证金

    private TextView mValidityTv;//有效期 小时

    private TextView mContactWayTv;//联系方式

    private TextView mRemarkTv;//备注

    /**
     * Summary panels start hidden and are shown once their step returns. The listeners also treat
     * a visible panel as meaning its stored values exist, so they pass those values back for
     * editing.
     */
    private LinearLayout mOtherLayout;//其他信息填写(必填项选择后出现)

    private LinearLayout mSettlementLayout;//交收信息填写(必填项选择后出现)

    private LinearLayout mTransactionLayout;//交易信息填写(必填项选择后出现)

    /**
     * These four labels switch between sale and purchase wording according to whether the type
     * text contains "采购" or "销售".
     */
    private TextView mSaleNumberTv;//销售量or 采购量

    private TextView mDeliverypurchTv;//交货地 或者 收货地

    private TextView mCommissionpayTv;//佣金支付 收取方式

    private TextView mIsSellTv;//部分销售 部分采购

    /**
     * Taken from the "worktableflush" extra. When true, backClick broadcasts "worktable" before
     * finishing. The success path after publishing finishes without sending it.
     */
    private boolean worktableflush = false;//工作台刷新状态 默认为false，若为true 则需要刷新工作台

    //交易信息
    private String mNumberStr, mWhetherOpenSaleStr;//销售量or 采购量 是否可以拆分

    /**
     * Quantity strings are stored without thousands separators; separators are added only when
     * displayed.
     */
    private String mMiniMumStr, mAddMoreGradientStr;//最小订单量 增加梯度

    /**
     * Money strings are also kept comma-free; these exact strings are sent as price and
     * markupGradient.
     */
    private String mUnitCostStr, mPriceGradientStr;//单位成本 最小价格梯度

    /**
     * Its unitName is appended to every displayed quantity and to the unit cost. Its unitId and
     * unitName are sent as quantityUnitId/quantityUnitName.
     */
    private BLDZIntentionQuantityBean selectQuantityBean;//需要发送ID 以及 名称

    /**
     * Its priceQuotationName is displayed, and priceQuotation is sent as priceQuotationId.
     */
    private BLDZIntentionQuotationPriceBean selectQuotationPriceBean;//报价方式

    /**
     * Optional. When null, no reference price is displayed or sent.
     */
    private BLDZReferencePriceBean selectReferencePriceBean;//参考价格

    //交收信息
    private String mDeliveryPurStr;//交货地/收货地

    /**
     * Delivery method; itemCode and itemName become deliveryId and deliveryName in the request.
     */
    private BLDZIntentionSysCodeSetBean selectSysCodeSetBean;//需要发送ID 以及 名称

    //其他信息
    private String mCommissionStr, mContactsStr, mPerformanStr, mValidityStr, mRemarkStr;

    /**
     * Its ruleMethodId selects the commission display format in setOtherData and is sent as
     * commissionId.
     */
    private BLDZIntentionCommodtityBean selectCommodtity;//佣金模式

    /**
     * Optional. The deposit display and the three responseDeposit fields are used only when it is
     * non-null.
     */
    private BLDZIntentionCommodtityBean selectResponseCommodtity;//履约保证金模式

    //请求码
    private static final int MODIFY_YIXIANG_KEY = 0x65;

    /**
     * These request codes, together with MODIFY_YIXIANG_KEY, must stay distinct so that
     * onActivityResult can tell which step returned.
     */
    private static final int MODIFY_GOODSINFO_KEY = 0x66;

    private static final int MODIFY_SALESINFO_KEY = 0x67;

    private static final int MODIFY_JIAOSHOU_KEY = 0x68;

    private static final int MODIFY_OTHER_KEY = 0x69;

    //意向ID
    private String mIntentionId;

    /**
     * initView must run first because it reads the extras and finds the views. initData depends on
     * isModify for the title. The query runs last, because its response writes into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_itention_create);
        initView();
        initData();
        initListener();

        if (isModify) {
            onQueryByIntentionId();
        }
    }

    /**
     * 返回按钮
     */
    private void backClick(){
        // Header back and the system back button both end here, so the broadcast happens however
        // the user leaves without publishing.
        if (worktableflush) {
            //发送消息 通知工作台刷新
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        this.finish();
    }

    private void initView() {
        // Extras are read here, before initData and onCreate use isModify.
        isModify = getIntent().getBooleanExtra("isModify", false);
        if (isModify) {
            // Outside modify mode mIntentionId stays null, so onSure omits intentionId from the
            // request.
            mIntentionId = getIntent().getStringExtra("intentionId");
        }
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        typeLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_type_layout);
        goodsLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_goodinfo_layout);
        saleLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_tradinginformation_layout);
        jiaosLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_deliveryinformation_layout);
        otherLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_otherinformation_layout);
        type = (TextView) findViewById(R.id.bldz_intention_create_type_layout_tv);
        goods = (TextView) findViewById(R.id.bldz_intention_create_goodinfo_layout_tv);
        sale = (TextView) findViewById(R.id.bldz_intention_create_tradinginformation_layout_tv);
        jiaos = (TextView) findViewById(R.id.bldz_intention_create_deliveryinformation_layout_tv);
        other = (TextView) findViewById(R.id.bldz_intention_create_otherinformation_layout_tv);
        btn_tj = (Button) findViewById(R.id.bldz_intention_create_tijiao);

        mOtherLayout = (LinearLayout) findViewById(R.id.icry_other_info_layout);
        mSettlementLayout = (LinearLayout) findViewById(R.id.icry_settlement_info_layout);
        mTransactionLayout = (LinearLayout) findViewById(R.id.icry_transaction_info_layout);
        mSalesPurchasesTv = (TextView) findViewById(R.id.bldz_intention_sales_purchases_tv);
        mWhetherOpenSaleTv = (TextView) findViewById(R.id.bldz_intention_whetheropensale_tv);
        mMiniMumOrderQuantityTv = (TextView) findViewById(R.id.bldz_intention_minimumorderquantity_tv);
        mAddMoreGradientTv = (TextView) findViewById(R.id.bldz_intention_addmoregradient_tv);
        mPriceQuoteTv = (TextView) findViewById(R.id.bldz_intention_pricequote_tv);
        mUnitCostTv = (TextView) findViewById(R.id.bldz_intention_unitcost_tv);
        mPriceGradientTv = (TextView) findViewById(R.id.bldz_intention_pricegradient_tv);
        mReferenceValueTv = (TextView) findViewById(R.id.bldz_intention_referencevalue_tv);
        mDeliveryPurchasinglandTv = (TextView) findViewById(R.id.bldz_intention_deliverypurchasingland_tv);
        mDeliveryWayTv = (TextView) findViewById(R.id.bldz_intention_deliveryway_tv);
        mCommissionPaymentTv = (TextView) findViewById(R.id.bldz_intention_commissionpaymentcollectionway_tv);
        mCommissionTv = (TextView) findViewById(R.id.bldz_intention_commission_tv);
        mPerformanceTv = (TextView) findViewById(R.id.bldz_intention_performancecollectionway_tv);
        mPerformanTv = (TextView) findViewById(R.id.bldz_intention_performan_tv);
        mValidityTv = (TextView) findViewById(R.id.bldz_intention_validity_tv);
        mContactWayTv = (TextView) findViewById(R.id.bldz_intention_contactway_tv);
        mRemarkTv = (TextView) findViewById(R.id.bldz_intention_remark_tv);
        mSaleNumberTv = (TextView) findViewById(R.id.icry_sale_number_tv);
        mDeliverypurchTv = (TextView) findViewById(R.id.icry_deliverypurch_tv);
        mCommissionpayTv = (TextView) findViewById(R.id.icry_commissionpay_tv);
        mIsSellTv = (TextView) findViewById(R.id.bldz_intention_issesll);

        // The submit button's background depends on the static style flag in BLDZStyleUtil.
        if(BLDZStyleUtil.isTrade){
            btn_tj.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }else{
            btn_tj.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
    }

    private void initListener() {
        btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onSure();
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The two type options are passed to the generic select screen. Its returned
                // choice arrives in the "result" extra under MODIFY_YIXIANG_KEY.
                ArrayList<String> list = new ArrayList<String>();
                list.add("销售撮合");
                list.add("采购撮合");
                BLDZSelectActivity.onStartSelectActivity(BLDZIntentionCreateActivity.this, "撮合类型", list, MODIFY_YIXIANG_KEY);
            }
        });

        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Goods requires a chosen type. Each later row likewise checks the previous label:
                // trading needs goods, settlement needs trading at "已选择", and other needs
                // settlement at "已选择".
                if ("请选择".equals(type.getText().toString())) {
                    Toast.makeText(BLDZIntentionCreateActivity.this, "请先选择上一项", Toast.LENGTH_SHORT).show();
                }else{
                    Intent it = new Intent(BLDZIntentionCreateActivity.this, BLDZSelectionGoodsActivity.class);
                    startActivityForResult(it, MODIFY_GOODSINFO_KEY);
                }
            }
        });

        saleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("请选择".equals(goods.getText().toString())) {
                    Toast.makeText(BLDZIntentionCreateActivity.this, "请先选择上一项", Toast.LENGTH_SHORT).show();
                }else{
                    Intent it = new Intent(BLDZIntentionCreateActivity.this, BLDZSelectionGoodsInfoActivity.class);
                    it.putExtra("goodsItem", item);
                    // Any type text containing "销售" is sent to the trading screen as "Sell";
                    // anything else is sent as "Buy".
                    if(type.getText().toString().contains("销售")){
                        it.putExtra("intentoinType", "Sell");
                    }else{
                        it.putExtra("intentoinType", "Buy");
                    }
                    // When trading info was chosen before, or its panel is visible after a modify
                    // query, the stored values go back to the child screen for editing. On the
                    // first visit none are sent.
                    if(TextUtils.equals(sale.getText().toString(), "已选择") || mTransactionLayout.getVisibility() == View.VISIBLE){
                        it.putExtra("mNumberStr", mNumberStr);
                        it.putExtra("mWhetherOpenSaleStr", mWhetherOpenSaleStr);
                        it.putExtra("mMiniMumStr", mMiniMumStr);
                        it.putExtra("mAddMoreGradientStr", mAddMoreGradientStr);
                        it.putExtra("mUnitCostStr", mUnitCostStr);
                        it.putExtra("mPriceGradientStr", mPriceGradientStr);
                        it.putExtra("quantity", selectQuantityBean);
                        it.putExtra("quotationPrice", selectQuotationPriceBean);
                        it.putExtra("referencePrice", selectReferencePriceBean);
                    }
                    startActivityForResult(it, MODIFY_SALESINFO_KEY);
                }
            }
        });

        jiaosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!"已选择".equals(sale.getText().toString())) {
                    Toast.makeText(BLDZIntentionCreateActivity.this, "请先选择上一项", Toast.LENGTH_SHORT).show();
                }else{
                    Intent it = new Intent(BLDZIntentionCreateActivity.this, BLDZCreateJiaoShouInfoActivity.class);
                    it.putExtra("goodsItem", item);
                    // Settlement values are passed back only on re-edit, with the same rule as the
                    // trading row.
                    if(TextUtils.equals(jiaos.getText().toString(), "已选择") || mSettlementLayout.getVisibility() == View.VISIBLE){
                        it.putExtra("mDeliveryPurStr", mDeliveryPurStr);
                        it.putExtra("selectSysCodeSetBean", selectSysCodeSetBean);
                    }
                    startActivityForResult(it, MODIFY_JIAOSHOU_KEY);
                }
            }
        });

        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!"已选择".equals(jiaos.getText().toString())) {
                    Toast.makeText(BLDZIntentionCreateActivity.this, "请先选择上一项", Toast.LENGTH_SHORT).show();
                }else{
                    Intent it = new Intent(BLDZIntentionCreateActivity.this, BLDZCreateOtherInfoActivity.class);
                    it.putExtra("goodsItem", item);
                    // Other-information values are passed back only on re-edit. selectQuantityBean
                    // is added after this check, so it is sent on every visit.
                    if(TextUtils.equals(other.getText().toString(), "已选择") || mOtherLayout.getVisibility() == View.VISIBLE){
                        it.putExtra("mCommissionStr", mCommissionStr);
                        it.putExtra("mContactsStr", mContactsStr);
                        it.putExtra("mPerformanStr", mPerformanStr);
                        it.putExtra("mValidityStr", mValidityStr);
                        it.putExtra("mRemarkStr", mRemarkStr);
                        it.putExtra("selectCommodtity", selectCommodtity);
                        it.putExtra("selectResponseCommodtity", selectResponseCommodtity);
                    }

                    it.putExtra("selectQuantityBean", selectQuantityBean);
                    startActivityForResult(it, MODIFY_OTHER_KEY);
                }
            }
        });
    }

    /**
     * 查询意向单信息
     */
    private void onQueryByIntentionId() {
        // The progress dialog shown here is dismissed in success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZQueryIntentionByIdRequest(mIntentionId), BLDZIntentionCreateActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data is ignored, so every stored value and label keeps its
        // previous state.
        if(resultCode == RESULT_OK && null != data) {
            data.getStringExtra("content");
            switch (requestCode) {
                case MODIFY_YIXIANG_KEY:
                    String result = data.getStringExtra("result");
                    String previousType = type.getText().toString();
                    type.setText(result);
                    // If the new result does not contain the previous label text, the later labels
                    // reset. Example: "请选择" to "销售撮合" resets them. Choosing "销售撮合" again keeps
                    // them. Switching to "采购撮合" resets them. Only the labels reset, and that alone
                    // forces each later step to be chosen again.
                    if(!result.contains(previousType)){
                        goods.setText("请选择");
                        sale.setText("请选择");
                        jiaos.setText("请选择");
                        other.setText("请选择");
                    }
                    // The part-sale or part-purchase label is updated only when the trading panel
                    // is already showing.
                    if(result.contains("销售")){
                        if(mTransactionLayout.getVisibility() == View.VISIBLE){
                            mIsSellTv.setText("部分销售:");
                        }
                    }else{
                        if(mTransactionLayout.getVisibility() == View.VISIBLE){
                            mIsSellTv.setText("部分采购:");
                        }
                    }
                    break;
                case MODIFY_GOODSINFO_KEY:
                    // New goods invalidate the trading information. Its label resets and its panel
                    // hides, which blocks settlement, other and submission until trading is chosen
                    // again.
                    item = (BLDZSeletionGoodsItem) data.getSerializableExtra("result");
                    goods.setText(item.productName);
                    sale.setText("请选择");
                    if(mTransactionLayout.getVisibility() == View.VISIBLE){
                        mTransactionLayout.setVisibility(View.GONE);
                    }
                    break;
                case MODIFY_SALESINFO_KEY:
                    sale.setText("已选择");
                    mTransactionLayout.setVisibility(View.VISIBLE);

                    selectQuantityBean = (BLDZIntentionQuantityBean) data.getSerializableExtra("quantity");
                    selectQuotationPriceBean = (BLDZIntentionQuotationPriceBean) data.getSerializableExtra("quotationPrice");
                    selectReferencePriceBean = (BLDZReferencePriceBean) data.getSerializableExtra("referencePrice");
                    mNumberStr = data.getStringExtra("mNumberStr");
                    // Commas are stripped from every numeric extra, for example "1,200" becomes
                    // "1200", so onSure sends plain numbers.
                    mNumberStr = mNumberStr.replaceAll(",", "");//移除所有","号
                    mWhetherOpenSaleStr = data.getStringExtra("mWhetherOpenSaleStr");
                    mMiniMumStr = data.getStringExtra("mMiniMumStr");
                    mMiniMumStr = mMiniMumStr.replaceAll(",", "");//移除所有","号
                    mAddMoreGradientStr = data.getStringExtra("mAddMoreGradientStr");
                    mAddMoreGradientStr = mAddMoreGradientStr.replaceAll(",", "");//移除所有","号
                    mUnitCostStr = data.getStringExtra("mUnitCostStr");
                    mUnitCostStr = mUnitCostStr.replaceAll(",", "");//移除所有","号
                    mPriceGradientStr = data.getStringExtra("mPriceGradientStr");
                    mPriceGradientStr = mPriceGradientStr.replaceAll(",", "");//移除所有","号

                    // Runs after every field above is set, because setTransactionData reads all of
                    // them and the unit bean.
                    setTransactionData();
                    break;
                case MODIFY_JIAOSHOU_KEY:
                    mSettlementLayout.setVisibility(View.VISIBLE);

                    selectSysCodeSetBean = (BLDZIntentionSysCodeSetBean) data.getSerializableExtra("selectSysCodeSetBean");
                    mDeliveryPurStr = data.getStringExtra("mDeliveryPurStr");
                    // Setting "已选择" unlocks the other-information row and the settlement check in
                    // onSure.
                    jiaos.setText("已选择");
                    setSettlementData();
                    break;
                case MODIFY_OTHER_KEY:
                    mOtherLayout.setVisibility(View.VISIBLE);
                    other.setText("已选择");

                    selectCommodtity = (BLDZIntentionCommodtityBean) data.getSerializableExtra("selectCommodtity");
                    selectResponseCommodtity = (BLDZIntentionCommodtityBean) data.getSerializableExtra("selectResponseCommodtity");

                    mCommissionStr = data.getStringExtra("mCommissionStr");
                    mContactsStr = data.getStringExtra("mContactsStr");
                    mPerformanStr = data.getStringExtra("mPerformanStr");
                    mValidityStr = data.getStringExtra("mValidityStr");
                    mRemarkStr = data.getStringExtra("mRemarkStr");
                    setOtherData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置交易信息数据实时显示
     */
    private void setTransactionData(){
        // Labels follow the type text. "采购" selects purchase wording, and anything else, including
        // a reset "请选择", selects sale wording.
        if(type.getText().toString().contains("采购")){
            mSaleNumberTv.setText("采购量:");
            mIsSellTv.setText("部分采购:");
        }else{
            mSaleNumberTv.setText("销售量:");
            mIsSellTv.setText("部分销售:");
        }

        // The quantity is stripped again because setDataValue also calls this method with server
        // strings that skip onActivityResult's cleanup.
        mNumberStr = mNumberStr.replaceAll(",", "");//移除所有","号
        // BLDZFormattingUtil.insertComma adds separators for display only; the stored fields
        // remain comma-free for the request.
        mSalesPurchasesTv.setText(BLDZFormattingUtil.insertComma(mNumberStr, 3) + selectQuantityBean.unitName);
        mWhetherOpenSaleTv.setText(mWhetherOpenSaleStr);
        mMiniMumOrderQuantityTv.setText(BLDZFormattingUtil.insertComma(mMiniMumStr, 3) + selectQuantityBean.unitName);
        // The optional gradients show blank when empty, rather than a bare unit or "元".
        if(!TextUtils.isEmpty(mAddMoreGradientStr)){
            mAddMoreGradientTv.setText(BLDZFormattingUtil.insertComma(mAddMoreGradientStr, 3) + selectQuantityBean.unitName);
        }else {
            mAddMoreGradientTv.setText("");
        }
        mPriceQuoteTv.setText(selectQuotationPriceBean.priceQuotationName);
        mUnitCostTv.setText(BLDZFormattingUtil.insertComma(mUnitCostStr, 2) + "元/" + selectQuantityBean.unitName);
        if(!TextUtils.isEmpty(mPriceGradientStr)){
            mPriceGradientTv.setText(BLDZFormattingUtil.insertComma(mPriceGradientStr, 2) + "元");
        }else{
            mPriceGradientTv.setText("");
        }
        // The reference price is optional, so a null bean clears the view.
        if(selectReferencePriceBean != null){
            mReferenceValueTv.setText(selectReferencePriceBean.referencePriceName);
        }else{
            mReferenceValueTv.setText("");
        }
    }

    /**
     * 设置交收信息实时显示
     */
    private void setSettlementData(){
        // Purchase types label the place as the receiving location; other types label it as the
        // delivery location.
        if(type.getText().toString().contains("采购")){
            mDeliverypurchTv.setText("收货地:");
        }else{
            mDeliverypurchTv.setText("交货地:");
        }
        mDeliveryPurchasinglandTv.setText(mDeliveryPurStr);
        // With no delivery bean the delivery-way view keeps its previous text. This happens when
        // setDataValue finds no deliveryId.
        if(selectSysCodeSetBean != null){
            mDeliveryWayTv.setText(selectSysCodeSetBean.itemName);
        }
    }

    /**
     * 设置其他信息实时显示
     */
    private void setOtherData(){
        // Purchase types show "佣金支付:", and sale types show "收取方式:".
        if(type.getText().toString().contains("采购")){
            mCommissionpayTv.setText("佣金支付:");
        }else{
            mCommissionpayTv.setText("收取方式:");
        }
        if(selectCommodtity != null){
            mCommissionPaymentTv.setText(selectCommodtity.ruleMethodName);
        }
        String commissionStr = mCommissionStr;
        // A missing bean or ID switches on "", so the raw value is shown. "00" shows "0". "01"
        // appends "元/" and the quantity unit. "02" appends "%". "03" appends "元". The raw
        // mCommissionStr, not this display text, is what onSure sends.
        switch (selectCommodtity != null && selectCommodtity.ruleMethodId != null ? selectCommodtity.ruleMethodId : "") {
            case "00":
                commissionStr = "0";
                break;
            case "01":
                commissionStr = BLDZFormattingUtil.insertComma(mCommissionStr, 2) + "元/" + selectQuantityBean.unitName;
                break;
            case "02":
                commissionStr = BLDZFormattingUtil.insertComma(mCommissionStr, 2) + "%";
                break;
            case "03":
                commissionStr = BLDZFormattingUtil.insertComma(mCommissionStr, 2) + "元";
                break;
            default:
                break;
        }
        mCommissionTv.setText(commissionStr);
        // Deposit views are updated only when a deposit method exists; otherwise they keep their
        // earlier text.
        if(selectResponseCommodtity != null){
            mPerformanceTv.setText(selectResponseCommodtity.ruleMethodName);
            String performanStr = mPerformanStr;
            // This uses the same code scheme as the commission, except that "01" uses the deposit
            // bean's own unitName instead of the quantity unit.
            switch (selectResponseCommodtity.ruleMethodId) {
                case "00":
                    performanStr = "0";
                    break;
                case "01":
                    performanStr = mPerformanStr + "元/" + selectResponseCommodtity.unitName;
                    break;
                case "02":
                    performanStr = BLDZFormattingUtil.insertComma(mPerformanStr, 2) + "%";
                    break;
                case "03":
                    performanStr = BLDZFormattingUtil.insertComma(mPerformanStr, 2) + "元";
                    break;
                default:
                    break;
            }
            mPerformanTv.setText(performanStr);
        }
        // Validity is shown with an hour suffix and sent as the bare mValidityStr.
        mValidityTv.setText(mValidityStr + "小时");
        mContactWayTv.setText(mContactsStr);
        // An empty remark clears the view. onSure reads the remark back from this view, so a blank
        // view means no remarks field is sent.
        if(!TextUtils.isEmpty(mRemarkStr)){
            mRemarkTv.setText(mRemarkStr);
        }else{
            mRemarkTv.setText("");
        }
    }


    private void initData() {
        // A caller may preset the type through the "result" extra and skip the first step.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("result"))) {
            type.setText(getIntent().getStringExtra("result"));
        }
        if (isModify) {
            mTitleTv.setText(this.getResources().getString(R.string.bldz_intention_edit_title));
        } else {
            mTitleTv.setText(this.getResources().getString(R.string.bldz_intention_create_title));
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
     * System back is routed to backClick so the refresh broadcast is not skipped.
     */
    @Override
    public void onBackPressed() {
        backClick();
    }

    /**
     * 发表引线
     */
    private void onSure() {
        // Checks run in step order, and only the first missing step is reported.
        if ("请选择".equals(type.getText().toString())) {
            Toast.makeText(BLDZIntentionCreateActivity.this, "请选择撮合类型！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("请选择".equals(goods.getText().toString())) {
            Toast.makeText(BLDZIntentionCreateActivity.this, "请选择商品信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!"已选择".equals(sale.getText().toString())) {
            Toast.makeText(BLDZIntentionCreateActivity.this, "请选择交易信息！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!"已选择".equals(jiaos.getText().toString())) {
            Toast.makeText(BLDZIntentionCreateActivity.this, "请选择交收信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!"已选择".equals(other.getText().toString())) {
            Toast.makeText(BLDZIntentionCreateActivity.this, "请选择其他信息！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any exception while building the body ends in the incomplete-information toast, and no
        // request or dialog follows.
        try {
            JSONObject jsonObject = new JSONObject();

            String markStr = type.getText().toString();
            // "1" when the type text contains the sales string resource, otherwise "2".
            String intentionType = markStr.contains(getResources().getString(R.string.bldz_intention_sales)) ? "1" : "2";
            jsonObject.put("intentionType", intentionType);

            //判断意向单来源，依据缓存的用户信息中的 R11 R22 R20 角色标签
            QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
            // Default source is "1". Personal users (isPersonal "1") get "2" when the comma-joined
            // tag types contain "R11". For example, tags R10 and R11 join to "R10,R11", which
            // matches.
            String intentionSource = "1";
            if (null != registerBean) {
                if (TextUtils.equals("1", registerBean.isPersonal)) {
                    //是否包含R11
                    if (null != registerBean.roleTags && registerBean.roleTags.size() > 0) {

                        StringBuffer tagsBuffer = new StringBuffer();
                        for (QuickRegisterEntity.RoleTagsBean roleTagsBean : registerBean.roleTags) {
                            if (tagsBuffer.length() > 0) {
                                tagsBuffer.append(",");
                            }
                            tagsBuffer.append(roleTagsBean.tagType);
                        }
                        if (tagsBuffer.toString().contains("R11")) {
                            intentionSource = "2";
                        }
                    }
                } else {
                    //R22  R20
                    if (null != registerBean.roleTags && registerBean.roleTags.size() > 0) {
                        // For non-personal users only the first role tag is checked. R22 gives
                        // "2", R20 gives "1", and any other tag leaves the default "1".
                        QuickRegisterEntity.RoleTagsBean roleTagsBean = registerBean.roleTags.get(0);
                        if (roleTagsBean.tagType.contains("R22")) {
                            intentionSource = "2";
                        } else if (roleTagsBean.tagType.contains("R20")) {
                            intentionSource = "1";
                        }
                    }
                }
            }
            jsonObject.put("intentionSource", intentionSource);

            jsonObject.put("commodityId", item.productId);
            //意向单ID
            if (!TextUtils.isEmpty(mIntentionId)) {
                jsonObject.put("intentionId", mIntentionId);
            }

            jsonObject.put("quantity", mNumberStr);

            jsonObject.put("quantityUnitId", selectQuantityBean.unitId);
            jsonObject.put("quantityUnitName", selectQuantityBean.unitName);

            jsonObject.put("priceQuotationId", selectQuotationPriceBean.priceQuotation);
            jsonObject.put("priceQuotationName", selectQuotationPriceBean.priceQuotationName);

            jsonObject.put("price", mUnitCostStr);

            // "是" becomes splitFlag "1"; any other value, including null, becomes "0".
            jsonObject.put("splitFlag", TextUtils.equals(mWhetherOpenSaleStr, "是") ? "1" : "0");
            jsonObject.put("minOrderQuantity", mMiniMumStr);

            // The optional gradients are added only when non-empty, so empty entries are omitted
            // from the body rather than sent.
            if(!TextUtils.isEmpty(mPriceGradientStr)){
                jsonObject.put("markupGradient", mPriceGradientStr);
            }

            if(!TextUtils.isEmpty(mAddMoreGradientStr)){
                jsonObject.put("additiveGradient", mAddMoreGradientStr);
            }

            jsonObject.put("deliveryPlace", mDeliveryPurStr);
            jsonObject.put("deliveryId", selectSysCodeSetBean.itemCode);
            jsonObject.put("deliveryName", selectSysCodeSetBean.itemName);

            // Contact and remark are read from the displayed views, which setOtherData fills from
            // mContactsStr and mRemarkStr.
            jsonObject.put("contractMobile", mContactWayTv.getText().toString());
            jsonObject.put("validPeriods", mValidityStr);

            jsonObject.put("commissionId", selectCommodtity.ruleMethodId);
            jsonObject.put("commissionName", selectCommodtity.ruleMethodName);
            jsonObject.put("commissionValue", mCommissionStr);
            String remark = mRemarkTv.getText().toString();
            if (!TextUtils.isEmpty(remark)) {
                jsonObject.put("remarks", remark);
            }

            // The reference price and deposit keys are included only for a non-null bean, matching
            // how they are displayed.
            if(selectReferencePriceBean != null){
                jsonObject.put("referencePriceId", selectReferencePriceBean.referencePriceId);
                jsonObject.put("referencePriceName", selectReferencePriceBean.referencePriceName);
            }

            if(selectResponseCommodtity != null){
                jsonObject.put("responseDeposit", mPerformanStr);
                jsonObject.put("responseDepositId", selectResponseCommodtity.ruleMethodId);
                jsonObject.put("responseDepositName", selectResponseCommodtity.ruleMethodName);
            }


            // The dialog is dismissed in success() or fail() once the network layer responds.
            DialogUtil.getInstance().showProgressDialog(this);
            //发表引线请求
            NetWork.getInstance().sendRequest(new BLDZCreateIntentionRequest(jsonObject), BLDZIntentionCreateActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BLDZIntentionCreateActivity.this, "信息不完整，请重新选择！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles both the create and the query responses. The analytics event is logged for every
     * successful callback before dispatch. UI work is posted to the main thread.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        MobclickAgent.onEvent(BLDZIntentionCreateActivity.this, "sendyixiang");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only dismisses the dialog; nothing is parsed.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The server message is shown through ToastUtil before parsing, and the
                        // dialog is dismissed for both request types.
                        ToastUtil.onHandResponseInfo(BLDZIntentionCreateActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response) {
                            if (null != response.request()) {
                                Request request = response.request();
                                // The request tag string is matched against the request class
                                // names, so the request classes and these cases must agree.
                                switch (request.tag().toString()){
                                    case "BLDZCreateIntentionRequest":
                                        Gson gson = new Gson();
                                        BLDZSimpleResponse baseResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean success = baseResponse.success;
                                        String message = baseResponse.message;
                                        // After publishing, the user goes to the publish list with
                                        // fromCode 1, and this screen finishes.
                                        if (success) {
                                            //发表引线成功 跳转我的引线页面
                                            Intent it = new Intent(BLDZIntentionCreateActivity.this, BLDZMinePublishActivity.class);
                                            it.putExtra("fromCode", 1);
                                            startActivity(it);
                                            BLDZIntentionCreateActivity.this.finish();
                                        } else {
                                            return;
                                        }
                                        break;
                                    case "BLDZQueryIntentionByIdRequest":
                                        Gson gsonIntention = new Gson();
                                        BLDZQueryIntentionResponse intentionResponse = gsonIntention.fromJson(responseString, BLDZQueryIntentionResponse.class);
                                        boolean intentionsuccess = intentionResponse.success;
                                        String msg = intentionResponse.message;
                                        if(intentionsuccess){
                                            // A successful query fills the form, and the user can
                                            // then edit and resubmit with the same intentionId.
                                            setDataValue(intentionResponse.data);
                                        }else{
                                            return;
                                        }
                                        break;
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Failure only dismisses the dialog; no message is shown and the form is left unchanged.
     */
    @Override
    public void fail(final int code, final String message, Object... args){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Rebuilds the selection beans from the server record, each only when its ID is non-empty.
     * Plain strings are assigned unconditionally. The type label is set first because the display
     * methods read it for their wording. Any exception stops filling midway, keeps whatever was
     * set, and is only printed.
     */
    private void setDataValue(BLDZIntentionBean data){
        try{
            if(!TextUtils.isEmpty(data.intentionType)){
                // intentionType "1" means sale; any other non-empty value means purchase.
                if(TextUtils.equals("1", data.intentionType)){
                    type.setText("销售撮合");
                }else{
                    type.setText("采购撮合");
                }
            }
            if(!TextUtils.isEmpty(data.commodityId)){
                item = new BLDZSeletionGoodsItem();
                item.productId = data.commodityId;
                item.categoryId = data.categoryId;
                item.productName = data.commodityName;
                goods.setText(item.productName);
                // The trading label is reset here and set back to "已选择" just below when a quantity
                // unit exists.
                sale.setText("请选择");
            }
            if(!TextUtils.isEmpty(data.quantityUnitId)){
                sale.setText("已选择");
                mTransactionLayout.setVisibility(View.VISIBLE);
                selectQuantityBean = new BLDZIntentionQuantityBean();
                selectQuantityBean.unitId = data.quantityUnitId;
                selectQuantityBean.unitName = data.quantityUnitName;
            }
            if(!TextUtils.isEmpty(data.priceQuotationId)){
                selectQuotationPriceBean = new BLDZIntentionQuotationPriceBean();
                selectQuotationPriceBean.priceQuotation = data.priceQuotationId;
                selectQuotationPriceBean.priceQuotationName = data.priceQuotationName;
            }
            if(!TextUtils.isEmpty(data.referencePriceId)){
                selectReferencePriceBean = new BLDZReferencePriceBean();
                selectReferencePriceBean.referencePriceId = data.referencePriceId;
                selectReferencePriceBean.referencePriceName = data.referencePriceName;
            }

            mNumberStr = data.quantity;
            mWhetherOpenSaleStr = TextUtils.equals("1", data.splitFlag) ? "是" : "否";
            mMiniMumStr = data.minOrderQuantity;
            mAddMoreGradientStr = data.additiveGradient;
            mUnitCostStr = data.price;
            mPriceGradientStr = data.markupGradient;
            // The trading display runs only when both beans exist, because setTransactionData
            // reads their unitName and priceQuotationName.
            if(selectQuantityBean != null && selectQuotationPriceBean != null){
                setTransactionData();
            }
            if(!TextUtils.isEmpty(data.deliveryId)){
                jiaos.setText("已选择");
                mSettlementLayout.setVisibility(View.VISIBLE);
                selectSysCodeSetBean = new BLDZIntentionSysCodeSetBean();
                selectSysCodeSetBean.itemCode = data.deliveryId;
                selectSysCodeSetBean.itemName = data.deliveryName;
            }
            mDeliveryPurStr = data.deliveryPlace;
            // The settlement display runs unconditionally; setSettlementData tolerates a null
            // delivery bean.
            setSettlementData();

            if(!TextUtils.isEmpty(data.commissionId)){
                mOtherLayout.setVisibility(View.VISIBLE);
                other.setText("已选择");
                selectCommodtity = new BLDZIntentionCommodtityBean();
                selectCommodtity.ruleMethodId = data.commissionId;
                selectCommodtity.ruleMethodName = data.commissionName;
            }
            if(!TextUtils.isEmpty(data.responseDepositId)){
                selectResponseCommodtity = new BLDZIntentionCommodtityBean();
                selectResponseCommodtity.ruleMethodId = data.responseDepositId;
                selectResponseCommodtity.ruleMethodName = data.responseDepositName;
            }
            mCommissionStr = data.commissionValue;
            mContactsStr = data.contractMobile;
            mPerformanStr = data.responseDeposit;
            mRemarkStr = data.remarks;
            mValidityStr = data.validPeriods;
            // setOtherData handles a missing commission bean by switching on "" and skips the
            // deposit views when no deposit was returned.
            setOtherData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
