/*
 * Builds and submits a purchase order confirmation screen, either for a cart entry (oneclickbuy is
 * 0, keyed by shoppingMId) or for a direct one-click buy (keyed by publishId, saleQuantity and
 * version). onCreate reads the intent extras and sends the order-confirm query, and every network
 * reply comes back through success, which switches on the request tag: the confirm data fills the
 * views and triggers a discount lookup. For quote-priced goods it also starts a five-second
 * quotation poll through mHandler. Submitting runs onCommit, then onSure (bond confirm), then the
 * checkstand password dialog, onLockDepositRequest and finally the order-number dialog. Fields
 * such as isQuotal, endprice, oldPrice, bond and inoviceItem carry state between these
 * asynchronous steps.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.CheckStandWrapEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.bean.BLDZOrderConfirmBean;
import com.velnevik.bean.BLDZPublishDeliveryBean;
import com.velnevik.bean.BLDZQueryDiscountInfoBean;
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
import com.velnevik.request.BLDZBondConfirmRequest;
import com.velnevik.request.BLDZQueryDiscountInfoRequest;
import com.velnevik.request.BLDZQueryShoppingOrderConfirmRequest;
import com.velnevik.request.BLDZQureyQuotationRequest;
import com.velnevik.request.BLDZSubmitShoppingOrderRequest;
import com.velnevik.response.BLDZOrderCommitResponse;
import com.velnevik.response.BLDZOrderConfirmResponse;
import com.velnevik.response.BLDZQueryDiscountInfoResponse;
import com.velnevik.runyi.enterprise.activity.invoice.BLDZMyInvoiceActivity;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the NetWorkCallback for its own requests, so success must tell replies apart by the
 * request tag; quotation requests use a separate anonymous callback instead.
 */
public class BLDZSureOrderActivity extends BaseActivity implements
		NetWorkCallback {
	/**
	 * Request code for the order-detail screen; a RESULT_OK reply with data under this code closes
	 * this screen with a result as well.
	 */
	public static final int JS_REQUEST_CODE = 101;
	/**
	 * Message "what" used by mHandler for the repeating quotation poll; onCommit and onDestroy
	 * remove pending messages by this code.
	 */
	public static final int QUERY_PRICE_CODE = 102;
	/**
	 * Delay between quotation polls, in milliseconds (5 * 1000 = 5000).
	 */
	private static final int QUERY_TIME = 5 * 1000;
	private RelativeLayout icry_invoice_info_layout;
	private TextView tv_supplier, tv_buyer, tv_delivery, tv_delivery_time,
			tv_delivery_place, tv_commodity_name, tv_product_name, tv_brand,
			tv_spec, tv_number, tv_price, tv_commodity_number, icry_total_price_tv,
			tv_commodity_price, tv_payment_method, tv_payment_time, tv_invoice_header,
			tv_invoice_address, icry_deliveryaddress_tv, tv_gong_name,
			tv_gong_phone, tv_gong_address, tv_xu_name, tv_xu_names, tv_xu_phone,
			tv_xu_address, tv_favoured_price, tv_customer_favoured_price,
			tv_grade_favoured_price, tv_all_favoured, tv_total_money, tv_bond_money,
			tv_service_money, icry_warn_notice;
	private Button mCommitBtn;
	private EditText ed_remark;
	/**
	 * Set from the intent in one-click mode, or from the first cart line in onSetDataValue1 when
	 * oneclickbuy is 0; sent with the bond confirm request.
	 */
	private String publishId;
	/**
	 * Read from the intent and passed unchanged to the order-detail screen.
	 */
	private int fromJs;
	/**
	 * Selected invoice header; it is null until the confirm data supplies one or the user picks
	 * one, and onCommit refuses to proceed while it is null.
	 */
	private BLDZMyInoviceItem inoviceItem;
	/**
	 * Checkstand dialog kept in a field so a later confirm reply can dismiss it if it is still
	 * showing.
	 */
	private BLDZCheckStandDialog dialog;
	private RadioButton bldz_online_pay_rb, bldz_offline_pay_rb;
	/**
	 * Set to "10" or "20" as the online or offline payment button becomes checked; the password
	 * dialog supplies its own bank code for submission.
	 */
	private String bankCode;
	private TextView mTitleTv,mBackTv;
	private static final int SELECT_INVOICE_REQUEST = 100;
	private TextView mBuyCompanyTv, mBuyContactsTv, mBuyContactsPhoneTv, mBuyContactsAddressTv;
	private TextView mProducatTv, mBrandTv, mTypeTv, mShipToTv, mChooseBuyTv,
					  mPriceTv, mTotalNumberTv,mSellerCompanyTv, mSellerContactsTv,
					  mSellerContactsPhoneTv, mSellerContactsAddressTv;
	private TextView mCheckBargainTv, mTotalPriceTv,mTotalTv,mInvoiceHeadTv,mInvoiceAddressTv,
	                 mDeliverAddressTv,mPayTimeTv,mDeliverTimeTv, mPayType, mDeliveryTv;
	private LinearLayout ll_favoured_price,ll_companyinfo;
	/**
	 * ext1 and ext2 build the quotation URL, nuitStr is the unit label shown with the quoted
	 * price, and oldPrice is the stored unit price that onSetPrice adds on top of each quote.
	 */
	private String ext1,ext2,nuitStr, oldPrice;
	private RelativeLayout mInvoiceLayout,mInvoiceHeadLayout,mInvoiceAddressLayout,mSelectInvoiceLayout;
	private LinearLayout mBuyInfoLayout, mSellerInfoLayout;
	private TextView mDeliverTypeTv, mPayTypeTv, mPayMethodTv;
	private TextView mPayMethodTv1;
	/**
	 * Values from the first cart line and the order total, used by setFavouredPrice to compute the
	 * discounted total.
	 */
	private String mTotalQuantity;
	private String mUnitPrice;
	private String mWeightUnitDesc;
	private String mTotalAmount;
	/**
	 * Bond amount as a string from the confirm data; it may be empty or the text "null", which the
	 * commit dialogs check before parsing it.
	 */
	private String bond;
	/**
	 * Latest raw AskPrice1 string from the quotation reply, sent as askPrice when the order is
	 * quote-priced.
	 */
	private String endprice;
	private String mBuyNumber;
	/**
	 * True once the first cart line has a price mode other than "01", meaning the unit price
	 * follows a live quotation.
	 */
	private boolean isQuotal;
	/**
	 * True between a commit on a quote-priced order and the arrival of the fresh quote, so that
	 * onSetPrice opens the confirm dialog instead of only refreshing the price.
	 */
	private boolean isSureQuery;
	private String version;
	private String saleQuantity;
	/**
	 * Zero selects the cart flow; any other value selects the one-click flow, which changes URLs,
	 * request keys and the spid and purchaseQt values.
	 */
	private int oneclickbuy;
	private ImageView iv_safe_money;
	/**
	 * Quantity sent as purchaseQt in cart mode, copied from the first cart line's total quantity.
	 */
	private String choosBuy;

	// Polls the live quotation while the price is quote-based
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each QUERY_PRICE_CODE message fetches a quote and reposts itself, so polling
			// continues every QUERY_TIME until the message is removed.
			switch (msg.what) {

				case QUERY_PRICE_CODE:
					onRequesstQuotation(ext1,ext2,nuitStr);
					mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,QUERY_TIME);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_sure_order_update);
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

	/**
	 * Tapping the invoice row opens invoice selection, and the commit button starts the submit
	 * flow.
	 */
	private void initListener() {
		icry_invoice_info_layout.setOnClickListener(new View.OnClickListener() {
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
	 * Opens the invoice list in selection mode ("select" = 1); the picked item comes back in
	 * onActivityResult under SELECT_INVOICE_REQUEST.
	 */
	private void onSelectInvoice() {
		Intent intent = new Intent(this, BLDZMyInvoiceActivity.class);
		intent.putExtra("select", 1);
		startActivityForResult(intent, SELECT_INVOICE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored unless they carry data and RESULT_OK, so backing out of either child
		// screen changes nothing here.
		if(data != null && resultCode == RESULT_OK){
			switch (requestCode){
				case SELECT_INVOICE_REQUEST:
					inoviceItem = (BLDZMyInoviceItem) data.getSerializableExtra("selectItem");
					setInvoiceData();
					break;
				case JS_REQUEST_CODE:
					onSetReuslt();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Fetches member- and grade-based discounts for the listing; the reply reaches success under
	 * the discount request tag and then feeds setFavouredPrice.
	 */
	private void queryDiscountInfo(String publishId){
		DialogUtil.getInstance().showProgressDialog(this);
		BLDZQueryDiscountInfoRequest discountInfoRequest = new BLDZQueryDiscountInfoRequest(BLDZCacheUtil.getMemberId(this,"userInfo"),publishId);
		NetWork.getInstance().sendRequest(discountInfoRequest,this);
	}

	private BLDZQueryDiscountInfoBean mQueryDiscountInfoBean;
	@SuppressLint("SetTextI18n")
	private void setFavouredPrice(){
		// With a positive discountCount the total is quantity times (unit price minus discount).
		// For example, quantity "10", unit price "3000" and discountCount 50 give 10 * 2950 =
		// 29500. With no discount the plain mTotalAmount is shown. onSetPrice also writes
		// icry_total_price_tv, so whichever runs last sets the shown total.
		if (mQueryDiscountInfoBean != null && mQueryDiscountInfoBean.discountCount > 0) {
			tv_commodity_price.setText(getString(R.string.bldz_receipt_favoured_unit));
			icry_total_price_tv.setText(getString(R.string.bldz_receipt_favoured_money,
					Double.valueOf(mTotalQuantity) * (Double.valueOf(mUnitPrice) - mQueryDiscountInfoBean.discountCount)));
			tv_favoured_price.setVisibility(View.VISIBLE);
			tv_favoured_price.setText(getString(R.string.bldz_receipt_sureorder_favoured_price,
					Double.valueOf(mUnitPrice) - mQueryDiscountInfoBean.discountCount, mWeightUnitDesc));
			ll_favoured_price.setVisibility(View.VISIBLE);
			tv_customer_favoured_price.setText(getString(R.string.bldz_receipt_sureorder_customer_price,
					mQueryDiscountInfoBean.customDiscount, mWeightUnitDesc));
			tv_grade_favoured_price.setText(getString(R.string.bldz_receipt_sureorder_grade_price,
					mQueryDiscountInfoBean.gradeDiscount, mWeightUnitDesc));
			tv_all_favoured.setText(getString(R.string.bldz_receipt_all_favoured,
					mQueryDiscountInfoBean.discountCount, mWeightUnitDesc));
		} else {
			// No discount data or a discount of zero or less: show the server total and hide both
			// favoured-price rows.
			tv_commodity_price.setText(R.string.bldz_receipt_summation_unit);
			icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(mTotalAmount,2)+"元");
			tv_favoured_price.setVisibility(View.GONE);
			ll_favoured_price.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns RESULT_OK with "finish" = true to the caller and closes this screen.
	 */
	private void onSetReuslt() {
		Intent intent = new Intent();
		intent.putExtra("finish",true);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setInvoiceData() {
		tv_invoice_header.setText(inoviceItem.invoiceHead);
		tv_invoice_address.setText(inoviceItem.invoiceAddress);
	}

	private String mShoppingMId;
	/**
	 * Cart mode sends only shoppingMId to the cart confirm URL; one-click mode sends publishId,
	 * saleQuantity and version to the one-click URL. Both use the same request class, so the reply
	 * is handled under the same tag.
	 */
	private void onQuery() {
		try {
			JSONObject jsonObject = new JSONObject();
			String url = null;
			if (oneclickbuy == 0) {
				jsonObject.put("shoppingMId",mShoppingMId);
				url = BLDZConfigUtil.getInst().getQueryShoppingOrderConfirmUrl();
			}else{
				jsonObject.put("publishId", publishId);
				jsonObject.put("saleQuantity", saleQuantity);
				jsonObject.put("version", version);
				url = BLDZConfigUtil.getInst().getOneclickPurchaseUrl();
			}
			DialogUtil.getInstance().showProgressDialog(this);
			BLDZQueryShoppingOrderConfirmRequest confirmRequest = new BLDZQueryShoppingOrderConfirmRequest(jsonObject,url);
			NetWork.getInstance().sendRequest(confirmRequest, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks run in order: an invoice must be selected, then the remark must be 100 characters or
	 * fewer, and only then does a confirmation dialog open.
	 */
	private void onCommit() {
		if (inoviceItem == null) {
			Toast.makeText(this, "请选择您的开票信息！", Toast.LENGTH_LONG).show();
		} else {
			String remark = ed_remark.getText().toString();
			if (remark.length() > 100) {
				Toast.makeText(this, "备注信息必须在100字以内！", Toast.LENGTH_LONG).show();
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				// For quote-priced orders the poll is stopped and one fresh quote is requested;
				// the dialog opens later from onSetPrice via onSureCommit, so the user confirms
				// against the latest price.
				if (isQuotal){
					isSureQuery = true;
					mHandler.removeMessages(QUERY_PRICE_CODE);
					onRequesstQuotation(ext1,ext2,nuitStr);
				}else {
					isSureQuery = false;
					// Online payment shows the bond notice when the bond is positive and a plain
					// confirm text otherwise; if bond is empty or "null", the dialog gets no
					// message.
					if (bldz_online_pay_rb.isChecked()) {
						if (!TextUtils.isEmpty(bond)&&!TextUtils.equals("null",bond)) {
							if (Double.valueOf(bond) > 0) {
								builder.setMessage("订单生成需缴纳" + bond + "元保证金，\n请确保账户余额足够!");
							} else {
								builder.setMessage("是否确认生成订单!");
							}
						}
					} else {
						// Offline payment quotes the total currently displayed, so it reflects any
						// discount or quotation already applied.
						String endpricestr = icry_total_price_tv.getText().toString();
						builder.setMessage("本次订单将通过线下支付，订单总金额"+endpricestr+"\n是否确认？");
					}
					builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
					builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									onSure();
								}
							});
					builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
							new DialogInterface.OnClickListener() {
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
	 * Builds the bond-confirm request. spid is shoppingMId in cart mode and publishId in one-click
	 * mode, and paymentType is "10" for online and "20" for offline. The remark is added only when
	 * it is non-empty.
	 */
	private void onSure() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("invoiceHeadId", inoviceItem.id);
			if (oneclickbuy == 0) {
				jsonObject.put("spid", mShoppingMId);
			} else {
				jsonObject.put("spid", publishId);
			}
			jsonObject.put("publishId", publishId);
			if (!TextUtils.isEmpty(ed_remark.getText().toString())) {
				jsonObject.put("remark", ed_remark.getText().toString());
			}
			if (oneclickbuy == 0) {
				jsonObject.put("purchaseQt", choosBuy);
			} else {
				jsonObject.put("purchaseQt", saleQuantity);
			}
			jsonObject.put("paymentType", bldz_online_pay_rb.isChecked() ? "10" : "20");
			DialogUtil.getInstance().showProgressDialog(this);
			// Quote-priced orders send the last quoted raw ask price, without the oldPrice offset
			// that onSetPrice adds for display.
			if (isQuotal){
				jsonObject.put("askPrice",endprice);
			}
			BLDZBondConfirmRequest confirmRequest = new BLDZBondConfirmRequest(jsonObject);
			NetWork.getInstance().sendRequest(confirmRequest,this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(final String responseString, final Response response,
						Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each non-empty reply is first passed to ToastUtil and the progress dialog is
				// closed before the tag dispatch; an empty reply only closes the dialog.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZSureOrderActivity.this,responseString);
						JSONObject jo = new JSONObject(responseString);
						boolean s = jo.optBoolean("success");
						String d = jo.optString("data");
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Dispatch relies on each request's tag string matching one of these
							// cases; any other tag is ignored after the dialog is closed. Parse
							// errors are caught and printed.
							switch (request.tag().toString()) {
								case "BLDZQueryShoppingOrderConfirmRequest":
									BLDZOrderConfirmResponse confirmResponse = new Gson().fromJson(responseString, BLDZOrderConfirmResponse.class);
									boolean success = confirmResponse.success;
									if (success){
										// A fresh confirm reply closes a checkstand dialog still
										// on screen before the views are refilled.
										if (dialog != null && dialog.isShowing()) {
											dialog.dismiss();
										}
										onSetDataValue1(confirmResponse.data);
									}
									break;
								case "BLDZSubmitShoppingOrderRequest":
									BLDZOrderCommitResponse commitResponse = new Gson().fromJson(responseString, BLDZOrderCommitResponse.class);
									boolean commitsuccess = commitResponse.success;
									if (commitsuccess){
										onShowContinueBuy(commitResponse.data.orderNo);
									}
									break;
								case "BLDZBondConfirmRequest":
									// The order payload is parsed from the "data" string. When
									// isConfirmShow is set, the password checkstand opens;
									// otherwise the order number is shown directly.
									CheckStandWrapEntity checkStandWrapEntity=null;
									if(!TextUtils.isEmpty(d)){
										checkStandWrapEntity =
												new Gson().fromJson(d, CheckStandWrapEntity.class);
									}
									if (s){
										if (checkStandWrapEntity.isConfirmShow){
											onShowCheckstandDialog(checkStandWrapEntity);
										}else {
											onShowContinueBuy(checkStandWrapEntity.orderNo);
										}
									}
									break;
								case "BLDZQueryDiscountInfoRequest":
									BLDZQueryDiscountInfoResponse queryDiscountInfoResponse = new Gson().fromJson(responseString, BLDZQueryDiscountInfoResponse.class);
									if (queryDiscountInfoResponse.success) {
										mQueryDiscountInfoBean = queryDiscountInfoResponse.data;
										setFavouredPrice();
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
	 * A failed main request only closes the progress dialog; no message is shown here.
	 */
	@Override
	public void fail(int code, String message, Object... args) {
		if (this != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					DialogUtil.getInstance().cancelProgressDialog();
				}
			});
		}
	}

	/**
	 * Shows the new order number in a dialog that cannot be dismissed by back or outside taps. The
	 * positive button closes this screen with a result, and the negative button opens the order
	 * list.
	 */
	private void onShowContinueBuy(String orderNo) {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("订单号:"+orderNo);
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton("继续购物",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onSetReuslt();
					}
				});
		builder.setNegativeButton("查看订单",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onCheckOrderDetail();
					}
				});
		CustomDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Wires the checkstand dialog. Its sure action requires a non-empty password, hashes it with
	 * MD5Util and submits it along with the dialog's bank code and the fields echoed back in the
	 * confirm entity.
	 */
	private void onShowCheckstandDialog(final CheckStandWrapEntity confirmBean) {
		dialog = new BLDZCheckStandDialog(this,R.style.customDialog);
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
					ToastUtil.showToast(BLDZSureOrderActivity.this, getString(R.string.bldz_pay_password));
				} else {
					String bankCode = dialog.getBankCode();
					// The id passed as spid is the entity's spid in cart mode and its publishId in
					// one-click mode, matching what onSure sent.
					onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password),
							confirmBean.invoiceHeadId,confirmBean.paymentType,
							confirmBean.purchaseQt, confirmBean.remark, oneclickbuy==0?confirmBean.spid:confirmBean.publishId);
				}
			}
		});
		dialog.setSureOrderData(confirmBean);
		dialog.setCanceledOnTouchOutside(true);
		// Shown at full screen width and 400dp high, converted to pixels.
		dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
	}
	/**
	 * Sends the final order submission. Cart mode puts the hashed password under "md5" and uses
	 * the cart submit URL; one-click mode uses "encryptStr" and the direct-buy URL. The reply
	 * arrives under the submit tag and leads to onShowContinueBuy.
	 */
	private void onLockDepositRequest(String bankCode, String password,
									  String invoiceHeadId, String paymentType, String purchaseQt,
									  String remark, String spid) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("bankCode", bankCode);
			jsonObject.put("invoiceHeadId", invoiceHeadId);
			jsonObject.put("paymentType", paymentType);
			jsonObject.put("purchaseQt", purchaseQt);
			jsonObject.put("remark", remark);
			jsonObject.put("spid",spid);
			if (isQuotal){
				jsonObject.put("askPrice",endprice);
			}
			DialogUtil.getInstance().showProgressDialog(this);
			String url;
			if (oneclickbuy == 0) {
				jsonObject.put("md5", password);
				url = BLDZConfigUtil.getInst().getSubmitShoppingOrderUrl();
			} else {
				jsonObject.put("encryptStr", password);
				url = BLDZConfigUtil.getInst().getSubmitShoppingOrderByDirectBuyUrl();
			}
			BLDZSubmitShoppingOrderRequest submitShoppingOrderRequest = new BLDZSubmitShoppingOrderRequest(jsonObject, url);
			NetWork.getInstance().sendRequest(submitShoppingOrderRequest,
					this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens the order list for a result, so a RESULT_OK return under JS_REQUEST_CODE also finishes
	 * this screen.
	 */
	private void onCheckOrderDetail() {
		Intent intent = new Intent(this, BLDZMineOrderActivity.class);
		intent.putExtra("fromJs", fromJs);
		startActivityForResult(intent, JS_REQUEST_CODE);
	}

	private void initView() {
		// The intent decides the mode: cart mode needs only shoppingMId, and one-click mode needs
		// publishId, saleQuantity and version before onQuery runs.
		fromJs = getIntent().getIntExtra("fromJs", 0);
		oneclickbuy = getIntent().getIntExtra("oneclickbuy", 0);
		if (oneclickbuy == 0) {
			mShoppingMId = getIntent().getStringExtra("shoppingMId");
		}else {
			publishId = getIntent().getStringExtra("publishId");
			saleQuantity = getIntent().getStringExtra("saleQuantity");
			version = getIntent().getStringExtra("version");
		}
		mTitleTv = (TextView)findViewById(R.id.header_bar_tv_title);
		mBackTv = (TextView)findViewById(R.id.header_bar_tv_back);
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
		tv_commodity_price = (TextView) findViewById(R.id.tv_commodity_price);
		icry_total_price_tv = (TextView) findViewById(R.id.icry_total_price_tv);
		tv_payment_method = (TextView) findViewById(R.id.tv_payment_method);
		tv_payment_time = (TextView) findViewById(R.id.tv_payment_time);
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
		icry_invoice_info_layout = (RelativeLayout) findViewById(R.id.icry_invoice_info_layout);
		mCommitBtn = (Button) findViewById(R.id.icry_order_commit);
		ll_companyinfo = (LinearLayout) findViewById(R.id.ll_companyinfo);

		iv_safe_money = (ImageView) findViewById(R.id.iv_safe_money);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_bond_money = (TextView) findViewById(R.id.tv_bond_money);
		tv_service_money = (TextView) findViewById(R.id.tv_service_money);

		icry_warn_notice = (TextView) findViewById(R.id.icry_warn_notice);

		bldz_online_pay_rb = (RadioButton) findViewById(R.id.bldz_online_pay_rb);
		bldz_offline_pay_rb = (RadioButton) findViewById(R.id.bldz_offline_pay_rb);
		// Each listener unchecks the other button when its own becomes checked, keeping one choice
		// at a time and recording "10" or "20" in bankCode.
		bldz_online_pay_rb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if (b) {
							bankCode = "10";
							bldz_online_pay_rb.setChecked(true);
							bldz_offline_pay_rb.setChecked(false);
						}
					}
				});
		bldz_offline_pay_rb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						if (b) {
							bankCode = "20";
							bldz_offline_pay_rb.setChecked(true);
							bldz_online_pay_rb.setChecked(false);
						}
					}
				});

		tv_favoured_price = (TextView) findViewById(R.id.tv_favoured_price);
		ll_favoured_price = (LinearLayout) findViewById(R.id.ll_favoured_price);
		tv_customer_favoured_price = (TextView) findViewById(R.id.tv_customer_favoured_price);
		tv_grade_favoured_price = (TextView) findViewById(R.id.tv_grade_favoured_price);
		tv_all_favoured = (TextView) findViewById(R.id.tv_all_favoured);

		onSetRadioButton();

	}

	/**
	 * Replaces both radio buttons' left drawables with the style's radio image, sized to its
	 * minimum dimensions.
	 */
	private void onSetRadioButton() {

		Drawable drawable1 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		bldz_online_pay_rb.setCompoundDrawables(drawable1, null, null, null);

		Drawable drawable2 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
		drawable2.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		bldz_offline_pay_rb.setCompoundDrawables(drawable2, null, null, null);
	}


	/**
	 * Fills the screen from the confirm reply. Only the first cart line is used for product, price
	 * and discount data, and the discount query is started from that line's publishId.
	 */
	public void onSetDataValue1(final BLDZOrderConfirmBean data) {
		mTotalAmount = data.totalAmount;
		if (data.shoppingDList != null && data.shoppingDList.size() > 0) {
			mWeightUnitDesc = data.shoppingDList.get(0).weightUnitDesc;
			mUnitPrice = data.shoppingDList.get(0).unitPrice;
			mTotalQuantity = data.shoppingDList.get(0).totalQuantity;
			queryDiscountInfo(data.shoppingDList.get(0).publishId);
		}
		BLDZSellerBuyBean sellerInfo = data.sellerInfo;
		BLDZSellerBuyBean buyerInfo = data.buyerInfo;
		String paymentType =data.paymentType;
		// A comma in paymentType means both methods are allowed: both buttons show, bankCode
		// defaults to "10", and neither button is checked here.
		if (paymentType.contains(",")) {
			bldz_online_pay_rb.setVisibility(View.VISIBLE);
			bankCode="10";
			bldz_offline_pay_rb.setVisibility(View.VISIBLE);
		} else if (paymentType.equals("10")) {
			bldz_online_pay_rb.setVisibility(View.VISIBLE);
			bldz_online_pay_rb.setChecked(true);
			bankCode="10";
			bldz_offline_pay_rb.setVisibility(View.GONE);
		} else {
			bldz_online_pay_rb.setVisibility(View.GONE);
			bldz_offline_pay_rb.setChecked(true);
			bankCode = "20";
			bldz_offline_pay_rb.setVisibility(View.VISIBLE);
		}

		// The bond badge shows only when publishBondFlag is exactly "1".
		if ("1".equals(data.publishBondFlag)){

			iv_safe_money.setVisibility(View.VISIBLE);
		}else {
			iv_safe_money.setVisibility(View.GONE);
		}
		// A missing hideFlag is treated as "0", meaning both parties are shown.
		if (data.hideFlag == null){
			data.hideFlag = "0";
		}
		if (data.hideFlag.equals("0")){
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
		}else {
			tv_supplier.setText("匿名");
			tv_buyer.setText(buyerInfo.memberName);
			ll_companyinfo.setVisibility(View.GONE);
		}

		bond = data.bond;
		tv_total_money.setText(BLDZFormattingUtil.insertComma(mTotalAmount,2)+"元");
		tv_bond_money.setText(BLDZFormattingUtil.insertComma(bond,2)+"元");
		tv_service_money.setText(data.serviceFee+"元");
		if (data.shoppingDList != null && data.shoppingDList.size() > 0) {
			BLDZShoppingDBean shoppingDBean = data.shoppingDList.get(0);
			tv_commodity_name.setText(shoppingDBean.publishTitle);
			tv_product_name.setText("品名:" + shoppingDBean.productName);
			if (shoppingDBean.brandName != null) {
				tv_brand.setText("品牌:"
						+ shoppingDBean.brandName);
			}else {
				tv_brand.setText("品牌:");
			}
			// The spec is the second space-separated token of the product name; for example,
			// "Steel Q235" gives "Q235", and a name with no space leaves the spec blank.
			if (shoppingDBean.productName.split(" ").length > 1) {
				tv_spec.setText("规格:"
						+ shoppingDBean.productName.split(" ")[1]);
			}else {
				tv_spec.setText("规格:");
			}
			// Only the first delivery entry is shown, as city followed by name.
			if (shoppingDBean.publishDeliveryList != null && shoppingDBean.publishDeliveryList.size() > 0) {
				BLDZPublishDeliveryBean deliveryBean = shoppingDBean.publishDeliveryList.get(0);
				tv_delivery_place.setText(deliveryBean.deliveryCity + deliveryBean.deliveryName);
			}
			tv_number.setText("选购量:"+BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4)+data.weightUnitDesc);

			tv_commodity_number.setText("共" + BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4) + data.weightUnitDesc + "商品  ");

			// mBuyNumber drives the quotation total in onSetPrice, and choosBuy is sent as
			// purchaseQt in cart mode.
			mBuyNumber = shoppingDBean.totalQuantity;
			choosBuy = shoppingDBean.totalQuantity;
			icry_warn_notice.setText(getResources().getString(R.string.bldz_warn_notice, BLDZFormattingUtil.insertComma(bond, 2)));
			// Price mode "01" shows the stored fixed unit price. Any other non-empty value stores
			// the quotation parameters, marks the order as quote-priced, schedules the repeating
			// poll and fetches one quote immediately.
			if (!TextUtils.isEmpty(shoppingDBean.priceMode)&&!TextUtils.equals("null",shoppingDBean.priceMode)) {
				if (TextUtils.equals("01", shoppingDBean.priceMode)) {
					tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2) + "元/" + shoppingDBean.weightUnitDesc);
				} else {
					ext1 = shoppingDBean.ext1;
					ext2 = shoppingDBean.ext2;
					isQuotal = true;
					nuitStr = data.weightUnitDesc;
					oldPrice = shoppingDBean.unitPrice;
					mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,QUERY_TIME);
					onRequesstQuotation(ext1,ext2,nuitStr);
				}
			}
			// Cart mode learns publishId only here, from the first cart line.
			if (oneclickbuy == 0) {
				publishId = shoppingDBean.publishId;
			}
		}

		tv_payment_method.setText(data.paymentModeDesc);
		// An empty paymentLimitation is shown as "0" in the payment deadline text.
		tv_payment_time.setText(Html.fromHtml("<font color='#343434'>订单生效后</font><font color='#ff7200'>当天"
				+ (TextUtils.isEmpty(data.paymentLimitation) ? "0" : data.paymentLimitation)
				+ "点</font>"
				+ "<font color='#343434'>前完成货款支付</font>"));

		// The first invoice header from the reply becomes the default selection, so the user can
		// commit without opening the invoice list.
		if (data.invoiceHeadInfo != null && data.invoiceHeadInfo.size() > 0) {
			inoviceItem = data.invoiceHeadInfo.get(0);
			tv_invoice_header.setText(inoviceItem.invoiceHead);
			tv_invoice_address.setText(inoviceItem.invoiceAddress);
		}
		if (!TextUtils.isEmpty(data.deliveryModeDesc)) {
			tv_delivery.setText(data.deliveryModeDesc);
		}
		 // Delivery time text is always set to the same fixed label.
		 tv_delivery_time.setText("现货");
	}
	private void onSetDataValue(BLDZOrderConfirmBean data) {
		try {
			BLDZSellerBuyBean sellerInfo = data.sellerInfo;
			if (sellerInfo != null) {
				mSellerCompanyTv.setText("供方:" + sellerInfo.memberName);
				mSellerContactsTv.setText(sellerInfo.empName);
				mSellerContactsPhoneTv.setText(sellerInfo.mobile);
				mSellerContactsAddressTv.setText(sellerInfo.regAddress);
			}
			if(TextUtils.equals("1",data.hideFlag)){
				mSellerInfoLayout.setVisibility(View.GONE);
			}
			BLDZSellerBuyBean buyerInfo = data.buyerInfo;
			if (buyerInfo != null) {
				mBuyCompanyTv.setText("需方:" + buyerInfo.memberName);
				mBuyContactsTv.setText(buyerInfo.empName);
				mBuyContactsPhoneTv.setText(buyerInfo.mobile);
				mBuyContactsAddressTv.setText(buyerInfo.regAddress);
			}

			if (TextUtils.isEmpty(data.paymentModeDesc)) {
				mPayType.setVisibility(View.GONE);
				mPayTypeTv.setText("");
			} else {
				mPayType.setText(data.paymentModeDesc);
				mPayTypeTv.setText(data.paymentModeDesc);
			}
			mPayType.setVisibility(View.GONE);

			if (TextUtils.isEmpty(data.deliveryModeDesc)) {
				mDeliveryTv.setVisibility(View.GONE);
				mDeliverTypeTv.setText("");
			} else {
				mDeliveryTv.setText(data.deliveryModeDesc);
				mDeliverTypeTv.setText(data.deliveryModeDesc);
			}

			if (data.shoppingDList != null && data.shoppingDList.size() > 0) {

				BLDZShoppingDBean shoppingDBean = data.shoppingDList.get(0);
				mProducatTv.setText(shoppingDBean.publishTitle);
				mBrandTv.setText("品名:"+shoppingDBean.productName);
				if(TextUtils.isEmpty(shoppingDBean.propertyStr)|| TextUtils.equals("null",shoppingDBean.propertyStr)){
					mTypeTv.setText("");
				}else {
					mTypeTv.setText(shoppingDBean.propertyStr);
				}
				if(shoppingDBean.publishDeliveryList!= null &&shoppingDBean.publishDeliveryList.size()>0){
					BLDZPublishDeliveryBean deliveryBean = shoppingDBean.publishDeliveryList.get(0);
					mShipToTv.setText("交货地:" + deliveryBean.deliveryCity + " " + deliveryBean.deliveryName);
				}else {
					mShipToTv.setText("");
				}
				mChooseBuyTv.setText("选购量:"+BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4) + data.weightUnitDesc);

				mBuyNumber = shoppingDBean.totalQuantity;

				if(!TextUtils.isEmpty(shoppingDBean.priceMode)&&!TextUtils.equals("null",shoppingDBean.priceMode)){
					if (TextUtils.equals("01", shoppingDBean.priceMode)){
						mPriceTv.setText("单价:"+BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2) + "/" + data.weightUnitDesc);
					} else {
						ext1 = shoppingDBean.ext1;
						ext2 = shoppingDBean.ext2;
						isQuotal = true;
						nuitStr = data.weightUnitDesc;
						oldPrice = shoppingDBean.unitPrice;
						mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,QUERY_TIME);
						onRequesstQuotation(ext1,ext2,nuitStr);
					}
				}
				mTotalNumberTv.setText("共" + BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity,4)+data.weightUnitDesc + "商品  ");
				choosBuy = shoppingDBean.totalQuantity;
			}
			mCheckBargainTv.setText(Html.fromHtml("<u>查看合同模板</u>"));

			if (!TextUtils.isEmpty(data.totalAmount)) {
				mTotalPriceTv.setText(BLDZFormattingUtil.insertComma(data.totalAmount,2)+"元");
			}
			mTotalTv.setText("合计: ¥");
			if (data.invoiceHeadInfo != null && data.invoiceHeadInfo.size() > 0) {
				inoviceItem = data.invoiceHeadInfo.get(0);
				mSelectInvoiceLayout.setVisibility(View.GONE);
				mInvoiceHeadLayout.setVisibility(View.VISIBLE);
				mInvoiceAddressLayout.setVisibility(View.VISIBLE);
				mInvoiceHeadTv.setText(inoviceItem.invoiceHead);
				mInvoiceAddressTv.setText(inoviceItem.invoiceAddress);
			} else {
				mSelectInvoiceLayout.setVisibility(View.VISIBLE);
				mInvoiceHeadLayout.setVisibility(View.GONE);
				mInvoiceAddressLayout.setVisibility(View.GONE);
			}
			mDeliverAddressTv.setText(data.deliveryCity);
			mPayTimeTv.setText(Html.fromHtml("<font color='#343434'>订单生效后</font><font color='#ff7200'>"
					+ (TextUtils.isEmpty(data.paymentLimitation) ? "0" : data.paymentLimitation)
					+ "小时</font>"
					+ "<font color='#343434'>内完成支付</font>"));
			mDeliverTimeTv.setText(Html.fromHtml("<font color='#343434'>卖家确认收款后</font><font color='#ff7200'>"
					+ (TextUtils.isEmpty(data.billLimitation) ? "0" : data.billLimitation) + "个工作日</font>"
					+ "<font color='#343434'>内完成提货</font>"));

			bond = data.bond;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the quote at the configured quotation URL plus ext1 and "&SecurityID=" plus ext2.
	 * Its private callback parses "DateList" and only logs failures, so polling keeps going after
	 * an error.
	 */
	private void onRequesstQuotation(String contant,String str,final String unit) {
		String url = BLDZConfigUtil.getInst().getQuotatleUrl()+contant +"&SecurityID="+str;
		BLDZQureyQuotationRequest quotationRequest = new BLDZQureyQuotationRequest("",url);
		NetWork.getInstance().sendRequest(quotationRequest, new NetWorkCallback() {
			@Override
			public void success(final String responseString, final Response response, Object... args) {
				BLDZSureOrderActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						boolean empty = TextUtils.isEmpty(responseString);
						try {
							if (!empty) {
								if (response != null && response.request() != null) {
									Request request = response.request();
									switch (request.tag().toString()) {
										case "BLDZQureyQuotationRequest":
											JSONObject object = new JSONObject(responseString);
											// Only the first entry of DateList is read; its keys
											// are security ids mapped to quote objects.
											JSONArray array = object.getJSONArray("DateList");
											if (array != null){
												int count = array.length();
												if (count>0){
													JSONObject datajson = array.getJSONObject(0);
													Iterator it = datajson.keys();
													// The first pass only counts keys, to decide between
													// the single-key and multi-key cases below.
													int datacount = 0;
													if (it != null){
														while (it.hasNext()){
															String key = it.next().toString();
															datacount ++;
														}
													}
													// With several securities only the first id of ext2 is used
													String[] ext2ids = str.split(",");
													String extid = "";
													if (ext2ids.length > 0){
														extid = ext2ids[0];
													}
													JSONObject dataobject;
													String pricestr;
													String key;
													// With several keys, only the key equal to the first
													// id in ext2 is used (for example, ext2 "A,B"
													// selects "A"). With exactly one key, that key is
													// used whatever its name.
													it = datajson.keys();
													if (it != null){
														while (it.hasNext()){
															key = it.next().toString();
															if (datacount > 1) {
																if (TextUtils.equals(key, extid)){
																	dataobject = datajson.getJSONObject(key);
																	pricestr = dataobject.getString("AskPrice1");
																	onSetPrice(key,pricestr,unit);
																}
															} else{
																dataobject = datajson.getJSONObject(key);
																pricestr = dataobject.getString("AskPrice1");
																onSetPrice(key,pricestr,unit);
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
				Log.d("测试","请求错误："+message);
			}
		});
	}
	
	/**
	 * Shows the quoted price plus the stored offset. For example, a quote of "5200" with oldPrice
	 * "-30" gives a unit price of 5170 and a label of key + "贴30.0". With mBuyNumber "10", the
	 * total is 51700.0. Missing or "null" strings count as 0.
	 */
	private void onSetPrice(String key,String price,String unit) {
		double buynumber = 0;
		if (!TextUtils.isEmpty(mBuyNumber)&&!TextUtils.equals("null",mBuyNumber)){
			buynumber = Double.valueOf(mBuyNumber);
		}
		double pricenumber = 0;
		double oldprice = 0;
		// The raw quote is kept before the offset is added; this is the value onSure and
		// onLockDepositRequest send as askPrice.
		endprice = price;
		if (!TextUtils.isEmpty(price) && !TextUtils.equals("null",price)) {
			pricenumber = Double.valueOf(price);
		}
		if (!TextUtils.isEmpty(oldPrice) && !TextUtils.equals("null",oldPrice)){
			oldprice = Double.valueOf(oldPrice);
		}
		// The stored unit price is the premium/discount on top of the quotation
		pricenumber = pricenumber+oldprice;
		// The label suffix depends on the sign of the offset: zero keeps the default, positive
		// appends "升" and the value, and negative appends "贴" and its absolute value.
		String type = "平";
		if (oldprice > 0){
			type = "升"+oldprice;
		}else if (oldprice < 0){
			type = "贴"+Math.abs(oldprice);
		}
		mPayMethodTv1.setText(key+type);
		mPayMethodTv1.setVisibility(View.VISIBLE);
		tv_price.setText("单价:"+BLDZFormattingUtil.insertComma(String.valueOf(pricenumber),2) + "元/" + unit);
		// The total is only overwritten when both quantity and computed price are non-zero, so a
		// missing quote leaves the earlier total in place.
		if (!(buynumber == 0) && !(pricenumber == 0)) {
			icry_total_price_tv.setText(BLDZFormattingUtil.insertComma(String.valueOf( buynumber * pricenumber),2) + "元");
		}
		// A pending commit on a quote-priced order continues here once the fresh price is on
		// screen.
		if (isSureQuery){
			onSureCommit();
		}
	}

	/**
	 * Same confirmation dialog as in onCommit, opened after the fresh quote; it cannot be
	 * cancelled with back, so the user must confirm or cancel.
	 */
	private void onSureCommit() {
		if (inoviceItem == null) {
			Toast.makeText(this, "请选择您的开票信息！", Toast.LENGTH_LONG).show();
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			if (bldz_online_pay_rb.isChecked()) {
				if (!TextUtils.isEmpty(bond)&&!TextUtils.equals("null",bond)) {
					if (Double.valueOf(bond) > 0) {
						builder.setMessage("订单生成需缴纳" + bond
								+ "元保证金，\n请确保账户余额足够!");
					} else {
						builder.setMessage("是否确认生成订单!");
					}
				}
			} else {
				String endpricestr = icry_total_price_tv.getText().toString();
				builder.setMessage("本次订单将通过线下支付，订单总金额"+endpricestr+"\n是否确认？");
			}
			builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
			builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onSure();
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling clears the pending-commit flag and restarts the
							// five-second poll that onCommit stopped.
							isSureQuery = false;
							mHandler.sendEmptyMessageDelayed(
									QUERY_PRICE_CODE, QUERY_TIME);
							dialog.dismiss();
						}
					});
			Dialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes any pending poll message so quotation requests stop once the activity is gone.
		mHandler.removeMessages(QUERY_PRICE_CODE);
		super.onDestroy();
	}
}
