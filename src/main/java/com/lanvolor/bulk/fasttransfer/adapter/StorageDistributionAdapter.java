/*
 * Shows storage distribution entries in a RecyclerView, binding each item's order code, price and
 * remaining quantity into the bldz_storage_distribution_item layout.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.StorageDistributeEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class StorageDistributionAdapter extends QuickRecyAdapter<StorageDistributeEntity.StorageDistributeItem> {
    public StorageDistributionAdapter(@Nullable List<StorageDistributeEntity.StorageDistributeItem> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_storage_distribution_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageDistributeEntity.StorageDistributeItem item) {
        // The order code is shown as it is, while price and remaining quantity are formatted and
        // given their unit suffixes.
        helper.setText(R.id.tv_trade_Num, item.orderCode)
                .setText(R.id.tv_trade_price, BLDZFormattingUtil.formatterNumber(item.price)+"元/吨")
                .setText(R.id.tv_storage_num, BLDZFormattingUtil.formatterNumber(item.restQuantity)+"吨");
    }
}
