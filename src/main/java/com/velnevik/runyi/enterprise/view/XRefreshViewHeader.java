package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新头部：XRefreshView 刷新时显示，显示当前状态文字
 */
public class XRefreshViewHeader extends LinearLayout {

    private TextView mHintTextView;

    public XRefreshViewHeader(Context context) {
        this(context, null);
    }

    public XRefreshViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setGravity(Gravity.CENTER);
        addView(mHintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) {
            onStateRefreshing();
        }
    }
}
