package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZContactBean;

import java.util.List;

/**
 * 选择联系人的Adapter：显示联系人姓名和手机号
 */
public class BLDZChooseContactAdapter extends BLDZTextListAdapter<BLDZContactBean> {

    public BLDZChooseContactAdapter(Context context, List<BLDZContactBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZContactBean item) {
        return item.contactName + "  " + (item.contactMobile == null ? "" : item.contactMobile);
    }
}
