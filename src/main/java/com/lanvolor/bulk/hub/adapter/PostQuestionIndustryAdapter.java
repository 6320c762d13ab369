/*
 * Lists industries by name, one text row each, and can empty itself on request.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.annotation.Nullable;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

public class PostQuestionIndustryAdapter  extends QuickRecyAdapter<BusinessNoIndustryEntity.listBean> {

    public PostQuestionIndustryAdapter(@Nullable List<BusinessNoIndustryEntity.listBean> data) {
        super(data);
    }

    /**
     * Empties the backing list in place and then notifies, so the RecyclerView removes every row;
     * without the notify it would keep showing stale rows.
     */
    public void clearData(){
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_kind_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessNoIndustryEntity.listBean listBean1) {

            holder.setText(R.id.category_name,listBean1.industryName);
    }
}
