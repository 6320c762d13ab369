package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZCustomerBean;

import java.util.List;

/**
 * 添加客户搜索结果的Adapter：显示公司名称
 */
public class BLDZCustomerAddAdapter extends BLDZTextListAdapter<BLDZCustomerBean> {

    public BLDZCustomerAddAdapter(Context context, List<BLDZCustomerBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZCustomerBean item) {
        return item.memberName;
    }
}
