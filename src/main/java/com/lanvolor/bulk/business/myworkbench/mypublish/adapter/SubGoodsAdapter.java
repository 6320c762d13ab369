/*
 * Lists goods categories with name, core and important text and reports taps on the select view to
 * the adapter's child-click listener; the isMine flag, fixed at construction, also shows the edit
 * view and makes it clickable.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.GoodsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * 子类别
 */
public class SubGoodsAdapter extends QuickRecyAdapter<GoodsEntity> {
    private boolean isMine;

    public SubGoodsAdapter(@Nullable List<GoodsEntity> data, boolean isMine) {
        super(data);
        this.isMine = isMine;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_frag_choose_goods;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        helper.setVisible(R.id.tv_edit, isMine)
                .setText(R.id.tv_name, item.categoryName)
                .setText(R.id.tv_describe, item.core)
                .setText(R.id.tv_brief, item.important)
                .addOnClickListener(R.id.tv_select);
        // Edit taps are registered only for the caller's own entries, so they never reach the
        // listener otherwise.
        if (isMine) {
            helper.addOnClickListener(R.id.tv_edit);
        }
    }
}
