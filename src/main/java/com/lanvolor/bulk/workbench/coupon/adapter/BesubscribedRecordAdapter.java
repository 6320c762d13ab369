/*
 * Lists the users who subscribed to a column, mixing two row kinds: type 1 is a header naming the
 * subscriber, and type 2 is a record with payment amounts and the subscription time.
 * BaseMultiItemQuickAdapter picks each row's layout from the item's type, and convert switches on
 * the same value, filling only types 1 and 2. The header type is made to span the whole row when
 * the RecyclerView uses a grid or staggered grid. First and last flags on records decide which
 * connector lines each record draws.
 */
package com.lanvolor.bulk.workbench.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.entity.SubMineRecordListEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevik.util.DateUtil;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BesubscribedRecordAdapter extends BaseMultiItemQuickAdapter<SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean, BaseViewHolder> {

    public BesubscribedRecordAdapter(List<SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean> data) {
        // Registers one layout per item type. Both calls run in the constructor so the layouts
        // exist before any row is created, because the base adapter looks them up by the item's
        // type.
        super(data);
        addItemType(1, R.layout.head_subrecord_item);
        addItemType(2, R.layout.list_be_subcontent);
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
    protected void convert(BaseViewHolder holder, SubMineRecordListEntity.DataBean.CmsSubscribeMeRecordVosBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The header reuses head_subrecord_item but hides its column name and status
                // views, so only the subscriber name shows.
                holder.setVisible(R.id.tv_column_name, false)
                        .setVisible(R.id.tv_open, false)
                     .setText(R.id.tv_author, item.getSubscribeUserName());
                break;
            case 2:
                String subscribeDate = item.getSubscribeDate();
                String realAmount = item.getRealAmount();
                String startEffectiveDate = item.getStartEffectiveDate();
                String endEffectiveDate = item.getEndEffectiveDate();

                // The first record hides its upper connector line, and the last hides its lower
                // line and its divider. Every branch sets visibility explicitly because holders
                // are recycled across positions.
                if (item.getFirstItem()){
                    holder.getView(R.id.line_top).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.line_top).setVisibility(View.VISIBLE);
                }
                if (item.getLastItem()){
                    holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
                }
                if (item.getLastItem()){
                    holder.getView(R.id.view_line).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }

                // All three amounts pass through setRealPayMentd, so a missing settled or
                // unsettled amount reads 0.00元 rather than blank.
                holder
                        .setText(R.id.tv_actual_payment, setRealPayMentd(realAmount))
                        .setText(R.id.tv_receive_income, setRealPayMentd(item.getSettledAmount()))
                        .setText(R.id.tv_subscribe_time, setSubscribeTime(item.getSubscribeDate()))
                        .setText(R.id.tv_pending_review, setRealPayMentd(item.getUnSettleAmount()));
                break;
        }
    }

    private String setTime(String startTime) {
        // A null or empty value gives an empty string. Otherwise the value is parsed as a long for
        // DateUtil.convertSubRecordTime, and non-numeric text throws NumberFormatException.
        return startTime != null && !TextUtils.isEmpty(startTime) ? DateUtil.convertSubRecordTime(Long.parseLong(startTime)) : "";
    }

    private String setRealPayMentd(String money) {

        // Formats with exactly two decimals and appends 元, so "3" becomes 3.00元 and "12.5" becomes
        // 12.50元. Null or empty gives 0.00元, and non-numeric text makes Double.parseDouble throw.
        return money != null && !TextUtils.isEmpty(money) ? new DecimalFormat("0.00").format(Double.parseDouble(money)) + "元" : "0.00元";
    }

    private String setSubscribeTime(String time) {
        // Wraps the converted timestamp as 于<time> 订阅该专栏. A null or empty time gives an empty
        // string.
        return time != null && !TextUtils.isEmpty(time) ? "于" + DateUtil.convertLongToDateTimeSecond(Long.parseLong(time)) + " 订阅该专栏" : "";
    }

    /**
     * A present time takes priority over status and is converted to a date string. With no time, a
     * null or empty status becomes an empty string, and any other status is returned unchanged.
     */
    private String setStatus(String time, String status) {
        if (time != null && !TextUtils.isEmpty(time)) {
            status = DateUtil.convertSubRecordTime(Long.parseLong(time));
        } else if (status == null || TextUtils.isEmpty(status)) {
            status = "";
        }
        return status;
    }

    private String setAuthorName(String authorName) {
        // TextUtils.isEmpty already treats null as empty, so null and empty input both give an
        // empty string.
        return TextUtils.isEmpty(authorName) ? "" : authorName;
    }

    private String setColumnName(String columnName) {
        return columnName == null || TextUtils.isEmpty(columnName) ? "" : columnName;
    }
}
