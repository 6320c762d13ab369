package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZGoodsClassifyBean;

import java.util.List;

/**
 * 商品分类搜索结果的Adapter：显示分类名称
 */
public class BLDZClassifySearchAdapter extends BLDZTextListAdapter<BLDZGoodsClassifyBean> {

    public BLDZClassifySearchAdapter(Context context, List<BLDZGoodsClassifyBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZGoodsClassifyBean item) {
        return item.categoryName;
    }
}
