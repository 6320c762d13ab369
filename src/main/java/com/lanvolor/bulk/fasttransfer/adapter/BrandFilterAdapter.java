/*
 * Lists brand names as tag views in a RecyclerView, each drawn in the unselected style with a
 * click listener on its tag. It also keeps a map from each position to a selection flag.
 */
package com.lanvolor.bulk.fasttransfer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌过滤
 */

public class BrandFilterAdapter extends QuickRecyAdapter<String> {

    private BLDZRAdapterItemOperate itemOperate;
    private Context context;
    /**
     * Keys are positions 0 to size−1 of the list given to the constructor, and all start false. A
     * null list leaves the map empty.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public BrandFilterAdapter(@Nullable List<String> data, Context context) {
        super(data);
        this.context = context;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                map.put(i, false);
            }
        }
    }

    public void setItemOperate(BLDZRAdapterItemOperate itemOperate) {
        this.itemOperate = itemOperate;
    }

    /**
     * Returns the live map, so callers read and set selection flags in place.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_mychannel_menu_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Every bind resets the tag to the unselected colour and background. Clicks on tag_tv go
        // to the adapter's child-click listener rather than to the row's item click.
        helper.setText(R.id.tag_tv, item)
                .setTextColor(R.id.tag_tv, ContextCompat.getColor(context, R.color.grey750))
                .setBackgroundRes(R.id.tag_tv, R.drawable.bg_brand_no_choose)
                //给这个控件添加点击事件
                .addOnClickListener(R.id.tag_tv);
    }
}
