package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上拉加载底部：XRefreshView 加载更多时显示，显示当前状态文字
 */
public class XRefreshViewFooter extends LinearLayout {

    protected TextView mHintTextView;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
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
        mHintTextView.setText(success ? getCompleteText() : "加载失败");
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

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) {
            onStateLoading();
        }
    }
}
