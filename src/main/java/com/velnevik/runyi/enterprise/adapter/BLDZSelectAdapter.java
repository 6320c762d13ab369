package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;

import java.util.List;

/**
 * 通用单选列表的Adapter：每行一个选项文字
 */
public class BLDZSelectAdapter extends BLDZTextListAdapter<String> {

    public BLDZSelectAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    protected CharSequence getText(String item) {
        return item;
    }
}
