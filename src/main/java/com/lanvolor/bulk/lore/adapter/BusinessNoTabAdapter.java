/*
 * Lists industry names as a tab column and marks the row at mPosition: its line view is shown and
 * its name gets a white background. All other rows are grey with the line hidden. setPosition
 * moves the mark and redraws every row.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.runyi.enterprise.view.BLDZLineView;

import java.util.List;

public class BusinessNoTabAdapter extends QuickRecyAdapter<BusinessNoIndustryEntity.listBean> {


    /**
     * Starts at 0, so the first row is marked before any selection is made. A value past the end
     * of the list marks no row.
     */
    private int mPosition = 0;

    public BusinessNoTabAdapter(@Nullable List<BusinessNoIndustryEntity.listBean> data) {
        super(data);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bussiness_industy_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessNoIndustryEntity.listBean listBean) {
        holder.setText(R.id.icry_industy_name_tv, listBean.industryName);
        BLDZLineView view = (BLDZLineView) holder.getView(R.id.bldz_sellorbuy_view);

        // Both branches set visibility and background. This matters because row views are
        // recycled, and a reused view would otherwise keep the previous row's mark.
        if (mPosition == holder.getLayoutPosition()) {
            view.setVisibility(View.VISIBLE);
            holder.getView(R.id.icry_industy_name_tv).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            view.setVisibility(View.GONE);
            holder.getView(R.id.icry_industy_name_tv).setBackgroundColor(mContext.getResources().getColor(R.color.grey3));
        }
    }
}
