/*
 * Lists pending orders in swipeable rows. Each row shows goods details, the remaining quantity,
 * the unit price, a deposit-or-offline label, and buttons chosen by the trade status. Data arrives
 * through addData, which appends to a list created on first use; clearData empties that list.
 * Neither method calls notifyDataSetChanged, so the caller refreshes the list. generateView builds
 * a row with a ViewHold in its tag, and fillValues reads it to fill text and wire clicks. Delete
 * and edit go to ClickListener, the pend-order button goes to the View.OnClickListener with the
 * position in its tag, and tapping the left area opens HangBillDetailActivity.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.myworkbench.mycommerce.HangBillDetailActivity;
import com.lanvolor.bulk.fasttransfer.entity.PendPayOrderEntity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PendPayOrderAdapter extends BaseSwipeAdapter implements BLDZItemMenuView.ISlideFocusManager {

    private Context mContext;
    private List<PendPayOrderEntity.DataBean> dataList;

    /**
     * Shared by all rows' pend-order buttons; a row is identified by the position stored in the
     * button's tag.
     */
    private View.OnClickListener onClickListener;
    /**
     * Receives delete and edit clicks as a position plus the id of the tapped button.
     */
    private ClickListener clickListener;


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PendPayOrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without de-duplicating. Passing null makes addAll throw.
     */
    public void addData(List<PendPayOrderEntity.DataBean> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(data);
    }

    public List<PendPayOrderEntity.DataBean> getDatas() {
        return dataList;
    }

    /**
     * Keeps the same list instance, so a list obtained earlier from getDatas is emptied too.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PendPayOrderEntity.DataBean getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipelayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // convertView starts as null, so every call inflates a new row and finds all its views
        // once.
        View convertView = null;
        ViewHold hold = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.bldz_pend_pay_order_item, null);
            hold = new ViewHold();
            hold.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            hold.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            hold.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            hold.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            hold.tvAddress = (TextView) convertView.findViewById(R.id.tv_add);
            hold.tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
            hold.tvPercent = (TextView) convertView.findViewById(R.id.tv_percent);
            hold.tvUnitPrice = (TextView) convertView.findViewById(R.id.tv_unit_price);
            hold.tvTotalAmout = (TextView) convertView.findViewById(R.id.tv_total_amout);
            hold.tvValidPeriod = (TextView) convertView.findViewById(R.id.tv_valid_period);
            hold.tvPendOrder = (TextView) convertView.findViewById(R.id.tv_pend_order);
            hold.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            hold.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            hold.swipelayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
            hold.rlRight = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            hold.lineDel = convertView.findViewById(R.id.line_del);
            hold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Relies on the ViewHold stored in the tag by generateView.
        ViewHold hold = (ViewHold) convertView.getTag();
        hold.swipelayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        hold.swipelayout.setDragEdge(SwipeLayout.DragEdge.Right);
        final PendPayOrderEntity.DataBean pendPayOrderEntity = dataList.get(position);

        String categoryName = pendPayOrderEntity.getCategoryName();
        String deliveryPlace = pendPayOrderEntity.getDeliveryPlace();
        String qualityCriterion = pendPayOrderEntity.getQualityCriterion();//品质等级
        String deliveryDateStr = pendPayOrderEntity.getDeliveryDateStr();
        pendPayOrderEntity.getDeliveryModeName();//提货方式
        String quantity = pendPayOrderEntity.getQuantity();//数量
        String saleQuantity = pendPayOrderEntity.getSaleQuantity();//销售数量
        String price = pendPayOrderEntity.getPrice();
        long validDate = pendPayOrderEntity.getValidDate();//有效期
        String depositPrice = pendPayOrderEntity.getDepositPrice();
        String tradeStatus = pendPayOrderEntity.getTradeStatus();//交易状态, 3:已挂单

        // Each text is set only when its value is non-empty. An empty value clears the text the
        // reused view holds.
        if (!StringUtils.isEmpty(categoryName)) {
            hold.tvName.setText(categoryName);
        } else {
            hold.tvName.setText("");
        }
        if (!StringUtils.isEmpty(deliveryPlace)) {
            hold.tvAddress.setText(deliveryPlace);
        } else {
            hold.tvAddress.setText("");
        }
        if (!StringUtils.isEmpty(qualityCriterion)) {
            hold.tvGrade.setText(qualityCriterion);
        } else {
            hold.tvGrade.setText("");
        }
        if (!StringUtils.isEmpty(deliveryDateStr)) {
            hold.tvDate.setText(deliveryDateStr);
        } else {
            hold.tvDate.setText("");
        }
        // Remaining quantity is quantity minus saleQuantity in BigDecimal, which avoids
        // floating-point rounding. For example, "50" and "12.5" give "37.5吨". It is shown only
        // when both values are non-empty; text that is not a number makes BigDecimal throw.
        if (!StringUtils.isEmpty(quantity) && !StringUtils.isEmpty(saleQuantity)) {
            BigDecimal b1 = new BigDecimal(quantity);
            BigDecimal b2 = new BigDecimal(saleQuantity);
            BigDecimal remindAmout = b1.subtract(b2);

            hold.tvTotalAmout.setText(remindAmout + "吨");
        } else {
            hold.tvTotalAmout.setText("");
        }
        hold.tvUnitPrice.setText(price + "元/吨");
        // Only payType "1" shows the deposit percentage, and an empty or any other payType shows
        // offline. This differs from QuickPutOrderAdapter, where an empty payType shows the
        // percentage.
        if(!TextUtils.isEmpty(pendPayOrderEntity.payType) && TextUtils.equals("1",pendPayOrderEntity.payType))
        {
            hold.tvPercent.setText(BLDZFormattingUtil.formatterNumber(depositPrice) + "%");
        }else{
            hold.tvPercent.setText(mContext.getString(R.string.offline));
        }

        // With an empty tradeStatus, swiping is disabled and the buttons, status text and valid
        // period are cleared.
        if (!StringUtils.isEmpty(tradeStatus)) {
            hold.swipelayout.setSwipeEnabled(true);
            // Sets delete, edit and divider visibility first; the status text and the pend-order
            // button are set below.
            setTradeStatus(tradeStatus, hold);
            // Status "3" (pending) offers cancel-pending and shows the valid period. The period is
            // shown only when DateUtil turns validDate into a non-empty string; otherwise both of
            // its views are hidden.
            if ("3".equals(tradeStatus)) {
                hold.tvType.setText(mContext.getString(R.string.pending_order));
                hold.tvType.setTextColor(mContext.getResources().getColor(R.color.color_95b82b));

                hold.tvPendOrder.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                hold.tvPendOrder.setText(mContext.getString(R.string.cancel_pend_order));

                String validTime = DateUtil.convertLongToDateTime(validDate);
                if (!StringUtils.isEmpty(validTime)) {
                    hold.tv_time.setVisibility(View.VISIBLE);
                    hold.tvValidPeriod.setVisibility(View.VISIBLE);

                    hold.tv_time.setText(mContext.getString(R.string.valid_period));
                    hold.tvValidPeriod.setText(validTime);
                } else {
                    hold.tv_time.setVisibility(View.GONE);
                    hold.tvValidPeriod.setVisibility(View.GONE);
                }
            } else {
                // Any other non-empty status is shown as not pending, with a pend button and no
                // valid period.
                hold.tvType.setText(mContext.getString(R.string.not_pending));
                hold.tvType.setTextColor(mContext.getResources().getColor(R.color.color_95b82b));

                hold.tvPendOrder.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                hold.tvPendOrder.setText(mContext.getString(R.string.pend_order));

                pendPayOrderEntity.getValidDateMin();
                hold.tv_time.setVisibility(View.GONE);
                hold.tvValidPeriod.setVisibility(View.GONE);
            }
        } else {
            hold.swipelayout.setSwipeEnabled(false);
            hold.tvDelete.setVisibility(View.GONE);
            hold.tvEdit.setVisibility(View.GONE);
            hold.lineDel.setVisibility(View.GONE);
            hold.tvType.setText("");
            hold.tvPendOrder.setText("");
            hold.tv_time.setVisibility(View.GONE);
            hold.tvValidPeriod.setVisibility(View.GONE);
        }

        // Delete and edit handlers are attached only if a ClickListener was set before this fill.
        // A listener set later reaches a row only when that row is filled again.
        if (clickListener != null) {
            hold.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeItem(position);
                    clickListener.onClickPos(position, R.id.tv_delete);
                }
            });

            hold.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeItem(position);
                    clickListener.onClickPos(position, R.id.tv_edit);
                }
            });
        }

        if (onClickListener != null) {
            // The position goes into the tag because the shared listener has no other way to tell
            // rows apart.
            hold.tvPendOrder.setTag(position);
            hold.tvPendOrder.setOnClickListener(onClickListener);
        }

        hold.ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time. Without an entity, the intent carries
                // only PAGE_TYPE and no hangBillId.
                PendPayOrderEntity.DataBean entity = getItem(position);
                Intent intent = new Intent(mContext, HangBillDetailActivity.class);
                if (entity != null) {
                    String hangBillId = entity.getGuadanId();
                    intent.putExtra("hangBillId", hangBillId);
                }
                intent.putExtra("PAGE_TYPE", HangBillDetailActivity.HANG_BILL_DETAIL);
                mContext.startActivity(intent);
            }
        });
    }

    // 根据交易状态显示删除、编辑按钮
    private void setTradeStatus(String tradeStatus, ViewHold hold) {
        // Statuses "1", "2" and "6" show delete, edit and the divider. Status "3" shows only edit.
        // Any other status shows only delete.
        switch (tradeStatus) {
            case "1":
            case "2":
            case "6":
                hold.tvDelete.setVisibility(View.VISIBLE);
                hold.tvEdit.setVisibility(View.VISIBLE);
                hold.lineDel.setVisibility(View.VISIBLE);
                break;
            case "3":
                hold.tvDelete.setVisibility(View.GONE);
                hold.tvEdit.setVisibility(View.VISIBLE);
                hold.lineDel.setVisibility(View.GONE);
                break;
            default:
                hold.tvDelete.setVisibility(View.VISIBLE);
                hold.tvEdit.setVisibility(View.GONE);
                hold.lineDel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFocus(BLDZItemMenuView view) {
    }

    /**
     * viewId is R.id.tv_delete or R.id.tv_edit, depending on which swipe button was tapped.
     */
    public interface ClickListener {
        void onClickPos(int pos, int viewId);
    }

    /**
     * Views are looked up once in generateView and read back from the row's tag in fillValues.
     */
    class ViewHold {
        LinearLayout ll_left;
        TextView tvName; // 货物名称
        TextView tvType;
        TextView tvDate; // 货物日期
        TextView tvAddress; // 货物地址
        TextView tvGrade; // 货物等级
        TextView tvPercent; // 定金比例
        TextView tvUnitPrice; // 货物单价
        TextView tvTotalAmout; // 剩余数量
        TextView tvValidPeriod; // 有效日期
        TextView tvPendOrder; // 挂单
        TextView tvDelete; // 删除
        TextView tvEdit; // 编辑
        SwipeLayout swipelayout; // 滑动控件
        RelativeLayout rlRight; // 右边滑出内容
        View lineDel;
        TextView tv_time;
    }

}
