/*
 * Lists the categories of one level and shows each name. When a name view gains focus, a
 * SelectCategoryEvent with this level, the category id and the category name is posted on the
 * default EventBus.
 */
package com.lanvolor.bulk.lore.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.entity.CategoryEntity;
import com.lanvolor.bulk.widget.EventBusEvent.SelectCategoryEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryAdapter extends QuickRecyAdapter<CategoryEntity.listBean> {

    /**
     * Fixed for the life of the adapter and sent with every event, so the level in each event
     * names the list the selection came from.
     */
    private int mlevel;

    public CategoryAdapter(@Nullable List<CategoryEntity.listBean> data, int level) {
        super(data);
        mlevel = level;
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.layout_kind_item_lore;
    }


    @Override
    protected void convert(BaseViewHolder holder, CategoryEntity.listBean listBean) {

        holder.setText(R.id.category_name, listBean.getCategoryName());
        // Selection follows focus, not clicks: an event fires only when focus arrives, not when it
        // leaves. The listener is set again on each bind, so it refers to the category now bound
        // to the recycled view.
        holder.getView(R.id.category_name).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    EventBus.getDefault().post(new SelectCategoryEvent(mlevel, listBean.getCategoryId(),listBean.getCategoryName()));
                }
            }
        });
    }
}
