/*
 * Drives an order-confirmation screen for an advance-sale purchase, either a direct buy or a cart
 * checkout. On creation it posts a confirm query; the response fills in the seller, buyer, goods,
 * delivery, invoice, fee and payment-type views and, for a floating price, starts polling a market
 * quote every five seconds. Submitting checks the delivery and invoice choices, shows a
 * confirmation dialog, then asks the server for checkout data. It either shows an order number
 * straight away or opens a password dialog whose MD5 hash goes into the final submit request.
 * Picker screens return their choices through onActivityResult.
 */
package com.velnevik.runyi.enterprise.activity.advancesale;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanvolor.bulk.business.entity.CheckStandWrapEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAdvanceConfirmBean;
import com.velnevik.bean.BLDZDispatchProvinceBean;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.bean.BLDZRPublishDeliveryBean;
import com.velnevik.bean.BLDZSellerBuyBean;
import com.velnevik.bean.BLDZShoppingDBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZAdvanceSellBankPlantformRequest;
import com.velnevik.request.BLDZQueryShoppingOrderConfirmRequest;
import com.velnevik.request.BLDZQureyQuotationRequest;
import com.velnevik.request.BLDZSubmitShoppingOrderRequest;
import com.velnevik.response.BLDZAdvanceConfirmResponse;
import com.velnevik.response.BLDZOrderCommitResponse;
import com.velnevik.runyi.enterprise.activity.invoice.BLDZMyInvoiceActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the NetWorkCallback for the confirm, checkout and submit requests, telling them apart
 * by request tag in success. The quote request has its own anonymous callback instead.
 */
public class BLDZAdvanceSaleActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code for the warehouse picker opened from rl_address; the returned "position"
     * indexes publishDeliverylist.
     */
    private static final int SELECT_INVOICE_REQUEST = 100;
    /**
     * Request code for the delivery-area picker; the result carries a province index and a city
     * index into dispatchProvinceList.
     */
    private static final int  SELECT_ADVANCE_SALE = 200;
    /**
     * Request code for the order list opened after a submit; when it returns RESULT_OK with data,
     * this screen also finishes with a "finish" result.
     */
    public static final int JS_REQUEST_CODE = 101;
    /**
     * Request code for invoice selection; the result carries the chosen BLDZMyInoviceItem under
     * "selectItem".
     */
    private static  final  int SELECT_INVOICE_REQUEST1=201;
    private TextView mBackTv;//返回按钮
    private TextView mTitleTv;//标题
    private RelativeLayout rl_candeliver;//可配送区域
    private TextView tv_supplier;//供应商
    private TextView tv_buyer;//采购商
    private TextView tv_delivery;//交货方式
    private TextView tv_delivery_time;//交货时间
    private TextView tv_time;//交货时间
    private TextView tv_cangku;//交货仓库
    private TextView tv_candeliver;//可配送区域
    private EditText tv_deliver_address;//详细配送地址
    private TextView tv_commodity_name;//商品名称
    private TextView tv_product_name;//品名
    private TextView tv_brand;//品牌
    private TextView tv_spec;//规格
    private TextView tv_number;//数量
    private RelativeLayout rl_address;//交货地址
    private RelativeLayout rl_delivery;//交货方式
    private RelativeLayout rl_deliver_address;//配送地址
    private RelativeLayout icry_invoice_info_layout;//开票信息
    private TextView tv_price;//价格
    private TextView tv_commodity_number;//共多少商品
    private TextView icry_total_price_tv;//总价
    private TextView tv_payment_method;//支付方式
    private TextView tv_payment_time;//付款时间
    private TextView tv_invoice_header;//发票抬头
    private TextView tv_invoice_address;//发票地址
    private RadioButton rbPayType1;
    private RadioButton rbPayType2;

    private TextView mPayMethodTv1;//报价类型

    private TextView  icry_deliveryaddress_tv;//供应商名称

    private TextView tvOrderPay;//订单金额
    private TextView tvLuyuePay;//履约保证金
    private TextView tvServicePay;//服务费
    private TextView tv_gong_name;//供应商姓名
    private TextView tv_gong_phone;//供应商电话
    private TextView tv_gong_address;//供应商地址
    private TextView tv_xu_name;//采购商公司名称
    private TextView tv_xu_names;//采购商姓名
    private TextView  tv_xu_phone;//采购商电话
    private TextView tv_xu_address;//采购商地址


    private Button mCommitBtn;//提交按钮
    private EditText ed_remark;//备注消息

    private ImageView ivSafe;//安全图标

    private LinearLayout ll_companyinfo;//供应商和采购商


    /**
     * Filled from the confirm response; the first entry is preselected as the delivery warehouse,
     * and later picks index into it by position.
     */
    private ArrayList<BLDZRPublishDeliveryBean> publishDeliverylist;//配送地址/交货地址数据源

    /**
     * Provinces, each holding a cityList; setCanDeliver reads both levels by the two indexes the
     * picker returns.
     */
    private  ArrayList<BLDZDispatchProvinceBean> dispatchProvinceList;//可配送区域

    //公共数据
    private BLDZMyInoviceItem inoviceItem;//发票信息
    /**
     * Stays null until the confirm response has a non-empty delivery list or the user picks a
     * warehouse, and onCommit blocks submission while it is null in pickup mode.
     */
    private String deliveryId;//交货仓库id
    /**
     * Set in onSetDataValue1 and sent as "publishId" to the checkout request: the publishId extra
     * for a direct buy, or the first shopping item's publishId for a cart checkout.
     */
    private String shopingId="";//单据号
    /**
     * Holds "10" or "20"; the confirmation dialog describes "20" as settlement outside the
     * platform and any other value as settlement through it.
     */
    private String paymentType="";//支付类型

    //Intent参数
    private int puttype;//0为立即购买，1为购物车
    private String publishId;//商品id
    private String saleQuantity;//选购量
    private String version;//版本
    /**
     * Read from the intent but not otherwise used in this class.
     */
    private int fromJs;


    //卖方配送参数

    private  String city;
    private String S_sheng;
    /**
     * Chooses which delivery fields are validated and sent: 0 sends deliveryId with deliveryMode
     * "10", and 1 sends province, city and address with deliveryMode "20". setDeliveryData
     * switches it.
     */
    private  int isseller=0;//0代表仓库 1.代表自己可配送

    //行情参数
    private String ext1;//品种
    private String ext2;//证券代码
    /**
     * The item's unitPrice from the confirm response; for floating prices onSetPrice adds it to
     * the quoted price as a premium (positive) or discount (negative).
     */
    private  String oldPrice;//原有价格
    /**
     * The raw AskPrice1 of the latest quote, before the premium is added; it is sent as "askPrice"
     * only when isQuotal is set.
     */
    private  String endprice;//最终价格
    private  String mBuyNumber;//购买数量
    private  String nuitStr;//单位
    /**
     * True only when the confirm response's ext4 is "1"; without it, tapping the delivery row
     * opens no picker, so the mode stays as the server described it.
     */
    private  boolean ext4;//控制交货方式

    //查询行情
    public static final int QUERY_PRICE_CODE=0X66;

    /**
     * Polling interval in milliseconds used by the handler when it re-arms itself; other call
     * sites pass a literal 5000.
     */
    private static final int  QUERY_TIME=5000;

    /**
     * Set once a floating-price item is loaded; it makes both checkout and submit include
     * askPrice.
     */
    private boolean isQuotal;

    /**
     * Read in onSetPrice to chain a fresh quote into onSureCommit; the only assignment in this
     * class sets it to false.
     */
    private boolean isSureQuery;



    /**
     * Built on the thread that constructs the activity, so quote polling starts from that thread's
     * looper. Each QUERY_PRICE_CODE message sends one quote request and queues the next one five
     * seconds later, so polling continues until onDestroy removes the pending message.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case QUERY_PRICE_CODE:
                    onRequesstQuotation( ext1,ext2, nuitStr);
                    // Re-posting here is what keeps the loop going; removing this line would leave
                    // only a single refresh.
                    mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,QUERY_TIME);
                    break;

            }

        }
    };



    /**
     * Order matters here: views must be bound in initView before setRadioButtonType and
     * initListener use them. onQuery runs last, so its response can safely fill in the
     * already-bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_sale);

        initView();
        setRadioButtonType();
        initData();
        initListener();
        onQuery();

    }

    /**
     * Sets the title and makes the back text close the screen without setting a result.
     */
    private void initData() {

        mTitleTv.setText(com.lanvolor.R.string.bldz_receipt_sureorder_title);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Also reads the intent extras. A "type" of 0 means a direct buy and 1 a cart checkout, and
     * for a cart checkout the "publishId" extra is sent as the cart id (shoppingMId).
     */
    private void initView() {
        //接收Intent
        fromJs = getIntent().getIntExtra("fromJs", 0);
        puttype=getIntent().getIntExtra("type",0);//0为立即购买 1为购物车
        publishId = getIntent().getStringExtra("publishId");
        saleQuantity = getIntent().getStringExtra("saleQuantity");
        version = getIntent().getStringExtra("version");

       mTitleTv= (TextView) findViewById(R.id.header_bar_tv_title);
       mBackTv=(TextView)findViewById(R.id.header_bar_tv_back);

        tv_supplier= (TextView) findViewById(R.id.tv_supplier);
        tv_buyer= (TextView) findViewById(R.id.tv_buyer);
        tv_delivery= (TextView) findViewById(R.id.tv_delivery);
        tv_delivery_time= (TextView) findViewById(R.id.tv_delivery_time);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_commodity_name= (TextView) findViewById(R.id.tv_commodity_name);
        tv_product_name= (TextView) findViewById(R.id.tv_product_name);
        tv_brand= (TextView) findViewById(R.id.tv_brand);
        tv_spec= (TextView) findViewById(R.id.tv_spec);
        tv_number= (TextView) findViewById(R.id.tv_number);
        tv_price= (TextView) findViewById(R.id.tv_price);

        ivSafe= (ImageView) findViewById(R.id.iv_safe_money_img);
        ed_remark= (EditText) findViewById(R.id.ed_remark);
        mPayMethodTv1= (TextView) findViewById(R.id.icry_pricetype_tv);
        tv_deliver_address= (EditText) findViewById(R.id.tv_deliver_address);
        tv_commodity_number= (TextView) findViewById(R.id.tv_commodity_number);
        icry_total_price_tv= (TextView) findViewById(R.id.icry_total_price_tv);
        tv_payment_method= (TextView) findViewById(R.id.tv_payment_method);
        tv_payment_time= (TextView) findViewById(R.id.tv_payment_time);
        tv_invoice_header= (TextView) findViewById(R.id.tv_invoice_header);
        tv_invoice_address= (TextView) findViewById(R.id.tv_invoice_address);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        tvLuyuePay = (TextView) findViewById(R.id.tv_order_luyue_pay);
        tvServicePay = (TextView) findViewById(R.id.tv_order_service_pay);

        rbPayType1 = (RadioButton) findViewById(R.id.rb_pay_type1);
        rbPayType2 = (RadioButton) findViewById(R.id.rb_pay_type2);

        icry_deliveryaddress_tv= (TextView) findViewById(R.id.icry_deliveryaddress_tv);

        tv_gong_name= (TextView) findViewById(R.id.tv_gong_name);
        tv_gong_phone= (TextView) findViewById(R.id.tv_gong_phone);
        tv_gong_address= (TextView) findViewById(R.id.tv_gong_address);
        tv_xu_name= (TextView) findViewById(R.id.tv_xu_name);
        tv_xu_names= (TextView) findViewById(R.id.tv_xu_names);
        tv_xu_phone= (TextView) findViewById(R.id.tv_xu_phone);
        tv_xu_address= (TextView) findViewById(R.id.tv_xu_address);
        tv_cangku= (TextView) findViewById(R.id.tv_cangku);

        icry_invoice_info_layout= (RelativeLayout) findViewById(R.id.icry_invoice_info_layout);
        rl_address= (RelativeLayout) findViewById(R.id.rl_address);
        rl_delivery= (RelativeLayout) findViewById(R.id.rl_delivery);
        rl_deliver_address= (RelativeLayout) findViewById(R.id.rl_deliver_address);
        rl_candeliver= (RelativeLayout) findViewById(R.id.rl_candeliver);
        mCommitBtn= (Button) findViewById(R.id.icry_order_commit);
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
        ll_companyinfo= (LinearLayout) findViewById(R.id.ll_companyinfo);
        tv_candeliver= (TextView) findViewById(R.id.tv_candeliver);

    }

    /**
     * Puts the themed selection drawable at the start of both payment radio buttons; each button
     * gets its own Drawable instance.
     */
    private void setRadioButtonType() {

        //设置radioButton选中图标
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
        // minimum size first; without this the icon would draw with empty bounds.
        drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rbPayType1.setCompoundDrawables(drawable,null,null,null);

        Drawable drawable1 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable1.setBounds(0, 0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
        rbPayType2.setCompoundDrawables(drawable1,null,null,null);

    }

    /**
     * Copies the confirm response into the views and into the state that later requests read:
     * shopingId, saleQuantity, mBuyNumber, deliveryId, inoviceItem, paymentType and, for floating
     * prices, the quote parameters. It is called only from success after a successful confirm
     * query.
     */
    public void onSetDataValue1(BLDZAdvanceConfirmBean data){

        BLDZSellerBuyBean sellerInfo = data.sellerInfo;
        BLDZSellerBuyBean buyerInfo = data.buyerInfo;
        dispatchProvinceList=data.dispatchProvinceList;//可配送区域


        // A missing hideFlag is treated as "0", which shows full contact details for both parties.
        if(data.hideFlag==null){
            data.hideFlag="0";
        }

        // Any other flag value is treated as an anonymous publication: only the supplier name is
        // shown, the buyer reads "匿名" and the company-info block is hidden.
        if(data.hideFlag.equals("0")){
            if (sellerInfo != null) {
                tv_supplier.setText(sellerInfo.memberName);
                icry_deliveryaddress_tv.setText(sellerInfo.memberName);
                tv_gong_name.setText(sellerInfo.empName);
                tv_gong_phone.setText(sellerInfo.mobile);
                tv_gong_address.setText(sellerInfo.regAddress);
            }

            if (buyerInfo != null) {
                tv_buyer.setText(buyerInfo.memberName);
                tv_xu_name.setText(buyerInfo.memberName);
                tv_xu_names.setText(buyerInfo.empName);
                tv_xu_phone.setText(buyerInfo.mobile);
                tv_xu_address.setText(buyerInfo.regAddress);
            }
        }else{
            //匿名发布
            if (sellerInfo != null) {
                tv_supplier.setText(sellerInfo.memberName);
            }
            tv_buyer.setText("匿名");
            ll_companyinfo.setVisibility(View.GONE);
        }

        // "1" shows the safety icon and any other non-empty value hides it; an empty or null flag
        // leaves the layout's default visibility.
        if(!TextUtils.isEmpty(data.publishBondFlag)) {
            if ("1".equals(data.publishBondFlag)) {
                ivSafe.setVisibility(View.VISIBLE);
            } else {
                ivSafe.setVisibility(View.GONE);
            }
        }

        // Only the first shopping item is shown, even if the list holds more.
        if(data.shoppingDList!=null&&data.shoppingDList.size()>0){

            BLDZShoppingDBean shoppingDBean=data.shoppingDList.get(0);
            // For a direct buy the publishId extra is kept as the document number; for a cart
            // checkout the first item's publishId replaces it.
            if(puttype==0){
                shopingId=publishId;
            }else{
                shopingId=data.shoppingDList.get(0).publishId;
            }
            tv_time.setText(shoppingDBean.deliveryDateDesc);
            tv_commodity_name.setText(shoppingDBean.publishTitle);
            tv_product_name.setText("品名:"+shoppingDBean.productName);
            if(shoppingDBean.brandName!=null){
                tv_brand.setText("品牌:"+shoppingDBean.brandName);
            }
            else{
                tv_brand.setText("品牌:");
            }

            // Spec is the second space-separated word of productName, e.g. "Steel 3mm" shows
            // "规格:3mm"; a name without a space shows an empty spec.
            if(shoppingDBean.productName.split(" ").length>1){
                tv_spec.setText("规格:"+shoppingDBean.productName.split(" ")[1]);
            }
            else{
                tv_spec.setText("规格:");
            }
            // The server's total quantity replaces the saleQuantity passed in, and this value is
            // later sent as purchaseQt.
            saleQuantity=shoppingDBean.totalQuantity;

            tv_number.setText("选购量:"+ BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4)+shoppingDBean.weightUnitDesc);
            tv_commodity_number.setText("共"+BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4)+shoppingDBean.weightUnitDesc+"商品  ");
            icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(data.totalAmount,2)+"元");

            mBuyNumber=shoppingDBean.totalQuantity;

            // An empty priceMode or the literal text "null" shows no unit price and starts no
            // quote polling.
            if(TextUtils.isEmpty(shoppingDBean.priceMode)||TextUtils.equals("null",shoppingDBean.priceMode)){
                //无定价方式，不显示单价
            }else{
                // The code treats modes "01" and "03" as fixed prices shown from unitPrice; every
                // other mode takes the floating-price branch below.
                if(TextUtils.equals("01",shoppingDBean.priceMode)||TextUtils.equals("03",shoppingDBean.priceMode)){
                    //固定价格
                    tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2)+"元"+"/"+shoppingDBean.weightUnitDesc);
                }else{
                    //浮动
                    ext1=shoppingDBean.ext1;
                    ext2=shoppingDBean.ext2;
                    // Stores the quote inputs for the handler, then requests one quote right away
                    // and schedules the first poll five seconds later.
                    isQuotal = true;
                    nuitStr=data.weightUnitDesc;
                    oldPrice=shoppingDBean.unitPrice;
                    mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,5000);
                    onRequesstQuotation( ext1,ext2, nuitStr);
                }
            }

        }

        // Only "1" allows the buyer to change the delivery mode; any other value locks it and
        // swaps tv_delivery's end drawable for a plain white one.
        if ("1".equals(data.ext4)){
            ext4=true;
        }else{
            tv_delivery.setCompoundDrawables(null,null,new ColorDrawable(Color.WHITE),null);
          ext4=false;
        }


        if(!TextUtils.isEmpty(data.deliveryModeDesc))
        {
            tv_delivery.setText(data.deliveryModeDesc);
        }

        publishDeliverylist= data.publishDeliveryList;
        // With an empty list deliveryId stays null, so pickup-mode submission is blocked until a
        // warehouse is picked.
        if(publishDeliverylist!=null&&publishDeliverylist.size()>0){
            Log.d("测试",""+publishDeliverylist.toString());
            tv_cangku.setText(publishDeliverylist.get(0).deliveryName);
            deliveryId=publishDeliverylist.get(0).deliveryId;
        }else{
            Log.d("测试","publishDeliverylist 为空");
        }

        tv_payment_method.setText(data.paymentModeDesc);
        tv_payment_time.setText(data.payAssignListStr);

        // The first invoice header is preselected; without one, onCommit refuses to continue.
        if(data.invoiceHeadInfo!=null&&data.invoiceHeadInfo.size()>0){

            inoviceItem=data.invoiceHeadInfo.get(0);
            tv_invoice_header.setText(inoviceItem.invoiceHead);
            tv_invoice_address.setText(inoviceItem.invoiceAddress);
        }


        // Empty amounts show "0元", while non-empty ones are shown as received.
        if (!TextUtils.isEmpty(data.totalAmount)) {
            tvOrderPay.setText(data.totalAmount + "元");
        } else {
            tvOrderPay.setText("0元");
        }

        if (!TextUtils.isEmpty(data.bond)) {
            tvLuyuePay.setText(data.bond + "元");
        } else {
            tvLuyuePay.setText("0元");
        }

        if (!TextUtils.isEmpty(data.serviceFee)) {
            tvServicePay.setText(data.serviceFee + "元");
        } else {
            tvServicePay.setText("0元");
        }

        // paymentType lists the allowed types, e.g. "10" or "10,20". "10" reveals rbPayType2 and
        // "20" reveals rbPayType1.
        if (!TextUtils.isEmpty(data.paymentType)) {
            // When two types are offered, both listed buttons are revealed and "10" is preselected
            // whatever the order, e.g. "20,10" still checks rbPayType2.
            if (data.paymentType.contains(",")) {

                String str[] = data.paymentType.split(",");
                if (str[0].equals("10")) {
                    rbPayType2.setVisibility(View.VISIBLE);
                } else if (str[0].equals("20")) {
                    rbPayType1.setVisibility(View.VISIBLE);
                }

                if (str[1].equals("20")) {
                    rbPayType1.setVisibility(View.VISIBLE);
                } else if (str[1].equals("10")) {
                    rbPayType2.setVisibility(View.VISIBLE);
                }
                rbPayType2.setChecked(true);
                paymentType = "10";
            } else {

                // With one type, "10" selects rbPayType2, and any other value is treated as "20"
                // and selects rbPayType1.
                if (data.paymentType.equals("10")) {
                    paymentType = "10";
                    rbPayType2.setChecked(true);
                    rbPayType2.setVisibility(View.VISIBLE);
                } else {
                    paymentType = "20";
                    rbPayType1.setChecked(true);
                    rbPayType1.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * Wires the rows to their pickers, the commit button to validation, and the two payment radio
     * buttons to paymentType.
     */
    private void initListener(){

        rl_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> deliveryData = new ArrayList<>();
                deliveryData.add("买家自提");
                deliveryData.add("卖方配送");
                  // The picker opens only when ext4 allowed a change. List position 0 is buyer
                  // pickup and 1 is seller delivery, which setDeliveryData maps to isseller.
                  if(ext4){
                      onSingleSelect(deliveryData,0);
                  }

            }
        });

        rl_candeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectcanDeliver();
            }
        });


        // Opens the warehouse picker, not invoices; the method name is historical to this code.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectInvoice();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });



        icry_invoice_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onSelectKaiPiao();
            }
        });

        // Each listener unchecks the other button and records its code, so the two buttons act as
        // one choice: rbPayType1 is "20" and rbPayType2 is "10".
        rbPayType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbPayType1.setChecked(true);
                    rbPayType2.setChecked(false);
                    paymentType = "20";
                }
            }
        });
        rbPayType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbPayType2.setChecked(true);
                    rbPayType1.setChecked(false);
                    paymentType = "10";
                }
            }
        });

    }
    //可配送区域
    public void onSelectcanDeliver(){
        // Passes the province list to the picker; its result is handled under SELECT_ADVANCE_SALE.
        Intent intent=new Intent(BLDZAdvanceSaleActivity.this, BLDZSelectAddressPActivity.class);
        intent.putExtra("data",dispatchProvinceList);
        startActivityForResult(intent,SELECT_ADVANCE_SALE);
    }

    /**
     * Opens the invoice list in selection mode ("select" = 1); the chosen item comes back under
     * SELECT_INVOICE_REQUEST1.
     */
    public void onSelectKaiPiao(){

        Intent intent = new Intent(this, BLDZMyInvoiceActivity.class);
        intent.putExtra("select", 1);
        startActivityForResult(intent, SELECT_INVOICE_REQUEST1);

    }


    /**
     * Sends publishDeliverylist to the warehouse picker; the returned position must index this
     * same list.
     */
    private void onSelectInvoice() {

        Intent intent = new Intent(this, BLDZDeliveryAddressActivity.class);
        intent.putExtra("data", publishDeliverylist);
        startActivityForResult(intent, SELECT_INVOICE_REQUEST);

    }

    /**
     * Routes picker results by request code and then refreshes the matching views and state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("测试","  "+requestCode);
        // Cancelled pickers and results without an intent are ignored, which keeps the earlier
        // choice.
        if (data != null && resultCode == RESULT_OK) {

            switch (requestCode) {
                // A missing position defaults to 0, the first warehouse.
                case SELECT_INVOICE_REQUEST:
                    int position = data.getIntExtra("position", 0);
                    setInvoiceData(position);
                    break;
                case  SELECT_ADVANCE_SALE:
                    int position1 = data.getIntExtra("position1", 0);
                    int position2 = data.getIntExtra("position2", 0);
                    setCanDeliver(position1,position2);
                    break;

                // Returning from the order list after a submit closes this screen with the
                // "finish" flag.
                case JS_REQUEST_CODE:
                    onSetReuslt();
                    break;
                case  SELECT_INVOICE_REQUEST1:

                    inoviceItem = (BLDZMyInoviceItem) data.getSerializableExtra("selectItem");
                    setKaipiao();

                    break;
            }

        }
    }


    /**
     * Finishes with RESULT_OK and "finish" = true so the caller can react to a completed purchase.
     */
    private  void onSetReuslt(){

        Intent intent=new Intent();
        intent.putExtra("finish",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Despite its name, it sets the chosen delivery warehouse's name and id from
     * publishDeliverylist.
     */
    private void setInvoiceData(int cangku) {

        tv_cangku.setText(publishDeliverylist.get(cangku).deliveryName);
        deliveryId=publishDeliverylist.get(cangku).deliveryId;
    }
    /**
     * Stores the city and province names sent with seller delivery; position1 picks the province
     * and position2 the city within it.
     */
    private void setCanDeliver(int position1,int position2){
        tv_candeliver.setText(dispatchProvinceList.get(position1).cityList.get(position2).value);
        city=dispatchProvinceList.get(position1).cityList.get(position2).value;
        S_sheng=dispatchProvinceList.get(position1).value;

    }
    private void setKaipiao(){

        tv_invoice_header.setText(inoviceItem.invoiceHead);
        tv_invoice_address.setText(inoviceItem.invoiceAddress);
    }

    /**
     * Sends the confirm query whose response is handled in success under
     * "BLDZQueryShoppingOrderConfirmRequest".
     */
    private void onQuery(){

        try {
            JSONObject jsonObject = new JSONObject();

            String url="";
            // Direct buy sends publishId, saleQuantity and version to the advance-sale URL; a cart
            // checkout sends only the cart id to the cart URL.
            if(puttype==0){
                jsonObject.put("publishId",publishId);
                jsonObject.put("saleQuantity",saleQuantity);
                jsonObject.put("version",version);
                url= BLDZConfigUtil.getInst().getadvanceSaleUrl();
            }else{
                jsonObject.put("shoppingMId",publishId);
                url=BLDZConfigUtil.getInst().getAdvanceCartUrl();
            }

            // The progress dialog shown here is closed in success or fail.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZQueryShoppingOrderConfirmRequest(jsonObject,url), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Checks the inputs for the current delivery mode, the 100-character limits on the address and
     * remark, and the invoice choice. It stops at the first failure with a toast; if all pass, it
     * shows the confirmation dialog.
     */
    private void onCommit(){

        if(isseller==0){
            if(deliveryId==null){
                Toast.makeText(this,"请选择您的交货地！",Toast.LENGTH_LONG).show();
                return;
            }

        }else{
            // In seller-delivery mode a city from the area picker and a typed address are both
            // required.
            if(city==null||city.length()==0){
                Toast.makeText(this,"请选择可配送区域",Toast.LENGTH_LONG).show();
                return;
            }
            String address=tv_deliver_address.getText().toString();
            if(address==null||address.length()==0){
                Toast.makeText(this,"请输入详细配送地址",Toast.LENGTH_LONG).show();
                return;
            }
            if(address.length()>100){
                Toast.makeText(this,"配送地址不得超过100个字",Toast.LENGTH_LONG).show();
                return;
            }

        }


        // The remark is checked in both modes; a missing invoice shows a toast and stops before
        // the dialog.
        String  remark=ed_remark.getText().toString();
        if(remark.length()>100){
            Toast.makeText(this,"备注信息必须在100字以内！",Toast.LENGTH_LONG).show();
            return;
        }
        if(inoviceItem==null){
            Toast.makeText(this,"请选择您的开票信息！",Toast.LENGTH_LONG).show();
        }else{
            onShowEnsureDialog();
        }
    }

    //请求收银台信息
    private  void onRequestBank(){

        // Builds the checkout request from the screen's state and sends it; success handles it
        // under "BLDZAdvanceSellBankPlantformRequest". Calls come from the confirmation dialog, so
        // inoviceItem has been checked as non-null.
        try {
        JSONObject jsonObject = new JSONObject();

        // askPrice goes only with floating prices; it is the latest raw quote, not the price
        // including the premium.
        if(isQuotal){
            jsonObject.put("askPrice",endprice);
        }
        if(puttype==0){
            jsonObject.put("isDirectBuy","1");//1为立即购买
        }else{
            jsonObject.put("isDirectBuy","0");
        }

        // The delivery fields depend on isseller: the region and address for seller delivery
        // ("20"), or the warehouse id for pickup ("10").
        if(isseller==1){
            jsonObject.put("city",city);
            jsonObject.put("address",tv_deliver_address.getText().toString());
            jsonObject.put("province",S_sheng);
            jsonObject.put("deliveryMode","20");//配送方式
        }else if(isseller==0){
            jsonObject.put("deliveryId",deliveryId);
            jsonObject.put("deliveryMode","10");//配送方式
        }
        jsonObject.put("invoiceHeadId",inoviceItem.id);//发票ID
        jsonObject.put("paymentType",paymentType);
        // shopingId and publishId are sent separately as the document number and the item id; for
        // a direct buy they hold the same value.
        jsonObject.put("publishId",shopingId);//单据号
        jsonObject.put("spid",publishId);//商品id
          jsonObject.put("purchaseQt",saleQuantity);
          // An empty remark is sent as an empty string here, while onSure leaves it out.
          if(!TextUtils.isEmpty(ed_remark.getText().toString())){
              jsonObject.put("remark",ed_remark.getText().toString());
            }else{
              jsonObject.put("remark","");
            }
          DialogUtil.getInstance().showProgressDialog(this);
          Log.d("收银台","aaa   "+jsonObject.toString());
          NetWork.getInstance().sendRequest(new BLDZAdvanceSellBankPlantformRequest(jsonObject), this);
    }catch (Exception e){
        e.printStackTrace();     }

    }


    /**
     * Runs the handling on the UI thread. It checks "success", closes the progress dialog and then
     * dispatches on the request tag to one of three request flows. A JSON or parsing error is
     * caught and also closes the dialog.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(responseString))
                {
                    try {
                        // The raw response goes to ToastUtil first, before any parsing.
                        ToastUtil.onHandResponseInfo(BLDZAdvanceSaleActivity.this, responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // getBoolean throws if "success" is missing, which jumps to the catch that
                        // closes the dialog.
                        boolean s = jo.getBoolean("success");
                        String d=jo.optString("data");
                        DialogUtil.getInstance().cancelProgressDialog();

                        if(response!=null&&response.request()!=null){
                            Request request=response.request();
                            Log.d("测试",""+responseString);

                            // Tags are compared as plain strings equal to the request class names,
                            // so a renamed request class would no longer match any case.
                            switch (request.tag().toString()){

                                case "BLDZQueryShoppingOrderConfirmRequest":
                                    BLDZAdvanceConfirmResponse response=new Gson().fromJson(responseString,BLDZAdvanceConfirmResponse.class);
                                    boolean success = response.success;
                                    String message = response.message;
                                    // On a failed confirm query the screen stays unfilled; any
                                    // message is left to the ToastUtil call above.
                                    if (success){
                                      onSetDataValue1(response.data);
                                    }
                                    break;

                                case "BLDZSubmitShoppingOrderRequest":

                                    BLDZOrderCommitResponse commitResponse=new Gson().fromJson(responseString,BLDZOrderCommitResponse.class);
                                    boolean commitsuccess = commitResponse.success;
                                    String commitmessage = commitResponse.message;
                                    // A successful submit shows the order-number dialog.
                                    if (commitsuccess){
                                        onShowContinueBuy(commitResponse.data.orderNo);
                                    }
                                    break;

                                case "BLDZAdvanceSellBankPlantformRequest":

                                    CheckStandWrapEntity entity=null;
                                   // The checkout payload sits under "data" and is parsed only
                                   // when present; a null entity ends the flow silently.
                                   if(!TextUtils.isEmpty(d)){
                                        entity=new Gson().fromJson(d,CheckStandWrapEntity.class);
                                   }
                                    if (s&&entity!=null){
                                        // If isConfirmShow is set, the password dialog opens and
                                        // the order is submitted from there. Otherwise the order
                                        // already has a number and the follow-up dialog shows
                                        // right away.
                                        if(entity.isConfirmShow){
                                            onShowCheckstandDialog(entity);
                                        }else{
                                            onShowContinueBuy(entity.orderNo);
                                        }
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        e.printStackTrace();
                    }
                }else
                {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Only closes the progress dialog; no message is shown and no state changes, so the user can
     * try again.
     */
    @Override
    public void fail(int code, String message, Object... args) {

        if(this!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * Kept as a field so the dialog's click listeners can read the password and bank code from it.
     */
    private  BLDZCheckStandDialog dialog;
    /**
     * Shows the checkout dialog with the server's data, full screen width and 400dp tall.
     * Confirming needs a non-empty password and then calls onSure with the chosen bank code and
     * the password's MD5 hash.
     */
    private void onShowCheckstandDialog(CheckStandWrapEntity confirmBean) {
        dialog = new BLDZCheckStandDialog(this, com.lanvolor.R.style.customDialog);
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
                    ToastUtil.showToast(BLDZAdvanceSaleActivity.this, getString(com.lanvolor.R.string.bldz_pay_password));
                    return;
                }

                String bankCode = dialog.getBankCode();
                // Only the MD5 hash of the password leaves this method, sent as "encryptStr".
                onSure(bankCode, MD5Util.encryptMD5Str(password));

            }
        });
        dialog.setSureOrderData(confirmBean);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(BLDZAdvanceSaleActivity.this), DisplayUtil.dip2px(BLDZAdvanceSaleActivity.this, 400));
    }



    /**
     * Sends the final order submission to the advance URL, repeating the checkout fields plus
     * bankCode and encryptStr; success handles it under "BLDZSubmitShoppingOrderRequest".
     */
    private void onSure(String bankCode,String strpassword){

        try {
            JSONObject jsonObject = new JSONObject();
            String url= BLDZConfigUtil.getInst().getAdvancelUrl();
            if(puttype==0){
                jsonObject.put("isDirectBuy","1");//1为立即购买
            }else{
                jsonObject.put("isDirectBuy","0");
            }

            if(isseller==1){
                jsonObject.put("city",city);
                jsonObject.put("address",tv_deliver_address.getText().toString());
                jsonObject.put("province",S_sheng);
                jsonObject.put("deliveryMode","20");//配送方式
            }else if(isseller==0){
                jsonObject.put("deliveryId",deliveryId);
                jsonObject.put("deliveryMode","10");//配送方式
            }

            jsonObject.put("bankCode",bankCode);
            jsonObject.put("encryptStr",strpassword);
            jsonObject.put("paymentType",paymentType);//支付方式
            jsonObject.put("spid", publishId);//商品id
            jsonObject.put("invoiceHeadId",inoviceItem.id);//发票ID
            jsonObject.put("purchaseQt",saleQuantity);//选购量
            // Unlike onRequestBank, an empty remark is left out of this request entirely.
            if(!TextUtils.isEmpty(ed_remark.getText().toString())){
                jsonObject.put("remark",ed_remark.getText().toString());
            }
           if(isQuotal){
               jsonObject.put("askPrice",endprice);
           }


            DialogUtil.getInstance().showProgressDialog(this);
            Log.d("确认付款","aaa");
            NetWork.getInstance().sendRequest(new BLDZSubmitShoppingOrderRequest(jsonObject,url), this);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the new order number in a dialog that cannot be dismissed by back or outside touch, so
     * one of its two buttons decides what happens next.
     */
    private void onShowContinueBuy(String orderNo) {

        CustomDialog.Builder builder = new CustomDialog.Builder(BLDZAdvanceSaleActivity.this);
        builder.setMessage("订单号:"+orderNo);
        builder.setTitle(getResources().getString(com.lanvolor.R.string.bldz_mine_customer_delete_notice));
        // "Continue buying" closes this screen with the finish result.
        builder.setPositiveButton("继续采购", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onSetReuslt();
            }
        });
        // "View order" opens the order list and keeps this screen until that list returns.
        builder.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                onCheckOrderDetail();
            }
        });
        Dialog dialog=builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the order list with "fromJs" = 1 under JS_REQUEST_CODE, so its RESULT_OK return
     * finishes this screen too.
     */
    private void  onCheckOrderDetail(){

        Intent intent=new Intent(BLDZAdvanceSaleActivity.this,BLDZMineOrderActivity.class);
        intent.putExtra("fromJs",1);
        startActivityForResult(intent,JS_REQUEST_CODE);
    }


    //行情接口
    private  void onRequesstQuotation(String content,final String str,final String unit){

        // Builds the quote URL by appending content directly after the configured prefix, then
        // "&SecurityID=" and str; neither value is URL-encoded here.
        String url=BLDZConfigUtil.getInst().getQuotatleUrl()+content+"&SecurityID="+str;
        // Uses its own callback, so quote replies never reach the activity's success method and
        // never touch the progress dialog.
        NetWork.getInstance().sendRequest(new BLDZQureyQuotationRequest("", url), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... args) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        boolean empty=TextUtils.isEmpty(responseString);
                        try {
                            if(!empty){
                                if(response!=null&&response.request()!=null){
                                    Request request=response.request();
                                    switch (request.tag().toString()){
                                        case "BLDZQureyQuotationRequest":

                                            //行情查询
                                            JSONObject jsonObject=new JSONObject(responseString);
                                            // Expects a "DateList" array; only its first object is
                                            // read, and its keys name the quoted instruments.
                                            JSONArray jsonArray=jsonObject.getJSONArray("DateList");
                                            if(jsonArray!=null){
                                                int count=jsonArray.length();
                                                if(count>0){
                                                    JSONObject datajson=jsonArray.getJSONObject(0);
                                                    Iterator iterator1 = datajson.keys();
                                                    // The first pass only counts the keys, which decides
                                                    // how the second pass picks a price.
                                                    int datacount=0;
                                                    if(iterator1!=null){
                                                        while (iterator1.hasNext()) {
                                                            String key = (String) iterator1.next();
                                                            datacount++;
                                                        }

                                                    }

                                                    // Only the first comma-separated code of str is
                                                    // matched, e.g. "A,B" gives "A".
                                                    String [] ext2ids=str.split(",");
                                                    String extid="";
                                                    if(ext2ids.length>0){
                                                        extid=ext2ids[0];
                                                    }

                                                    iterator1 = datajson.keys();
                                                    if(iterator1!=null) {
                                                        while (iterator1.hasNext()) {
                                                            String key = (String) iterator1.next();
                                                            String price = "";
                                                            JSONObject subdatajson;
                                                            // With several keys only the one equal to that code
                                                            // is priced; e.g. keys {A, C} with str "A,B" prices
                                                            // A only. With a single key it is used whatever its
                                                            // name.
                                                            if (datacount > 1) {
                                                                if (TextUtils.equals(key, extid)) {
                                                                    subdatajson = datajson.getJSONObject(key);
                                                                    price = subdatajson.getString("AskPrice1");
                                                                    onSetPrice(key, price, unit);
                                                                }
                                                            } else {
                                                                //只有一条行情
                                                                subdatajson = datajson.getJSONObject(key);
                                                                price = subdatajson.getString("AskPrice1");
                                                                onSetPrice(key, price, unit);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        break;
                                    }
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public void fail(int code, String message, Object... args) {
                // Quote failures are only logged; the shown price stays as it was and polling goes
                // on.
                Log.d("测试","请求错误："+message);
            }
        });
    }

    /**
     * Turns a quote into the shown unit price and total: the quoted price plus oldPrice, then
     * multiplied by the quantity. Empty or "null" strings count as 0. A non-numeric string makes
     * Double.valueOf throw, which the quote callback's catch absorbs.
     */
    private  void onSetPrice(String key,String price,String unit){
        double buynumber=0;
        double pricenumber=0;
        double oldprice=0;

        if(TextUtils.isEmpty(mBuyNumber)||TextUtils.equals("null",mBuyNumber)){

        }else{
            buynumber=Double.valueOf(mBuyNumber);
        }
        // Stored before the premium is added, so the askPrice sent later is the raw quote.
        endprice=price;
        if(TextUtils.isEmpty(price)||TextUtils.equals("null",price)){

        }else{
            pricenumber=Double.valueOf(price);
        }
        if(TextUtils.isEmpty(oldPrice)||TextUtils.equals("null",oldPrice)){

        }else{
            oldprice=Double.valueOf(oldPrice);
        }

        // Worked example: quote "5000" and oldPrice "-20" give 4980.0 as the unit price.
        pricenumber=pricenumber+oldprice;

        String type="";
        // The label shows the key plus the adjustment: "升" with the value for a premium, "贴" with
        // the absolute value for a discount, or "平" when it is 0. For -20 this gives key +
        // "贴20.0".
        if(oldprice>0){
            type="升"+oldprice;
        }else if(oldprice<0){
            type="贴"+Math.abs(oldprice);
        }else{
            type="平";
        }
        mPayMethodTv1.setText(key+type);
        mPayMethodTv1.setVisibility(View.VISIBLE);
        tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(String.valueOf(pricenumber),2)+"元"+"/"+unit);

        // The total is rewritten only when both the quantity and the price are non-zero; e.g. 3 ×
        // 4980.0 shows the formatted 14940.0 plus "元".
        if(buynumber!=0){
            if(pricenumber!=0){
                icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(String.valueOf(buynumber*pricenumber),2)+"元");
            }
        }
        if(isSureQuery){
            onSureCommit();
        }
    }

    /**
     * Runs the same delivery and invoice checks as onCommit, without its length limits, and then
     * opens the confirmation dialog.
     */
    private void onSureCommit(){

        if(isseller==0){
            if(deliveryId==null){
                Toast.makeText(this,"请选择您的交货地！",Toast.LENGTH_LONG).show();
                return;
            }

        }else{
            if(city==null||city.length()<=0){
                Toast.makeText(this,"请选择可配送区域",Toast.LENGTH_LONG).show();
                return;
            }
            String address=tv_deliver_address.getText().toString();
            if(address==null||address.length()==0){
                Toast.makeText(this,"请输入详细配送地址",Toast.LENGTH_LONG).show();
                return;
            }

        }
        if(inoviceItem==null){
            Toast.makeText(this,"请选择您的开票信息！",Toast.LENGTH_LONG).show();
        }else{
            onShowEnsureDialog();
        }

    }

    /**
     * Asks the user to confirm the settlement route and the total currently shown; confirming
     * sends the checkout request.
     */
    private void onShowEnsureDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(BLDZAdvanceSaleActivity.this);
        // Reads the total from the view, so for floating prices it reflects the latest quote that
        // onSetPrice wrote.
        String endpricestr=icry_total_price_tv.getText().toString();
        String payType="";
        // An empty paymentType leaves the route text blank in the message.
        if (!TextUtils.isEmpty(paymentType)){
            if (paymentType.equals("20")){
                payType="不通过平台结算";
            }else{
                payType="通过平台结算";
            }
        }
        builder.setMessage("本次订单将"+payType+"，订单总金额"+endpricestr+"\n是否确认？");
        builder.setTitle(getResources().getString(com.lanvolor.R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(com.lanvolor.R.string.bldz_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onRequestBank();
            }
        });
        builder.setNegativeButton(getResources().getString(com.lanvolor.R.string.bldz_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling clears isSureQuery and queues another quote poll in five seconds.
                isSureQuery=false;
                mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,5000);
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    /**
     * Removes pending poll messages so the handler stops re-arming after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeMessages(QUERY_PRICE_CODE);
        super.onDestroy();
    }



    //交货方式
    private void onSingleSelect(final ArrayList<String> list, int requestCode) {
        // An empty or null list opens nothing. The requestCode parameter is not used.
        if(list==null||list.size()==0){
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView( BLDZAdvanceSaleActivity.this);
        single.setPicker( list);
        single.setCyclic(false);
        // The picked index is passed on unchanged, so the list order must match setDeliveryData's
        // mapping.
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1) {
                setDeliveryData(list.get(options1),options1);
            }
        });
        single.setCancelable(true);
        single.show();
    }

    /**
     * Shows the chosen mode and toggles the matching rows. Index 0 shows the warehouse row and
     * sets isseller 0; any other index shows the area and address rows and sets isseller 1.
     */
    public void setDeliveryData( String deliveryName,int options1) {
        tv_delivery.setText(deliveryName);
        if (options1 == 0) {
            //买家自提
            rl_address.setVisibility(View.VISIBLE);
            rl_candeliver.setVisibility(View.GONE);
            rl_deliver_address.setVisibility(View.GONE);
            isseller=0;
        } else {
            //卖方配送
            rl_address.setVisibility(View.GONE);
            rl_candeliver.setVisibility(View.VISIBLE);
            rl_deliver_address.setVisibility(View.VISIBLE);
            isseller=1;
        }
    }
}
