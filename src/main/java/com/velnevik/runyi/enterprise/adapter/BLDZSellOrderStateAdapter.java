/*
 * Fills each row of a ListView with one BLDZMineOrderBean from the shared dataList, and drives the
 * seller's confirm-payment flow from that row. getView reuses rows through a ViewHold cached in
 * the view tag. It writes the order number, status, buyer, product, quantities, amounts and date
 * into the row, then shows or hides the review, delivery-notice and confirm buttons based on
 * status codes. Confirming opens a dialog, then toConfirmPayment sends a request with this adapter
 * as the NetWorkCallback. success and fail post back to the last activity in ConfigUtil's
 * activitySet, close the progress dialog and, on a successful result, ask mListener to refresh and
 * show the server message.
 */
package com.velnevik.runyi.enterprise.adapter;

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
import com.lanvolor.bulk.common.LogUtils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessStatusBean;
import com.velnevik.bean.BLDZMineOrderBean;
import com.velnevik.bean.BLDZOrderDBean;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZSellerConfirmPaymentRequest;
import com.velnevik.runyi.enterprise.activity.pickup.BldzDeliverAttentionActivity;
import com.velnevik.runyi.enterprise.activity.purchase.BldzCommentActivity;
import com.velnevik.runyi.enterprise.controller.BLDZAdapterItemOperate;
import com.velnevik.util.BLDZConfigUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我卖出的订单列表中的adapter
 */
public class BLDZSellOrderStateAdapter extends BaseAdapter implements NetWorkCallback {

    private Context mContext;
    /**
     * May be null, in which case getCount reports 0. Click handlers read this field when clicked
     * rather than when the row was bound, so a list swapped in by setDataList is what they see.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    private LayoutInflater mInflater;
    /**
     * May be null. It receives row clicks through opreate and is asked to refresh after a payment
     * is confirmed.
     */
    private BLDZAdapterItemOperate mListener;

    /**
     * Keeps the caller's list reference as given, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public BLDZSellOrderStateAdapter(Context mContext, ArrayList<BLDZMineOrderBean> dataList, BLDZAdapterItemOperate mListener) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListener = mListener;

    }

    /**
     * Replaces the backing list and redraws every visible row at once.
     */
    public void setDataList(ArrayList<BLDZMineOrderBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list at all; an out-of-range position on a real list
        // still throws from ArrayList.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the children only for a new row; recycled rows reuse the holder
        // stored in the tag below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_mineorder_item, null);

            ViewHold hold = new ViewHold();
            hold.itemLayout = (LinearLayout) convertView.findViewById(R.id.icry_item_layout);
            hold.orderNo = (TextView) convertView.findViewById(R.id.icry_mineorder_orderno_tv);
            hold.state = (TextView) convertView.findViewById(R.id.icry_mineorder_orderstate_tv);
            hold.producatName = (TextView) convertView.findViewById(R.id.icry_mineorder_producat_tv);//买家

            hold.company = (TextView) convertView.findViewById(R.id.icry_brand_tv);
            hold.delivery = (TextView) convertView.findViewById(R.id.icry_type_tv);
            hold.price = (TextView) convertView.findViewById(R.id.icry_producingarea_tv);
            hold.orderDate = (TextView) convertView.findViewById(R.id.icry_shipto_tv);//提单金额
            hold.total = (TextView) convertView.findViewById(R.id.icry_summation_total_tv);
            hold.totalprice = (TextView) convertView.findViewById(R.id.icry_summation_price_tv);

            hold.tvProduct = (TextView) convertView.findViewById(R.id.icry_mineorder_deliverytype_tv);
            hold.tvMode = (TextView) convertView.findViewById(R.id.bldz_mineorder_ordermode_tv);
            hold.tvDetails = (TextView) convertView.findViewById(R.id.tv_look_details);
            hold.tvConfirm = (TextView) convertView.findViewById(R.id.tv_todo_confirm);

            hold.jump_detail = (LinearLayout) convertView.findViewById(R.id.jump_detail);
            hold.tvComment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(hold);

        }

        // A recycled row still shows the previous order, so each visibility, text and listener
        // below is set again on every call.
        ViewHold hold = (ViewHold) convertView.getTag();

        final BLDZMineOrderBean bean = dataList.get(position);

        // Each of the three tradeType codes gets its own badge color, while the badge text comes
        // from tradeTypeDesc.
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
        hold.state.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
        // Tapping the status only writes the whole bean to the log.
        hold.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("sstates", bean.toString());
            }
        });
        hold.producatName.setText("买家：" + bean.buyerCustomerIdName);
        // An empty orderMId becomes null. It is final because the confirm dialog's listener
        // captures it.
        final String orderMId;
        String mOrderAmount;
        if (!TextUtils.isEmpty(bean.orderMId)) {
            orderMId = bean.orderMId;
        } else {
            orderMId = null;
        }
        // The review link appears only when orderStatus is "60" and evaluateFlag is "1"; any other
        // pair hides it.
        if("60".equals(dataList.get(position).orderStatus) && "1".equals(dataList.get(position).evaluateFlag)){
            hold.tvComment.setVisibility(View.VISIBLE);
            hold.tvComment.setText("查看评价");
        }else{
            hold.tvComment.setVisibility(View.GONE);
        }

        hold.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("60".equals(dataList.get(position).orderStatus) && "1".equals(dataList.get(position).evaluateFlag)){//查看评价
                    // Opens the comment screen in its "type_overview" mode for this order's
                    // orderMId.
                    Intent i = new Intent(mContext, BldzCommentActivity.class);
                    i.putExtra("type", "type_overview");
                    i.putExtra("orderId", dataList.get(position).orderMId);
                    mContext.startActivity(i);
                }
            }
        });

        // The product name comes from the first detail line only; an order with no details gets a
        // blank field.
        if (bean.orderD != null && bean.orderD.size() > 0) {//从明细中得到产品名字

            BLDZOrderDBean dBean = bean.orderD.get(0);
            hold.tvProduct.setText(dBean.resourceTypeSmall);
        } else {
            hold.tvProduct.setText("");
        }

        // The quantity string is shown exactly as received, with the unit text appended; an empty
        // value shows "0.00" plus the unit.
        if (!TextUtils.isEmpty(bean.totalQuantity)) {

            hold.company.setText("订单数量：" + bean.totalQuantity + bean.weightUnitDesc);

        } else {
            hold.company.setText("订单数量：0.00" + bean.weightUnitDesc);
        }
        // Defaults to "0.00" so parseDouble below always gets text. A non-numeric orderAmount
        // would still make parseDouble throw.
        if (!TextUtils.isEmpty(bean.orderAmount)) {
            mOrderAmount = bean.orderAmount;
        } else {
            mOrderAmount = "0.00";
        }
        // One integer digit is required: 1234567.5 gives "1,234,567.50", 0.5 gives "0.50" and 0
        // gives "0.00".
        DecimalFormat df = new DecimalFormat(",###,##0.00");
        hold.delivery.setText("订单金额：" + df.format(Double.parseDouble(mOrderAmount)) + "元");
        if (!TextUtils.isEmpty(bean.billWeight)) {
            hold.price.setText("提单数量：" + bean.billWeight + bean.weightUnitDesc);

        } else {
            hold.price.setText("提单数量：0.00" + bean.weightUnitDesc);
        }
        // Empty and zero amounts both show the fixed "0.00元" text. For example, "0" parses to 0.0
        // and takes the else branch, while "1500" shows "1,500.00元".
        if (!TextUtils.isEmpty(bean.billAmounts) && 0.0 != Double.parseDouble(bean.billAmounts)) {//提单金额
            hold.orderDate.setText("提单金额：" + df.format(Double.parseDouble(bean.billAmounts)) + "元");
        } else {
            hold.orderDate.setText("提单金额：0.00元");
        }
        // The literal text "null" counts as missing too. Otherwise the value must be a whole
        // number for Long.valueOf, and it is formatted as yyyy-MM-dd.
        if (!TextUtils.isEmpty(bean.createDate)&&!TextUtils.equals("null",bean.createDate)) {
            hold.totalprice.setText(DateUtil.long2String(Long.valueOf(bean.createDate), "yyyy-MM-dd"));
        } else {
            hold.totalprice.setText("");
        }
        hold.tvDetails.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        // The delivery-notice button is shown only when btnList.code is "30", so btnList has to be
        // present on every bean.
        if("30".equals(dataList.get(position).btnList.code)){
            hold.tvDetails.setText("发货通知");
            hold.tvDetails.setVisibility(View.VISIBLE);
        }else{
            hold.tvDetails.setVisibility(View.GONE);
        }

        hold.tvConfirm.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);

        hold.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the delivery notice screen for the order at this position in the current
                // list.
                Intent i = new Intent(mContext, BldzDeliverAttentionActivity.class);
                i.putExtra("orderId", dataList.get(position).orderMId);
                mContext.startActivity(i);
            }
        });

        // The detail area hands the position and the bean captured at bind time to the listener.
        hold.jump_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.opreate(position, bean);
                }
            }
        });

        hold.tvConfirm.setText("确认收款");
        // Visible only for orderStatus "30" with a non-empty tradeType other than "40". For
        // example, status "30" with type "10" shows it, status "30" with type "40" hides it, and
        // any other status hides it.
        if(!TextUtils.isEmpty(bean.orderStatus) && "30".equals(bean.orderStatus)){
            if(!TextUtils.isEmpty(bean.tradeType) && !"40".equals(bean.tradeType)){
                hold.tvConfirm.setVisibility(View.VISIBLE);
            }else{
                hold.tvConfirm.setVisibility(View.GONE);
            }
        }else{
            hold.tvConfirm.setVisibility(View.GONE);
        }



        // A final copy of the amount so the click handler can capture it; it is logged and passed
        // to toConfirmPayment.
        final String amount = mOrderAmount;
        hold.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确认收款要调接口
                Log.d("mOrderAmount1", amount);
                // The dialog is attached to the last activity in ConfigUtil's activitySet, so that
                // set must not be empty when the button is tapped.
                CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).
                        setMessage("确认收款?").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The dialog is dismissed first, then the request is sent, which opens its
                        // own progress dialog.
                        toConfirmPayment(orderMId, amount);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create().show();

            }
        });

        return convertView;
    }

    /**
     * Per-row cache of child views, so findViewById runs once per inflated row.
     */
    class ViewHold {
        LinearLayout itemLayout;
        TextView orderNo;//订单编号
        TextView payment;
        TextView producatName;//买家名字
        TextView state;
        TextView deliverytype;

        TextView company;//订单数量
        TextView delivery;//订单金额
        TextView price;//提单数量
        TextView orderDate;//提单金额
        TextView total;
        TextView totalprice;
        TextView tvProduct;
        TextView tvDetails;
        TextView tvConfirm;
        TextView tvMode;
        LinearLayout jump_detail;
        TextView tvComment;//评价
    }

    /**
     * Shows a progress dialog, then sends the request built from orderMId and the configured URL.
     * Its result comes back to success or fail on this adapter, and both close the dialog.
     */
    private void toConfirmPayment(String orderMId, String mOrderAmount) {
        DialogUtil.getInstance().showProgressDialog(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1));
        String url = BLDZConfigUtil.getInst().getsellerConfirmPaymentRequest();
        NetWork.getInstance().sendRequest(new BLDZSellerConfirmPaymentRequest(orderMId, url), (NetWorkCallback) this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The progress dialog is closed before parsing, so it goes away even if parsing fails.
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
        // A parse failure or a null result is caught here and only printed, so the user sees no
        // message.
        try {
            final BLDZBusinessStatusBean businessStatusBean = new Gson().fromJson(responseString, BLDZBusinessStatusBean.class);
            // On business success, the code dispatches on the request tag's text and handles only
            // the confirm-payment tag. For that tag it refreshes the list through the listener,
            // then shows the returned message.
            if (businessStatusBean.isSuccess()) {
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                            Log.d("检查", "log点");
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZSellerConfirmPaymentRequest":          //卖家确认收到款接口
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
                // On business failure, the code only shows the returned message; the list is not
                // refreshed.
                ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(responseString) && response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZSellerConfirmPaymentRequest":
                                    onShowCheckDialog(businessStatusBean.message);

                            }
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();

            }
        });

    }

    /**
     * 弹出确认的dialog
     */
    private void onShowCheckDialog(String message) {
        // One-button dialog on the last activity in activitySet showing the server's message; the
        // button just dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1)).
                setMessage(message).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

}
