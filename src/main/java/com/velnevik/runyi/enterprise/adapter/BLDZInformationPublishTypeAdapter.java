package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import com.velnevik.bean.BLDZInformationPublishChannelBean;

import java.util.List;

/**
 * 资讯发布选择栏目的Adapter：显示栏目名称
 */
public class BLDZInformationPublishTypeAdapter extends BLDZTextListAdapter<BLDZInformationPublishChannelBean> {

    public BLDZInformationPublishTypeAdapter(Context context, List<BLDZInformationPublishChannelBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(BLDZInformationPublishChannelBean item) {
        return item.channelName;
    }
}
