package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新头部：XRefreshView 刷新时显示，显示当前状态文字
 */
public class XRefreshViewHeader extends XRefreshHintView {

    public XRefreshViewHeader(Context context) {
        this(context, null);
    }

    public XRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onShown() {
        onStateRefreshing();
    }

    /** 下拉中 */
    public void onStateNormal() {
        mHintTextView.setText("下拉刷新");
    }

    /** 松开可刷新 */
    public void onStateReady() {
        mHintTextView.setText("松开刷新");
    }

    /** 正在刷新 */
    public void onStateRefreshing() {
        mHintTextView.setText("正在刷新...");
    }

    /** 刷新结束 */
    public void onStateFinish(boolean success) {
        mHintTextView.setText(success ? "刷新成功" : "刷新失败");
    }
}
