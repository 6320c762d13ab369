/*
 * Shows the quotes received for one purchase request and lets the buyer accept or refuse each one.
 * onCreate builds the header and views, then initData shows the purchase summary passed in the
 * Intent and, when a publish id and version are both present, requests the quote list with this
 * activity as the callback. success stores the list in dataEntity and attaches BindingAdapter,
 * whose MyViewHolder fills each row and routes its taps: the quantity field opens a bounded edit
 * dialog, and the two buttons open a confirmation dialog that posts an agree or refuse request.
 * Refusing, leaving the order-number dialog with 返回, or coming back from the order screen with
 * RESULT_OK ends the screen with RESULT_OK, and UI work from network callbacks is posted with
 * runOnUiThread.
 */
package com.velnevik.runyi.enterprise.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessLookPriceBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZBusinessLookPriceAgreeRequest;
import com.velnevik.request.BLDZBusinessLookPriceRefuseRequest;
import com.velnevik.request.BLDZBusinessLookPriceRequest;
import com.velnevik.response.BLDZLookPriceInfoAgreeResponse;
import com.velnevik.response.BLDZLookPriceInfoResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZLookPriceItemAdapter;
import com.velnevik.runyi.enterprise.view.BLDZModifyReceiptDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;
import com.velnevik.util.RecycleViewDivider;

import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the quote-list response itself through NetWorkCallback; the agree and refuse requests
 * use their own anonymous callbacks instead.
 */
public class BLDZBusinessLookPriceActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Intent extra key for the publish id; the other extras read in initData use literal keys.
     */
    public static final String PUBLISHID_KEY = "publishid_key_lookprice";
    private TextView tvVariety, tvPriceMode, tvRemaining, tvAmount;
    private RecyclerView lvDetails;
    private BLDZLookPriceItemAdapter BLDZLookPriceItemAdapter;
    /**
     * Rows from the last non-empty list response; BindingAdapter reads its size and items, so it
     * must be assigned before the adapter is attached, which success does before calling initview.
     */
    private List<BLDZBusinessLookPriceBean> dataEntity;

    /**
     * The dialog most recently created by onShowModifyDialog; its positive-button listener reads
     * the edit field through this field, so it must point at the dialog being shown.
     */
    private BLDZModifyReceiptDialog modifydialog;
    /**
     * Unit text from the Intent, appended after every quantity and after "元/" in every price shown
     * on this screen.
     */
    private String weightUnitDesc;
    /**
     * The buyer's purchase amount with commas removed, shown in the summary and used by row taps
     * as one of the two upper limits for the confirmed quantity.
     */
    private String myBuyAmount;
    /**
     * Request code for the order screen opened after an accepted quote; onActivityResult only
     * reacts to this code.
     */
    public static final int JS_REQUEST_CODE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_business_look_price);
        // initView must run first because initData writes into the TextViews and RecyclerView it
        // looks up.
        initView();
        initData();
    }

    /**
     * Looks up the summary TextViews and the quote list once so initData and success can fill them
     * later.
     */
    private void initView() {
        initHeard();
        tvVariety = (TextView) findViewById(R.id.bidding_name);
        tvPriceMode = (TextView) findViewById(R.id.bidding_type);
        tvRemaining = (TextView) findViewById(R.id.price_time);
        tvAmount = (TextView) findViewById(R.id.price_account);

        lvDetails = (RecyclerView) findViewById(R.id.lv_details);

    }

    private void initData() {
        // The list needs a layout manager before an adapter is attached in initview, otherwise no
        // rows are laid out.
        lvDetails.setLayoutManager(new LinearLayoutManager(this));
        // 设置分割线
        lvDetails.addItemDecoration(new RecycleViewDivider(this, R.drawable.recycle_divider));

        // All summary values come from the launching Intent; only the publish id and version are
        // sent to the server.
        String publishId = getIntent().getStringExtra(PUBLISHID_KEY);
        String myBuyVerson = getIntent().getStringExtra("myBuyVerson");

        String myBuyVariety = getIntent().getStringExtra("myBuyVariety");
        String myBuyPriceMode = getIntent().getStringExtra("myBuyPriceMode");
        String myBuyRemaining = getIntent().getStringExtra("myBuyRemaining");
        myBuyAmount = getIntent().getStringExtra("myBuyAmount");
        weightUnitDesc = getIntent().getStringExtra("weightUnitDesc");

        tvVariety.setText(myBuyVariety);
        tvPriceMode.setText(myBuyPriceMode);
        tvRemaining.setText(myBuyRemaining);
        // Commas are removed before the value is passed to DateUtil.subZeroAndDot, so "1,200"
        // becomes "1200" first; the same stripped value is stored and later parsed as a limit.
        myBuyAmount = DateUtil.subZeroAndDot(myBuyAmount.replaceAll(",", ""));
        // Amount and unit are joined with no space, for example "1200" followed by the unit text.
        tvAmount.setText(myBuyAmount + weightUnitDesc);
        Log.d("publishId", String.valueOf(publishId));
        Log.d("myBuyVerson", String.valueOf(myBuyVerson));
        // The quote list is requested only when both publish id and version are non-empty;
        // otherwise no progress dialog appears and the list stays without an adapter.
        if (!TextUtils.isEmpty(publishId) && !TextUtils.isEmpty(myBuyVerson)) {
            // This progress dialog is closed by success or fail, whichever the request ends with.
            DialogUtil.getInstance().showProgressDialog(this);
            String url = BLDZConfigUtil.getInst().getBusinessLookPriceUrl();
            // The version extra is parsed to an int for the request; this activity is the
            // callback.
            NetWork.getInstance().sendRequest(new BLDZBusinessLookPriceRequest(publishId, Integer.parseInt(myBuyVerson), url), this);
        }
    }

    /**
     * Asks the user to confirm accepting or refusing one quote; type is "agree" or "refuse", any
     * other value gives an empty message and a confirm button that only closes the dialog.
     * confirmQuantity is sent only for "agree".
     */
    private void onShowCommitDialog(final String type, final String confirmQuantity, final BLDZBusinessLookPriceBean bldzBusinessLookPriceBean) {
        String message = "";
        if (TextUtils.equals("agree", type)) {
            message = "同意报价吗？";
        } else if (TextUtils.equals("refuse", type)) {
            message = "拒绝报价吗？";
        }
        // The dialog is built on the last entry of ConfigUtil's activitySet rather than on this
        // activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet
                .get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message).setTitle("提示")

                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirmation dialog is closed before either request starts,
                                // and each branch closes it again before showing the progress
                                // dialog.
                                dialog.cancel();
                                if (TextUtils.equals("agree", type)) {
                                    dialog.cancel();
                                    DialogUtil.getInstance().showProgressDialog(BLDZBusinessLookPriceActivity.this);
                                    String url = BLDZConfigUtil.getInst().submitBusinessLookPriceUrl();
                                    // Agreeing sends the quantity currently shown in the row's
                                    // edit field together with the quote's discuss id.
                                    NetWork.getInstance().sendRequest(new BLDZBusinessLookPriceAgreeRequest(confirmQuantity, bldzBusinessLookPriceBean.getDiscussId(), url), new NetWorkCallback() {
                                        @Override
                                        public void success(final String responseString, Response response, Object... objs) {
                                            // The server's response info is passed to ToastUtil
                                            // before the body is inspected, so the user sees it
                                            // whatever the outcome.
                                            ToastUtil.onHandResponseInfo(BLDZBusinessLookPriceActivity.this, responseString);
                                            final BLDZLookPriceInfoAgreeResponse response1 = new Gson().fromJson(responseString, BLDZLookPriceInfoAgreeResponse.class);
                                            BLDZBusinessLookPriceActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogUtil.getInstance().cancelProgressDialog();
                                                    // The success flag defaults to false when missing;
                                                    // only success together with a data object leads to
                                                    // the order-number dialog, and a JSONException, such
                                                    // as data without orderNo, is only printed.
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseString);
                                                        boolean success = false;
                                                        if (jsonObject.has("success")) {
                                                            success = jsonObject.getBoolean("success");
                                                        }
                                                        if (success && jsonObject.has("data")) {
                                                            JSONObject data = jsonObject.getJSONObject("data");
                                                            // The new order number from data is shown in a
                                                            // dialog that decides where the user goes next.
                                                            onShowContinueBuy(data.getString("orderNo"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                        @Override
                                        public void fail(final int code, final String message, Object... args) {
                                            BLDZBusinessLookPriceActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogUtil.getInstance().cancelProgressDialog();
                                                    Toast.makeText(BLDZBusinessLookPriceActivity.this, code + "=" + message, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                } else if (TextUtils.equals("refuse", type)) {

                                    dialog.cancel();
                                    DialogUtil.getInstance().showProgressDialog(BLDZBusinessLookPriceActivity.this);
                                    String url = BLDZConfigUtil.getInst().rejectBusinessLookPriceUrl();
                                    // Refusing sends only the discuss id; the confirmed quantity
                                    // is not part of this request.
                                    NetWork.getInstance().sendRequest(new BLDZBusinessLookPriceRefuseRequest(bldzBusinessLookPriceBean.getDiscussId(), url), new NetWorkCallback() {
                                        @Override
                                        public void success(final String responseString, Response response, Object... objs) {
                                            ToastUtil.onHandResponseInfo(BLDZBusinessLookPriceActivity.this, responseString);
                                            final BLDZLookPriceInfoAgreeResponse response1 = new Gson().fromJson(responseString, BLDZLookPriceInfoAgreeResponse.class);
                                            BLDZBusinessLookPriceActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogUtil.getInstance().cancelProgressDialog();
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseString);
                                                        boolean success = false;
                                                        if (jsonObject.has("success")) {
                                                            success = jsonObject.getBoolean("success");
                                                        }
                                                        // A successful refusal shows a short toast and then
                                                        // closes the screen with RESULT_OK; without success
                                                        // the screen stays open.
                                                        if (success) {
                                                            Toast.makeText(BLDZBusinessLookPriceActivity.this, "成功", Toast.LENGTH_SHORT).show();
                                                            onSetReuslt();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void fail(final int code, final String message, Object... args) {
                                            BLDZBusinessLookPriceActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogUtil.getInstance().cancelProgressDialog();
                                                    Toast.makeText(BLDZBusinessLookPriceActivity.this, code + "=" + message, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancelling leaves the row unchanged and sends nothing.
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Shows the order number created by an accepted quote; the dialog cannot be cancelled, so the
     * user must pick one of its two buttons.
     */
    private void onShowContinueBuy(String orderNo) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("订单号:" + orderNo);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));

        builder.setPositiveButton("查看订单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the order screen for a result instead of finishing here, so the
                        // outcome there decides whether this screen closes.
                        onCheckOrderDetail();
                    }
                });

        builder.setNegativeButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Returning closes this screen with RESULT_OK straight away.
                        onSetReuslt();
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Starts the order list with the extra fromJs set to 1 and waits for its result under
     * JS_REQUEST_CODE.
     */
    private void onCheckOrderDetail() {
        Intent intent = new Intent(this, BLDZMineOrderActivity.class);
        intent.putExtra("fromJs", 1);
        startActivityForResult(intent, JS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                onSetReuslt();
            }
        }
    }

    /**
     * Reports RESULT_OK to the activity that started this one and finishes; used after a refusal,
     * after 返回 in the order dialog and after the order screen returns OK.
     */
    private void onSetReuslt() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Adapter over dataEntity that inflates one item2 row per quote and hands each row's bean to
     * MyViewHolder.
     */
    private class BindingAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(BLDZBusinessLookPriceActivity.this).inflate(R.layout.activity_bldz_business_look_price_item2, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binding only passes the bean on; all view filling happens in MyViewHolder.refresh.
            holder.refresh(dataEntity.get(position));
        }

        @Override
        public int getItemCount() {
            // The count follows dataEntity directly, so the adapter relies on it being non-null
            // when attached.
            return dataEntity.size();
        }
    }

    /**
     * Holds the bean of the row it is currently bound to; because holders are recycled, clicks
     * always act on the most recently bound quote.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private BLDZBusinessLookPriceBean bldzBusinessLookPriceBean;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

        }


        /**
         * Stores the bean first so that initHolderData and later clicks read the same quote.
         */
        public void refresh(BLDZBusinessLookPriceBean bldzBusinessLookPriceBean) {
            this.bldzBusinessLookPriceBean = bldzBusinessLookPriceBean;
            initHolderData();
        }


        /**
         * Registers the holder itself as the click handler for the quantity field and both
         * buttons; onClick tells them apart by view id.
         */
        public void setListener() {
            ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).setOnClickListener(this);
            ((TextView) itemView.findViewById(R.id.btn_generate)).setOnClickListener(this);
            ((TextView) itemView.findViewById(R.id.btn_refuse)).setOnClickListener(this);
        }

        /**
         * Every field is given text on each bind, blank when the value is empty, so a recycled row
         * never keeps the previous quote's values.
         */
        private void initHolderData() {

            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getSellerCustomerIdName())) {
                ((TextView) itemView.findViewById(R.id.tv_name)).setText(bldzBusinessLookPriceBean.getSellerCustomerIdName());
            } else {
                ((TextView) itemView.findViewById(R.id.tv_name)).setText("");
            }
            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getConfirmTimeStr())) {
                ((TextView) itemView.findViewById(R.id.remain_time)).setText(bldzBusinessLookPriceBean.getConfirmTimeStr());
            } else {
                ((TextView) itemView.findViewById(R.id.remain_time)).setText("");
            }
            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getConfirmQuantity())) {
                // Commas added by insertComma are stripped again, so the text given to
                // DateUtil.subZeroAndDot contains none before the unit is appended.
                String confirmQuantity =BLDZFormattingUtil.insertComma(String.valueOf(bldzBusinessLookPriceBean.getConfirmQuantity()), 3).replaceAll(",", "");
                confirmQuantity =DateUtil.subZeroAndDot(confirmQuantity);
                ((TextView) itemView.findViewById(R.id.binding_quotation)).setText(confirmQuantity + BLDZBusinessLookPriceActivity.this.weightUnitDesc);
            } else {
                ((TextView) itemView.findViewById(R.id.binding_quotation)).setText("");
            }
            // Prices are shown as the value, then "元/", then the unit.
            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getConfirmPrice())) {
                ((TextView) itemView.findViewById(R.id.binding_offer)).setText(DateUtil.subZeroAndDot(bldzBusinessLookPriceBean.getConfirmPrice()) + "元/" + BLDZBusinessLookPriceActivity.this.weightUnitDesc);
            } else {
                ((TextView) itemView.findViewById(R.id.binding_offer)).setText("");
            }
            ((TextView) itemView.findViewById(R.id.binding_type)).setText(bldzBusinessLookPriceBean.getDistrFlag() == 0 ? "买家自提" : "卖家配送");
            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getDeliveryArea())) {
                ((TextView) itemView.findViewById(R.id.binding_address)).setText(bldzBusinessLookPriceBean.getDeliveryArea());
            } else {
                ((TextView) itemView.findViewById(R.id.binding_address)).setText("");
            }
            // Ext1 is the minimum quantity; it fills both the minimum label and the editable
            // quantity field, so the quantity sent on agree starts at the minimum until the user
            // edits it.
            if (!TextUtils.isEmpty(bldzBusinessLookPriceBean.getExt1())) {
                String price = DateUtil.subZeroAndDot(bldzBusinessLookPriceBean.getExt1().replaceAll(",", ""));
                ((TextView) itemView.findViewById(R.id.binding_min)).setText(price + BLDZBusinessLookPriceActivity.this.weightUnitDesc);
                ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).setText(price);
            } else {
                ((TextView) itemView.findViewById(R.id.binding_min)).setText("");
                ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).setText("");
            }
            // Listeners are set again on every bind; this only replaces the same handler on the
            // same views.
            setListener();
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id: the quantity field opens the edit dialog, the
            // two buttons open the confirmation dialog.
            switch (view.getId()) {
                case R.id.bldz_receipt_number_edit:
                    String numberStr = ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).getText().toString();
                    // If the minimum, the quoted quantity or the buyer's amount is empty, the tap
                    // does nothing.
                    if (TextUtils.isEmpty(bldzBusinessLookPriceBean.getExt1()) || TextUtils.isEmpty(bldzBusinessLookPriceBean.getConfirmQuantity()) || TextUtils.isEmpty(myBuyAmount)) {
                        break;
                    }
                    double minNum = Double.parseDouble(bldzBusinessLookPriceBean.getExt1().replaceAll(",", ""));
                    String confirmQuantity =BLDZFormattingUtil.insertComma(String.valueOf(bldzBusinessLookPriceBean.getConfirmQuantity()), 3).replaceAll(",", "");
                    double maxQuotation=Double.parseDouble(confirmQuantity);
                    double maxPurchaser = Double.parseDouble(myBuyAmount.replaceAll(",", ""));
                    // The upper limit is the smaller of the quoted and purchased amounts, and the
                    // label names which one limits: quote 500 and purchase 300 give a limit of 300
                    // labelled 采购量; quote 200 and purchase 300 give 200 labelled 报价量.
                    if(maxQuotation>maxPurchaser){
                        onShowModifyDialog((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit), numberStr, maxPurchaser, minNum, "采购量");
                    }else {
                        onShowModifyDialog((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit), numberStr, maxQuotation, minNum, "报价量");
                    }
                    break;
                case R.id.btn_generate:
                    // Agreeing reads the current text of the quantity field, which is the minimum
                    // or the last value accepted by onEditNumber.
                    String confirm = ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).getText().toString();
                    onShowCommitDialog("agree", confirm, bldzBusinessLookPriceBean);
                    break;
                case R.id.btn_refuse:
                    // Refusing reads the field too, but the refuse branch of onShowCommitDialog
                    // does not send it.
                    confirm = ((TextView) itemView.findViewById(R.id.bldz_receipt_number_edit)).getText().toString();
                    onShowCommitDialog("refuse", confirm, bldzBusinessLookPriceBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the quantity edit dialog on the last activity in activitySet, prefilled with the
     * current value; the limits and label are captured for the confirm listener.
     */
    private void onShowModifyDialog(final TextView numberTv, String numberStr, final double maxNum, final double minNum, final String type) {
        final Activity activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
        BLDZModifyReceiptDialog.Builder builder = new BLDZModifyReceiptDialog.Builder(activity);
        builder.setPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry shows a toast and keeps the dialog open; otherwise the dialog is
                // dismissed and the parsed number is checked by onEditNumber.
                if (modifydialog != null) {
                    if (TextUtils.isEmpty(modifydialog.mModifyEdit.getText().toString())) {
                        Toast.makeText(BLDZBusinessLookPriceActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        onEditNumber(numberTv, maxNum, minNum, Double.parseDouble(modifydialog.mModifyEdit.getText().toString()), type);
                    }
                }
            }
        });

        builder.setNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is stored before it is shown so the confirm listener, which reads
        // modifydialog, sees this dialog.
        modifydialog = builder.create(numberStr);
        if (modifydialog != null) {
            modifydialog.show();
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams params = modifydialog.getWindow().getAttributes();
            // The dialog takes five sixths of the display width, for example 1080 - 1080 / 6 = 900
            // pixels, with height fitting its content.
            params.width = width - width / 6;/*定义宽度*/
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            modifydialog.getWindow().setAttributes(params);
        }
    }


    // 修改数量
    private void onEditNumber(TextView tv, double maxNum, double minNum, double numberStr, String type) {

        // Writes the entered quantity back to the row only when it lies within [minNum, maxNum];
        // the upper limit is checked first.
        try {
            // With a limit of 300 and a minimum of 50, 350 is rejected naming the label, 20 is
            // rejected with the minimum message, and 120 is written as "120.0" since
            // String.valueOf formats the double.
            if (numberStr > maxNum) {
                Toast.makeText(this, "数量不能大于" + type, Toast.LENGTH_SHORT).show();
            } else if (numberStr < minNum) {
                Toast.makeText(this, "数量不能小于最小采购量", Toast.LENGTH_SHORT).show();
            } else {
                tv.setText(String.valueOf(numberStr));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Attaches the adapter only for a non-empty list; success only calls this after confirming the
     * list is non-empty.
     */
    private void initview(List<BLDZBusinessLookPriceBean> mDataList) {
        if (mDataList.size() != 0) {
            lvDetails.setAdapter(new BindingAdapter());
        }
    }

    /**
     * Sets the header title and shows the back control, which finishes without setting a result.
     */
    private void initHeard() {
        ((TextView) findViewById(R.id.header_bar_tv_title)).setText("查看报价");
        View backView = findViewById(R.id.header_bar_tv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void success(final String responseString, Response response, Object... objs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
        try {
            ToastUtil.onHandResponseInfo(BLDZBusinessLookPriceActivity.this, responseString);
            // The body is parsed with Gson into BLDZLookPriceInfoResponse, whose data list becomes
            // dataEntity.
            final BLDZLookPriceInfoResponse response1 = new Gson().fromJson(responseString, BLDZLookPriceInfoResponse.class);
            Log.d("data", response1.toString());
            // Only a response with a non-empty data list replaces dataEntity and attaches the
            // adapter on the UI thread.
            if (response1 != null && response1.data != null && !response1.data.isEmpty()) {
                dataEntity = response1.data;
                Log.d("data1", dataEntity.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initview(dataEntity);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For an empty or missing list, ToastUtil is given the response again only
                        // when it carries a message.
                        if (response1.message != null) {
                            ToastUtil.onHandResponseInfo(BLDZBusinessLookPriceActivity.this, responseString);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int code, String message, Object... objs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
