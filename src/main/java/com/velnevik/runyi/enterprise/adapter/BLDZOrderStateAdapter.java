/*
 * Binds a list of the buyer's orders to a list-row layout and uses each order's status, trade
 * type, payment type and button code to decide which buttons show and what they start. The confirm
 * button leads to one of several server flows: a pre-data query followed by a password dialog for
 * quick arrival confirmation, a bank query followed by a checkout dialog for the invoice,
 * goods-payment and deposit cases, an offline-payment confirmation, or the advance-sell pay
 * screen. Network callbacks return to the UI thread, mostly through the last activity in
 * ConfigUtil's activitySet, and after a server-side change succeeds they ask the listener to
 * refresh. One dialog field is shared by the quick-confirm and checkout paths. The adapter also
 * acts as the callback for the confirm-payment request.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PayPrepareEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessStatusBean;
import com.velnevik.bean.BLDZMineOrderBean;
import com.velnevik.bean.BLDZOrderDBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZBuyerConfirmPaymentUpgradeRequest;
import com.velnevik.request.BLDZInvoiceSureRequest;
import com.velnevik.request.BLDZQueryBankByMemberRequest;
import com.velnevik.request.BldzConfirmPaymentRequest;
import com.velnevik.request.BldzPreDataRequest;
import com.velnevik.request.BldzTakeUpPaymentRequest;
import com.velnevik.response.BldzQuickConfirmReceive;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpDetailActivity;
import com.velnevik.runyi.enterprise.activity.purchase.BldzCommentActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZAdvanceSellOrderPayActivity;
import com.velnevik.runyi.enterprise.controller.BLDZAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.JsonPareseUtil331;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZOrderStateAdapter extends BaseAdapter implements NetWorkCallback {
    /**
     * Used for inflation and resources, and also cast to Activity inside the click and network
     * callbacks, so the confirm flows need an Activity here or the cast throws ClassCastException.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in, never copied; may be null, in which case getCount reports
     * zero rows.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    /**
     * Receives row taps through opreate and a refresh call after the server accepts an invoice,
     * payment, deposit or arrival confirmation.
     */
    private BLDZAdapterItemOperate mListener;//接口
    /**
     * One checkout dialog shared by showFastCheckDialog and onShowCheckstandDialog; the first
     * reuses a showing instance, the second replaces it unconditionally, and the success handlers
     * dismiss whatever instance the field holds at that moment.
     */
    private BLDZCheckStandDialog dialog;

    /**
     * The list may be null; the listener may be null too, and the row-tap handler checks it before
     * calling.
     */
    public BLDZOrderStateAdapter(Context context, ArrayList<BLDZMineOrderBean> list, BLDZAdapterItemOperate listener) {
        this.mContext = context;
        this.dataList = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
    }

    /**
     * Swaps the backing list reference and redraws; passing null empties the list view.
     */
    public void setDataList(ArrayList<BLDZMineOrderBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls getView against it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list still throws
        // from ArrayList.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they do not stay stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ parameters from XML are not
            // applied; the list view supplies its own.
            convertView = mInflater.inflate(R.layout.bldz_mineorder_item, null);
            ViewHold hold = new ViewHold();
            hold.itemLayout = (LinearLayout) convertView.findViewById(R.id.icry_item_layout);
            hold.jumpDetail = (LinearLayout) convertView.findViewById(R.id.jump_detail);
            hold.orderNo = (TextView) convertView.findViewById(R.id.icry_mineorder_orderno_tv);
            hold.state = (TextView) convertView.findViewById(R.id.icry_mineorder_orderstate_tv);
            hold.producatName = (TextView) convertView.findViewById(R.id.icry_mineorder_producat_tv);
            hold.company = (TextView) convertView.findViewById(R.id.icry_brand_tv);
            hold.delivery = (TextView) convertView.findViewById(R.id.icry_type_tv);
            hold.price = (TextView) convertView.findViewById(R.id.icry_producingarea_tv);
            hold.orderDate = (TextView) convertView.findViewById(R.id.icry_shipto_tv);
            hold.total = (TextView) convertView.findViewById(R.id.icry_summation_total_tv);
            hold.totalprice = (TextView) convertView.findViewById(R.id.icry_summation_price_tv);
            hold.tvProduct = (TextView) convertView.findViewById(R.id.icry_mineorder_deliverytype_tv);
            hold.tvMode = (TextView) convertView.findViewById(R.id.bldz_mineorder_ordermode_tv);
            hold.tvDetails = (TextView) convertView.findViewById(R.id.tv_look_details);
            hold.tvConfirm = (TextView) convertView.findViewById(R.id.tv_todo_confirm);
            hold.tvComment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(hold);
        }
        // Works for both freshly inflated and recycled rows, because the tag is set in the
        // inflation branch above.
        ViewHold hold = (ViewHold) convertView.getTag();
        // The bean captured here is the item at bind time; the detail, comment and quick-confirm
        // listeners instead re-read dataList.get(position) when clicked, so they see whatever item
        // sits at that position then.
        final BLDZMineOrderBean bean = dataList.get(position);
        if ("35".equals(dataList.get(position).orderStatus)){//已提单
            hold.tvDetails.setVisibility(View.VISIBLE);
        }else {
            hold.tvDetails.setVisibility(View.GONE);
            hold.tvConfirm.setVisibility(View.GONE);
        }
        // Whatever the status check above chose, this button-code check sets the details button's
        // final visibility: code 25 or 20 shows it, any other code hides it. btnList is read
        // without a null check, so every order must carry one.
        if ("25".equals(dataList.get(position).btnList.code) || "20".equals(dataList.get(position).btnList.code)){
            hold.tvDetails.setVisibility(View.VISIBLE);
        }else{
            hold.tvDetails.setVisibility(View.GONE);
        }
        // Opens the pick-up detail screen for the order found at this position at click time,
        // passing its orderMId under the key orderId.
        hold.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                intent.putExtra("orderId", dataList.get(position).orderMId);
                mContext.startActivity(intent);
            }
        });
        // Hidden first on every bind so a recycled row never keeps the previous order's comment
        // button; only status 60 can show it again.
        hold.tvComment.setVisibility(View.GONE);
        if ("60".equals(dataList.get(position).orderStatus)) {
            // An empty or "0" evaluateFlag labels the button 去评价, a "1" labels it 查看评价, and any
            // other flag leaves it hidden.
            if (TextUtils.isEmpty(dataList.get(position).evaluateFlag) || "0".equals(dataList.get(position).evaluateFlag)){
                hold.tvComment.setVisibility(View.VISIBLE);
                hold.tvComment.setText("去评价");
            }else if ("1".equals(dataList.get(position).evaluateFlag)){
                hold.tvComment.setVisibility(View.VISIBLE);
                hold.tvComment.setText("查看评价");
            }
        }
        // Repeats the visibility conditions at click time and picks the comment screen mode from
        // them: type_edit for a missing or "0" flag, type_overview for "1"; other states start
        // nothing.
        hold.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("60".equals(dataList.get(position).orderStatus)) {
                    if (TextUtils.isEmpty(dataList.get(position).evaluateFlag) || "0".equals(dataList.get(position).evaluateFlag)){
                        Intent i = new Intent(mContext, BldzCommentActivity.class);
                        // 到货确认 评论
                        i.putExtra("type", "type_edit");
                        i.putExtra("orderId", dataList.get(position).orderMId);
                        mContext.startActivity(i);
                    }else if ("1".equals(dataList.get(position).evaluateFlag)){
                        Intent i = new Intent(mContext, BldzCommentActivity.class);
                        // 到货确认 查看订单评价
                        i.putExtra("type", "type_overview");
                        i.putExtra("orderId", dataList.get(position).orderMId);
                        mContext.startActivity(i);
                    }
                }
            }
        });
        // Trade types 10, 20 and 40 each get a fixed badge colour; any other trade type gets no
        // colour set here.
        if ("10".equals(bean.tradeType)) {
            hold.tvMode.setBackgroundColor(Color.parseColor("#21a3ff"));
        } else if ("20".equals(bean.tradeType)) {
            hold.tvMode.setBackgroundColor(Color.parseColor("#95b828"));
        } else if ("40".equals(bean.tradeType)) {
            hold.tvMode.setBackgroundColor(Color.parseColor("#ff7200"));
        }

        hold.tvMode.setText(bean.tradeTypeDesc);
        hold.orderNo.setText(bean.orderNo);
        hold.state.setText(bean.orderStatusDesc);
        // The status text colour is the same orange for every order; only the text varies with
        // orderStatusDesc.
        hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
        hold.producatName.setText("商家：" + bean.sellerCustomerIdName);
        // Stays null when the order has no id; captured below as s1 for the confirm flows.
        String orderMId = null;
        if (!TextUtils.isEmpty(bean.orderMId)) {
            orderMId = bean.orderMId;
        }
        // Only the first order detail's small resource type is shown; a null or empty detail list
        // shows blank text.
        if (bean.orderD != null && bean.orderD.size() > 0) {
            BLDZOrderDBean dBean = bean.orderD.get(0);
            hold.tvProduct.setText(dBean.resourceTypeSmall);
        } else {
            hold.tvProduct.setText("");
        }
        // Missing quantity is shown as the literal 0.00 followed by the weight unit, for example
        // 订单数量：0.00 plus the unit text.
        if (!TextUtils.isEmpty(bean.totalQuantity)) {
            hold.company.setText("订单数量：" + bean.totalQuantity + bean.weightUnitDesc);
        } else {
            hold.company.setText("订单数量：0.00" + bean.weightUnitDesc);
        }
        // A missing amount falls back to "0.00" so the number parse below never gets an empty
        // string; the amount is also captured as s2 for the confirmation dialogs, unformatted.
        String mOrderAmount = null;
        if (!TextUtils.isEmpty(bean.orderAmount)) {
            mOrderAmount = bean.orderAmount;
        } else {
            mOrderAmount = "0.00";
        }
        Log.d("mOrderAmount", mOrderAmount);
        // The pattern groups thousands with commas and always prints two decimals, using the
        // default locale's separators: "1234567.5" becomes 1,234,567.50 and "0.00" stays 0.00.
        DecimalFormat df = new DecimalFormat(",###,##0.00"); //千分位规格
        // Double.parseDouble throws NumberFormatException for non-numeric text, so orderAmount
        // must be empty or a plain number.
        hold.delivery.setText("订单金额：" + df.format(Double.parseDouble(mOrderAmount)) + "元");
        // Bill quantity follows the same fallback as order quantity, showing 0.00 plus the unit
        // when empty.
        if (!TextUtils.isEmpty(bean.billWeight)) {
            hold.price.setText("提单数量：" + bean.billWeight + bean.weightUnitDesc);
        } else {
            hold.price.setText("提单数量：0.00" + bean.weightUnitDesc);
        }
        // An empty amount, or one that parses to zero such as "0" or "0.000", shows the fixed text
        // 提单金额：0.00元; "2500" goes through the formatter and shows 2,500.00元.
        if (TextUtils.isEmpty(bean.billAmounts) || 0.0 == Double.parseDouble(bean.billAmounts)) {
            hold.orderDate.setText("提单金额：0.00元");
        } else {
            hold.orderDate.setText("提单金额：" + df.format(Double.parseDouble(bean.billAmounts)) + "元");
        }
        // The server may send the word null as text, so that literal is treated like an empty
        // value; any other value must parse as a long before it is formatted with the yyyy-MM-dd
        // pattern.
        if (!TextUtils.isEmpty(bean.createDate) && ! TextUtils.equals("null",bean.createDate)) {
            String createDate = DateUtil.long2String(Long.valueOf(bean.createDate), "yyyy-MM-dd");
            hold.totalprice.setText(createDate);
        } else {
            hold.totalprice.setText("");
        }
        // Backgrounds are reset on every bind so all three action buttons share the same shape.
        hold.tvDetails.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        hold.tvConfirm.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        hold.tvComment.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        // Hands the position and the bind-time bean to the listener; with no listener the tap does
        // nothing.
        hold.jumpDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(position, bean);
                }
            }
        });
        // Chooses the confirm button label. Status 20 with trade type 40 shows bldz_pay_goods only
        // for button code 10, otherwise hides it; status 20 with another trade type shows
        // bldz_pay_goods for payment type 10 and bldz_order_sure_pay otherwise. For example status
        // 20, trade type 10, payment type 20 gives bldz_order_sure_pay, and a click then opens the
        // offline-payment confirmation.
        if (!TextUtils.isEmpty(bean.orderStatus) && "20".equals(bean.orderStatus)) {
            if (!TextUtils.isEmpty(bean.tradeType)) {
                hold.tvConfirm.setVisibility(View.VISIBLE);
                if (TextUtils.equals("40",bean.tradeType)){
                    if (!TextUtils.isEmpty(bean.btnList.code) && TextUtils.equals("10",bean.btnList.code)){
                        hold.tvConfirm.setText(mContext.getResources()
                                .getString(R.string.bldz_pay_goods));
                    }else{
                        hold.tvConfirm.setVisibility(View.GONE);
                    }
                }else if (TextUtils.equals("10", bean.paymentType)) {
                    hold.tvConfirm.setText(mContext.getResources()
                            .getString(R.string.bldz_pay_goods));
                } else {
                    hold.tvConfirm.setText(mContext.getResources()
                            .getString(R.string.bldz_order_sure_pay));
                }
            } else {
                hold.tvConfirm.setVisibility(View.GONE);
            }
        } else if ("35".equals(dataList.get(position).orderStatus) && "10".equals(dataList.get(position).paymentType)) { //商城到货确认时提单之后为已提单
            hold.tvConfirm.setVisibility(View.VISIBLE);
            hold.tvConfirm.setText("快速到货确认");
        }else if (!TextUtils.isEmpty(bean.orderStatus) && "50".equals(bean.orderStatus)) {
            hold.tvConfirm.setVisibility(View.VISIBLE);
            hold.tvConfirm.setText("确认收票");
        } else {
            hold.tvConfirm.setVisibility(View.GONE);
        }
        // Copied into final locals so the anonymous click listener can capture the id and raw
        // amount string.
        final String s1 = orderMId;
        final String s2 = mOrderAmount;
        // The click checks branches in a fixed order: status 35 first, then status 50, then trade
        // type 40, then payment type 10, otherwise the offline-payment dialog. The progress dialog
        // shown first stays up until the chosen branch or its callback cancels it.
        hold.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().showProgressDialog(mContext);
                if ("35".equals(dataList.get(position).orderStatus)){ //快速到货确认
                    // Asks the server for the data the quick arrival confirmation dialog needs,
                    // keyed by this row's orderMId at click time.
                    NetWork.getInstance().sendRequest(new BldzPreDataRequest(dataList.get(position).orderMId), new NetWorkCallback() {
                        @Override
                        public void success(String responseString, Response response, Object... args) {
                            // Progress is cancelled on every success response, before parsing, so
                            // a rejected or unparseable reply leaves nothing on screen.
                            DialogUtil.getInstance().cancelProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // org.json's getString turns a boolean true into the text "true",
                                // so this matches both forms; a missing success key throws
                                // JSONException, which is caught and printed.
                                if ("true".equals(jsonObject.getString("success"))){
                                    final String desc = JsonPareseUtil331.getDesc(jsonObject);
                                    // The whole response body is mapped into
                                    // BldzQuickConfirmReceive and handed with the desc text to the
                                    // dialog.
                                    final BldzQuickConfirmReceive bean = new Gson().fromJson(responseString, BldzQuickConfirmReceive.class);
                                    // This local Activity deliberately shadows the field name
                                    // inside the callback; the dialog must be shown on the UI
                                    // thread, hence runOnUiThread.
                                    Activity mContext = (Activity) BLDZOrderStateAdapter.this.mContext;
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showFastCheckDialog(bean, dataList.get(position).orderMId, desc);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(int code, String message, Object... args) {
                            // A failed request only closes the progress dialog; the user gets no
                            // message on this path.
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                }else if (!TextUtils.isEmpty(bean.orderStatus) && "50".equals(bean.orderStatus)) {
                    // Payment type 10 goes through the bank query with type FP, which leads to the
                    // checkout dialog; any other payment type gets a plain confirmation dialog
                    // instead.
                    if (TextUtils.equals("10", bean.paymentType)) {
                        onQueryBankByMemberRequest(s1, "FP");
                    } else {
                        // The dialog is built on the last activity in activitySet rather than on
                        // mContext, so that collection must not be empty. The message uses the raw
                        // amount string: orderAmount "1200" shows 你确认收票¥1200吗?
                        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet
                                .get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage("你确认收票¥" + s2 + "吗?").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                NetWork.getInstance().sendRequest(new BLDZInvoiceSureRequest(bean.orderMId, "123456"), new NetWorkCallback() {
                                    @Override
                                    public void success(final String responseString, Response response, Object... args) {
                                        // Progress closes as soon as the reply arrives; the toast
                                        // and refresh run on the UI thread, and a rejected reply
                                        // toasts the server's message.
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(responseString);
                                                    if ("true".equals(jsonObject.getString("success"))) {
                                                        ToastUtil.showToast((Activity) mContext, "确认收票成功");
                                                        if (mListener != null) {
                                                            mListener.refresh();
                                                        }
                                                    } else {
                                                        ToastUtil.showToast((Activity) mContext, jsonObject.optString("message"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void fail(int code, String message, Object... args) {
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        // Network failure closes progress and shows a fixed busy
                                        // message.
                                        ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                                    }
                                });
                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling must also close the progress dialog opened at click
                                // time, since no request will close it.
                                DialogUtil.getInstance().cancelProgressDialog();
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                } else if (TextUtils.equals("40",bean.tradeType)){
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (TextUtils.equals("10",bean.btnList.code)){
                        Intent intent = new Intent(mContext, BLDZAdvanceSellOrderPayActivity.class);
                        intent.putExtra("orderMId", bean.orderMId);
                        mContext.startActivity(intent);
                    }
                }else if (TextUtils.equals("10", bean.paymentType)) {
                    if ("50".equals(bean.orderStatus)) {
                        onQueryBankByMemberRequest(s1, "FP");//发票
                    } else if ("20".equals(bean.orderStatus)) {
                        onQueryBankByMemberRequest(s1, "SP");//货款
                    } else {
                        onQueryBankByMemberRequest(s1, "BZJ");//保证金
                    }
                } else {
                    // Confirming offline payment shows the raw amount, for example
                    // 你确认线下已成功支付¥860.5货款给卖家了吗?, and on OK sends the confirm-payment request; the
                    // progress dialog stays up until its reply.
                    CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet
                            .get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage("你确认线下已成功支付¥" + s2 + "货款给卖家了吗?").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            toConfirmPayment(s1, s2);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtil.getInstance().cancelProgressDialog();
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
            }
        });
        return convertView;
    }

    /**
     * Shows the password dialog for quick arrival confirmation after closing any progress dialog.
     * A new dialog is built only when none exists or the current one is not showing, so a second
     * call while one is open changes nothing.
     */
    public void showFastCheckDialog(final BldzQuickConfirmReceive bean, final String orderMId, final String desc) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (dialog == null || !dialog.isShowing()){
            dialog = new BLDZCheckStandDialog(mContext, true);
            dialog.onSetCleanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close control dismisses the dialog only; no request is sent.
                    dialog.dismiss();
                }
            });
            dialog.onSetSurePayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty password only shows a toast and sends nothing; otherwise the
                    // password is passed through MD5Util.encryptMD5Str before it goes into
                    // BldzTakeUpPaymentRequest.
                    String password = dialog.getPasswrd();
                    if (TextUtils.isEmpty(password)){
                        ToastUtil.showToast((Activity) mContext, "请输入密码");
                    }else{
                       DialogUtil.getInstance().showProgressDialog(mContext);
                        NetWork.getInstance().sendRequest(new BldzTakeUpPaymentRequest(orderMId, MD5Util.encryptMD5Str(password)), new NetWorkCallback() {
                            @Override
                            public void success(final String responseString, Response response, Object... args) {
                                DialogUtil.getInstance().cancelProgressDialog();
                                Activity activity = (Activity) mContext;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is dismissed on any reply, accepted or not,
                                        // before the result is shown; the field is read at that
                                        // moment, so it dismisses whichever dialog the field then
                                        // holds.
                                        if (BLDZOrderStateAdapter.this.dialog != null && BLDZOrderStateAdapter.this.dialog.isShowing()){
                                            BLDZOrderStateAdapter.this.dialog.dismiss();
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            // message is read before success is checked, so a
                                            // reply without a message key throws, is caught, and
                                            // shows neither toast.
                                            String message = jsonObject.getString("message");
                                            if ("true".equals(jsonObject.getString("success"))){
                                                ToastUtil.showToast((Activity) mContext, "快速到货确认成功");
                                                // A successful confirmation toasts and asks the
                                                // listener to reload the list.
                                                mListener.refresh();
                                            }else{
                                                ToastUtil.showToast((Activity) mContext, message);
                                            }
                                        } catch (JSONException e) {
                                           e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void fail(int code, String message, Object... args) {
                                // Network failure closes progress and toasts a fixed busy message
                                // on the UI thread.
                                DialogUtil.getInstance().cancelProgressDialog();
                                Activity activity = (Activity) mContext;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                                    }
                                });
                            }
                        });
                    }
                }
            });
            // Fills the dialog from the pre-data response and desc, then shows it at full screen
            // width and 265dp high.
            dialog.initTakeUpProduct(bean, desc);
            dialog.setCanceledOnTouchOutside(true);
            dialog.onShowDialog(DisplayUtil.getWidthPixel((Activity) mContext), DisplayUtil.dip2px(mContext, 265));
        }
    }

    /**
     * Queries the member's bank and payment data for an order, with type FP, SP or BZJ, on top of
     * the last activity in activitySet. A successful reply leads to onShowCheckstandDialog with
     * that type; a rejected reply shows its message in a simple dialog. Any parse error, missing
     * key or null request tag is caught and printed, leaving only the closed progress dialog.
     */
    private void onQueryBankByMemberRequest(String orderMId, final String type) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet
                .get(ConfigUtil.getInst().activitySet.size() - 1));
        NetWork.getInstance().sendRequest(new BLDZQueryBankByMemberRequest(orderMId, type), new NetWorkCallback() {
            @Override
            public void success(final String responseString, final Response response, Object... args) {
                // Callbacks are not assumed to arrive on the UI thread, so all dialog work is
                // posted to the top activity.
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.getInstance().cancelProgressDialog();
                                try {
                                    // Empty bodies, missing responses and requests without a
                                    // request object are skipped silently after progress closes.
                                    if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                                        Request request = response.request();
                                        // Only a reply whose request tag reads
                                        // BLDZQueryBankByMemberRequest is handled; any other tag
                                        // falls through the switch with no effect, and a null tag
                                        // throws and is caught.
                                        switch (request.tag().toString()) {
                                            case "BLDZQueryBankByMemberRequest":
                                                JSONObject jo = new JSONObject(responseString);
                                                boolean s = jo.getBoolean("success");
                                                final String msg = jo.getString("message");
                                                String d = jo.getString("data");
                                                PayPrepareEntity entity = null;
                                                // An empty data field leaves the entity null;
                                                // otherwise data is mapped into PayPrepareEntity.
                                                if (TextUtils.isEmpty(d)) {
                                                    entity = null;
                                                } else {
                                                    Gson gson = new Gson();
                                                    entity = gson.fromJson(d, PayPrepareEntity.class);
                                                }
                                                // On rejection the server message is shown and
                                                // nothing else happens. Because this already runs on
                                                // the UI thread, runOnUiThread runs the dialog
                                                // straight away.
                                                if (!s) {
                                                    ConfigUtil.getInst().activitySet
                                                            .get(ConfigUtil.getInst().activitySet.size() - 1)
                                                            .runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    onShowCheckDialog(msg);
                                                                }
                                                            });
                                                    break;
                                                }
                                                // confirmShow is read from data, and a missing key
                                                // throws and is caught before any dialog appears.
                                                String data = new JSONObject(responseString).getString("data");

                                                String confirmShow = new JSONObject(data).getString("confirmShow");
                                                final PayPrepareEntity finalEntity = entity;
                                                onShowCheckstandDialog(finalEntity,
                                                        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() -1), type, confirmShow);
                                                break;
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
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.getInstance().cancelProgressDialog();
                            }
                        });
            }
        });
    }


    /**
     * When confirmShow is the text "false", no password dialog is shown: SP goes straight to
     * onLockDepositRequest, and FP or BZJ sends the invoice confirmation with just the order id.
     * Any other confirmShow value builds a new checkout dialog whose pay button acts by type.
     */
    private void onShowCheckstandDialog(final PayPrepareEntity bldzPriceBean, final Activity activity,
                                        final String type, String confirmShow) {
        if ("false".equals(confirmShow)) {
            if ("SP".equals(type)) {
                DialogUtil.getInstance().showProgressDialog(activity);
                // Uses the entity's order id and thisAmounts, so bldzPriceBean and its list must
                // be non-null here.
                onLockDepositRequest("", bldzPriceBean.list.thisAmounts, "", bldzPriceBean.list.orderMId);
            }else{
                NetWork.getInstance().sendRequest(new BLDZInvoiceSureRequest(bldzPriceBean.list.orderMId), new NetWorkCallback() {
                    @Override
                    public void success(String responseString, Response response, Object... args) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Success toasts, refreshes and dismisses any dialog the field holds;
                            // a rejection shows the fixed busy text, not the server's message.
                            if ("true".equals(jsonObject.getString("success"))) {
                                ToastUtil.showToast((Activity) mContext, "确认收票成功");
                                if (mListener != null) {
                                    mListener.refresh();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(int code, String message, Object... args) {
                        ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                    }
                });
            }
        } else {
            // Always builds a fresh dialog and overwrites the field, so later success handlers
            // dismiss this one rather than any quick-confirm dialog built earlier.
            dialog = new BLDZCheckStandDialog(mContext,
                    R.style.customDialog);
            dialog.onSetCleanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.onSetSurePayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FP sends the dialog's password with the invoice confirmation; on success the
                    // dismiss and refresh are posted to the UI thread, and a rejection shows the
                    // server's message.
                    if ("FP".equals(type)) {
                        NetWork.getInstance().sendRequest(new BLDZInvoiceSureRequest(bldzPriceBean.list.orderMId,
                                dialog.getPasswrd()), new NetWorkCallback() {
                            @Override
                            public void success(String responseString, Response response, Object... args) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if ("true".equals(jsonObject.getString("success"))) {
                                        ToastUtil.showToast((Activity) mContext, "确认收票成功");
                                        if (dialog != null) {
                                            Activity activity1 = (Activity) mContext;
                                            activity1.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                    mListener.refresh();
                                                }
                                            });
                                        }
                                    } else {
                                        String msg = jsonObject.getString("message");
                                        ToastUtil.showToast((Activity) mContext, msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void fail(int code, String message, Object... args) {
                                ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                            }
                        });
                    } else if ("SP".equals(type)) {
                        // SP needs a non-empty password, then locks the amount with the chosen
                        // bank code and the MD5 of the password.
                        String password = dialog.getPasswrd();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.showToast(activity,
                                    activity.getString(R.string.bldz_pay_password));
                        } else {
                            onLockDepositRequest(dialog.getBankCode(), bldzPriceBean.list.thisAmounts, MD5Util.encryptMD5Str(password), bldzPriceBean.list.orderMId);
                        }
                    } else {
                        // Other types also need a non-empty password before anything is sent.
                        String password = dialog.getPasswrd();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.showToast(activity,
                                    activity.getString(R.string.bldz_pay_password));
                        } else {
                            // Compares thisAmounts with the first account's usablePrice: 5000.00
                            // against 4800.00 shows the shortfall message and sends nothing, while
                            // equal values pass. accountList must hold at least one account, and
                            // both values must be numeric text.
                            if (Double.parseDouble(bldzPriceBean.list.thisAmounts) > Double.parseDouble(bldzPriceBean.accountList.get(0).usablePrice)) {
                                onShowCheckDialog("可用金额小于冻结金额和手续费");
                            } else {
                                // Success here only toasts; it neither refreshes the list nor
                                // dismisses the dialog.
                                NetWork.getInstance().sendRequest(new BLDZInvoiceSureRequest(bldzPriceBean.list.orderMId, password), new NetWorkCallback() {
                                    @Override
                                    public void success(String responseString, Response response, Object... args) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            if ("true".equals(jsonObject.getString("success"))) {
                                                ToastUtil.showToast((Activity) mContext, "确认收票成功");
                                            } else {
                                                ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void fail(int code, String message, Object... args) {
                                        ToastUtil.showToast((Activity) mContext, "服务器忙,请稍后再试");
                                    }
                                });

                            }

                        }
                    }
                }
            });
            // Fills the dialog from the prepared payment data, then shows it at full width and
            // 400dp high.
            dialog.setSurePayData(bldzPriceBean);
            dialog.setCanceledOnTouchOutside(true);
            dialog.onShowDialog(DisplayUtil.getWidthPixel(activity),
                    DisplayUtil.dip2px(activity, 400));
        }
    }

    /**
     * 锁定保证金
     */
    private void onLockDepositRequest(String bankCode, String paidAmounts, String password, String orderMId) {
        // Builds the JSON body with paidAmounts, passWord, orderMId and bankCode exactly as given;
        // a JSONException from put, or any other exception while sending, is caught and printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paidAmounts", paidAmounts);
            jsonObject.put("passWord", password);
            jsonObject.put("orderMId", orderMId);
            jsonObject.put("bankCode", bankCode);
            DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet
                    .get(ConfigUtil.getInst().activitySet.size() - 1));
            NetWork.getInstance().sendRequest(new BLDZBuyerConfirmPaymentUpgradeRequest(jsonObject), new NetWorkCallback() {
                @Override
                public void success(final String responseString, final Response response, Object... args) {
                    ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                            .runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.getInstance().cancelProgressDialog();
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        // The opt getters return false, an empty string or null
                                        // for missing keys, so a reply without them counts as
                                        // rejected instead of throwing.
                                        final boolean success = jsonObject.optBoolean("success");
                                        final String message = jsonObject.optString("message");
                                        final JSONObject data = jsonObject.optJSONObject("data");
                                        if (success) {
                                            ConfigUtil.getInst().activitySet
                                                    .get(ConfigUtil.getInst().activitySet.size() - 1)
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Same guard as the bank query: the result is
                                                            // handled only with a non-empty body and a request
                                                            // object, and only under the matching request tag.
                                                            if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                                                                Log.d("检查", "log点");
                                                                // The checkout dialog is closed before the success
                                                                // message so the two do not stack.
                                                                if (dialog != null && dialog.isShowing()) {
                                                                    dialog.dismiss();
                                                                }
                                                                Request request = response.request();
                                                                switch (request.tag().toString()) {
                                                                    case "BLDZBuyerConfirmPaymentUpgradeRequest":
                                                                        if (mListener != null) {
                                                                            mListener.refresh();
                                                                        }
                                                                        String title = mContext.getResources().getString(R.string.bldz_payment_lock_success);
                                                                        String ext1 = "";
                                                                        String transaAmount = "";
                                                                        // If either key is missing, its text stays empty and
                                                                        // the success message is still shown.
                                                                        try {
                                                                            ext1 = data.getString("ext1");
                                                                            transaAmount = data.getString("transaAmount");
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        // Joins the bldz_lock_money text filled with
                                                                        // transaAmount and the bldz_balance text filled with
                                                                        // ext1 on two lines; with transaAmount 5000 and ext1
                                                                        // 1200, each number goes into its own resource
                                                                        // string.
                                                                        String messageStr = mContext.getResources().getString(R.string.bldz_lock_money, transaAmount) + "\n"
                                                                                + mContext.getResources().getString(R.string.bldz_balance, ext1);
                                                                        onShowPaySuccessDialog(title, messageStr);
                                                                        break;
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                                                    .runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                                                                Request request = response.request();
                                                                switch (request.tag().toString()) {
                                                                    case "BLDZBuyerConfirmPaymentUpgradeRequest":
                                                                        // A rejected lock shows the server's message and
                                                                        // leaves the checkout dialog open for another try.
                                                                        onShowCheckDialog(message);
                                                                        break;
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }

                @Override
                public void fail(int code, String message, Object... args) {
                    // Failure closes progress only, with no message.
                    ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                            .runOnUiThread(new Runnable() {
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
     * 确认支付
     */
    private void toConfirmPayment(String orderMId, String mOrderAmount) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet
                .get(ConfigUtil.getInst().activitySet.size() - 1));
        String url = BLDZConfigUtil.getInst().getBuyerConfirmPaymentRequest();
        NetWork.getInstance().sendRequest(
                new BldzConfirmPaymentRequest(orderMId, mOrderAmount, url), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            final BLDZBusinessStatusBean businessStatusBean = new Gson().fromJson(responseString,
                                    BLDZBusinessStatusBean.class);
                            if (businessStatusBean.isSuccess()) {
                                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                                        .runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                                                    Log.d("检查", "log点");
                                                    Request request = response.request();
                                                    // The tag check limits this shared callback to
                                                    // BldzConfirmPaymentRequest replies; other tags are
                                                    // ignored.
                                                    switch (request.tag().toString()) {
                                                        case "BldzConfirmPaymentRequest":
                                                            if (mListener != null) {
                                                                mListener.refresh();
                                                            }
                                                            onShowCheckDialog(businessStatusBean.message);
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                                        .runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                                                    Request request = response.request();
                                                    switch (request.tag().toString()) {
                                                        case "BldzConfirmPaymentRequest":
                                                            onShowCheckDialog(businessStatusBean.message);
                                                            break;
                                                    }
                                                }
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
    }

    /**
     * Shows a message with a single OK button on the last activity in activitySet, which must not
     * be empty.
     */
    private void onShowCheckDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet
                .get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    /**
     * Same single-button dialog as onShowCheckDialog, but with a caller-supplied title, used for
     * the deposit-lock success summary.
     */
    private void onShowPaySuccessDialog(String title, String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet
                .get(ConfigUtil.getInst().activitySet.size() - 1)).setMessage(message).setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHold {
        LinearLayout jumpDetail, itemLayout;
        TextView orderNo, state, producatName, payment, total, deliverytype;
        TextView company, delivery, price, orderDate, totalprice, tvProduct, tvMode, tvConfirm, tvDetails, tvComment;
    }
}
