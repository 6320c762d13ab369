/*
 * Binds each published listing to an item_quoted row, filling name, status, brand, unit price with
 * weight unit, listed and sold quantities and delivery time; the status also decides whether a
 * time-left line appears and which label the toggle button gets.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * 我的挂牌
 */
public class QuotedAdapter extends QuickRecyAdapter<PublishEntity> {

    public QuotedAdapter(@Nullable List<PublishEntity> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_quoted;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishEntity item) {
        String status = item.publishStatusDesc;
        // Exact text match on the status description; any other status, null included, counts as
        // not listed, so the time-left view gets null text (shown empty) and the button takes the
        // relisting label.
        boolean isQuoted = TextUtils.equals( "已挂牌",status);
        helper
                .setText(R.id.tv_name, item.productName)
                .setText(R.id.tv_state, status)
                .setText(R.id.tv_brand, "品牌:" + item.propertyStr)
                .setText(R.id.tv_price, "单价:" + item.unitPrice + "元/" + item.weightUnitDesc)
                .setText(R.id.tv_num, "挂牌量:" + item.totalQuantity)
                .setText(R.id.tv_total, "已销量:" + item.lockWeight)
                .setText(R.id.tv_delivery, "交货时间:" + item.getDeliveryDateDesc())
                .setText(R.id.tv_time_left, isQuoted ? "剩余:" + item.publishLeftTimeDesc : null)
                .setText(R.id.tv_up_down, isQuoted ? "下架" : "上架");
    }
}
