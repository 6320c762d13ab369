package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上拉加载底部：XRefreshView 加载更多时显示，显示当前状态文字
 */
public class XRefreshViewFooter extends XRefreshHintView {

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onShown() {
        onStateLoading();
    }

    /** 上拉中 */
    public void onStateNormal() {
        mHintTextView.setText(getNormalText());
    }

    /** 正在加载 */
    public void onStateLoading() {
        mHintTextView.setText(getLoadingText());
    }

    /** 已全部加载 */
    public void onStateComplete() {
        mHintTextView.setText(getCompleteText());
    }

    /** 加载结束 */
    public void onStateFinish(boolean success) {
        mHintTextView.setText(success ? getNormalText() : "加载失败");
    }

    protected String getNormalText() {
        return "上拉加载更多";
    }

    protected String getLoadingText() {
        return "正在加载...";
    }

    protected String getCompleteText() {
        return "没有更多数据了";
    }
}
