package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 白底的上拉加载底部（资讯、站内信列表使用）
 */
public class XRefreshViewWriteFooter extends XRefreshViewFooter {

    public XRefreshViewWriteFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewWriteFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }
}
