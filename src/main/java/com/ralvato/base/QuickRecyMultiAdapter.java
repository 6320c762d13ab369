/*
 * Base adapter for lists whose rows have several item types, built on the library's multi-item
 * adapter with its plain BaseViewHolder.
 */
package com.ralvato.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class QuickRecyMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    public QuickRecyMultiAdapter(List<T> data) {
        super(data);
    }
}
