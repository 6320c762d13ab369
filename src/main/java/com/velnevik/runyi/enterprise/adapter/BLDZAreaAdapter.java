package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZAreaBean;

import java.util.List;

/**
 * 省、市、区县选择列表的Adapter
 */
public class BLDZAreaAdapter extends BLDZTextListAdapter<BLDZAreaBean> {

    public BLDZAreaAdapter(Context context, List<BLDZAreaBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZAreaBean item) {
        return item.regionName;
    }
}
