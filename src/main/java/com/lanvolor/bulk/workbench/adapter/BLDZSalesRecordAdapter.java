package com.lanvolor.bulk.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.velnevik.icolleague2.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包--交易明细--我卖掉的 (income records): time, business type, amount and the balance after it.
 */
public class BLDZSalesRecordAdapter extends RecyclerView.Adapter<BLDZSalesRecordAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private List<MyWallerEntity.DataBean.FarvoListsBean> mDataList = new ArrayList<>();
    /** The sign before each amount: "+" for income, "-" for spending (BLDZSpendigAdapter). */
    private final String mSign;

    public BLDZSalesRecordAdapter(Context context) {
        this(context, "+");
    }

    protected BLDZSalesRecordAdapter(Context context, String sign) {
        mInflater = LayoutInflater.from(context);
        mSign = sign;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the change.
     */
    public void setDataList(List<MyWallerEntity.DataBean.FarvoListsBean> dataList) {
        mDataList = dataList == null ? new ArrayList<MyWallerEntity.DataBean.FarvoListsBean>() : dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.bldz_fund_recoud_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyWallerEntity.DataBean.FarvoListsBean bean = mDataList.get(position);
        DecimalFormat format = new DecimalFormat("0.00");
        holder.timeTv.setText(DateUtil.long2String(bean.getCreateDate(), "yyyy-MM-dd  HH:mm:ss"));
        holder.bizTypeTv.setText(bean.getBizType() == null ? "" : bean.getBizType() + ": ");
        holder.amountTv.setText(mSign + format.format(Math.abs(bean.getAmount())) + "元");
        holder.leftTv.setText(format.format(bean.getAfterAmount()) + "元");
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView leftTv;
        TextView bizTypeTv;
        TextView amountTv;

        ViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.bldz_fundrecord_time_tv);
            leftTv = (TextView) itemView.findViewById(R.id.bldz_fundrecord_left);
            bizTypeTv = (TextView) itemView.findViewById(R.id.bldz_fundrecord_reward);
            amountTv = (TextView) itemView.findViewById(R.id.bldz_fundrecord_reward_amount);
        }
    }
}
