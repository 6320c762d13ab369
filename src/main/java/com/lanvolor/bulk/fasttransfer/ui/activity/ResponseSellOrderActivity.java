/*
 * A screen for replying to a listed order. It loads the order by the id passed in the intent,
 * shows its standard details and trade terms, and lets the user choose a quantity; the quantity is
 * editable only when the order can be split. The load goes through init, then the presenter's
 * getGuadanInfo, then returnGudanInfo, which calls fillData and setTradeData. Those two set the
 * shared fields price, quality, minQuality, restQuality, splitFlag and webUrl, which the text
 * watcher and onCommit read later. On confirm, onCommit validates the input, builds a JSON payload
 * and asks the presenter whether the order still exists. queryExistInfo then routes to either the
 * cancel-order screen or the contract screen.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.contract.ResponseSellOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.ResponseSellOrderImpl;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandDataBean;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速交易回复卖单页面
 */

@Route(path = "/fasttransfer/responseBuyOrderActivity")
public class ResponseSellOrderActivity extends BaseActivity<ResponseSellOrderContract.ResponseSellOrderPresenter> implements ResponseSellOrderContract.ResponseSellOrderView{
    /**
     * Views bound by ButterKnife in init; they are null until ButterKnife.bind runs, so initData
     * and everything after it must follow that call.
     */
    @BindView(R.id.tv_trade_type)
    TextView tvTradeType;
    @BindView(R.id.tv_trade_price)
    TextView tvTradePrice;
    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_item_index)
    TextView tvIndex;
    @BindView(R.id.tv_item_num)
    TextView tvNum;
    @BindView(R.id.tv_item_date)
    TextView tvDate;
    @BindView(R.id.tv_item_address)
    TextView tvAddress;
    @BindView(R.id.tv_item_quality)
    TextView tvQuality;
    @BindView(R.id.tv_item_percent)
    TextView tvPercent;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_warehouse)
    TextView tvWareHouse;
    @BindView(R.id.tv_seller)
    TextView tvSeller;

    /**
     * Optional rows that setTradeData shows or hides, based on the standard's turnWhether flags
     * and its isRealName value.
     */
    @BindView(R.id.ll_brand_layout)
    LinearLayout llBrandLayout;
    @BindView(R.id.ll_place_layout)
    LinearLayout llPlaceLayout;
    @BindView(R.id.ll_seller_layout)
    LinearLayout llSellerLayout;
    @BindView(R.id.ll_warehouse_layout)
    LinearLayout llWareLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_quality_rang)
    TextView tvQualityRang;
    /**
     * Quantity editor, visible only when splitFlag is "1"; its text watcher keeps tvTradeAllCount
     * and isNum current on every edit.
     */
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.tv_ensure_num)
    TextView tvEnsureNum;
    @BindView(R.id.ll_edit_num_layout)
    LinearLayout llEditNumLayout;
    @BindView(R.id.ll_ensure_num_layout)
    LinearLayout llEnsureNumLayout;

    @BindView(R.id.tv_trade_all_count)
    TextView tvTradeAllCount;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_ensure_commit)
    TextView tvEnsureCommit;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheck;

    /**
     * Loaded order, assigned in returnGudanInfo before setTradeData runs, and read again in
     * queryExistInfo; it stays null until the load returns.
     */
    private ResponsePutOrderEntity.ResponsePutOrderBean guadanData;
    /**
     * Replaced in initData by the intent extra; used for the load, for the existence check and in
     * the submission payload.
     */
    private String guadanId="";
    private  double price = 0.0;//交易价格
    private String quality = "";//交易量
    private String minQuality = "";//最小交易量
    private String restQuality = "";//最大交易量
    /**
     * Copied from the loaded standard in returnGudanInfo before setTradeData embeds it in webUrl;
     * it stays "" when the order has no standard.
     */
    private String standardId = "";
    /**
     * "1" makes the quantity editable; any other value fixes it to the order's full quantity.
     */
    private String splitFlag = "";
    /**
     * Result of the latest contain3Point check on the input; onCommit refuses to submit while it
     * is false.
     */
    private boolean isNum = true;
    /**
     * Protocol page address built in setTradeData; tv_sale_agree opens it and both follow-up
     * screens receive it.
     */
    private String webUrl = "";
    /**
     * Submission payload holding guadanId and quantity; built in onCommit only once the checkbox
     * is ticked, and serialized in queryExistInfo.
     */
    private JSONObject object;

    @Override
    protected void init() {
        // The presenter must be attached before getGuadanInfo below, because its results come back
        // through this view's callbacks.
        if (mPresenter == null) {
            mPresenter = new ResponseSellOrderImpl();
            mPresenter.attachView(this);
        }
        // Registration lets onEventMainThread receive "finish" strings; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData reads guadanId from the intent, so it has to run before
        // getGuadanInfo(guadanId).
        initData();
        // The dialog is dismissed by returnGudanInfo, toastShow or onError, whichever the
        // presenter calls.
        DialogUtil.getInstance().showProgressDialog(this);
        mPresenter.getGuadanInfo(guadanId);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_response_buy_order;
    }

    private void initData(){
        tvTitle.setText(getString(R.string.bldz_reply_sell));
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        guadanId = getIntent().getStringExtra("guadanId");
        etInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes the total on each edit, treating empty or unparsable text as 0. For
            // example, price 3200 with input "2.5" gives 8000.0, which is passed through
            // insertComma with 2 and then formatterNumber before "元" is appended. Before the order
            // loads, price is still 0.0, so the total shows 0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double num ;
                if(TextUtils.isEmpty(etInputNum.getText().toString())){
                    num = 0.0;
                }else{
                    try {
                        num = Double.valueOf(etInputNum.getText().toString());
                    } catch (NumberFormatException e) {
                        num = 0.0;
                    }
                }
                double allAccount = price*num;
                tvTradeAllCount.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(allAccount), 2))+ "元");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // contain3Point alone decides isNum; accepted text turns blue and anything else
                // turns red.
                if(BLDZRegularCheckUtil.contain3Point(s.toString())){
                    isNum = true;
                    etInputNum.setTextColor(ContextCompat.getColor(ResponseSellOrderActivity.this, R.color.bluea1));
                }else{
                    isNum = false;
                    etInputNum.setTextColor(ContextCompat.getColor(ResponseSellOrderActivity.this, R.color.red550));
                }
            }
        });
    }

    /**
     * Deposit display: a payType of "1", or an empty payType, shows depositPrice as a percentage;
     * any other payType shows the offline text.
     */
    private void fillData(StandDataBean entity) {
        tvName.setText(entity.categoryName);
        tvDate.setText(entity.deliveryDateStr);
        tvAddress.setText(entity.deliveryPlace);
        tvQuality.setText(entity.qualityCriterion);
        if(!TextUtils.isEmpty(entity.payType)){
            if("1".equals(entity.payType)){
                tvPercent.setText(BLDZFormattingUtil.formatterNumber(entity.depositPrice)+ "%");
            }else{
                tvPercent.setText(getString(R.string.offline));
            }
        }else{
            tvPercent.setText(BLDZFormattingUtil.formatterNumber(entity.depositPrice) + "%");
        }

        // With no price, or a zero price, both the index and the change show a grey dash with no
        // arrow.
        if(TextUtils.isEmpty(entity.price)||Double.valueOf(entity.price)==0) {
            tvIndex.setTextColor(ContextCompat.getColor(this,R.color.grey650));
            tvIndex.setText("——");
            tvNum.setCompoundDrawables(null,null,null,null);
            tvNum.setText("——");
            tvNum.setTextColor(ContextCompat.getColor(this,R.color.grey650));
        }else{
            // A missing lastBasePrice is treated as 0 and written back into the entity. The change
            // is price − lastBasePrice. For example, 105.5 − 100 = 5.5 shows red with an up arrow.
            // 98 − 100 = -2.0 shows "2.0" in green with a down arrow once the minus is stripped.
            // Equal values show grey with a dash.
            if(TextUtils.isEmpty(entity.lastBasePrice))
                entity.lastBasePrice="0";
            double num = Double.valueOf(entity.price) - Double.valueOf(entity.lastBasePrice);
            if(num>0){
                tvIndex.setTextColor(ContextCompat.getColor(this,R.color.red550));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvNum.setTextColor(ContextCompat.getColor(this,R.color.red550));
                Drawable drawable = ContextCompat.getDrawable(this,R.drawable.bldz_fast_transfer_up);
                // setCompoundDrawables draws only drawables that have bounds, so the bounds are
                // set to the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable,null,null,null);
                tvNum.setCompoundDrawablePadding(3);
                tvNum.setText( BLDZFormattingUtil.formatterNumber(String.valueOf(num)));
            }else if(num<0){
                tvIndex.setTextColor(ContextCompat.getColor(this,R.color.green450));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvNum.setTextColor(ContextCompat.getColor(this,R.color.green450));
                Drawable drawable = ContextCompat.getDrawable(this,R.drawable.bldz_fast_transfer_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable,null,null,null);
                tvNum.setCompoundDrawablePadding(3);
                tvNum.setText( BLDZFormattingUtil.formatterNumber(String.valueOf(num).replace("-","")));
            }else{
                tvIndex.setTextColor(ContextCompat.getColor(this,R.color.grey750));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(entity.price));
                tvNum.setCompoundDrawables(null,null,null,null);
                tvNum.setTextColor(ContextCompat.getColor(this,R.color.grey750));
                tvNum.setText("——");
            }
        }
    }

    /**
     * Derives the trade state from the loaded order and fills the trade section, including the
     * initial total.
     */
    private void setTradeData(ResponsePutOrderEntity.ResponsePutOrderBean entity){
        tvTradeType.setText(getString(R.string.bldz_add_buy));
        price = Double.valueOf(entity.price);
        splitFlag = entity.splitFlag;
        // Remaining amount = quantity − saleQuantity, computed in BigDecimal so no binary rounding
        // appears. For example, "100" − "30.5" gives "69.5"; without saleQuantity the full
        // quantity remains.
        if(TextUtils.isEmpty(entity.saleQuantity))
            restQuality = entity.quantity;
        else{
            BigDecimal b1 = new BigDecimal(entity.quantity);
            BigDecimal b2 = new BigDecimal(entity.saleQuantity);
            BigDecimal remindAmout = b1.subtract(b2);
            restQuality = String.valueOf(remindAmout);
        }
        tvTradePrice.setText(BLDZFormattingUtil.formatterNumber(entity.price) + "元/吨");
        // A splittable order shows the editor prefilled with the remaining amount, a min–remaining
        // range label, and quality defaulting to the remaining amount. A fixed order shows
        // entity.quantity, not the remaining amount, as a fixed value.
        if(TextUtils.equals("1",entity.splitFlag)) {
            llEditNumLayout.setVisibility(View.VISIBLE);
            llEnsureNumLayout.setVisibility(View.GONE);
            minQuality = entity.minOrderQuantity;
            etInputNum.setText(BLDZFormattingUtil.formatterNumber(restQuality));
            tvQualityRang.setText("吨(" + minQuality + " — " + restQuality+"吨)");
            quality = restQuality;
        }else{
            llEditNumLayout.setVisibility(View.GONE);
            llEnsureNumLayout.setVisibility(View.VISIBLE);
            tvEnsureNum.setText(BLDZFormattingUtil.formatterNumber(entity.quantity) + "吨(不可拆)");
            quality =entity.quantity;
        }
        // A contractTemplet of "1" selects the custom contract page and anything else the normal
        // one; both URLs carry standardId, which returnGudanInfo sets before this call, and
        // tradeType=2.
        if(guadanData.standard!=null&&!TextUtils.isEmpty(guadanData.standard.contractTemplet)&&TextUtils.equals("1",guadanData.standard.contractTemplet)){   //自定义合同
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) +
                    "index.html#!/trun-terms-trade?standardId="+standardId+"&tradeType=2";
        }else{                                                                                //普通合同
            webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) +
                    "index.html#!/trun-terms-trade-cpy?standardId="+standardId+"&tradeType=2";
        }
        // Each optional row appears only when its flag is exactly "1", showing bldz_stand text
        // when the value is empty; with no standard or no turnWhether, all three rows are hidden.
        if(entity.standard!=null&&entity.standard.turnWhether!=null){
            StandDataBean bean = entity.standard;
            if(!TextUtils.isEmpty(bean.turnWhether.isShowBrand)&&TextUtils.equals("1",bean.turnWhether.isShowBrand)) {
                llBrandLayout.setVisibility(View.VISIBLE);
                tvBrand.setText(TextUtils.isEmpty(entity.brand) ? getString(R.string.bldz_stand) : entity.brand);
            }else {
                llBrandLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.turnWhether.isShowProductplace)&&TextUtils.equals("1",bean.turnWhether.isShowProductplace)) {
                llPlaceLayout.setVisibility(View.VISIBLE);
                tvPlace.setText(TextUtils.isEmpty(entity.productPlace) ? getString(R.string.bldz_stand) : entity.productPlace);
            }else{
                llPlaceLayout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.turnWhether.isShowWarehoiuse)&&TextUtils.equals("1",bean.turnWhether.isShowWarehoiuse)) {
                llWareLayout.setVisibility(View.VISIBLE);
                tvWareHouse.setText(TextUtils.isEmpty(entity.warehouse) ? getString(R.string.bldz_stand) : entity.warehouse);
            }else{
                llWareLayout.setVisibility(View.GONE);
            }
        }else{
            llBrandLayout.setVisibility(View.GONE);
            llPlaceLayout.setVisibility(View.GONE);
            llWareLayout.setVisibility(View.GONE);
        }
        // The seller name appears when isRealName is non-empty and not "0"; otherwise the row is
        // hidden.
        if(entity.standard!=null&&!TextUtils.isEmpty(entity.standard.isRealName)&&!TextUtils.equals("0",entity.standard.isRealName)) {
            llSellerLayout.setVisibility(View.VISIBLE);
            tvSeller.setText(entity.memberName);
        }else{
            llSellerLayout.setVisibility(View.GONE);
        }
        // Initial total is price × quality, where quality is the remaining amount if splittable
        // and the full quantity if not; for example, 3200 × 69.5 = 222400.0.
        double allAccount = Double.valueOf(entity.price)*Double.valueOf(quality);
        tvTradeAllCount.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(allAccount), 2)) + "元");
    }

    /**
     * For a splittable order, checks run in order: empty input, isNum, below minQuality, above
     * restQuality. The first failure shows a toast and stops. Only after all pass does the raw
     * input text replace quality. Fixed orders skip these checks and submit their full quantity.
     */
    private void onCommit(){
        if (TextUtils.equals("1", splitFlag)) {//可拆
            if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                Toast.makeText(this, getString(R.string.bldz_quality_show), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isNum) {
                Toast.makeText(this, getString(R.string.bldz_quality_format), Toast.LENGTH_SHORT).show();
                return;
            }
            if (Double.valueOf(etInputNum.getText().toString()) < Double.valueOf(minQuality)) {
                Toast.makeText(this, getString(R.string.bldz_quality_judge), Toast.LENGTH_SHORT).show();
                return;
            }
            if (Double.valueOf(etInputNum.getText().toString()) > Double.valueOf(restQuality)) {
                Toast.makeText(this, getString(R.string.bldz_storage_judge), Toast.LENGTH_SHORT).show();
                return;
            }
            //可拆交易量直接使用编辑框的
            quality = etInputNum.getText().toString();
        }
        // An unticked agreement box only shows a toast; no payload is built and no query is sent.
        if(!protocolCheck.isChecked()){
            Toast.makeText(this, getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
        }else{
            // The payload must exist before the existence query, because queryExistInfo serializes
            // it when navigating.
            object = new JSONObject();
            try {
                object.put("guadanId",guadanId);
                object.put("quantity",quality);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //校验挂单是否存在
            mPresenter.onQueryGuadanExist(guadanId);
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_ensure_commit,R.id.tv_sale_agree,R.id.tv_agree})
    @SingleClick
    public void onViewClicked(View view){
        // Back closes the screen, confirm runs onCommit, and the two agreement links open web
        // pages.
        switch(view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ensure_commit:
                onCommit();
                break;
            case R.id.tv_sale_agree:
                // The web page opens only when an app store controller is available; otherwise the
                // tap does nothing.
                if(ICContext.getInstance().getAppStoreController()!=null) {
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity
                            (this, webUrl, "贸易专区买卖协议");
                    startActivity(intent);
                }
                break;
            case R.id.tv_agree:
                if(ICContext.getInstance().getAppStoreController()!=null) {
                    // The rules page uses a fixed path on the same domain prefix as webUrl.
                    String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/turn-agreement";
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this,url,"贸易专区交易规则");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any posted String equal to "finish" closes this screen; other strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(String event){
        if("finish".equals(event)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so this instance no longer receives events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * guadanData is stored first because setTradeData reads guadanData.standard. standardId is
     * copied before setTradeData builds webUrl from it. fillData runs only when a standard is
     * present.
     */
    @Override
    public void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean data) {
        DialogUtil.getInstance().cancelProgressDialog();
        this.guadanData = data;
        if(data.standard!=null){
            fillData(data.standard);
            standardId = data.standard.standardId;
        }
        setTradeData(data);
    }

    /**
     * Dismisses the loading dialog first, so a failed load does not leave it covering the screen.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * A null result does nothing. An isExit of "1" opens the cancel-order screen with the
     * standard, payload, URL, flags and id. Any other value opens the contract screen with the
     * payload, URL and flags. greenChannel makes ARouter skip its interceptors for both routes.
     */
    @Override
    public void queryExistInfo(CancelOrderEntity.DataBean dataBean) {
        if(null != dataBean){
            if(!TextUtils.isEmpty(dataBean.getIsExit()) && "1".equals(dataBean.getIsExit())){//撤单
                ARouter.getInstance().build("/fasttransfer/CancelOrderActivity")
                        .withSerializable("standard",guadanData.standard)
                        .withString("object",object.toString())
                        .withString("url",webUrl)
                        .withString("flag","2")
                        .withString("orderFlag","2")
                        .withString("guadanId",guadanId)
                        .greenChannel()
                        .navigation();
            }else{
                ARouter.getInstance().build("/fasttransfer/ContractActivity")
                        .withString("object",object.toString())
                        .withString("url",webUrl)
                        .withString("flag","2")
                        .withString("orderFlag","2")
                        .greenChannel()
                        .navigation();
            }
        }
    }
}
