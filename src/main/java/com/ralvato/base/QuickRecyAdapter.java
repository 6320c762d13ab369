package com.ralvato.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Fixes the holder type to BaseViewHolder; subclasses give the one item layout through
 * getLayoutResId and bind each item in convert.
 */
public abstract class QuickRecyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickRecyAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutResId(int viewType) {
        return getLayoutResId();
    }

    protected abstract int getLayoutResId();
}
