/*
 * Lists the user's own subscriptions, mixing column headers with individual subscription entries.
 * Header rows (type 1) show the column title, the author and a status line that prefers the last
 * update time. Entry rows (type 2) show when the subscription was made, the amount paid and the
 * start and end of its effective period. The multi-item base picks each layout from the item's
 * type, convert switches on the same value, and the header type spans the full row in grid
 * layouts.
 */
package com.lanvolor.bulk.workbench.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.entity.SubscriptionRecordEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevik.util.DateUtil;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SubMineRecordAdapter extends BaseMultiItemQuickAdapter<SubscriptionRecordEntity.DataBean.ListBean, BaseViewHolder> {

    public SubMineRecordAdapter(List<SubscriptionRecordEntity.DataBean.ListBean> data) {
        super(data);
        // Each type needs its layout registered here before rows are created, because the base
        // adapter looks layouts up by the item's type.
        addItemType(1, R.layout.head_subrecord_item);
        addItemType(2, R.layout.list_sub_content);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);   // 头部类型在 Grid/StaggeredGrid 中占满整行
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);   // 头部类型在 Grid/StaggeredGrid 中占满整行
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscriptionRecordEntity.DataBean.ListBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                String lastDate = item.getLastDate();
                String status = item.getColumnStatus();
                // Title and author fall back to empty strings when null or empty. The status text
                // comes from setStatus using the last update time.
                holder.setText(R.id.tv_column_name, setColumnName(item.getColumnTitle()))
                        .setText(R.id.tv_author, setAuthorName(item.getAuthorName()))
                        .setText(R.id.tv_open, setStatus(lastDate, status));
                break;
            case 2:
                String subscribeDate = item.getSubscribeDate();
                String subscribePrice = item.getRealAmount();
                String startTime = item.getStartEffectiveDate();
                String endTime = item.getEndEffectiveDate();

                // The first entry hides its upper connector line, and the last hides its lower
                // line and divider. Both branches set visibility because holders are recycled.
                if (item.isFirstItem()){
                    holder.getView(R.id.line_top).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.line_top).setVisibility(View.VISIBLE);
                }
                if (item.isLastItem()){
                    holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
                }
                if (item.isLastItem()){
                    holder.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }

                // Start and end dates go through setTime, so a missing date shows as empty text
                // rather than failing.
                holder.setText(R.id.tv_subscribe_time, setSubscribeTime(subscribeDate))
                        .setText(R.id.tv_actual_payment, setRealPayMentd(subscribePrice))
                        .setText(R.id.tv_time_start, setTime(startTime))
                        .setText(R.id.tv_time_end, setTime(endTime));
                break;
        }
    }

    private String setTime(String startTime) {
        // A null or empty value gives an empty string. Otherwise the value is parsed as a long, so
        // non-numeric text throws NumberFormatException.
        return startTime != null && !TextUtils.isEmpty(startTime) ? DateUtil.convertSubRecordTime(Long.parseLong(startTime)) : "";
    }

    private String setRealPayMentd(String money) {
        // Two fixed decimals plus 元, so "3" gives 3.00元 and "12.5" gives 12.50元. Null or empty
        // gives 0.00元.
        return money != null && !TextUtils.isEmpty(money) ? new DecimalFormat("0.00").format(Double.parseDouble(money)) + "元" : "0.00元";
    }

    private String setSubscribeTime(String time) {
        // Produces 于<converted time> 订阅该专栏, or an empty string when the time is null or empty.
        return time != null && !TextUtils.isEmpty(time) ? "于" + DateUtil.convertLongToDateTimeSecond(Long.parseLong(time)) + " 订阅该专栏" : "";
    }

    private String setStatus(String time, String state) {
        // With a last update time the text is 最近更新 followed by the converted time. Otherwise the
        // column status is returned as given, even when it is null.
        return !TextUtils.isEmpty(time) ? "最近更新" + DateUtil.convertSubRecordTime(Long.parseLong(time)) : state;
    }

    private String setAuthorName(String authorName) {
        // Null and empty names both become an empty string.
        return authorName == null || TextUtils.isEmpty(authorName) ? "" : authorName;
    }

    private String setColumnName(String columnName) {
        return columnName == null || TextUtils.isEmpty(columnName) ? "" : columnName;
    }

}
