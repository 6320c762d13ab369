/*
 * Shows an Android order-confirmation screen for either a cart order or a one-click direct
 * purchase. The choice depends on the intent extra oneclickbuy, which also picks the ids and URLs
 * used by onQuery and onSure. onCreate sends a query whose reply fills the seller, buyer, goods,
 * price, invoice and delivery views. When a line item's price mode is not "01", the price floats:
 * mHandler polls a quotation URL every QUERY_TIME ms, and each quote goes through onSetPrice to
 * refresh the unit price and total. Committing needs an invoice item; a floating-price commit
 * stops polling, sets isSureQuery and waits for a fresh quote before onSureCommit shows the
 * confirm dialog. After a successful submission, both choices in the order-number dialog end by
 * finishing with RESULT_OK and a "finish" extra.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.bean.BLDZOrderConfirmBean;
import com.velnevik.bean.BLDZSellerBuyBean;
import com.velnevik.bean.BLDZShoppingDBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZQueryShoppingOrderConfirmRequest;
import com.velnevik.request.BLDZQureyQuotationRequest;
import com.velnevik.request.BLDZSubmitShoppingOrderRequest;
import com.velnevik.response.BLDZOrderCommitResponse;
import com.velnevik.response.BLDZOrderConfirmResponse;
import com.velnevik.runyi.enterprise.activity.invoice.BLDZMyInvoiceActivity;
import com.velnevik.runyi.enterprise.view.wheeldialogview.WheelDialogFragment;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZSurePreOrderActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code for the invoice picker, so onActivityResult can tell its reply apart from the
     * order screen's.
     */
    private static final int SELECT_INVOICE_REQUEST = 100;
    /**
     * Request code for the screen opened by onCheckOrderDetail; when that screen returns RESULT_OK
     * with data, this activity also finishes with the "finish" result.
     */
    public static final int JS_REQUEST_CODE = 101;
    /**
     * Message code for the polling loop in mHandler; the handler re-posts it to itself, and
     * onCommit and onDestroy remove it.
     */
    public static final  int QUERY_PRICE_CODE = 102;//查询行情
    /**
     * Read from the intent with default 0 and passed unchanged to the order screen.
     */
    private int fromJs;
    /**
     * Set true in onSetDataValue when priceMode is non-empty, not "null" and not "01", and never
     * set back to false here; it picks the quote-first commit path and adds askPrice to the
     * submission.
     */
    private boolean isQuotal; //是否是指定
    /**
     * Set true by a floating-price commit so that the next quote handled by onSetPrice opens the
     * confirm dialog; cleared on quote failure, on cancel, or by a fixed-price commit.
     */
    private boolean isSureQuery;

    private TextView mTitleTv;
    private TextView mBackTv;

    private LinearLayout mSellerInfoLayout;
    private TextView mSellerCompanyTv;
    private TextView mSellerContactsTv;
    private TextView mSellerContactsPhoneTv;
    private TextView mSellerContactsAddressTv;

    private LinearLayout mBuyInfoLayout;
    private TextView mBuyCompanyTv;
    private TextView mBuyContactsTv;
    private TextView mBuyContactsPhoneTv;
    private TextView mBuyContactsAddressTv;

    private TextView mPayType;
    private TextView mDeliveryTv;
    private TextView mPayMethodTv;

    private TextView mProducatTv;
    private TextView mBrandTv;
    private TextView mTypeTv;
    private TextView mSpecTv;
    private TextView mChooseBuyTv;
    private TextView mPriceTv;
    private TextView mCheckBargainTv;
    private TextView mTotalPriceTv;
    private TextView mShipToTv;

    private TextView mTotalTv;
    private TextView mDeliverTypeTv;
    private TextView mDeliverAddressTv;
    private TextView mDeliverTimeTv;
    private TextView mTotalNumberTv;

    private EditText mRemarkEdit;

    private TextView mPayProportionTv;
    private TextView mPayModeTv;
    private TextView mPayTimeTv;


    private LinearLayout mBuyerModeLayout;
    private TextView mBuyDeliModeTv;
    private TextView mBuyDeliTimeTv;
    private TextView mBuyDeliAreaTv;
    private ImageView mBuyDeliImage;

    private LinearLayout mSellerModeLayout;
    private TextView mSellerDeliModeTv;
    private TextView mSellerDeliTimeTv;
    private TextView mSellerDeliAreaTv;
    private TextView mSellerDeliStoreTv;
    private ImageView mSellerDeliImage;
    private RelativeLayout mSelectInvoiceLayout;
    private RelativeLayout mInvoiceHeadLayout;
    private TextView mInvoiceHeadTv;
    private RelativeLayout mInvoiceAddressLayout;
    private TextView mInvoiceAddressTv;
    private RelativeLayout mInvoiceLayout;
    private Button mCommitBtn;
    /**
     * mShoppingMId is set only in cart mode; mBuyNumber holds the first line item's quantity
     * string, which onSetPrice parses for the total.
     */
    private String mShoppingMId, mBuyNumber;
    /**
     * Must be non-null before a commit. Filled from the first invoice the server returns or from
     * the picker; its id is sent as invoiceHead.
     */
    private BLDZMyInoviceItem inoviceItem;
    /**
     * Kept as a string; the confirm dialogs parse it with Double.valueOf and add a deposit notice
     * only when it is greater than zero.
     */
    private String bond;
    /**
     * Quote inputs captured for a floating price: ext1 is appended to the quote URL, ext2 is sent
     * as SecurityID, nuitStr is the unit label, and oldPrice is an offset added to each quote.
     */
    private String ext1,ext2,nuitStr,oldPrice;
    /**
     * Quantity sent as purchaseQt in cart mode.
     */
    private String choosBuy;
    /**
     * Raw quote string from the last onSetPrice call, before the offset is added; sent as
     * askPrice.
     */
    private String endprice;
    /**
     * One-click mode only, taken straight from the intent extras.
     */
    private String publishId, saleQuantity, version;
    /**
     * 0 selects cart mode and any other value selects direct-buy mode.
     */
    private int oneclickbuy;


    /**
     * The order matters here: initView reads the extras and binds views, initData and initListener
     * then use those views, and onQuery sends the ids initView read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_sure_preorder);
        initView();
        initData();
        initListener();
        onQuery();
    }

    /**
     * Reads only the extras for the active mode, so the other mode's fields stay null.
     */
    private void initView(){
        fromJs = getIntent().getIntExtra("fromJs",0);
        oneclickbuy = getIntent().getIntExtra("oneclickbuy",0);
        if(oneclickbuy == 0) {
            mShoppingMId = getIntent().getStringExtra("shoppingMId");
        }else {
            publishId = getIntent().getStringExtra("publishId");
            saleQuantity = getIntent().getStringExtra("saleQuantity");
            version = getIntent().getStringExtra("version");
        }
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        mSellerInfoLayout = (LinearLayout) findViewById(R.id.icry_seller_info_layout);
        mSellerCompanyTv = (TextView) findViewById(R.id.bldz_receipt_seller_company_tv);
        mSellerContactsTv = (TextView) findViewById(R.id.icry_seller_info_contacts_tv);
        mSellerContactsPhoneTv = (TextView) findViewById(R.id.icry_seller_info_contactsphone_tv);
        mSellerContactsAddressTv = (TextView) findViewById(R.id.icry_seller_info_contactsaddress_tv);

        mBuyInfoLayout = (LinearLayout) findViewById(R.id.icry_buyer_info_layout);
        mBuyCompanyTv = (TextView) findViewById(R.id.bldz_receipt_buyer_company_tv);
        mBuyContactsTv = (TextView) findViewById(R.id.icry_buyer_info_contacts_tv);
        mBuyContactsPhoneTv = (TextView) findViewById(R.id.icry_buyer_info_contactsphone_tv);
        mBuyContactsAddressTv = (TextView) findViewById(R.id.icry_buyer_info_contactsaddress_tv);

        mPayType = (TextView) findViewById(R.id.icry_pay_tv);
        mDeliveryTv = (TextView) findViewById(R.id.icry_delivery_tv);
        mPayMethodTv = (TextView) findViewById(R.id.icry_pricetype_tv);

        mProducatTv = (TextView) findViewById(R.id.bldz_receipt_goods_tv);
        mBrandTv = (TextView) findViewById(R.id.icry_brand_tv);
        mTypeTv = (TextView) findViewById(R.id.icry_type_tv);
        mSpecTv = (TextView) findViewById(R.id.icry_spec_tv);
        mChooseBuyTv = (TextView) findViewById(R.id.icry_choosebuy_tv);
        mPriceTv = (TextView) findViewById(R.id.icry_price_tv);
        mCheckBargainTv = (TextView) findViewById(R.id.icry_bargain_tv);
        mTotalPriceTv = (TextView) findViewById(R.id.icry_total_price_tv);
        mTotalTv = (TextView) findViewById(R.id.icry_summation_price_tv);
        mTotalNumberTv = (TextView) findViewById(R.id.icry_summation_total_tv);

        mRemarkEdit = (EditText) findViewById(R.id.icry_producat_remark_edit);

        mPayProportionTv = (TextView) findViewById(R.id.icry_payproportion_tv);
        mPayModeTv = (TextView) findViewById(R.id.icry_paymode_tv);
        mPayTimeTv = (TextView) findViewById(R.id.icry_paytime_tv);

        mBuyerModeLayout = (LinearLayout) findViewById(R.id.icry_buyer_mode_layout);
        mBuyDeliModeTv = (TextView) findViewById(R.id.icry_deliverymode_tv);
        mBuyDeliTimeTv = (TextView) findViewById(R.id.icry_delivery_paytime_tv);
        mBuyDeliAreaTv = (TextView) findViewById(R.id.icry_delivery_payarea_tv);
        mBuyDeliImage = (ImageView) findViewById(R.id.image_delivery);

        mSellerModeLayout = (LinearLayout) findViewById(R.id.icry_seller_mode_layout);
        mSellerDeliModeTv = (TextView) findViewById(R.id.icry_seller_deliverymode_title_tv);
        mSellerDeliTimeTv = (TextView) findViewById(R.id.icry_seller_delivery_paytime_tv);
        mSellerDeliAreaTv = (TextView) findViewById(R.id.icry_seller_delivery_payarea_tv);
        mSellerDeliStoreTv = (TextView) findViewById(R.id.icry_seller_delivery_store_tv);
        mSellerDeliImage = (ImageView) findViewById(R.id.image_seller_delivery);

        mSelectInvoiceLayout  = (RelativeLayout) findViewById(R.id.icry_select_invoice_info_layout);
        mInvoiceHeadLayout = (RelativeLayout) findViewById(R.id.icry_invoice_head_layout);
        mInvoiceAddressLayout = (RelativeLayout) findViewById(R.id.icry_invoice_address_layout);
        mInvoiceLayout  = (RelativeLayout) findViewById(R.id.icry_invoice_info_layout);
        mInvoiceHeadTv = (TextView) findViewById(R.id.icry_invoice_head_tv);
        mInvoiceAddressTv = (TextView) findViewById(R.id.icry_invoice_address_tv);

        mCommitBtn = (Button) findViewById(R.id.icry_order_commit);
    }

    /**
     * Sets the title and makes the back control close the screen.
     */
    private void initData(){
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
     * The invoice row opens the picker and the button starts the commit flow.
     */
    private void initListener(){
        mInvoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * The "select"=1 extra is passed to the invoice list, and its reply comes back under
     * SELECT_INVOICE_REQUEST.
     */
    private void onSelectInvoice(){
        Intent intent = new Intent(this, BLDZMyInvoiceActivity.class);
        intent.putExtra("select",1);
        startActivityForResult(intent,SELECT_INVOICE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies with no data or a result other than RESULT_OK are ignored, so backing out of the
        // picker keeps the current invoice.
        if(data!=null&&resultCode==RESULT_OK){
            switch (requestCode){
                case SELECT_INVOICE_REQUEST:
                    // Replaces any invoice the server preselected.
                    inoviceItem = (BLDZMyInoviceItem) data.getSerializableExtra("selectItem");
                    setInvoiceData();
                    break;
                case JS_REQUEST_CODE:
                    onSetReuslt();
                    break;
            }
        }
    }

    /**
     * Reports completion to the caller with finish=true and closes this screen.
     */
    private void onSetReuslt(){
        Intent intent = new Intent();
        intent.putExtra("finish",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Swaps the "select invoice" prompt for the title and address rows; expects inoviceItem to be
     * non-null.
     */
    private void setInvoiceData(){
        mSelectInvoiceLayout.setVisibility(View.GONE);
        mInvoiceHeadLayout.setVisibility(View.VISIBLE);
        mInvoiceAddressLayout.setVisibility(View.VISIBLE);
        mInvoiceHeadTv.setText(inoviceItem.invoiceHead);
        mInvoiceAddressTv.setText(inoviceItem.invoiceAddress);
    }

    /**
     * Builds the query body for the active mode. If building the body throws, it is caught before
     * the progress dialog appears, so no spinner is left open.
     */
    private void onQuery(){
        try {
            String url ;
            JSONObject jsonObject = new JSONObject();
            if(oneclickbuy == 0) {
                jsonObject.put("shoppingMId", mShoppingMId);
                url = BLDZConfigUtil.getInst().getQueryShoppingOrderConfirmUrl();
            }else {
                jsonObject.put("publishId",publishId);
                jsonObject.put("saleQuantity",saleQuantity);
                jsonObject.put("version",version);
                url = BLDZConfigUtil.getInst().getOneclickPurchaseUrl();
            }
            DialogUtil.getInstance().showProgressDialog(this);
            // The reply comes to success(), which recognises it by the request tag string
            // BLDZQueryShoppingOrderConfirmRequest; fail() only hides the spinner.
            NetWork.getInstance().sendRequest(new BLDZQueryShoppingOrderConfirmRequest(jsonObject,url),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Refuses to go on without an invoice. Otherwise, a floating price fetches a fresh quote first
     * and a fixed price asks for confirmation at once.
     */
    private void onCommit(){
        if(inoviceItem==null){
            Toast.makeText(this,"请选择您的开票信息！",Toast.LENGTH_LONG).show();
        }else {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            // Pending polls are removed so only this quote is in flight from the loop; because
            // isSureQuery is true, onSetPrice will call onSureCommit when the quote arrives.
            if(isQuotal){
                isSureQuery = true;
                mHandler.removeMessages(QUERY_PRICE_CODE);
                onRequesstQuotation(ext1,ext2,nuitStr);
            }else {
                isSureQuery = false;
                // Takes the total exactly as shown on screen.
                String endpricestr  = mTotalPriceTv.getText().toString();
                // For example, bond "200" adds the deposit lines before the total, while an empty
                // bond or "0" adds nothing.
                builder.setMessage((!TextUtils.isEmpty(bond)&&Double.valueOf(bond)>0?"订单生成需缴纳"+bond+"元保证金，\n请确保账户余额足够!\n":"")+"本次订单将通过线下支付，订单总金额"+endpricestr+"元\n是否确认？");
                builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
                builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new
                        android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the positive button submits; the negative one just closes
                                // the dialog.
                                onSure();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.bldz_cancel), new
                        android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }

        }
    }

    /**
     * Builds the submission body. invoiceHead carries the invoice item's id, not its title, and
     * spid is the cart id or the publish id depending on the mode.
     */
    private void onSure(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("invoiceHead",inoviceItem.id);
            String url ;
            if(oneclickbuy == 0) {
                url = BLDZConfigUtil.getInst().getSubmitShoppingOrderUrl();
                jsonObject.put("spid",mShoppingMId);
            }else {
                url = BLDZConfigUtil.getInst().getSubmitShoppingOrderByDirectBuyUrl();
                jsonObject.put("spid",publishId);
            }

            // The remark is sent only when the user typed something.
            if(!TextUtils.isEmpty(mRemarkEdit.getText().toString())){
                jsonObject.put("remark",mRemarkEdit.getText().toString());
            }

            // Cart mode sends the quantity from the confirm data; direct mode sends the intent's
            // saleQuantity.
            if(oneclickbuy == 0) {
                jsonObject.put("purchaseQt", choosBuy);
            }else {
             jsonObject.put("purchaseQt", saleQuantity);
            }
            // For example, with quote "3500" and oldPrice "-50", askPrice is "3500" while the
            // screen shows a unit price of 3450.0.
            if(isQuotal) {
                jsonObject.put("askPrice",endprice);
            }
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSubmitShoppingOrderRequest(jsonObject,url),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the activity's own requests, the confirm query and the submission; quotes use a
     * separate callback. Work moves to the UI thread because it touches views.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (this == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Every non-empty reply is first passed to ToastUtil, and the progress
                        // dialog is closed before the reply is dispatched.
                        ToastUtil.onHandResponseInfo(BLDZSurePreOrderActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The request tag decides which response type Gson parses.
                            switch (request.tag().toString()) {
                                case "BLDZQueryShoppingOrderConfirmRequest":
                                    BLDZOrderConfirmResponse confirmResponse= new Gson().fromJson(responseString, BLDZOrderConfirmResponse.class);
                                    final boolean haslsestatus = confirmResponse.success;
                                    String message = confirmResponse.message;
                                    // Only a successful reply fills the screen; otherwise the
                                    // views keep their layout defaults.
                                    if(haslsestatus){
                                        onSetDataValue(confirmResponse.data);
                                    }
                                    break;
                                case "BLDZSubmitShoppingOrderRequest":
                                    BLDZOrderCommitResponse commitResponse= new Gson().fromJson(responseString, BLDZOrderCommitResponse.class);
                                    final boolean commitsuccess = commitResponse.success;
                                    String messagec = commitResponse.message;
                                    if(commitsuccess){
                                        // A successful submission shows its order number and
                                        // leaves the next step to the user.
                                        onShowContinueBuy(commitResponse.data.orderNo);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply just closes the spinner.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Any network failure only closes the spinner and shows no message.
     */
    @Override
    public void fail(int code, String s, Object... args) {
        if (this == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }


    /**
     * "Continue shopping" finishes with the result at once; "view order" opens the order screen,
     * whose RESULT_OK reply finishes this one through onActivityResult.
     */
    private void onShowContinueBuy(String str){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("订单号:"+str);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton("继续购物", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onSetReuslt();
                    }
                });
        builder.setNegativeButton("查看订单", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onCheckOrderDetail();
                    }
                });
        builder.create().show();
    }

    /**
     * Started for a result so that its return can close this screen.
     */
    private void onCheckOrderDetail(){
        Intent intent = new Intent(this, BLDZMineOrderActivity.class);
        intent.putExtra("fromJs",fromJs);
        startActivityForResult(intent,JS_REQUEST_CODE);
    }

    /**
     * Copies the confirm data into the views. Only the first shoppingDList item is used, and any
     * exception is caught, which can leave the screen partly filled.
     */
    private void onSetDataValue(BLDZOrderConfirmBean bean){
        try {

            BLDZSellerBuyBean seller = bean.sellerInfo;
            if(seller!=null){
                mSellerCompanyTv.setText("供方:"+seller.memberName);
                mSellerContactsTv.setText(seller.empName);
                mSellerContactsPhoneTv.setText(seller.mobile);
                mSellerContactsAddressTv.setText(seller.regAddress);
            }
            // hideFlag "1" hides the whole seller block, even after it was filled.
            if(TextUtils.equals("1",bean.hideFlag)){
                mSellerInfoLayout.setVisibility(View.GONE);
            }
            BLDZSellerBuyBean buyerInfo = bean.buyerInfo;
            if(buyerInfo!=null){
                mBuyCompanyTv.setText("需方:"+buyerInfo.memberName);
                mBuyContactsTv.setText(buyerInfo.empName);
                mBuyContactsPhoneTv.setText(buyerInfo.mobile);
                mBuyContactsAddressTv.setText(buyerInfo.regAddress);
            }
            // The pay-type row is always hidden.
            mPayType.setVisibility(View.GONE);

            List<BLDZShoppingDBean> shoppingDBeenList = bean.shoppingDList;
            // With no line items, the goods and price rows stay empty and choosBuy and mBuyNumber
            // stay null.
            if(shoppingDBeenList!=null&&shoppingDBeenList.size()>0) {
                BLDZShoppingDBean shoppingDBean = shoppingDBeenList.get(0);
                mProducatTv.setText(shoppingDBean.publishTitle);
                mBrandTv.setText("品名:" + shoppingDBean.productName);
                // The literal text "null" is treated the same as empty.
                if(!TextUtils.isEmpty(shoppingDBean.propertyStr)&&!TextUtils.equals("null", shoppingDBean.propertyStr)){
                    mTypeTv.setText("品牌:" + shoppingDBean.propertyStr);
                }else {
                    mTypeTv.setText("");
                }
                if(!TextUtils.isEmpty(shoppingDBean.propertyStr)&&!TextUtils.equals("null", shoppingDBean.propertyStr)){
                    mSpecTv.setText("规格:" + shoppingDBean.propertyStr);
                }else {
                    mSpecTv.setText("");
                }

                mChooseBuyTv.setText("选购量:" + shoppingDBean.totalQuantity + bean.weightUnitDesc);
                mBuyNumber = shoppingDBean.totalQuantity;
                // An empty or "null" priceMode shows no unit price and starts no polling.
                if(!TextUtils.isEmpty(shoppingDBean.priceMode)&&!TextUtils.equals("null",shoppingDBean.priceMode)){
                    if(TextUtils.equals("01",shoppingDBean.priceMode)){
                        // Fixed price: unitPrice is formatted with insertComma to 2 places,
                        // followed by the unit.
                        mPriceTv.setText("单价:" + BLDZFormattingUtil.insertComma(shoppingDBean.unitPrice,2) + "/"+bean.weightUnitDesc);
                    }else {
                        ext1 = shoppingDBean.ext1;
                        ext2 = shoppingDBean.ext2;
                        isQuotal = true;
                        nuitStr = bean.weightUnitDesc;
                        oldPrice = shoppingDBean.unitPrice;
                        // A quote is requested immediately and the loop starts 5000 ms later, so
                        // quotes arrive at about 0 s, 5 s, 10 s and so on until polling is
                        // removed.
                        mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE,5000);
                        onRequesstQuotation(ext1,ext2,nuitStr);

                    }
                }
                // The quantity uses insertComma with 3, unlike the 2 used for money; choosBuy
                // keeps the raw string for submission.
                mTotalNumberTv.setText("共" + BLDZFormattingUtil.insertComma(shoppingDBean.totalQuantity, 3) + bean.weightUnitDesc + "商品  ");
                choosBuy = shoppingDBean.totalQuantity;
            }

            mCheckBargainTv.setText(Html.fromHtml("<u>" + "查看合同模板" + "</u>"));
            // Left unchanged when totalAmount is empty; for a floating price, onSetPrice
            // overwrites it when a quote arrives.
            if(!TextUtils.isEmpty(bean.totalAmount)){
                mTotalPriceTv.setText(BLDZFormattingUtil.insertComma(bean.totalAmount,2) + "元");
            }
            mTotalTv.setText("合计: ¥");

            // The first invoice the server returns is preselected, so a commit works without
            // opening the picker.
            if(bean.invoiceHeadInfo!=null&&bean.invoiceHeadInfo.size()>0){
                inoviceItem = bean.invoiceHeadInfo.get(0);
                mSelectInvoiceLayout.setVisibility(View.GONE);
                mInvoiceHeadLayout.setVisibility(View.VISIBLE);
                mInvoiceAddressLayout.setVisibility(View.VISIBLE);
                mInvoiceHeadTv.setText(inoviceItem.invoiceHead);
                mInvoiceAddressTv.setText(inoviceItem.invoiceAddress);
            }else {
                mSelectInvoiceLayout.setVisibility(View.VISIBLE);
                mInvoiceHeadLayout.setVisibility(View.GONE);
                mInvoiceAddressLayout.setVisibility(View.GONE);
            }
            // Payment proportion and mode are fixed text; the hour limit comes from
            // paymentLimitation, with "0" shown when it is empty.
            mPayProportionTv.setText("5%");
            mPayModeTv.setText("分期付款");
            mPayTimeTv.setText(Html.fromHtml("<font color='#343434'>订单生效后</font><font color='#ff7200'>"+(TextUtils.isEmpty(bean.paymentLimitation)?"0":bean.paymentLimitation)+"小时</font><font color='#343434'>内完成支付</font>"));


            // Fills the buyer delivery block with fixed text; tapping it opens a wheel of three
            // fixed options.
            mBuyerModeLayout.setVisibility(View.VISIBLE);
            mBuyDeliModeTv.setText("买家自提");
            mBuyDeliTimeTv.setText("2017/11");
            mBuyDeliAreaTv.setText("上海市");
            mBuyerModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String[] aa = {"1","wang","lei"};
                    final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(aa, "取消", "确定",true,false,
                            false);
                    wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                        @Override
                        public void onClickLeft(String myString) {
                            wheelViewDialogFragment.dismiss();
                        }

                        @Override
                        public void onClickRight(String myString) {
                            wheelViewDialogFragment.dismiss();
                            // The chosen wheel value replaces the area text and is also shown as a
                            // toast.
                            mBuyDeliAreaTv.setText(myString);
                            Toast.makeText(getApplicationContext(), myString, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onValueChanged(String value) {

                        }
                    });
                    wheelViewDialogFragment.show(getSupportFragmentManager(), "");
                }
            });


            // Fills the seller delivery block with fixed text.
            mSellerModeLayout.setVisibility(View.VISIBLE);
            mSellerDeliModeTv.setText("卖家配送");
            mSellerDeliTimeTv.setText("2017/11");
            mSellerDeliAreaTv.setText("上海市");
            mSellerDeliStoreTv.setText("上海市");
            mSellerDeliImage = (ImageView) findViewById(R.id.image_seller_delivery);

            // Assigned last, so if an earlier step throws, bond stays unset and the commit dialog
            // leaves out the deposit notice.
            bond = bean.bond;


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A Handler built without a Looper uses the creating thread's looper, here the main thread.
     * Each QUERY_PRICE_CODE message sends a quote and schedules the next one QUERY_TIME later, so
     * the loop runs until removeMessages is called.
     */
    public Handler mHandler = new Handler() {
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
     * A compile-time constant, so mHandler can use it even though it is declared earlier.
     */
    private static final int QUERY_TIME = 5000;

    /**
     * 请求行情
     */
    private void onRequesstQuotation(final String content, String str, final  String unit) {
        // The URL is the quote base plus content (ext1) plus "&SecurityID=" plus str (ext2). The
        // reply's "DateList" array is read, and only its first element, whose keys map to objects
        // holding "AskPrice1".
        try {
            String apikey = " ";
            String url = BLDZConfigUtil.getInst().getQuotatleUrl() + content + "&SecurityID=" + str;
            // Uses its own callback, so these replies skip success() and never show or close the
            // progress dialog.
            NetWork.getInstance().sendRequest(new BLDZQureyQuotationRequest(apikey, url), new NetWorkCallback() {
                @Override
                public void success(final String s, final Response response, Object... objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            boolean b = TextUtils.isEmpty(s);
                            try {
                                if (!b && response != null && response.request() != null) {
                                    Request request = response.request();
                                    switch (request.tag().toString()) {
                                        case "BLDZQureyQuotationRequest":
                                            JSONObject jsonObject = new JSONObject(s);
                                            // getJSONArray throws if "DateList" is missing; the
                                            // catch below then drops the quote.
                                            JSONArray jsonArray = jsonObject.getJSONArray("DateList");
                                            if(jsonArray!=null){
                                                int count = jsonArray.length();
                                                if(count>0){
                                                    JSONObject datajson = jsonArray.getJSONObject(0);
                                                    Iterator<String> iterator = datajson.keys();
                                                    // Counts the first entry's keys to choose how a key
                                                    // is matched below.
                                                    int datacount = 0;
                                                    if(iterator!=null){
                                                        while (iterator.hasNext()){
                                                            String s = iterator.next();
                                                            datacount++;
                                                        }
                                                    }
                                                // Uses the first comma-separated ext2 item, so ext2
                                                // "A,B" gives extid "A".
                                                String[] ext2ids = str.split(",");
                                                String extid = "";
                                                if(ext2ids.length>0){
                                                    extid = ext2ids[0];
                                                }
                                                iterator = datajson.keys();
                                                if(iterator!=null){
                                                    while (iterator.hasNext()){
                                                        String key = iterator.next();
                                                        // With several keys, only the one equal to extid is
                                                        // priced; with a single key, that key is used
                                                        // whatever its name. For example, keys {A,B} with
                                                        // ext2 "A,B" price only A, and keys {C} price C.
                                                        if(datacount>1){
                                                            if(TextUtils.equals(key,extid)) {
                                                                JSONObject brandjson = datajson.getJSONObject(key);
                                                                // getString throws if AskPrice1 is missing, and the
                                                                // catch drops the whole quote.
                                                                String pricestr = brandjson.getString("AskPrice1");
                                                                onSetPrice(key,pricestr,unit);
                                                            }
                                                        }
                                                        else {
                                                            JSONObject brandjson = datajson.getJSONObject(key);
                                                            String pricestr = brandjson.getString("AskPrice1");
                                                            onSetPrice(key,pricestr,unit);
                                                        }
                                                    }
                                                }
                                                }
                                            }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }


                // A failed polled quote is dropped without notice; a failed quote awaited by a
                // commit restarts polling and asks the user to try again.
                @Override
                public void fail(int i, String s, Object... objects) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isSureQuery && !isFinishing()){
                                isSureQuery = false;
                                mHandler.sendEmptyMessageDelayed(QUERY_PRICE_CODE, QUERY_TIME);
                                Toast.makeText(BLDZSurePreOrderActivity.this,"获取行情失败，请重试！",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the quote with the stored offset to set the unit price, label and total. For
     * example, quote "3500", oldPrice "-50" and quantity "20" give a unit price of 3450.0, label
     * key+"贴50.0" and total 69000.0.
     */
    private void onSetPrice(String keykv,String price,String unit){
        double buynumber = 0;
        if (!TextUtils.isEmpty(mBuyNumber) && !TextUtils.equals("null", mBuyNumber)) {
            // An empty or "null" quantity stays 0, which keeps the total from being updated below.
            buynumber = Double.valueOf(mBuyNumber);
        }
        double pricenumber = 0;
        double oldprice = 0 ;
        // Stored before the offset is added, so the submission sends the raw quote.
        endprice = price;
        if(!TextUtils.isEmpty(price)&&!TextUtils.equals("null",price)){
            pricenumber = Double.valueOf(price);
        }
        if(!TextUtils.isEmpty(oldPrice)&&!TextUtils.equals("null",oldPrice)){
            oldprice = Double.valueOf(oldPrice);
        }

        pricenumber += oldprice;
        String type ;
        // The label reflects the offset's sign: positive adds "升" plus the amount, negative adds
        // "贴" plus its absolute value, and zero gives "平".
        if(oldprice>0){
            type = "升"+oldprice;
        }else if(oldprice<0){
            type = "贴"+Math.abs(oldprice);
        }else {
            type = "平";
        }
        mPayMethodTv.setText(keykv+type);
        mPayMethodTv.setVisibility(View.VISIBLE);
        mPriceTv.setText("单价:" + BLDZFormattingUtil.insertComma(String.valueOf(pricenumber),2) + "元/"+unit);
        // The total is updated only when both quantity and price are non-zero; otherwise the
        // previous total stays.
        if(buynumber!=0&&pricenumber!=0) {
            mTotalPriceTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(buynumber * pricenumber),2) + "元");
        }
        // Only a quote requested by a commit opens the dialog; polled quotes just refresh the
        // views.
        if(isSureQuery) {
            onSureCommit();
        }
    }

    /**
     * Same confirmation as the fixed-price path, shown after a fresh quote. Confirming submits
     * without restarting polling; cancelling clears isSureQuery and restarts the loop after
     * QUERY_TIME.
     */
    private void onSureCommit(){
        if(inoviceItem==null){
            Toast.makeText(this,"请选择您的开票信息！",Toast.LENGTH_LONG).show();
        }else {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            // Reads the total that onSetPrice has just refreshed.
            String endpricestr  = mTotalPriceTv.getText().toString();
            builder.setMessage((!TextUtils.isEmpty(bond)&&Double.valueOf(bond)>0?"订单生成需缴纳"+bond+"元保证金，\n请确保账户余额足够!\n":"")+"本次订单将通过线下支付，订单总金额"+endpricestr+"元\n是否确认？");
            builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
            builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new
                    android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onSure();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.bldz_cancel), new
                    android.content.DialogInterface.OnClickListener() {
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
        // Stops the polling loop so no new quotes are scheduled after the screen closes; requests
        // already sent can still call back.
        mHandler.removeMessages(QUERY_PRICE_CODE);
        super.onDestroy();
    }

}
