/*
 * Renders each property as one "name: value" line, preferring the propertyName/propertyValue pair
 * and falling back to the properytKey/properytValue pair when propertyName is empty.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PropertyEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * 挂牌详情－属性列表
 */

public class QuotedInfoPropertiesAdapter extends QuickRecyAdapter<PropertyEntity> {

    public QuotedInfoPropertiesAdapter(@Nullable List<PropertyEntity> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_frag_quoted_add_properties;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyEntity item) {
        StringBuilder property = new StringBuilder();

        // Null or empty propertyName selects the fallback pair; missing parts become empty
        // strings, so an entity with nothing set still shows ": ", and a set name with a null
        // value shows "name: ".
        if (TextUtils.isEmpty(item.propertyName)) {
            property
                    .append(TextUtils.isEmpty(item.properytKey) ? "" : item.properytKey)
                    .append(": ")
                    .append(TextUtils.isEmpty(item.properytValue) ? "" : item.properytValue);
        } else {
            property
                    .append(TextUtils.isEmpty(item.propertyName) ? "" : item.propertyName)
                    .append(": ")
                    .append(TextUtils.isEmpty(item.propertyValue) ? "" : item.propertyValue);
        }

        helper.setText(R.id.tv_describe, property.toString());
    }
}
