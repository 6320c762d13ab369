/*
 * Uses the same row layout and item type as the buyer adapter, but convert binds nothing, so each
 * row keeps the layout's default content and has no click handlers.
 */
package com.lanvolor.bulk.business.wbench.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class SellOrderAdapter extends QuickRecyAdapter<BuyOrderEntity.BuyOrderItem> {

    public SellOrderAdapter(@Nullable List<BuyOrderEntity.BuyOrderItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_workbench_buy_order;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyOrderEntity.BuyOrderItem item) {

    }
}
