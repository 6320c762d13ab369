package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZSupplierBean;

import java.util.List;

/**
 * 添加供应商搜索结果的Adapter：显示公司名称
 */
public class BLDZAddSupplierAdapter extends BLDZTextListAdapter<BLDZSupplierBean> {

    public BLDZAddSupplierAdapter(Context context) {
        super(context, null);
    }

    /**
     * 更新数据并刷新列表
     */
    public void update(List<BLDZSupplierBean> dataList) {
        setDataList(dataList);
    }

    @Override
    protected CharSequence getText(BLDZSupplierBean item) {
        return item.memberName;
    }
}
