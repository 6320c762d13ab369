/*
 * Lists order entries, each row with a checkbox whose changes go to the item-operate callback as
 * "add" or "remove" with the row position. Rows are recycled through a holder kept in the view
 * tag. Binding fills price and quantity plus optional place, warehouse and brand, then resets the
 * checkbox. Tapping anywhere on the row layout toggles the checkbox, which fires the same
 * callback, so the callback must be set before any row is touched.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class CancelOrderAdapter extends BaseAdapter {

    private Context context;
    private List<CancelOrderEntity.DataBean.GuaDanListBean> dataList;
    private BLDZRAdapterItemOperate itemOperate;

    public CancelOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows and redraws. A null list shows no rows.
     */
    public void setDataList(List<CancelOrderEntity.DataBean.GuaDanListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<CancelOrderEntity.DataBean.GuaDanListBean> getDataList() {
        return dataList;
    }

    public void setItemOperate(BLDZRAdapterItemOperate itemOperate) {
        this.itemOperate = itemOperate;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return R.layout.cancel_order_item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.cancel_order_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final CancelOrderEntity.DataBean.GuaDanListBean bean = dataList.get(position);
        // Both amounts go through BLDZFormattingUtil before their unit suffix: yuan per ton for
        // price and tons for quantity.
        viewHolder.tvPrice.setText(BLDZFormattingUtil.formatterNumber(bean.getPrice()) + "元/吨");
        viewHolder.tvQuality.setText(BLDZFormattingUtil.formatterNumber(bean.getQuantity()) + "吨");
        // An empty or null place, warehouse or brand hides its text view. Each branch sets
        // visibility both ways because a recycled view keeps the visibility it had for its
        // previous row.
        if (TextUtils.isEmpty(bean.getProductPlace())){
            viewHolder.tvPlace.setVisibility(View.GONE);
        }else {
            viewHolder.tvPlace.setVisibility(View.VISIBLE);
            viewHolder.tvPlace.setText("产地:"+bean.getProductPlace());
        }
        if (TextUtils.isEmpty(bean.getWarehouse())){
            viewHolder.tvWarehouse.setVisibility(View.GONE);
        }else {
            viewHolder.tvWarehouse.setVisibility(View.VISIBLE);
            viewHolder.tvWarehouse.setText("仓库:"+bean.getWarehouse());
        }
        if (TextUtils.isEmpty(bean.getBrand())){
            viewHolder.tvBrand.setVisibility(View.GONE);
        }else {
            viewHolder.tvBrand.setVisibility(View.VISIBLE);
            viewHolder.tvBrand.setText("品牌:"+bean.getBrand());
        }
        // Checked state is not stored per row, so a row shows unchecked whenever it is bound. The
        // earlier listener is detached first, so resetting a recycled row reports nothing for its
        // earlier position.
        viewHolder.cancelCheckBox.setOnCheckedChangeListener(null);
        viewHolder.cancelCheckBox.setChecked(false);
        final ViewHolder holder1 = viewHolder;
        // The row click only flips the checkbox. The report comes from the checked listener below,
        // so a row tap and a direct checkbox tap reach the callback the same way.
        viewHolder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder1.cancelCheckBox.isChecked()){
                    holder1.cancelCheckBox.setChecked(false);
                }else {
                    holder1.cancelCheckBox.setChecked(true);
                }
            }
        });
        // position is captured at bind time and the listener is replaced on every bind, so a
        // report carries the position this view shows now. For example, tapping row 3 once reports
        // (3, "add") and tapping it again reports (3, "remove").
        viewHolder.cancelCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemOperate.opreate(position, "add");
                }else {
                    itemOperate.opreate(position, "remove");
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.cancel_checkBox)
        CheckBox cancelCheckBox;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_quality)
        TextView tvQuality;
        @BindView(R.id.tv_place)
        TextView tvPlace;
        @BindView(R.id.tv_warehouse)
        TextView tvWarehouse;
        @BindView(R.id.tv_brand)
        TextView tvBrand;
        @BindView(R.id.ll_item_layout)
        LinearLayout llItemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
