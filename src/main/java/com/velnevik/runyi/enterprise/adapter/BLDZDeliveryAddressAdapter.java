package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZRPublishDeliveryBean;

import java.util.List;

/**
 * 预售选择交货地的Adapter：显示交货地名称和地区
 */
public class BLDZDeliveryAddressAdapter extends BLDZTextListAdapter<BLDZRPublishDeliveryBean> {

    public BLDZDeliveryAddressAdapter(Context context, List<BLDZRPublishDeliveryBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZRPublishDeliveryBean item) {
        return item.deliveryName + (item.address == null ? "" : "  " + item.address);
    }
}
