/*
 * Runs the buyer's order-confirmation screen for one published offer. It reads publishId,
 * saleQuantity and version from the launching intent, queries the confirmation data, and fills the
 * views in onSetDataValue1. When the item's priceMode is not "01", the price comes from
 * quotations: mHandler polls onRequesstQuotation every QUERY_TIME ms, and onSetPrice adds oldPrice
 * to the ask price. On commit, onSure submits the order and success() routes each reply by its
 * request tag, either to the margin checkstand (payCaiGouMargin) or to the order-number dialog.
 */
package com.velnevik.runyi.enterprise.activity.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.bean.BLDZOrderConfirmUpdateBean;
import com.velnevik.bean.BLDZRPublishInfoBean;
import com.velnevik.bean.BLDZSellerBuyBean;
import com.velnevik.bean.BLDZShoppingDBean;
import com.velnevik.bean.BLDZSubmitOrderBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZCaiGouMarginPaymentRequest;
import com.velnevik.request.BLDZQueryShoppingOrderConfirmRequest;
import com.velnevik.request.BLDZQureyQuotationRequest;
import com.velnevik.request.BLDZSubmitShoppingOrderRequest;
import com.velnevik.response.BLDZOrderCommitResponse;
import com.velnevik.response.BLDZOrderConfirmUpdateResponse;
import com.velnevik.response.BLDZSubmitOrderResponse;
import com.velnevik.runyi.enterprise.activity.delivery.BLDZDeliveryAddressActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 采购商操作界面
 *
 */
public class BLDZPurchaseActivity extends BaseActivity implements NetWorkCallback {
	/**
	 * Delay in milliseconds between quotation polls posted through mHandler, both in
	 * onSetDataValue1 and after a cancelled final confirmation.
	 */
	private static final int QUERY_TIME = 5000;
	/**
	 * Request code for BLDZDeliveryAddressActivity; its result sets the delivery warehouse
	 * (tv_cangku and deliveryId), not invoice data.
	 */
	private static final int SELECT_INVOICE_REQUEST = 100;
	/**
	 * Request code used when opening BLDZSellOrderActivity; an OK result for it makes this screen
	 * finish through onSetReuslt.
	 */
	public static final int JS_REQUEST_CODE = 101;

	private TextView mTitleTv;
	private TextView mBackTv;
	private Button mCommitBtn;
	private TextView tv_supplier, tv_buyer, tv_delivery;// 供货商户和采购商户
	private TextView tv_delivery_time, tv_delivery_place;// 提货时间和提货地点
	private TextView tv_commodity_name, tv_product_name, tv_brand, tv_spec, tv_number;// 商品名称
	private TextView tv_price;// 商品、单价
	private TextView tv_payment_way, tv_payment_date, tv_payoff_way;// 付款期限和结算方式
	private TextView tv_invoice_header, tv_invoice_address;// 开票信息单位名称
	private LinearLayout ll_companyinfo;
	private TextView tv_commodity_number;// 商品数量
	private TextView icry_total_price_tv;// 总价
	private RelativeLayout icry_invoice_info_layout;// 开票信息Layout
	private TextView tv_order_money, tv_band_money;// "订单总额","保证金"
	private TextView tv_gong_name, tv_gong_phone, tv_gong_address;// "供货商户信息"
	private TextView tv_xu_name, tv_xu_phone, tv_xu_address, tv_xu_names;// "采购商户信息"
	private TextView tv_cangku;// "交货仓库"
	private TextView icry_deliveryaddress_tv;// "提货地点"
	private RelativeLayout rl_address;//用户地址
	/**
	 * Filled from publishInfo.paymentType. Starting as "" lets onCommit call equals before the
	 * query reply arrives, and any value other than "20" is shown as platform settlement.
	 */
	private String paymentType = "";// "付款方式"
	private TextView mPayMethodTv1;
	private RelativeLayout rl_cangku;//仓库地址
	private BLDZCheckStandDialog mPaymentDialog;
	private String publishId;
	private String version;
	private String saleQuantity;
	/**
	 * Unit description passed to onRequesstQuotation and printed after the unit price.
	 */
	private String nuitStr;
	/**
	 * ext1 and ext2 are appended to the quotation URL. ext2 may hold several comma-separated IDs,
	 * of which only the first is matched against the quotation keys.
	 */
	private String ext1;
	private String ext2;
	/**
	 * Raw ask price from the latest quotation, before oldPrice is added; it is sent as askPrice in
	 * onSure and payCaiGouMargin.
	 */
	private String endprice;
	/**
	 * The item's unitPrice, used in quotation mode as the offset added to the ask price. It is
	 * positive for 升, negative for 贴 and zero for 平.
	 */
	private String oldPrice;
	/**
	 * Item totalQuantity from the query, multiplied by the computed unit price in onSetPrice to
	 * get the total.
	 */
	private String mBuyNumber;
	private boolean isQuotal;//是否是竞价报盘
	/**
	 * Set by onCommit so that the next onSetPrice opens the final confirmation; the cancel button
	 * in onSureCommit clears it.
	 */
	private boolean isSureQuery;//是否是最终点击确定
	/**
	 * Null until a warehouse is picked; onCommit refuses to continue while it is null.
	 */
	private String deliveryId;//提货仓库id
	private int fromJs;
	/**
	 * Margin amount as text; when it parses to more than zero, the confirmation message mentions
	 * it.
	 */
	private String bond;
	private EditText ed_remark;
	/**
	 * Invoice head from the query reply; onSureCommit will not confirm while it is null.
	 */
	private BLDZMyInoviceItem inoviceItem;
	/**
	 * Message `what` for the self-repeating quotation poll in mHandler.
	 */
	public static final int QUERY_PRICE_CODE = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData and initListener use the views it looks up.
		// onQuery then starts the confirmation request, whose reply fills the screen.
		setContentView(R.layout.activity_purchase);
		initView();
		initData();
		initListener();
		onQuery();
	}

	private void initData() {
		mTitleTv.setText(R.string.bldz_receipt_sureorder_title);
		mBackTv.setVisibility(View.VISIBLE);
		mBackTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {

		// Intent extras read before any view lookup; fromJs defaults to 0 when absent.
		fromJs=getIntent().getIntExtra("fromJs",0);
		publishId = getIntent().getStringExtra("publishId");
		saleQuantity = getIntent().getStringExtra("saleQuantity");
		version = getIntent().getStringExtra("version");
		mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		tv_supplier = (TextView) findViewById(R.id.tv_supplier);
		tv_buyer = (TextView) findViewById(R.id.tv_buyer);
		tv_delivery = (TextView) findViewById(R.id.tv_delivery);
		tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
		tv_delivery_place = (TextView) findViewById(R.id.tv_delivery_place);
		tv_commodity_name = (TextView) findViewById(R.id.tv_commodity_name);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_spec = (TextView) findViewById(R.id.tv_spec);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_price = (TextView) findViewById(R.id.tv_price);
		ed_remark = (EditText) findViewById(R.id.ed_remark);
		mPayMethodTv1 = (TextView) findViewById(R.id.icry_pricetype_tv);
		tv_commodity_number = (TextView) findViewById(R.id.tv_commodity_number);
		icry_total_price_tv = (TextView) findViewById(R.id.icry_total_price_tv);
		tv_invoice_header = (TextView) findViewById(R.id.tv_invoice_header);
		tv_invoice_address = (TextView) findViewById(R.id.tv_invoice_address);
		icry_deliveryaddress_tv = (TextView) findViewById(R.id.icry_deliveryaddress_tv);
		tv_gong_name = (TextView) findViewById(R.id.tv_gong_name);
		tv_gong_phone = (TextView) findViewById(R.id.tv_gong_phone);
		tv_gong_address = (TextView) findViewById(R.id.tv_gong_address);
		tv_xu_name = (TextView) findViewById(R.id.tv_xu_name);
		tv_xu_names = (TextView) findViewById(R.id.tv_xu_names);
		tv_xu_phone = (TextView) findViewById(R.id.tv_xu_phone);
		tv_xu_address = (TextView) findViewById(R.id.tv_xu_address);
		tv_cangku = (TextView) findViewById(R.id.tv_cangku);
		icry_invoice_info_layout = (RelativeLayout) findViewById(R.id.icry_invoice_info_layout);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_cangku = (RelativeLayout) findViewById(R.id.rl_cangku);
		mCommitBtn = (Button) findViewById(R.id.icry_order_commit);
		// The commit button colour comes from BLDZStyleUtil instead of the layout.
		mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
		ll_companyinfo = (LinearLayout) findViewById(R.id.ll_companyinfo);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_band_money = (TextView) findViewById(R.id.tv_band_money);
		tv_payment_way = (TextView) findViewById(R.id.tv_payment_way);
		tv_payment_date = (TextView) findViewById(R.id.tv_payment_date);
		tv_payoff_way = (TextView) findViewById(R.id.tv_payoff_way);
	}

	/**
	 * Fills every section from the confirmation reply and decides between fixed and quotation
	 * pricing. In quotation mode it starts the 5-second poll plus one immediate request.
	 */
	@SuppressLint("SetTextI18n")
	public void onSetDataValue1(BLDZOrderConfirmUpdateBean data) {
		BLDZSellerBuyBean sellerInfo = data.sellerInfo;//""供货商户信息""
		BLDZSellerBuyBean buyerInfo = data.buyerInfo;//"采购商户信息"
		BLDZRPublishInfoBean publishInfoBean = data.publishInfo;
		paymentType = publishInfoBean.paymentType;//"付款方式"不通过平台结算=20,通过平台结算=10
		// A missing hideFlag is treated as "0", which shows both parties in full.
		if(data.hideFlag == null) {
			data.hideFlag = "0";
		}
		if (data.hideFlag.equals("0")) {
			if (sellerInfo != null) {
				tv_supplier.setText(sellerInfo.memberName);//"供应商"
				icry_deliveryaddress_tv.setText(sellerInfo.memberName);//取货地址
				tv_gong_name.setText(sellerInfo.empName);//"法定代表人"
				tv_gong_phone.setText(sellerInfo.mobile);//"手机号码"
				tv_gong_address.setText(sellerInfo.regAddress);//"注册地址"
			}
			if (buyerInfo != null) {
				tv_buyer.setText(buyerInfo.memberName);//"采购商"
				tv_xu_name.setText(buyerInfo.memberName);//"采购商户名称"
				tv_xu_names.setText(buyerInfo.empName);//"法定代表人"
				tv_xu_phone.setText(buyerInfo.mobile);//"手机号码"
				tv_xu_address.setText(buyerInfo.regAddress);//"注册地址"
			}
		} else {
			// With any hideFlag other than "0", the buyer is shown as 匿名 and the company-info
			// block is hidden. sellerInfo is read here without the null check used in the branch
			// above.
			tv_supplier.setText(sellerInfo.memberName);//供应商
			tv_buyer.setText("匿名");//采购商
			ll_companyinfo.setVisibility(View.GONE);//供货商户信息
		}
		//商品,商品信息
		if (data.shoppingDList != null && data.shoppingDList.size() > 0) {
			// Only the first shopping item is shown, even when the list holds several.
			BLDZShoppingDBean shoppingDBean = data.shoppingDList.get(0);
			tv_commodity_name.setText(shoppingDBean.publishTitle);//商品信息
			tv_product_name.setText("品名:" + shoppingDBean.productName);//品名
			if (shoppingDBean.brandName != null) {
				tv_brand.setText("品牌:" + shoppingDBean.brandName);
			}else {
				tv_brand.setText("品牌:");
			}
			// The spec is the second space-separated token of productName. For example, "Steel
			// Q235" gives "规格:Q235"; a name without a space gives an empty spec.
			if (shoppingDBean.productName.split(" ").length > 1) {
				tv_spec.setText("规格:" + shoppingDBean.productName.split(" ")[1]);
			}else {
				tv_spec.setText("规格:");
			}
			// Quantities pass 4 to insertComma, while money amounts in this class pass 2.
			tv_number.setText("选购量:" + BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity, 4) + shoppingDBean.weightUnitDesc);
			tv_commodity_number.setText("共" + BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity, 4) + shoppingDBean.weightUnitDesc + "商品  ");// 商品数量
			icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(data.totalAmount,2) + "元");
			// Kept for onSetPrice, which multiplies it by the live unit price.
			mBuyNumber=shoppingDBean.totalQuantity;
			bond = publishInfoBean.bond;
			//priceMode 为 01 时按定价显示单价，否则按报盘定时查询价格
			if(!TextUtils.isEmpty(shoppingDBean.priceMode) && !TextUtils.equals("null",shoppingDBean.priceMode)){
				if(TextUtils.equals("01",shoppingDBean.priceMode)){
					tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2)+"元/"+shoppingDBean.weightUnitDesc);
				}else{
					//ext1 :品种主力合约; ext2 :主力价位 ID编码;unitPrice:单位平价格;weightUnitDesc:单位
					ext1 = shoppingDBean.ext1;
					ext2 = shoppingDBean.ext2;
					isQuotal=true;
					nuitStr = publishInfoBean.weightUnitDesc;
					oldPrice = shoppingDBean.unitPrice;
					// The delayed message fires first after QUERY_TIME; the direct call right
					// after fills the price straight away. From then on, handleMessage re-posts
					// itself.
					mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE, QUERY_TIME);
					onRequesstQuotation(ext1,ext2,nuitStr);
				}
			}
		}
		if(!TextUtils.isEmpty(publishInfoBean.deliveryModeDesc)){
			tv_delivery.setText(publishInfoBean.deliveryModeDesc);//提货方式
		}
		tv_delivery_place.setText(publishInfoBean.deliveryCity);//"提货地点":
		// Double.valueOf throws on a null or non-numeric totalAmount. The exception reaches the
		// catch in success(), and the lines below are then not applied.
		tv_order_money.setText(getString(R.string.bldz_receipt_favoured_money, Double.valueOf(publishInfoBean.totalAmount)));//"订单总额"
		tv_band_money.setText(publishInfoBean.bond + "元");//"保证金"
		tv_payment_way.setText(publishInfoBean.paymentModeDesc);//"付款方式":
		tv_payment_date.setText(getString(R.string.bldz_receipt_sureorder_payoff, publishInfoBean.dayOfLimitation,
				publishInfoBean.hourOfLimitation));//"付款期限":
		// "10" means settled through the platform and "20" means not; any other value leaves
		// tv_payoff_way as it was.
		if ("10".equals(publishInfoBean.paymentType)) {
			tv_payoff_way.setText("通过平台结算");//""结算方式:""
		} else if ("20".equals(publishInfoBean.paymentType)) {
			tv_payoff_way.setText("不通过平台结算");//""结算方式:""
		}
		//开票信息单位名称
		inoviceItem = data.invoiceHeadInfo;
		// If invoiceHeadInfo is null, this line throws after inoviceItem was already set to null.
		tv_invoice_header.setText(inoviceItem.invoiceHead);
		tv_invoice_address.setText(inoviceItem.invoiceAddress);
	}

	private void initListener() {
		// Tapping the warehouse row opens the warehouse picker.
		rl_cangku.setOnClickListener(new View.OnClickListener() {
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
	}

	/**
	 * Passes the displayed delivery city to the picker and launches it only when that text is
	 * non-empty, which is after the query reply filled it.
	 */
	private void onSelectInvoice() {
		String city = tv_delivery_place.getText().toString();
		Intent intent = new Intent(BLDZPurchaseActivity.this, BLDZDeliveryAddressActivity.class);
		intent.putExtra("city", city);
		if(city!=null && city.length()>0){
			startActivityForResult(intent, SELECT_INVOICE_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("测试", "resultCode: " + resultCode + "    requestCode:" + requestCode);
		// Cancelled or empty results are ignored, so an earlier deliveryId stays in place.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
				case SELECT_INVOICE_REQUEST:
					setInvoiceData(data.getStringExtra("deliveryName"));//交货仓库
					deliveryId = data.getStringExtra("deliveryId");
					break;
				// The order screen returned OK, so this screen closes and reports that upward.
				case JS_REQUEST_CODE:
					onSetReuslt();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns RESULT_OK with "finish"=true to whichever activity started this one, then closes.
	 */
	private void onSetReuslt() {
		Intent intent = new Intent();
		intent.putExtra("finish",true);
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * 交货仓库
	 * @param deliveryName
	 */
	private void setInvoiceData(String deliveryName) {
		tv_cangku.setText(deliveryName);
	}


	/**
	 * 请求数据
	 *    <param name="publishId" dataType="String"  text="发布信息主ID"/>
	 <param name="pqt" dataType="String" text="采购数量" />
	 <param name="version" dataType="String" text="版本" />
	 */
	private void onQuery() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("publishId", publishId);
			jsonObject.put("pqt", saleQuantity);
			jsonObject.put("version", version);
			String url = BLDZConfigUtil.getInst().getPurchaseUrl();
			DialogUtil.getInstance().showProgressDialog(this);
			NetWork.getInstance().sendRequest(new BLDZQueryShoppingOrderConfirmRequest(jsonObject, url), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 提交订单
	 */
	private void onCommit() {
		// Checks run in order: warehouse chosen first, then the remark length limit of 100 chars
		// (String length), then the pricing mode decides the path.
		if(deliveryId == null ){
			Toast.makeText(this,"请选择您的交货仓库！",Toast.LENGTH_LONG).show();
		}else {
			String remark = ed_remark.getText().toString();
			if(remark.length()>100){
				Toast.makeText(this,"备注信息必须在100字以内！",Toast.LENGTH_LONG).show();
			}else {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				if(!TextUtils.isEmpty(bond)){
					if(Double.valueOf(bond)>0){
						builder.setMessage("订单生成需缴纳"+bond+"元保证金，\n请确保账户余额足够!");
					}else {
						builder.setMessage("确认生成订单生!");
					}
				}
				// Quotation mode: polling stops and a fresh quotation is requested. Its onSetPrice
				// sees isSureQuery and opens onSureCommit with the updated total.
				if(isQuotal){//竞价报盘：先重新查询报盘价格
					//点击生成订单调用报盘
					isSureQuery = true;
					mHandler.removeMessages(QUERY_PRICE_CODE);
					onRequesstQuotation(ext1,ext2,nuitStr);
				}else {//定价，直接确认下单
					isSureQuery = false;
					// Fixed price: the confirmation shows the total as currently displayed, and
					// confirming calls onSure straight away.
					String endpricestr = icry_total_price_tv.getText().toString();
					String payType = "";
					if(paymentType.equals("20")){
						payType = "不通过平台结算";
					}else{
						payType = "通过平台结算";
					}
					builder.setMessage("本次订单将"+payType+"，订单总金额"+endpricestr+"\n是否确认？");
					builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
					builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									onSure();
								}
							});
					builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * 提交
	 * <param name="deliveryId" text="提货地点" />
	 <param name="publishId" dataType="String"  text="发布信息主ID"/>
	 <param name="pqt" dataType="String" text="采购数量"/>
	 <param name="version" dataType="String" text="发布信息版本"/>
	 <param name="remark" dataType="String" text="备注" />
	 <param name="askPrice" text="报盘价格" dataType="String" />
	 */
	private void onSure() {
		// Submits the order. remark is sent only when non-empty, and askPrice only in quotation
		// mode, as the raw ask price without the oldPrice offset. The reply arrives in success()
		// as "BLDZSubmitShoppingOrderRequest".
		try {
			JSONObject jsonObject = new JSONObject();
			String url = BLDZConfigUtil.getInst().getPurchaseDealUrl();
			jsonObject.put("deliveryId",deliveryId);
			jsonObject.put("publishId",publishId);
			jsonObject.put("pqt",saleQuantity);
			jsonObject.put("version",version);
			if(!TextUtils.isEmpty(ed_remark.getText().toString())) {
				jsonObject.put("remark", ed_remark.getText().toString());
			}
			if(isQuotal){
				jsonObject.put("askPrice", endprice);
			}
			DialogUtil.getInstance().showProgressDialog(this);
			NetWork.getInstance().sendRequest(new BLDZSubmitShoppingOrderRequest(jsonObject,url), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(final String responseString, final Response response,final Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZPurchaseActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null) {
							final Request request = response.request();
							if (request != null) {
								switch (request.tag().toString()) {
									case "BLDZQueryShoppingOrderConfirmRequest"://查询订单
										BLDZOrderConfirmUpdateResponse confirmResponse = new Gson().fromJson(responseString, BLDZOrderConfirmUpdateResponse.class);
										boolean success = confirmResponse.success;
										if (success) {
											onSetDataValue1(confirmResponse.data);
										}
										break;
									case "BLDZSubmitShoppingOrderRequest"://确认下单
										BLDZSubmitOrderResponse submitOrderResponse = new Gson().fromJson(responseString, BLDZSubmitOrderResponse.class);
										if (submitOrderResponse.success){
											// isConfirmShow true means a margin has to be paid, so
											// the checkstand opens; otherwise the order exists
											// already and its number is shown.
											if(submitOrderResponse.data.isConfirmShow){//采购到款流程
												showCheckStandDialog(submitOrderResponse.data);
											}else{//付尾款流程
												onShowContinueBuy(submitOrderResponse.data.respData.orderNo);
											}
										}
										break;
									case "BLDZCaiGouMarginPaymentRequest"://采购保证金支付
										// A successful margin payment ends in the same
										// order-number dialog as a direct submit.
										BLDZOrderCommitResponse commitResponse = new Gson().fromJson(responseString, BLDZOrderCommitResponse.class);
										if (commitResponse.success){
											onShowContinueBuy(commitResponse.data.orderNo);
										}
										break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	@Override
	public void fail(int code, String message, Object... args) {
		// A failure only closes the progress dialog; no message is shown here.
		if(BLDZPurchaseActivity.this != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			});
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user has to pick one button. 继续供货 closes this screen
	 * with a result, and 查看订单 opens the order list.
	 */
	private void onShowContinueBuy(String orderNo){
		CustomDialog.Builder builder = new CustomDialog.Builder(BLDZPurchaseActivity.this);
		builder.setMessage("订单号:" + orderNo);
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton("继续供货", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onSetReuslt();
			}
		});
		builder.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onCheckOrderDetail();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	private void onCheckOrderDetail() {
		Intent intent = new Intent(this,BLDZSellOrderActivity.class);
		//代表从js跳转过来
		intent.putExtra("fromJs",1);
		startActivityForResult(intent,BLDZPurchaseActivity.JS_REQUEST_CODE);
	}

	/**
	 * Builds the URL as the base plus ext1 plus "&SecurityID=" plus ext2, and uses its own
	 * callback, not this activity's success(). The reply is read as DateList[0], an object keyed
	 * by contract ID whose entries carry AskPrice1. Failures are only logged.
	 */
	private void onRequesstQuotation(String ext1,String ext2,String weightUnitDesc){
		String url = BLDZConfigUtil.getInst().getQuotatleUrl()+ext1+"&SecurityID="+ext2;
		NetWork.getInstance().sendRequest(new BLDZQureyQuotationRequest("",url), new NetWorkCallback() {
			@Override
			public void success(final String responseString, final Response response, final Object... args) {
				BLDZPurchaseActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean empty = TextUtils.isEmpty(responseString);
						try {
							if (!empty && response != null) {
								Request request = response.request();
								if(request != null){
									switch (request.tag().toString()) {
										case "BLDZQureyQuotationRequest":
											JSONObject json = new JSONObject(responseString);
											JSONArray array = json.getJSONArray("DateList");
											if(array!=null){
												int count = array.length();
												if(count > 0){
													JSONObject datajson = array.getJSONObject(0);
													Iterator<String> keys = datajson.keys();
													// The keys are counted first, because the count
													// decides whether the key must match the first ID in
													// ext2.
													int datacount = 0;
													if(keys != null){
														while (keys.hasNext()){
															String next = keys.next();
															datacount++;
														}
													}
													// For example, ext2 "A1,B2" gives extid "A1".
													String[] ext2ids = ext2.split(",");
													String extid = "";
													if(ext2ids.length > 0){
														extid = ext2ids[0];
													}
													keys = datajson.keys();
													if(keys != null){
														String key = "";
														String pricestr = "";
														while (keys.hasNext()){
															key = keys.next();
															// With more than one key, only the key equal to
															// extid updates the price. With a single key, it is
															// used whatever its ID. If no key matches,
															// onSetPrice is not called and the screen keeps its
															// last price.
															if(datacount>1){
																if(TextUtils.equals(key,extid)){
																	pricestr = datajson.getJSONObject(key).getString("AskPrice1");
																	onSetPrice(key,pricestr,weightUnitDesc);
																}
															}else{
																pricestr = datajson.getJSONObject(key).getString("AskPrice1");
																onSetPrice(key,pricestr,weightUnitDesc);
															}
														}
													}
												}
											}
											break;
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
				Log.d("测试","请求错误："+ message);
			}
		});
	}

	/**
	 * 根据报盘价与升贴水(oldPrice)计算单价和总价
	 * @param key 合约代码
	 * @param price 报盘价
	 * @param unit 单位
	 */
	private void onSetPrice(String key,String price, String unit){
		// Unit price is the ask price plus oldPrice; for example ask "3500", oldPrice "-20",
		// mBuyNumber "10" gives unit 3480.0, label key+"贴20.0" and total 34800.0. Empty or "null"
		// strings count as 0.
		double buynumber = 0.0d,oldprice = 0.0d;
		double pricenumber = 0.0d;
		if(!TextUtils.isEmpty(mBuyNumber) && !TextUtils.equals("null",mBuyNumber)){
			buynumber = Double.valueOf(mBuyNumber);
		}
		// The raw ask price is stored before the offset is added, so the submitted askPrice
		// excludes oldPrice.
		endprice = price;
		if(!TextUtils.isEmpty(price) && !TextUtils.equals("null",price)){
			pricenumber = Double.valueOf(price);
		}
		if(!TextUtils.isEmpty(oldPrice)  && !TextUtils.equals("null",oldPrice)){
			oldprice = Double.valueOf(oldPrice);
		}
		pricenumber = pricenumber +oldprice;

		String type;
		if(oldprice>0){
			type = "升"+oldprice;
		}else if(oldprice<0){
			type = "贴" + Math.abs(oldprice);
		}else{
			type = "平";
		}
		mPayMethodTv1.setText(key+type);
		mPayMethodTv1.setVisibility(View.VISIBLE);
		tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(String.valueOf(pricenumber),2)+"元/"+unit);
		// When quantity or price is zero, the earlier total (such as data.totalAmount) stays on
		// screen.
		if(buynumber!=0 && pricenumber!=0){
			icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(String.valueOf(buynumber*pricenumber),2)+"元");
		}
		// The confirmation is chained here so that it reads the total just written above.
		if(isSureQuery){
			onSureCommit();
		}
	}

	/**
	 * Final confirmation in quotation mode. It always states 通过线下支付, whatever paymentType is.
	 * Confirming submits through onSure without resuming the poll; cancelling clears isSureQuery
	 * and restarts polling after QUERY_TIME.
	 */
	private void onSureCommit() {
		// inoviceItem is null when the query reply held no invoice head or has not arrived yet.
		if(inoviceItem == null){
			Toast.makeText(this,"请选择您的开票信息！",Toast.LENGTH_LONG).show();
		}else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			if (!TextUtils.isEmpty(bond)) {
				if (Double.valueOf(bond) > 0) {
					builder.setMessage("订单生成需缴纳" + bond + "元保证金，\n请确保账户余额足够!");
				} else {
					builder.setMessage("确认生成订单生!");
				}
			}
			String endpricestr = icry_total_price_tv.getText().toString();
			String payType = "通过线下支付";
			builder.setMessage("本次订单将"+payType+"，订单总金额"+endpricestr+"\n是否确认？");
			builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
			builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onSure();
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isSureQuery = false;
							mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE, QUERY_TIME);
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending polls are removed so that no quotation request or price update runs after the
		// screen is gone.
		mHandler.removeMessages(QUERY_PRICE_CODE);
		super.onDestroy();
	}

	/**
	 * Created on the main thread, so its no-argument constructor ties it to the main Looper. Each
	 * QUERY_PRICE_CODE message makes one request and posts the next, a chain that only
	 * removeMessages in onCommit and onDestroy stops.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case QUERY_PRICE_CODE:
					onRequesstQuotation(ext1,ext2,nuitStr);
					mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE, QUERY_TIME);
					break;
			}
		}
	};

	/**
	 * 弹出PaymentCheckstand对话框
	 */
	private void showCheckStandDialog(BLDZSubmitOrderBean submitOrderBean) {
		// Builds the margin checkstand for the submit reply. Toasts and sizing use the last entry
		// of ConfigUtil's activitySet, and the dialog spans the screen width and is 400dp high.
		mPaymentDialog = new BLDZCheckStandDialog(this, R.style.customDialog);
		final Activity activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
		mPaymentDialog.onSetCleanListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPaymentDialog.dismiss();
			}
		});
		mPaymentDialog.onSetSurePayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = mPaymentDialog.getPasswrd();
				// An empty password only shows a toast. Otherwise the password is MD5-hashed
				// through MD5Util and sent with the selected bank code and publishId.
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showToast(activity, activity.getString(R.string.bldz_pay_password));
				} else {
					String bankCode = mPaymentDialog.getCaiGouBankCode();
					payCaiGouMargin(bankCode, publishId, MD5Util.encryptMD5Str(password));
				}
			}
		});
		mPaymentDialog.setCaiGouData(submitOrderBean);
		mPaymentDialog.setCanceledOnTouchOutside(true);
		mPaymentDialog.onShowDialog(DisplayUtil.getWidthPixel(activity), DisplayUtil.dip2px(activity, 400.0F));
	}

	/**
	 *采购单保证金支付
	 <param name="bankCode" text="银行编号" />
	 <param name="publishId" dataType="String"  text="发布信息主ID"/>
	 <param name="encryptStr" dataType="String"  text="加密密码"/>
	 <param name="deliveryId" dataType="String" text="提货仓库" />
	 <param name="pqt" dataType="String" text="采购数量" />
	 <param name="version" dataType="String" text="版本" />
	 <param name="remark" dataType="String" text="备注" />
	 <param name="askPrice" text="报盘价格" dataType="String" />
	 */
	private void payCaiGouMargin(String bankCode, String publisId, String password){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("bankCode",bankCode);
			jsonObject.put("publishId",publisId);
			jsonObject.put("encryptStr",password);
			jsonObject.put("deliveryId",deliveryId);
			jsonObject.put("pqt",saleQuantity);
			jsonObject.put("version",version);
			if(!TextUtils.isEmpty(ed_remark.getText().toString())){
				jsonObject.put("remark",ed_remark.getText().toString());
			}
			if(isQuotal){
				jsonObject.put("askPrice",endprice);
			}

			DialogUtil.getInstance().showProgressDialog(BLDZPurchaseActivity.this);
			NetWork.getInstance().sendRequest(new BLDZCaiGouMarginPaymentRequest(jsonObject),BLDZPurchaseActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
