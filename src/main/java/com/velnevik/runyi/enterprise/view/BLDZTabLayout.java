/*
 * A row of equal-width tabs built from a title array and tied to a ViewPager and to a separate
 * indicator view that slides under the selected tab. Setup is done through setters, then
 * addTabView, which reads the title, activity, view pager, index and both colors, so all of them
 * must be set first. The indicator view and start position must be set before the first tab
 * change. A tab click recolors the old and new titles, slides the indicator from the old slot to
 * the new one, records the index, switches the ViewPager page and hides that tab's number badge.
 */
package com.velnevik.runyi.enterprise.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZTabLayout extends LinearLayout {
    /**
     * Start-position values read by onStartAnim to choose where indicator offsets are measured
     * from.
     */
    public static final int START_POSITION_LEFT = 0x00;
    public static final int START_POSITION_RIGHT = 0x01;
    private Activity mActivity;
    private ViewPager mViewPager;
    private int mStartPosition;
    private String[] title;
    private int mIndex;
    private View mView;
    private List<View> mButtonLayout;
    private int textSelectColor;
    private int length;        // 动画条长度
    /**
     * Index given to setIndex; with START_POSITION_RIGHT the indicator offsets are measured
     * relative to this tab.
     */
    private int mOriginalPosition;
    private int textUnSelectColor;

    /**
     * 如果使用这个构造方法进行实例化，必须手动调用 addTabView()
     *
     * @param context
     * @param attrs
     * @see BLDZTabLayout#addTabView()
     */
    public BLDZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 如果使用这个构造方法进行实例化，必须手动调用 addTabView()
     *
     * @param context
     * @see BLDZTabLayout#addTabView()
     */
    public BLDZTabLayout(Context context) {
        super(context);
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Sets both the current and the reference index; call before addTabView so the right title
     * gets the selected color and the ViewPager opens on that page.
     */
    public void setIndex(int index) {
        mIndex = index;
        mOriginalPosition = index;
    }

    @TargetApi(15)
    public void setCurrentIndex(int index) {
        // Works only after addTabView has filled mButtonLayout; an index outside the tab range
        // throws. callOnClick runs the same path as a tap, so selecting the already selected tab
        // does nothing.
        View view = mButtonLayout.get(index);
        if (view != null) {
            view.callOnClick();
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndexView(View view) {
        mView = view;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public void setStartPosition(int pos) {
        mStartPosition = pos;
    }

    public void setTextUnSelectColor(int textUnSelectColor) {
        this.textUnSelectColor = textUnSelectColor;
    }

    public void addTabView() {
        mButtonLayout = new ArrayList<View>();
        int tabLength = title.length;
        // Indicator step in pixels, the screen width split evenly; e.g. 1080 px and 3 titles give
        // 360. An empty title array divides by zero here.
        length = DisplayUtil.getWidthPixel(mActivity) / tabLength;
        for (int i = 0; i < tabLength; i++) {
            View layout = LayoutInflater.from(mActivity).inflate(R.layout.bldz_tab_item, null);
            mButtonLayout.add(layout);
            // Width 0 with weight 1 makes every tab share the row equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            final TextView title_tv = (TextView) layout.findViewById(R.id.icry_tab_title_tv);
            final TextView number_tv = (TextView) layout.findViewById(R.id.icry_tab_number_tv);
            title_tv.setText(title[i]);
            layout.setLayoutParams(layoutParams);
            // The tag stores the tab index that the click listener reads back.
            layout.setTag(i);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    // Comparing the Integer with an int unboxes it, so this is a value comparison.
                    if (position != mIndex) {
                        setTextColor(position);
                        onStartAnim(position);
                        // mIndex is updated only after setTextColor and onStartAnim, because both
                        // still need the old index.
                        mIndex = position;
                        mViewPager.setCurrentItem(mIndex);
                        if (number_tv.getVisibility() == View.VISIBLE) {
                            number_tv.setVisibility(View.GONE);
                        }
                    }
                }
            });
            if (mIndex == i) {
                title_tv.setTextColor(textSelectColor);
            } else {
                title_tv.setTextColor(textUnSelectColor);
            }
            addView(layout);
        }
        // Opens the page for the initial index once the tabs exist.
        mViewPager.setCurrentItem(mIndex);
    }

    private void onStartAnim(int position) {
        // Kept as the animation when mStartPosition matches neither constant.
        TranslateAnimation translateAnimation = new TranslateAnimation(length * mIndex, length * position, 0, 0);
        switch (mStartPosition) {
            case START_POSITION_LEFT:
                // Offsets from the row's left edge; with length 360, moving from tab 0 to tab 2
                // slides from 0 to 720.
                translateAnimation = new TranslateAnimation(length * mIndex, length * position, 0, 0);
                break;
            case START_POSITION_RIGHT:
                // Offsets relative to the original tab; with original tab 2, moving from tab 2 to
                // tab 0 slides from 0 to -720, so the indicator view itself rests at the original
                // tab.
                translateAnimation = new TranslateAnimation(length * (mIndex - mOriginalPosition), length * (position - mOriginalPosition), 0, 0);
                break;
        }
        translateAnimation.setDuration(300);
        // fillAfter holds the indicator at the end offset, and the next animation starts from that
        // same offset, so the movement stays continuous.
        translateAnimation.setFillAfter(true);
        mView.startAnimation(translateAnimation);
    }

    private void setTextColor(int position) {
        {
            // Children are added in title order, so a child index equals its tab index.
            View child = getChildAt(mIndex);
            TextView title_tv = (TextView) child.findViewById(R.id.icry_tab_title_tv);
            TextView number_tv = (TextView) child.findViewById(R.id.icry_tab_number_tv);
            title_tv.setTextColor(textUnSelectColor);
        }

        {
            View child = getChildAt(position);
            TextView title_tv = (TextView) child.findViewById(R.id.icry_tab_title_tv);
            TextView number_tv = (TextView) child.findViewById(R.id.icry_tab_number_tv);
            title_tv.setTextColor(textSelectColor);
        }
    }

    /**
     * 调用此方法的时候，请先确定已经使用 addTabView() 添加完成布局
     *
     * @param position
     * @param string
     * @see BLDZTabLayout#addTabView()
     */
    public void setNumber(int position, String string) {
        // Positions past the last tab are ignored; negative positions are not checked.
        if (position < getChildCount()) {
            View child = getChildAt(position);
            TextView number_tv = (TextView) child.findViewById(R.id.icry_tab_number_tv);
            number_tv.setText(string);
            number_tv.setVisibility(View.VISIBLE);
        }
    }
}
