/*
 * Shows the payment page for an advance-sell order and submits the buyer's choice of instalments.
 * onCreate reads the order id from the intent and requests the payment details. success() routes
 * each reply by its request tag, and the details reply drives fillData(), which shows the amounts
 * and adds one checkbox row per instalment. Ticked rows are kept in map and their amounts summed
 * into mOrderAmount. The confirm button then uses these for a password lock request through the
 * checkstand dialog (payment type "10") or for an offline payment confirmation, and a successful
 * lock posts BLDZFinishPayEvent and closes the page.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PayAssignEntity;
import com.lanvolor.bulk.business.entity.PayPrepareEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFinishPayEvent;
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
import com.velnevik.request.BLDZAdvanceOrderUnLinePayRequest;
import com.velnevik.request.BLDZAdvanceSellFenqiRequest;
import com.velnevik.request.BLDZAdvanceSellOrderPayRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 提前卖订单支付
 * @Package: com.velnevik.runyi.enterprise.activity.transaction
 */


public class BLDZAdvanceSellOrderPayActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {

    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView tvOrderNum;
    private TextView tvProductName;
    private TextView tvTotalPrice;
    private TextView tvDingJin;
    private RelativeLayout rlServicePay1;
    private TextView tvServicePay1;
    private RelativeLayout rlServicePay2;
    private TextView tvServicePay2;
    private LinearLayout llNoPay;
    private TextView tvEnsurePay;
    private TextView tvPayShow;
    /**
     * Payment details parsed from the "data" field of the details reply; null until that reply
     * arrives, and set to null again when "data" is empty. The checkstand path reads
     * memberResponse.list.orderMId from it.
     */
    private PayPrepareEntity memberResponse;
    private LinearLayout llChooseSplitPay;
    /**
     * Kept as a field so the lock reply handled in success() can dismiss the checkstand dialog
     * that sent it.
     */
    private BLDZCheckStandDialog dialog;
    /**
     * Instalments the buyer has ticked, keyed by the row's position in payAssignList and holding
     * that entry's assignId; unticking removes the key, so values() is the current selection. Both
     * confirm paths send these values as the assign id list.
     */
    private Map<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Stays "" unless the details reply carries a non-empty value; only "10" sends confirm to the
     * checkstand dialog, and any other value goes to the offline confirmation.
     */
    private String paymentType = "";
    /**
     * Taken from the "orderMId" intent extra and sent with the details and offline payment
     * requests; the lock request instead takes the id from the loaded details.
     */
    private String orderMId = "";
    /**
     * Running amount to lock, starting at 0. fillData adds the buyer fee when it is payable
     * separately (status other than "1"), and each checkbox adds or subtracts its instalment.
     * Example: fee "5", then ticking rows of "100" and "50", gives 155.0; unticking the "50" row
     * gives 105.0.
     */
    private double mOrderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_sell_order_pay);
        initView();
        initListener();
        // The details request is sent only after the views are bound and listeners set, since its
        // reply fills those views through fillData.
        this.onRequestData();
    }

    private void initView() {
        // Read here, before onRequestData sends it with the details request.
        orderMId = getIntent().getStringExtra("orderMId");
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mBackTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(R.string.bldz_advance_sell_pay);
        mTitleTv.setVisibility(View.VISIBLE);

        // 订单信息
        tvOrderNum = (TextView) findViewById(R.id.tv_order_number);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvTotalPrice = (TextView) findViewById(R.id.tv_order_total_price);
        tvDingJin = (TextView) findViewById(R.id.tv_dingjin);
        // 服务费
        rlServicePay1 = (RelativeLayout) findViewById(R.id.rl_service_pay_layour1);
        tvServicePay1 = (TextView) findViewById(R.id.tv_service_pay1);
        rlServicePay2 = (RelativeLayout) findViewById(R.id.rl_service_pay_layour2);
        tvServicePay2 = (TextView) findViewById(R.id.tv_service_pay2);
        // 支付选择
        llNoPay = (LinearLayout) findViewById(R.id.ll_no_pay_layout);
        llChooseSplitPay = (LinearLayout) findViewById(R.id.ll_choose_split_pay_layout);
        // 底部确认支付
        tvEnsurePay = (TextView) findViewById(R.id.tv_order_ensure_pay);
        tvPayShow = (TextView) findViewById(R.id.tv_pay_show);
        tvEnsurePay.setBackgroundColor(BLDZStyleUtil.getColor());
    }

    private void initListener() {
        mBackTv.setOnClickListener(this);
        tvEnsurePay.setOnClickListener(this);
    }

    private void onRequestData() {
        DialogUtil.getInstance().showProgressDialog(this);
        // The activity is the callback. The reply reaches success() under the tag
        // "BLDZAdvanceSellOrderPayRequest", or reaches fail(); both close the progress dialog.
        NetWork.getInstance().sendRequest(new BLDZAdvanceSellOrderPayRequest(orderMId), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_tv_back: // 返回
                this.finish();
                break;
            case R.id.tv_order_ensure_pay:  // 确认支付
                // "10" goes through the checkstand with a password. Anything else, including the
                // empty default before the details arrive, takes the offline confirmation path.
                if (paymentType.equals("10")) {
                    onShowCheckstandDialog(memberResponse);
                } else {
                    showEnsureNotice();
                }
                break;
        }
    }

    // 填充数据
    private void fillData() {
        // When the details or their list part are absent nothing is filled, and the views keep
        // their layout defaults.
        if (memberResponse != null && memberResponse.list != null) {
            // 支付类型
            if (!TextUtils.isEmpty(memberResponse.list.paymentType)) {
                // An empty paymentType in the reply keeps the previous value.
                paymentType = memberResponse.list.paymentType;
            }
            // 订单号
            if (!TextUtils.isEmpty(memberResponse.list.orderNo)) {
                tvOrderNum.setText(memberResponse.list.orderNo);
            } else {
                tvOrderNum.setText("");
            }
            // 商品名称
            if (memberResponse.list.orderD != null) {
                // Only the first order line's product name is shown.
                if (!TextUtils.isEmpty(memberResponse.list.orderD.get(0).productName)) {
                    tvProductName.setText(memberResponse.list.orderD.get(0).productName);
                } else {
                    tvProductName.setText("");
                }
            }
            // 订单总额
            if (!TextUtils.isEmpty(memberResponse.list.orderAmount)) {
                tvTotalPrice.setText(memberResponse.list.orderAmount + "元");
            } else {
                tvTotalPrice.setText("0元");
            }
            // 定金金额
            if (!TextUtils.isEmpty(memberResponse.list.depositAmounts)) {
                tvDingJin.setText(memberResponse.list.depositAmounts + "元");
            } else {
                tvDingJin.setText("0元");
            }
            // 买家手续费状态
            if (!TextUtils.isEmpty(memberResponse.list.buyerTradeFeeStatus)) {
                // Status "1" shows the fee in the first row only. Any other non-empty status shows
                // it in the second row and adds it to mOrderAmount, so only that case raises the
                // amount to lock. No status hides both rows and adds nothing.
                if ("1".equals(memberResponse.list.buyerTradeFeeStatus)) {
                    rlServicePay1.setVisibility(View.VISIBLE);
                    rlServicePay2.setVisibility(View.GONE);
                    // 服务费
                    if (!TextUtils.isEmpty(memberResponse.list.buyerTradeFee)) {
                        tvServicePay1.setText(memberResponse.list.buyerTradeFee + "元");
                    } else {
                        tvServicePay1.setText("0元");
                    }
                } else {
                    rlServicePay1.setVisibility(View.GONE);
                    rlServicePay2.setVisibility(View.VISIBLE);
                    // 服务费
                    if (!TextUtils.isEmpty(memberResponse.list.buyerTradeFee)) {
                        // Double.valueOf parses the fee text; for example "5.00" adds 5.0.
                        mOrderAmount = mOrderAmount + Double.valueOf(memberResponse.list.buyerTradeFee);
                        tvServicePay2.setText(memberResponse.list.buyerTradeFee + "元");
                    } else {
                        tvServicePay2.setText("0元");
                    }
                }
            } else {
                rlServicePay1.setVisibility(View.GONE);
                rlServicePay2.setVisibility(View.GONE);
            }
            // 底部确认支付金额
            tvPayShow.setText("确认后将锁定金额" + BLDZFormattingUtil.insertComma(String.valueOf(mOrderAmount), 2) + "元在您的账户中");
            // 无分期付款且无需支付服务费时隐藏支付区域
            if (memberResponse.payAssignList == null) {
                // With no instalment list and no separately payable fee there is nothing to
                // choose, so the whole pay selection area is hidden.
                if (rlServicePay2.getVisibility() == View.GONE) {
                    llNoPay.setVisibility(View.GONE);
                }
            }
            // 选择付款集合信息
            if (memberResponse.payAssignList != null) {
                for (int i = 0; i < memberResponse.payAssignList.size(); i++) {
                    // One row is inflated per instalment and appended to llChooseSplitPay;
                    // existing rows are not removed first.
                    View itemView = View.inflate(this, R.layout.item_advance_sell_choose_pay, null);
                    // 付款期限
                    TextView tvEndTime = (TextView) itemView.findViewById(R.id.tv_pay_end_time);
                    // 付款金额
                    TextView tvMoneyNum = (TextView) itemView.findViewById(R.id.tv_pay_money_num);
                    // 选中框
                    final CheckBox rbChoose = (CheckBox) itemView.findViewById(R.id.rb_is_click_choose);
                    // Replaces the checkbox image with the themed radio drawable. setBounds is
                    // needed because setCompoundDrawables draws each drawable within its own
                    // bounds, which stay empty until set.
                    Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rbChoose.setCompoundDrawables(drawable, null, null, null);
                    final PayAssignEntity bean = memberResponse.payAssignList.get(i);
                    // DateUtil turns the payEndTime value into the deadline text shown on the row.
                    tvEndTime.setText(DateUtil.convertLongToDateTimeSecond(bean.payEndTime)
                            + "前支付");
                    if (!TextUtils.isEmpty(bean.payAmount)) {
                        tvMoneyNum.setText(bean.payAmount + "元");
                    }
                    // The loop index is copied into a final local so the listener can use it as
                    // the map key.
                    final int finalI = i;
                    rbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Stores this row's assignId under its index.
                                map.put(finalI, bean.assignId);
                                // setChecked with the state the box already holds does not fire
                                // the listener again, so this does not recurse.
                                rbChoose.setChecked(true);
                                // An empty payAmount counts as 0, so such a row changes the
                                // selection but not the amount.
                                mOrderAmount = mOrderAmount + (TextUtils.isEmpty(bean.payAmount) ? 0 : Double.valueOf(bean.payAmount));
                                tvPayShow.setText("确认后将锁定金额"
                                        + BLDZFormattingUtil.insertComma(String.valueOf(mOrderAmount), 2)
                                        + "元在您的账户中");
                            } else {
                                // Removing by index drops this row's assignId from the selection.
                                map.remove(finalI);
                                rbChoose.setChecked(false);
                                // Subtracts exactly what ticking added, restoring the previous
                                // total.
                                mOrderAmount = mOrderAmount - (TextUtils.isEmpty(bean.payAmount) ? 0 : Double.valueOf(bean.payAmount));
                                tvPayShow.setText("确认后将锁定金额"
                                        + BLDZFormattingUtil.insertComma(String.valueOf(mOrderAmount), 2)
                                        + "元在您的账户中");
                            }
                        }
                    });
                    llChooseSplitPay.addView(itemView);
                }
            }
        }
    }

    // 收银台弹框
    private void onShowCheckstandDialog(final PayPrepareEntity memberBean) {
        // Each confirm builds a new dialog and replaces the field.
        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is checked first; the selection is checked only when it is
                // non-empty.
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZAdvanceSellOrderPayActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    List<String> assignIdList = new ArrayList<String>();
                    // The map values are copied into a list because the request takes a List of
                    // assign ids.
                    for (String str : map.values()) {
                        assignIdList.add(str);
                    }
                    if (assignIdList.size() == 0) {
                        Toast.makeText(BLDZAdvanceSellOrderPayActivity.this, "请至少选择一项分期付款", Toast.LENGTH_SHORT).show();
                    } else {
                        // The password is sent as its MD5 digest, together with the bank code
                        // chosen in the dialog and the order id from the loaded details.
                        onLockDepositRequest(assignIdList, dialog.getBankCode(), memberBean.list.orderMId,
                                MD5Util.encryptMD5Str(password));
                    }
                }
            }
        });
        // The dialog receives the amount as it stands at the moment confirm is pressed.
        dialog.setSurePayData(memberBean, mOrderAmount);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
    }

    // 分期锁定金额请求
    private void onLockDepositRequest(List<String> assignIdList, String bankCode
            , String orderMId, String passWord) {
        DialogUtil.getInstance().showProgressDialog(this);
        // The reply comes back tagged "BLDZAdvanceSellFenqiRequest"; on success it dismisses the
        // checkstand and shows the lock result.
        NetWork.getInstance().sendRequest(new BLDZAdvanceSellFenqiRequest(assignIdList, bankCode
                , orderMId, passWord), this);
    }

    // 提交定金后，(线下)分期需要支付金额接口（线下支付）
    private void unLinePayRequest(List<String> assignIdList) {
        DialogUtil.getInstance().showProgressDialog(this);
        // The reply comes back tagged "BLDZAdvanceOrderUnLinePayRequest"; the page finishes when
        // its success flag is true.
        NetWork.getInstance().sendRequest(new BLDZAdvanceOrderUnLinePayRequest(assignIdList, orderMId), this);
    }

    // 线下支付确认取消弹框
    private void showEnsureNotice() {
        final List<String> assignIdList = new ArrayList<String>();
        for (String str : map.values()) {
            assignIdList.add(str);
        }
        if (assignIdList.size() == 0) {
            Toast.makeText(this, "请至少选择一项分期付款", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is built on the last activity in ConfigUtil's activitySet. The amount is
            // shown as the raw double, for example "¥105.0".
            CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst()
                    .activitySet.size() - 1)).setMessage("你确认线下已成功支付¥" + mOrderAmount + "货款给卖家了吗?")
                    .setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only after the user confirms, using the list
                            // captured when the dialog opened.
                            dialog.cancel();
                            unLinePayRequest(assignIdList);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    // 分期锁定金额成功提示
    private void onShowPaySuccessDialog(String title, String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst()
                .activitySet.size() - 1)).setMessage(message).setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Posts BLDZFinishPayEvent to EventBus subscribers, then closes this page.
                        EventBus.getDefault().post(new BLDZFinishPayEvent());
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // All handling runs on the UI thread because it touches views and dialogs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The raw response goes to ToastUtil before any parsing.
                        ToastUtil.onHandResponseInfo(BLDZAdvanceSellOrderPayActivity.this, responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // getBoolean and getString throw JSONException when "success" or "data" is
                        // absent. The catch block then only closes the progress dialog, so no tag
                        // handler runs.
                        boolean s = jo.getBoolean("success");
                        jo.getString("message");
                        String d = jo.getString("data");
                        // The progress dialog is closed once for every reply that parses, before
                        // dispatching by tag.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            Log.d("测试", responseString + "");
                            BLDZBaseResponse baseResponse;
                            // Dispatch uses the request's tag string. Each case equals the class
                            // name of one request sent above, and any other tag is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZAdvanceSellOrderPayRequest":  // 提前卖订单支付详情
                                    if (s) {
                                        // Empty data leaves memberResponse null, and fillData then
                                        // fills nothing.
                                        memberResponse = TextUtils.isEmpty(d) ? null : new Gson().fromJson(d, PayPrepareEntity.class);
                                        fillData();
                                    }
                                    break;
                                case "BLDZAdvanceOrderUnLinePayRequest": // 提前卖订单线下支付
                                    // The whole reply is parsed again as BLDZBaseResponse only to
                                    // read its success flag.
                                    baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    if (baseResponse.success) {
                                        finish();
                                    }
                                    break;
                                case "BLDZAdvanceSellFenqiRequest":
                                    // 提前卖分期付款锁定金额
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // The opt methods return false or null instead of throwing
                                    // when a key is absent.
                                    boolean isSuccess = jsonObject.optBoolean("success");
                                    jsonObject.optString("message");
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (isSuccess) {
                                        // Dismissed only if it is still showing.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        String title = getString(R.string.bldz_payment_lock_success);
                                        // transaAmount and ext1 fill the bldz_lock_money and
                                        // bldz_balance format strings, which are joined on two
                                        // lines.
                                        String ext1 = data.getString("ext1");
                                        String transaAmount = data.getString("transaAmount");
                                        String messageStr = getString(R.string.bldz_lock_money, transaAmount) + "\n" + getString(R.string.bldz_balance, ext1);
                                        onShowPaySuccessDialog(title, messageStr);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while handling the reply closes the progress dialog and
                        // leaves the page as it is.
                        DialogUtil.getInstance().cancelProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply only closes the progress dialog.
                    DialogUtil.getInstance().cancelProgressDialog();
                }

            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // A network failure only closes the progress dialog on the UI thread; the code and message
        // are not shown.
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}
