/*
 * Loads and shows one trade order, reading the order id, a buyer/seller flag and an optional state
 * from the launching Intent. Three requests go out for the goods line, the order itself and extra
 * key/value properties. Replies to requests sent with this activity as callback come back through
 * success, where the request tag picks a branch. That branch stores goodsList or orderList and
 * posts to a Handler that fills the goods section (what 1) or the order section (any other what).
 * The order section uses status, trade type, payment type and isSell to set up the bottom action
 * button, which leads to seller receipt confirmation, buyer offline confirmation, or a bank query
 * followed by a checkout dialog. Price changes and contract generation are also sent as requests,
 * and their successful replies call initData to reload the whole page.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PayPrepareEntity;
import com.lanvolor.bulk.business.util.PdfUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessStatusBean;
import com.velnevik.bean.BLDZGoosDetailItem;
import com.velnevik.bean.BLDZOrderDetailItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZBuyerConfirmPaymentUpgradeRequest;
import com.velnevik.request.BLDZOneOrderToContractRequest;
import com.velnevik.request.BLDZQueryBankByMemberRequest;
import com.velnevik.request.BLDZQueryGoodsdetailsRequest;
import com.velnevik.request.BLDZQueryOrderdetailsRequest;
import com.velnevik.request.BLDZSellerConfirmPaymentRequest;
import com.velnevik.request.BldzConfirmPaymentRequest;
import com.velnevik.request.BldzModifyPriceRequest;
import com.velnevik.request.BldzOrderDetailExtraRequest;
import com.velnevik.response.BLDZGoodsDetailsResponse;
import com.velnevik.response.BLDZOrderDetailItemResponse;
import com.velnevik.response.BLDZOrderToContractResponse;
import com.velnevik.runyi.bldzbusinesscircle.view.MGridView;
import com.velnevik.runyi.enterprise.adapter.BLDZOrderDetailInfoListAdapter;
import com.velnevik.runyi.enterprise.fragment.response.BldzExtraBean;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.BldzPriceDialog;
import com.velnevik.util.BLDZCalendarUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.JsonPareseUtil331;
import com.jude.rollviewpager.Util;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于订单详情界面的展示
 */
@Route(path = "/transaction/workbench/order_details")
public class BLDZOrderDetailActivity extends BaseActivity
        implements NetWorkCallback{
    /**
     * Header bar views; initData sets the title text and makes the back view finish the activity.
     */
    private TextView mTitleTv;
    private TextView mBackTv;

    /**
     * Status banner at the top; initOrderView picks its background colour, icon and label from
     * aliveFlag and orderStatus.
     */
    private RelativeLayout StatesLayout;
    private ImageView StatesLayoutIv;
    private TextView StatesLayoutTv;

    private TextView supplierName;
    private TextView demanderName;
    private TextView orderNumber;
    private TextView orderAmount;
    private TextView orderPrice;

    /**
     * Holds the single order item from the order-details reply; it stays null until that reply
     * arrives, and a null here makes initOrderView show the no-data view.
     */
    private BLDZOrderDetailItem orderList;
    /**
     * First element of the goods-details reply data; showModifyDialog will not open while this is
     * null.
     */
    private BLDZGoosDetailItem goodsList;

    /**
     * Delivery block shown when deliveryMode is "10"; initOrderView shows linearDistributionOther
     * for every other mode.
     */
    private LinearLayout linearDistribution;
    private TextView sendWay;
    private TextView sendTime;
    private TextView sendAddress;

    /**
     * Alternative delivery block, which also shows a distribution address; both blocks are filled
     * on every load, so only their visibility changes with deliveryMode.
     */
    private LinearLayout linearDistributionOther;
    private TextView sendWayOther;
    private TextView sendTimeOther;
    private TextView sendAddressOther;
    private TextView sendDistAddressOther;

    private TextView goodsName;
    private TextView goodsPinming;
    private TextView goodsPinpai;
    private TextView goodsSpec;
    private TextView goodsBuyamount;
    private TextView goodsUnitprice;
    private TextView sumNuber;

    private TextView money;
    private TextView bak;
    private RelativeLayout bakLayout;

    /**
     * Contract link; initOrderView sets its label, visibility and click action from contractFlag.
     */
    private TextView tvCreateContract;

    /**
     * Money fields are set only when their values are non-empty, so an empty value leaves whatever
     * text the view already had.
     */
    private TextView total_ammount;
    private TextView promise_money_ammount;
    private TextView service_money;
    private TextView products_money;
    private TextView pay_dateline;

    /**
     * Container for payment-method views; initOrderView clears it before adding bank logos or a
     * text line.
     */
    private LinearLayout payWaysLay;

    /**
     * Settlement list, shown only when the order has a non-empty payAssignList.
     */
    private CustomListView customList;

    private TextView billStart;
    private TextView registerAddress;
    private TextView supplierEnterpriseName;
    private TextView mSellerContactsTv;
    private TextView mSellerContactsPhoneTv;
    private TextView mSellerContactsAddressTv;
    private TextView demanderEnterpriseName;
    private TextView mBuyContactsTv;
    private TextView mBuyContactsPhoneTv;
    private TextView mBuyContactsAddressTv;
    /**
     * No-data message, made visible together with hiding scrollView when a reply yields no goods
     * item or no order item.
     */
    private TextView noData;
    private ScrollView scrollView;

    /**
     * orderSureLayout holds the bottom action button; it starts hidden and only the status switch
     * in initOrderView makes it visible.
     */
    private LinearLayout orderSureLayout;
    private LinearLayout blankLayout;
    private Button orderSure;
    private boolean isSell;//true是卖家，false是买家
    /**
     * Order amount kept for the buyer confirm request and the offline-payment prompt; set to a
     * single space when the order has no amount.
     */
    private String mOrderAmount;

    private TextView payMode;

    private Button modify_price;
    /**
     * Whether the extra-properties grid is expanded; the expand_rl click flips it together with
     * the grid visibility and arrow image.
     */
    private boolean isShowing;
    private RelativeLayout expand_rl;
    private ImageView expand;
    private MGridView expandLayout;
    private RelativeLayout pay_timelimit;
    /**
     * Checkout dialog kept as a field so the payment reply can dismiss it once payment succeeds.
     */
    private BLDZCheckStandDialog dialog;
    /**
     * Price dialog kept as a field so its positive button can read the entered price and count.
     */
    private BldzPriceDialog modifydialog;
    /**
     * Order id that every request here is keyed on; initData overwrites it from the Intent extra
     * "orderMId", which is null when the extra is absent.
     */
    private String orderMId ="";
    /**
     * Stays null unless the Intent carries "orderState"; it only decides whether the modify-price
     * button shows.
     */
    private String orderState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_order_detail_info);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        // A missing "isSell" extra yields false, so the screen then behaves as the buyer's view.
        isSell = getIntent().getBooleanExtra("isSell", false);

        if(getIntent().hasExtra("orderState")){
            orderState = getIntent().getStringExtra("orderState");
            Log.e("zym","---orderState--"+orderState);
        }

        // Each view lookup is cast to the type declared in the layout; a wrong id or type here
        // fails with an exception during onCreate.
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        StatesLayout = (RelativeLayout) findViewById(R.id.icry_order_detail_info_statesLayout);
        StatesLayoutIv = (ImageView) findViewById(R.id.icry_order_detail_info_states_iv);
        StatesLayoutTv = (TextView) findViewById(R.id.icry_order_detail_info_states_tv);

        supplierName = (TextView) findViewById(R.id.tv_supplier_name);  //供应商名字
        demanderName = (TextView) findViewById(R.id.tv_demander_name);  //采购商名字
        orderNumber = (TextView) findViewById(R.id.tv_order_number);  //订单编号
        orderAmount = (TextView) findViewById(R.id.tv_order_amount);  //订单数量
        orderPrice = (TextView) findViewById(R.id.tv_order_price);  //订单金额

        linearDistribution = (LinearLayout) findViewById(R.id.linear_distribution);
        sendWay = (TextView) findViewById(R.id.tv_send_way); //配送方式
        sendTime = (TextView) findViewById(R.id.tv_send_time);  //送货时间
        sendAddress = (TextView) findViewById(R.id.tv_send_address);  //送货地址

        linearDistributionOther = (LinearLayout) findViewById(R.id.linear_other_distribution);
        sendWayOther = (TextView) findViewById(R.id.tv_other_send_way); //配送方式
        sendTimeOther = (TextView) findViewById(R.id.tv_other_send_time);  //送货时间
        sendAddressOther = (TextView) findViewById(R.id.tv_other_send_address);  //送货地址
        sendDistAddressOther = (TextView) findViewById(R.id.tv_other_send_distribut_address);  //配送地址

        goodsName = (TextView) findViewById(R.id.icry_goods_name_tv);  //商品名称
        goodsPinming = (TextView) findViewById(R.id.icry_goods_pinming_tv);  //商品品名
        goodsPinpai = (TextView) findViewById(R.id.icry_goods_xinghao_tv);  //商品品牌
        goodsSpec = (TextView) findViewById(R.id.icry_goods_spec_tv);  //商品规格
        goodsBuyamount = (TextView) findViewById(R.id.icry_goods_buyamount_tv);  //商品数量
        goodsUnitprice = (TextView) findViewById(R.id.icry_goods_unitprice_tv);  //商品单价
        sumNuber = (TextView) findViewById(R.id.icry_order_detail_info_sumnuber);

        money = (TextView) findViewById(R.id.icry_order_detail_info_money);
        bak = (TextView) findViewById(R.id.icry_order_detail_info_bak);
        bakLayout = (RelativeLayout) findViewById(R.id.icry_order_detail_info_baklayout);
        tvCreateContract = (TextView) findViewById(R.id.tv_create_contract);  //生成合同
        payMode = (TextView) findViewById(R.id.tv_pay_mode);

        total_ammount = (TextView) findViewById(R.id.total_ammount);//订单总额
        promise_money_ammount = (TextView) findViewById(R.id.promise_money_ammount); //保证金
        service_money = (TextView) findViewById(R.id.service_money); //手续费
        products_money = (TextView) findViewById(R.id.products_money);//货款
        pay_dateline = (TextView) findViewById(R.id.pay_dateline); //付款期限

        customList = (CustomListView) findViewById(R.id.customList);

        billStart = (TextView) findViewById(R.id.tv_bill_start); //开票单位
        registerAddress = (TextView) findViewById(R.id.tv_register_address);//注册地址
        supplierEnterpriseName = (TextView) findViewById(R.id.tv_supplier_enterprise_name); //供应商 企业信息
        mSellerContactsTv = (TextView) findViewById(R.id.icry_seller_info_contacts_tv);//卖家-联系人
        mSellerContactsPhoneTv = (TextView) findViewById(R.id.icry_seller_info_contactsphone_tv); //卖家 手机号
        mSellerContactsAddressTv = (TextView) findViewById(R.id.icry_seller_info_contactsaddress_tv); //卖家-联系地址
        demanderEnterpriseName = (TextView) findViewById(R.id.tv_demander_enterprise_name); //采购商 企业信息
        mBuyContactsTv = (TextView) findViewById(R.id.icry_buyer_info_contacts_tv);//买家-联系人
        mBuyContactsPhoneTv = (TextView) findViewById(R.id.icry_buyer_info_contactsphone_tv);//买家-联系电话
        mBuyContactsAddressTv = (TextView) findViewById(R.id.icry_buyer_info_contactsaddress_tv);//买家-联系地址
        pay_timelimit = (RelativeLayout) findViewById(R.id.pay_timelimit);//付款期限

        noData = (TextView) findViewById(R.id.icry_order_detail_info_nodata);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        modify_price = (Button) findViewById(R.id.modify_price);
        // The modify-price button depends only on the launch extra being "20", not on the order
        // status loaded later, so a reload does not change its visibility.
        if("20".equals(orderState)){
            modify_price.setVisibility(View.VISIBLE);
        }else{
            modify_price.setVisibility(View.GONE);
        }
        // Opening the price dialog needs goodsList, so a tap before the goods reply arrives only
        // shows a toast.
        modify_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyDialog();
            }
        });

        expand = (ImageView) findViewById(R.id.expand);
        expand_rl = (RelativeLayout) findViewById(R.id.expand_rl);

        expandLayout = (MGridView) findViewById(R.id.expand_layout);

        // Toggles the grid: when isShowing is true it hides the grid and shows the down arrow,
        // otherwise it shows the grid and the up arrow, then flips the flag.
        expand_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing) {
                    expandLayout.setVisibility(View.GONE);
                    expand.setBackgroundResource(R.drawable.bldz_bidding_arrowdown);
                    isShowing = false;
                } else {
                    expandLayout.setVisibility(View.VISIBLE);
                    expand.setBackgroundResource(R.drawable.bldz_bidding_arrowtop);
                    isShowing = true;
                }
            }
        });


        orderSureLayout = (LinearLayout) findViewById(R.id.icry_order_detail_info_nextbtn_layout);
        blankLayout = (LinearLayout) findViewById(R.id.icry_order_detail_info_layout);
        orderSure = (Button) findViewById(R.id.icry_order_detail_info_nextbtn);
        //按钮文字显示
        if (isSell) {
            orderSure.setText("确认收款");
        }
        // Hidden until the order reply decides whether this side may act on the current status.
        orderSureLayout.setVisibility(View.GONE);

        payWaysLay = (LinearLayout) findViewById(R.id.pay_ways_lay);//支付方式银行
    }

    /**
     * Opens the price/quantity dialog for the loaded goods line; the positive button sends
     * BldzModifyPriceRequest with orderMId, goodsList.orderDId and the dialog's price and count,
     * and the reply is handled under the "BldzModifyPriceRequest" tag in success.
     */
    private void showModifyDialog() {
        if (goodsList == null) {
            Toast.makeText(BLDZOrderDetailActivity.this, "未查询到详细数据", Toast.LENGTH_SHORT).show();
            return;
        }
        BldzPriceDialog.Builder builder = new BldzPriceDialog.Builder(this);
        builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog opened here is cancelled by success or fail when the modify
                // reply comes back.
                DialogUtil.getInstance().showProgressDialog(BLDZOrderDetailActivity.this);
                String orderDId = goodsList.orderDId;
                NetWork.getInstance().sendRequest(new BldzModifyPriceRequest(orderMId, orderDId, modifydialog.getPrice(), modifydialog.getCount()), BLDZOrderDetailActivity.this);
                dialog.dismiss();
            }
        });
        builder.setNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The builder receives the current total quantity, unit price and unit text of the goods
        // line; listeners are registered above, before create is called.
        modifydialog = builder.create(goodsList.totalQuantity,goodsList.unitPrice,goodsList.weightUnitDesc);
        if (modifydialog != null) {
            modifydialog.show();
            // Sets the dialog width to five sixths of the screen width with integer division, e.g.
            // 1080 px gives 1080 - 180 = 900 px; the height wraps its content and the dialog is
            // centred.
            int width = getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams params = modifydialog.getWindow().getAttributes();
            params.width = width - width / 6;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            modifydialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Sets up the header and sends the three loading requests; success calls it again after a
     * contract is generated or a price is changed, which re-reads orderMId from the Intent and
     * reloads every section.
     */
    private void initData() {
        mTitleTv.setText("订单详情");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //进行网络请求
        orderMId = getIntent().getStringExtra("orderMId");
        // Only the goods request opens the progress dialog; success and fail cancel it on the
        // first reply that arrives.
        onRequestQueryGoodsDetails();
        onRequestQueryOrderDetails();
        onRequestExtraData();

    }

    /**
     * Extra properties for the expandable grid; the reply is parsed under the
     * "BldzOrderDetailExtraRequest" tag.
     */
    private void onRequestExtraData() {
        NetWork.getInstance().sendRequest(new BldzOrderDetailExtraRequest(orderMId),BLDZOrderDetailActivity.this);
    }

    //查询商品详情
    private void onRequestQueryGoodsDetails() {
        // Shows a progress dialog that the first reply cancels, then asks for the goods line of
        // this order.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZQueryGoodsdetailsRequest(orderMId), BLDZOrderDetailActivity.this);
    }

    //订单详情信息
    private void onRequestQueryOrderDetails() {
        // The reply fills orderList, which drives most of the screen through initOrderView.
        NetWork.getInstance().sendRequest(new BLDZQueryOrderdetailsRequest(orderMId), BLDZOrderDetailActivity.this);
    }


    private void initListener() {

    }

    /**
     * 用于界面数据刷新
     */
    private Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initGoodsView();
            } else if (!isDestroyed()) { // Glide refuses a destroyed activity
                initOrderView();
            }
        }
    };

    //商品信息
    private void initGoodsView() {
        if (goodsList == null) {
            Toast.makeText(BLDZOrderDetailActivity.this, "未查询到详细数据", Toast.LENGTH_SHORT).show();
            noData.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            orderSureLayout.setVisibility(View.GONE);
        } else {
            Log.d("goodsList", goodsList.toString());
            BLDZGoosDetailItem item = goodsList;
            // Item title, or an empty string when it is missing.
            goodsName.setText(TextUtils.isEmpty(item.publishTitle) ? "" : item.publishTitle);   //商品名称   品种
            goodsPinming.setText("品名：" + item.resourceTypeSmall);   //商品名称  品名
            if (TextUtils.isEmpty(item.productBrand)) {
                goodsPinpai.setText("品牌：");   //商品品牌
            } else {
                goodsPinpai.setText("品牌：" + item.productBrand);   //商品品牌
            }
            // The spec is the second space-separated token of productName, e.g. "A B C" shows "B";
            // a name without a space shows a blank spec.
            String[] strProductName = item.productName.split(" ");
            if (strProductName.length > 1) {
                goodsSpec.setText("规格：" + strProductName[1]); //商品规格
            } else {
                goodsSpec.setText("规格： ");
            }
            // Quantity and price are joined directly with the unit description text, with no
            // separator between the number and the unit.
            goodsBuyamount.setText("选购量：" + item.totalQuantity + item.weightUnitDesc);  //商品订货数量
            goodsUnitprice.setText("单价：" + item.unitPrice + "元/" + item.weightUnitDesc);   //商品单价
            sumNuber.setText("共" + item.totalQuantity + item.weightUnitDesc);   //商品总数
            scrollView.setVisibility(View.VISIBLE);
            // Hides the action bar; only initOrderView makes it visible.
            orderSureLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the status banner, parties, delivery, remark, contract link, payment methods, fees,
     * invoice and contact sections from orderList and wires the action button.
     */
    private void initOrderView() {
        if (orderList == null) {
            Toast.makeText(BLDZOrderDetailActivity.this, "未查询到详细数据", Toast.LENGTH_SHORT).show();
            noData.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            orderSureLayout.setVisibility(View.GONE);
        } else {
            final BLDZOrderDetailItem item = orderList;
            Log.i("aliveFlag",item.aliveFlag+"=="+item.orderStatus);
            // An aliveFlag of "0" overrides orderStatus: the banner shows the expired state and
            // the action-bar visibility is left as it was.
            if(item.aliveFlag.equals("0")){
                StatesLayout.setBackgroundColor(getResources().getColor(R.color.grey1));
                StatesLayoutTv.setText("已失效");
                StatesLayoutIv.setImageResource(R.drawable.bldz_order_detail_states_ddysx);
            }else{
                // Each known status code selects a colour, icon and label; a code not listed
                // leaves the banner as it was.
                switch (item.orderStatus) {
                    case "20":
                    case "25":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.color_ffa155));
                        StatesLayoutTv.setText("等待买家付款");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_order_detail_states_ddmjfk);
                        // With an empty trade type or trade type "40" neither side gets the
                        // button; otherwise only the buyer sees it while payment is awaited
                        // (statuses "20" and "25").
                        if (TextUtils.isEmpty(item.tradeType) || "40".equals(item.tradeType)) {
                            orderSureLayout.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.GONE);
                        } else {
                            if (isSell) {
                                orderSureLayout.setVisibility(View.GONE);
                                blankLayout.setVisibility(View.GONE);
                            } else {
                                orderSureLayout.setVisibility(View.VISIBLE);
                                blankLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case "30":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_suregathering_color));
                        StatesLayoutTv.setText("待卖家收款确认");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_orderdetail_paymentconfirmation);
                        // Same trade-type rule as above, but while receipt confirmation is awaited
                        // (status "30") only the seller sees the button.
                        if (TextUtils.isEmpty(item.tradeType) || "40".equals(item.tradeType)) {
                            orderSureLayout.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.GONE);
                        } else {
                            if (isSell) {
                                orderSureLayout.setVisibility(View.VISIBLE);
                                blankLayout.setVisibility(View.VISIBLE);
                            } else {
                                orderSureLayout.setVisibility(View.GONE);
                                blankLayout.setVisibility(View.GONE);
                            }
                        }
                        break;

                    // Statuses below only change the banner; the action bar keeps whatever
                    // visibility it had.
                    case "35":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_buyerpickgoods_color));
                        StatesLayoutTv.setText("等待买家提货");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_order_detail_states_ddmjth);
                        break;

                    case "40":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_pickgoodsing_color));
                        StatesLayoutTv.setText("提货中");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_order_detail_states_ddmjkp);
                        break;

                    case "50":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_invoice_color));
                        StatesLayoutTv.setText("等待卖家开票");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_order_detail_states_ddmjth);
                        break;
                    case "60":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_finish_color));
                        StatesLayoutTv.setText("已完成");
                        StatesLayoutIv.setBackgroundResource(R.drawable.bldz_order_detail_states_ddywc);
                        break;
                    case "36":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.bldz_order_detail_finish_color));
                        StatesLayoutTv.setText("违约待审核");
                        StatesLayoutIv.setBackgroundResource(R.drawable.weiyue_judge);
                        break;
                    case "37":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.receive_fuhe));
                        StatesLayoutTv.setText("到货确认待复核");
                        StatesLayoutIv.setBackgroundResource(R.drawable.receive_fuhe);
                        break;
                    case "38":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.daohuo_shenhe));
                        StatesLayoutTv.setText("到货确认待审核");
                        StatesLayoutIv.setBackgroundResource(R.drawable.daohuo_shenhe);
                        break;
                    case "51":
                        StatesLayout.setBackgroundColor(getResources().getColor(R.color.weiyue_shenhe));
                        StatesLayoutTv.setText("收票异议待审核");
                        StatesLayoutIv.setBackgroundResource(R.drawable.receive_confirm);
                        break;
                }

            }

            // Empty fields show a single space instead of an empty string throughout this section.
            if (!TextUtils.isEmpty(item.sellerInfo.memberName)) {
                supplierName.setText(item.sellerInfo.memberName); //供应商名字
            } else {
                supplierName.setText(" ");
            }

            if (!TextUtils.isEmpty(item.buyerInfo.memberName)) {
                demanderName.setText(item.buyerInfo.memberName); //采购商名字
            } else {
                demanderName.setText(" ");
            }

            if (!TextUtils.isEmpty(item.orderNo)) {
                orderNumber.setText(item.orderNo); //订单编号
            } else {
                orderNumber.setText(" ");
            }

            // A quantity of exactly 0.0 shows a blank; any other value is followed directly by the
            // unit text.
            if (item.totalQuantity != 0.0) {
                orderAmount.setText(item.totalQuantity + item.weightUnitDesc); //订单数量
            } else {
                orderAmount.setText(" ");
            }

            if (!TextUtils.isEmpty(item.orderAmount)) {
                orderPrice.setText(item.orderAmount + "元"); //订单金额
            } else {
                orderPrice.setText(" ");
            }

            // Only deliveryMode "10" uses the first block; a null or any other mode uses the
            // alternative block.
            if ("10".equals(item.deliveryMode)) {
                linearDistribution.setVisibility(View.VISIBLE);
                linearDistributionOther.setVisibility(View.GONE);
            } else {
                linearDistribution.setVisibility(View.GONE);
                linearDistributionOther.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.deliveryModeDesc)) {
                sendWay.setText(item.deliveryModeDesc);//送货方式
            } else {
                sendWay.setText(" ");
            }

            if (!TextUtils.isEmpty(item.deliveryDate)) {
                sendTime.setText(item.deliveryDate);//送货时间
            } else {
                sendTime.setText(" ");
            }

            // Joins city and name with a space, each missing part becoming empty, so when both are
            // missing the text is a single space.
            sendAddress.setText((TextUtils.isEmpty(item.deliveryCity) ? "" : item.deliveryCity) + " " + (TextUtils.isEmpty(item.deliveryName) ? "" : item.deliveryName)); //上门自提地址

            if (!TextUtils.isEmpty(item.deliveryModeDesc)) {
                sendWayOther.setText(item.deliveryModeDesc);//送货方式
            } else {
                sendWayOther.setText(" ");
            }

            if (!TextUtils.isEmpty(item.deliveryDate)) {
                sendTimeOther.setText(item.deliveryDate);//送货时间
            } else {
                sendTimeOther.setText(" ");
            }

            if (!TextUtils.isEmpty(item.deliveryCity)) {
                sendAddressOther.setText(item.deliveryCity);//送货地址
            } else {
                sendAddressOther.setText(" ");
            }

            if (!TextUtils.isEmpty(item.address)) {
                sendDistAddressOther.setText(item.address);//配送地址
            } else {
                sendDistAddressOther.setText(" ");
            }

            money.setText(item.orderAmount + "元");//合计金额

            // An empty remark, or the literal text "null", hides the remark row; any other text is
            // shown.
            if (!TextUtils.isEmpty(item.remark)) {
                if (item.remark.equals("") || "null".equals(item.remark)) {
                    bak.setText(" ");//合计备注
                    bakLayout.setVisibility(View.GONE);
                } else {
                    bak.setText(item.remark);//合计备注
                    bakLayout.setVisibility(View.VISIBLE);
                }
            } else {
                bak.setText(" ");//合计备注
                bakLayout.setVisibility(View.GONE);
            }

            // An empty or literal "null" contractFlag makes the link invisible while keeping its
            // space; "0" offers contract generation, and any other value is treated as a contract
            // id to open.
            if (item.contractFlag.equals("") || "null".equals(item.contractFlag)) {
                tvCreateContract.setVisibility(View.INVISIBLE);
            } else {
                if ("0".equals(item.contractFlag)) {   //生成合同
                    tvCreateContract.setText(Html.fromHtml("<u>生成合同</u>"));
                    tvCreateContract.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toCreateContract();
                        }
                    });
                } else { //查看合同
                    tvCreateContract.setText(Html.fromHtml("<u>查看合同</u>"));
                    tvCreateContract.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only acts when the order has a real contractUrl (not empty and not
                            // the text "null"), and then opens the contract by passing
                            // contractFlag to downContract; otherwise the tap does nothing.
                            if (TextUtils.isEmpty(item.contractUrl) || item.contractUrl.equals("") || "null".equals(item.contractUrl)) {
                            } else {
                                String url = BLDZInformationApi.getInformationDetailUrl() + item.contractUrl;
                                String urlContract = Const.ROOT_URL + "platform//contract/printContract?contractMId=" + item.contractFlag;
                                downContract(item.contractFlag);
                            }
                        }
                    });
                }
            }


            if (!TextUtils.isEmpty(item.paymentModeDesc)) {
                payMode.setText(item.paymentModeDesc);     //付款方式
            }


            // initOrderView can run again after a reload, so old payment views are removed first
            // to keep them from being added twice.
            payWaysLay.removeAllViews();
            if (!TextUtils.isEmpty(item.paymentType)) {
                // Payment type "10" shows one logo per comma-separated bank code in buyerBank,
                // e.g. "A,B" adds two images loaded from the logo base URL plus "A.png" and
                // "B.png"; any other non-empty type shows a single text line, and an empty type
                // leaves the row empty.
                if (item.paymentType.equals("10")) {
                    if (null != item.buyerBank) {
                        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // All logos share these layout params, each with a 13 dp right margin.
                        searchParams.rightMargin = DisplayUtil.dip2px(this, 13);
                        String[] ways = item.buyerBank.split(",");
                        for (int i = 0; i < ways.length; i++) {
                            ImageView bankImg = new ImageView(this);

                            // Glide is bound to this activity, which is why handleMessage skips
                            // this method once the activity is destroyed.
                            Glide.with(this).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + ways[i] + ".png")
                                    .override(Util.dip2px(this, 100), Util.dip2px(this, 22)).into(bankImg);

                            payWaysLay.addView(bankImg, searchParams);
                        }
                    }
                } else {
                    LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    searchParams.rightMargin = DisplayUtil.dip2px(this, 13);
                    TextView tv = new TextView(this);
                    tv.setTextSize(14);
                    tv.setTextColor(getResources().getColor(R.color.grey1));
                    tv.setText("不通过平台结算");
                    tv.setLayoutParams(searchParams);
                    payWaysLay.addView(tv);
                }

            }

            if (!TextUtils.isEmpty(item.orderAmount)) {
                total_ammount.setText(item.orderAmount + "元"); //订单总额
            }

            if (!TextUtils.isEmpty(item.depositAmounts)) {
                promise_money_ammount.setText(item.depositAmounts + "元"); //保证金
            }

            if (!TextUtils.isEmpty(item.buyerTradeFee)) {
                service_money.setText(item.buyerTradeFee + "元"); //手续费
            }

            // The goods amount is passed through BLDZFormattingUtil.insertComma with 2 as the
            // second argument before the currency unit is appended.
            if (!TextUtils.isEmpty(item.realBillAmounts)) {
                products_money.setText(BLDZFormattingUtil.insertComma(item.realBillAmounts, 2) + "元"); //货款
            }

            // The payment time-limit row is hidden for trade type "40" and shown for every other
            // trade type.
            if ("40".equals(item.tradeType)) {   //提货单的付款时限
                pay_timelimit.setVisibility(View.GONE);
            } else {
                pay_timelimit.setVisibility(View.VISIBLE);
            }

            // paymentTime is reformatted by BLDZCalendarUtil.dateFormatPattern1 and followed by a
            // pay-before suffix.
            if (!TextUtils.isEmpty(item.paymentTime)) {
                //显示具体时间
                String str = BLDZCalendarUtil.dateFormatPattern1(item.paymentTime);
                pay_dateline.setText(str + "点前支付");
            }


            //付款列表（用于展示结算）
            if (item.payAssignList != null && !item.payAssignList.isEmpty()) {
                customList.setVisibility(View.VISIBLE);
                BLDZOrderDetailInfoListAdapter bldzOrderDetailInfoListAdapter = new BLDZOrderDetailInfoListAdapter(this, item);
                customList.setAdapter(bldzOrderDetailInfoListAdapter);
            } else {
                customList.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.invoiceHead)) {
                billStart.setText(item.invoiceHead);//开票单位
            } else {
                billStart.setText(" ");
            }

            if (!TextUtils.isEmpty(item.invoiceAddress)) {
                registerAddress.setText(item.invoiceAddress);//开票地址
            } else {
                registerAddress.setText(" ");
            }

            if (!TextUtils.isEmpty(item.sellerInfo.memberName)) {
                supplierEnterpriseName.setText(item.sellerInfo.memberName);//供应商企业信息
            } else {
                supplierEnterpriseName.setText(" ");
            }

            mSellerContactsTv.setText((TextUtils.isEmpty(item.sellerInfo.empName) ? "" : item.sellerInfo.empName));//卖家-联系人
            mSellerContactsPhoneTv.setText((TextUtils.isEmpty(item.sellerInfo.mobile) ? "" : item.sellerInfo.mobile));//卖家-联系人电话
            // Seller and buyer addresses treat the literal text "null" the same as an empty value.
            String regAddress = (item.sellerInfo.regAddress);
            if (TextUtils.equals("null", regAddress) || TextUtils.isEmpty(regAddress)) {
                regAddress = "";
            }
            mSellerContactsAddressTv.setText(regAddress);

            if (!TextUtils.isEmpty(item.buyerInfo.memberName)) {
                demanderEnterpriseName.setText(item.buyerInfo.memberName);//采购方企业信息
            } else {
                demanderEnterpriseName.setText(" ");
            }

            mBuyContactsTv.setText((TextUtils.isEmpty(item.buyerInfo.empName) ? "" : item.buyerInfo.empName));//买家-联系人
            mBuyContactsPhoneTv.setText((TextUtils.isEmpty(item.buyerInfo.mobile) ? "" : item.buyerInfo.mobile));//买家-联系电话

            String buyerregAddress = item.buyerInfo.regAddress;
            if (TextUtils.equals("null", buyerregAddress) || TextUtils.isEmpty(buyerregAddress)) {
                buyerregAddress = "";
            }
            mBuyContactsAddressTv.setText(buyerregAddress);///买家-联系地址
            scrollView.setVisibility(View.VISIBLE);

            // Stored for later clicks: the offline confirmation prompt and
            // BldzConfirmPaymentRequest both read mOrderAmount.
            if (!TextUtils.isEmpty(item.orderAmount)) {
                mOrderAmount = item.orderAmount;
            } else {
                mOrderAmount = " ";
            }

            // For buyers, payment type "10" gets the pay-goods text and every other type gets the
            // confirm-payment text.
            if (!isSell) {
                if (TextUtils.equals("10", item.paymentType))
                    orderSure.setText(getString(R.string.bldz_pay_goods));
                else
                    orderSure.setText(getString(R.string.bldz_order_sure_pay));
            }

            // The listener is replaced on each load and reads the item captured for that load, so
            // clicks use the latest order data.
            orderSure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSell) {
                        //卖家确认收款
                        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                                .setMessage("确定收款?")
                                .setTitle("提示")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                toConfirmPayment();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        }
                                );

                        builder.create().show();
                    } else {
                        //买家确认付款
                        if (TextUtils.equals("10", item.paymentType)) {//平台付款

                            onQueryBankByMemberRequest(item.orderMId);

                        } else {//线下付款
                            CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                                    .setMessage("你确认线下已成功支付" + "\u00A5" + mOrderAmount + "货款给卖家了吗?")
                                    .setTitle("提示")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    toConfirmPayment();
                                                }
                                            }
                                    )
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }
                                    );

                            builder.create().show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes the given string to PdfUtils.openPdf; both callers pass a contract id (contractFlag
     * or contractMId), not a URL.
     */
    private void downContract(String urlContract) {
        PdfUtils.openPdf(this,urlContract);
    }

    /*
    * 请求支付信息(银行信息)
    * */
    private void onQueryBankByMemberRequest(String orderMId) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        NetWork.getInstance().sendRequest(new BLDZQueryBankByMemberRequest(orderMId, "OTHER"), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... args) {
                // The callback posts its work to the main thread before touching dialogs or views.
                BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            if (!TextUtils.isEmpty(responseString)) {
                                if (null != response) {
                                    if (null != response.request()) {
                                        Request request = response.request();
                                        switch (request.tag().toString()) {
                                            case "BLDZQueryBankByMemberRequest":
                                                JSONObject jo = new JSONObject(responseString);
                                                // getBoolean and getString throw when "success" or
                                                // "message" is missing, which lands in the catch and
                                                // shows the busy toast; optString gives an empty
                                                // string for a missing "data".
                                                boolean success = jo.getBoolean("success");
                                                String msg = jo.getString("message");
                                                String data = jo.optString("data");
                                                PayPrepareEntity entity = null;
                                                // Empty data leaves entity null, and a successful
                                                // reply then passes that null to the checkout
                                                // dialog.
                                                if (!TextUtils.isEmpty(data)) {
                                                    entity = new Gson().fromJson(data, PayPrepareEntity.class);
                                                }
                                                // On failure the server message is shown in a
                                                // one-button dialog instead of the checkout dialog.
                                                if (!success) {
                                                    onShowCheckDialog(msg);
                                                } else {
                                                    //弹出银行卡
                                                    onShowCheckstandDialog(entity, BLDZOrderDetailActivity.this);
                                                }
                                                break;

                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(BLDZOrderDetailActivity.this, "服务器忙,请稍后再试");
                        }
                    }
                });


            }

            @Override
            public void fail(int code, String message, Object... args) {
                BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });

            }
        });

    }

    /*
    * 显示收银台
    * */
    private void onShowCheckstandDialog(final PayPrepareEntity bldzPriceBean, final Activity activity) {
        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
        dialog.onSetCleanListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password only shows a toast; otherwise the password is hashed with
                // MD5Util and sent with the bank chosen in the dialog and the amount and order id
                // from the prepare entity.
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.bldz_pay_password));
                } else {
                    onLockDepositRequest(dialog.getBankCode(), bldzPriceBean.list.thisAmounts, MD5Util.encryptMD5Str(password),
                            bldzPriceBean.list.orderMId);
                }
            }
        });

        dialog.setSurePayData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(true);
        // The checkout dialog is shown at full screen width and 400 dp high; touching outside it
        // cancels it.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(activity), DisplayUtil.dip2px(activity, 400));

    }

    /**
     * Sends the payment with paidAmounts, passWord, orderMId and bankCode in one JSON body; on
     * success it dismisses the checkout dialog, hides the action bar, sets result code 102 and
     * shows the server message, and on failure it shows the message only.
     */
    private void onLockDepositRequest(String bankCode, String paidAmounts, String password, String orderMId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paidAmounts", paidAmounts);
            jsonObject.put("passWord", password);
            jsonObject.put("orderMId", orderMId);
            jsonObject.put("bankCode", bankCode);
            DialogUtil.getInstance().showProgressDialog(BLDZOrderDetailActivity.this);
            NetWork.getInstance().sendRequest(new BLDZBuyerConfirmPaymentUpgradeRequest(jsonObject), new NetWorkCallback() {
                @Override
                public void success(final String responseString, final Response response, Object... args) {
                    BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            try {
                                JSONObject responseJson = new JSONObject(responseString);
                                // Missing "success" or "message" throws here, and the catch below
                                // only prints the stack trace, leaving the checkout dialog open.
                                boolean success = responseJson.getBoolean("success");
                                String message = responseJson.getString("message");
                                if (success) {

                                    if (!TextUtils.isEmpty(responseString)) {
                                        if (null != response) {
                                            if (null != response.request()) {
                                                Request request = response.request();

                                                // Dismisses the checkout dialog only if it exists
                                                // and is still showing, which avoids dismissing a
                                                // dialog that is already gone.
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                switch (request.tag().toString()) {
                                                    case "BLDZBuyerConfirmPaymentUpgradeRequest":
                                                        orderSureLayout.setVisibility(View.GONE);
                                                        blankLayout.setVisibility(View.GONE);
                                                        // Result code 102 is reported to the activity that
                                                        // started this one once the page is closed.
                                                        setResult(102);
                                                        onShowCheckDialog(message);
                                                        break;

                                                }
                                            }
                                        }
                                    }

                                } else {

                                    if (!TextUtils.isEmpty(responseString)) {
                                        if (null != response) {
                                            if (null != response.request()) {
                                                Request request = response.request();
                                                switch (request.tag().toString()) {
                                                    case "BLDZBuyerConfirmPaymentUpgradeRequest":
                                                        onShowCheckDialog(message);
                                                        break;
                                                }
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

                @Override
                public void fail(int code, String message, Object... args) {
                    BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shared callback for every request sent with this activity; it cancels the progress dialog
     * and then routes the reply by the request tag's string value.
     */
    @Override
    public void success(String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty reply only cancels the progress dialog and changes nothing else on
                // screen.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response) {
                            if (null != response.request()) {
                                Request request = response.request();
                                switch (request.tag().toString()) {
                                    case "BLDZQueryGoodsdetailsRequest":
                                        Log.i("ICRYQueryGoodsdetails", responseString);
                                        BLDZGoodsDetailsResponse goodsDetailItem = new Gson()
                                                .fromJson(responseString, BLDZGoodsDetailsResponse.class);
                                        // Only the first goods item is used; null or empty data
                                        // leaves goodsList unchanged and posts no message, so the
                                        // goods card keeps its previous content.
                                        if (goodsDetailItem.data != null && goodsDetailItem.data.size() > 0) {
                                            goodsList = goodsDetailItem.data.get(0);
                                            Message message = new Message();
                                            message.what = 1;
                                            update_progress_bar.sendMessage(message);
                                        }
                                        break;
                                    case "BLDZQueryOrderdetailsRequest":
                                        Log.i("ICRYQueryOrderdetails", responseString);
                                        BLDZOrderDetailItemResponse orderDetailItem = new Gson()
                                                .fromJson(responseString, BLDZOrderDetailItemResponse.class);
                                        Log.i("QueryOrderdetailsdata", orderDetailItem.toString());
                                        // orderList is assigned even when data is null, and the
                                        // what-2 message then makes initOrderView show the no-data
                                        // view.
                                        orderList = orderDetailItem.data;
                                        Message message = new Message();
                                        message.what = 2;
                                        update_progress_bar.sendMessage(message);
                                        break;

                                    // Buyer confirm reply: on success the action bar is hidden and
                                    // result code 102 is set before the server message is shown;
                                    // on failure only the message is shown.
                                    case "BLDZConfirmPaymentRequest":
                                        //买家确认付款
                                        final BLDZBusinessStatusBean businessStatusBean = new Gson()
                                                .fromJson(responseString, BLDZBusinessStatusBean.class);
                                        if (businessStatusBean.isSuccess()) {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    orderSureLayout.setVisibility(View.GONE);
                                                    blankLayout.setVisibility(View.GONE);
                                                    setResult(102);
                                                    onShowCheckDialog(businessStatusBean.message);
                                                }
                                            });

                                        } else {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onShowCheckDialog(businessStatusBean.message);
                                                }
                                            });
                                        }

                                        break;

                                    // Seller receipt reply, handled the same way as the buyer
                                    // confirmation above.
                                    case "BLDZSellerConfirmPaymentRequest":
                                        //卖家确认收款
                                        final BLDZBusinessStatusBean businessStatusBean1 = new Gson()
                                                .fromJson(responseString, BLDZBusinessStatusBean.class);
                                        if (businessStatusBean1.isSuccess()) {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    orderSureLayout.setVisibility(View.GONE);
                                                    blankLayout.setVisibility(View.GONE);
                                                    setResult(102);
                                                    onShowCheckDialog(businessStatusBean1.message);
                                                }
                                            });
                                        } else {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onShowCheckDialog(businessStatusBean1.message);
                                                }
                                            });
                                        }

                                        break;

                                    case "BLDZOneOrderToContractRequest": //订单制定合同
                                        Log.i("ToContractRequest", responseString);
                                        final BLDZOrderToContractResponse orderToContractBean = new Gson()
                                                .fromJson(responseString, BLDZOrderToContractResponse.class);
                                        // After a contract is created the result dialog is shown
                                        // and initData reloads the page, so the link switches from
                                        // create to view once the order reports a contract id.
                                        if (orderToContractBean.success) {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String s = "生成合同成功！";
                                                    onShowContractDialog(s, orderToContractBean);

                                                    initData();
                                                }
                                            });
                                        } else {
                                            BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onShowCheckDialog(orderToContractBean.message);
                                                }
                                            });
                                        }

                                        break;
                                    case "BldzOrderDetailExtraRequest":
                                        // Parsed by JsonPareseUtil331.getExtraData; each reply
                                        // installs a fresh adapter on the grid.
                                        List<BldzExtraBean> extraData = JsonPareseUtil331.getExtraData(responseString);
                                        Log.e("zym", "---" + extraData.size());
                                        expandLayout.setAdapter(new ExpandAdapter(extraData));
                                        break;
                                    case "BldzModifyPriceRequest":
                                        Log.e("zym", "-!--" + responseString);
                                        BLDZOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(responseString);
                                                    // getString turns a JSON boolean into "true" or
                                                    // "false", so this check accepts "success" sent
                                                    // either as a boolean or as a string.
                                                    if ("true".equals(jsonObject.getString("success"))) {
                                                        ToastUtil.showToast(BLDZOrderDetailActivity.this, "订单修改成功");
                                                        //刷新商品信息
                                                        initData();
                                                    } else {
                                                        ToastUtil.showToast(BLDZOrderDetailActivity.this, "服务器忙,请稍后再试");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        break;
                                }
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
     * Grid adapter that shows each extra property as one line of black text, "key：value".
     */
    private class ExpandAdapter extends BaseAdapter {
        private List<BldzExtraBean> extraBeen;

        public ExpandAdapter(List<BldzExtraBean> extraData) {
            extraBeen = extraData;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing.
            return extraBeen == null ? 0 : extraBeen.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and 0 for every position; getView reads the list directly instead of
            // using these.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is created on every call and convertView is not reused.
            TextView textView = new TextView(BLDZOrderDetailActivity.this);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setClickable(false);
            textView.setMaxLines(1);
            textView.setText(extraBeen.get(position).getProperytKey() + "：" + extraBeen.get(position).getProperytValue());
            return textView;
        }
    }

    /**
     * Network failures only close the progress dialog; the user gets no message and the screen
     * keeps its previous state.
     */
    @Override
    public void fail(int code, final String message, Object... args) {
        Log.e("zym", "--fail---" + message);
        if (this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }


    }

    //确认收款
    private void toConfirmPayment() {
        if (isSell) {  //是卖家确认收款
            DialogUtil.getInstance().showProgressDialog(this);
            String url = BLDZConfigUtil.getInst().getsellerConfirmPaymentRequest();
            NetWork.getInstance().sendRequest(new BLDZSellerConfirmPaymentRequest(orderMId, url), this);
        } else {
            DialogUtil.getInstance().showProgressDialog(this);
            String url = BLDZConfigUtil.getInst().getBuyerConfirmPaymentRequest();
            NetWork.getInstance().sendRequest(new BldzConfirmPaymentRequest(orderMId, mOrderAmount, url), this);
        }

    }

    /**
     * One-button information dialog, used to show server messages after payment, receipt and
     * contract requests.
     */
    private void onShowCheckDialog(final String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BLDZOrderDetailActivity.this)
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        }
                );

        builder.create().show();
    }

    //生成合同
    private void toCreateContract() {
        DialogUtil.getInstance().showProgressDialog(BLDZOrderDetailActivity.this);
        String url = BLDZConfigUtil.getInst().getOneOrderToContractRequest();
        NetWork.getInstance().sendRequest(new BLDZOneOrderToContractRequest(orderMId, url), this);

    }

    /**
     * Result dialog after contract creation; its view button opens the contract by contractMId
     * only when the reply carries a contractUrl that is neither empty nor the text "null".
     */
    private void onShowContractDialog(final String message, final BLDZOrderToContractResponse orderToContractBean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BLDZOrderDetailActivity.this)
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("查看合同",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (TextUtils.isEmpty(orderToContractBean.data.contractUrl) || orderToContractBean.data.contractUrl.equals("") || "null".equals(orderToContractBean.data.contractUrl)) {

                                } else {
                                    downContract(orderToContractBean.data.contractMId);
                                }
                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        builder.create().show();
    }
}
