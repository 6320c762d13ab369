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
 * XRefreshView 的头部、底部：一行居中的状态文字；每次显示出来时回到 onShown 的状态
 */
public abstract class XRefreshHintView extends LinearLayout {

    protected TextView mHintTextView;

    public XRefreshHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setGravity(Gravity.CENTER);
        addView(mHintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onShown();
    }

    /** 显示出来时的状态 */
    protected abstract void onShown();

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) {
            onShown();
        }
    }
}
