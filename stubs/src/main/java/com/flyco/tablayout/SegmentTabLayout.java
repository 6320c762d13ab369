// Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any Maven registry.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Segmented control: one box per title, the current one filled in the indicator colour.
 * Clicking another segment selects it and calls onTabSelect; clicking the current one onTabReselect.
 */
public class SegmentTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private int mIndicatorColor = Color.parseColor("#222831");
    private int mDividerColor = Color.parseColor("#222831");
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.parseColor("#222831");
    private float mTabPadding = 10;
    private float mTabWidth = -1;
    private final float mDensity;
    private final GradientDrawable mFrame = new GradientDrawable();

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrame.setColor(Color.TRANSPARENT);
        mFrame.setCornerRadius(dp(3));
        setBackgroundDrawable(mFrame);
        updateFrame();
    }

    private int dp(float v) {
        return (int) (v * mDensity + 0.5f);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be NULL or EMPTY");
        mTitles = titles;
        if (mCurrentTab >= titles.length) mCurrentTab = 0;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab);
        }
        applyTabSizes();
        updateTabStyles();
    }

    private void applyTabSizes() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = mTabWidth > 0
                    ? new LinearLayout.LayoutParams(dp(mTabWidth), ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            tab.setLayoutParams(lp);
            tab.setPadding(dp(mTabPadding), 0, dp(mTabPadding), 0);
        }
    }

    private void updateTabStyles() {
        int n = mTabsContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? mIndicatorColor : Color.TRANSPARENT);
            float r = dp(3);
            float left = i == 0 ? r : 0, right = i == n - 1 ? r : 0;
            bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            tab.setBackgroundDrawable(bg);
        }
    }

    private void updateFrame() {
        mFrame.setStroke(dp(1), mDividerColor);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.length;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Horizontal padding of each segment in dp. */
    public void setTabPadding(float tabPadding) {
        mTabPadding = tabPadding;
        applyTabSizes();
    }

    /** Fixed width of each segment in dp (<= 0: share the width equally). */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        applyTabSizes();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        updateFrame();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }
}
