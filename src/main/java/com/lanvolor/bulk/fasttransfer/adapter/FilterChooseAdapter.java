/*
 * Binds a list of FilterEntity items to rows of the bldz_area_item layout through the
 * QuickRecyAdapter base class, putting only each item's dataName into the row's name TextView; the
 * data list, which may be null, goes straight to the base constructor.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.entity.FilterEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class FilterChooseAdapter extends QuickRecyAdapter<FilterEntity> {

    public FilterChooseAdapter(@Nullable List<FilterEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterEntity item) {
        helper.setText(R.id.icry_area_item_name_tv, item.dataName);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_area_item;
    }
}
