/*
 * Shows a full-screen, non-focusable popup that holds a subscribe button. The button's background
 * color comes from BLDZStyleUtil, and its clicks go to the caller's listener. When the popup
 * appears, its content slides up by its own height and fades in. The global-layout listener runs
 * this animation once, on the first layout pass, and showAtLocation starts the same animation on
 * every call. showAsDropDown instead trims the window height so the window ends at the screen
 * bottom below the anchor.
 */
package com.velnevik.runyi.enterprise.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

public class BLDZSubscribePopWindow extends PopupWindow {
    private View rootView;
    private Context context;
    private TextView tvSubscribe;
    private RelativeLayout viewContent;
    //第一次有动画，其他无
    private boolean isFirst = true;

    public BLDZSubscribePopWindow(Context context, View.OnClickListener listener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root params are not applied; the window size
        // comes from the setWidth and setHeight calls below.
        rootView = inflater.inflate(R.layout.bldz_item_pay_notice, null);
        viewContent = (RelativeLayout) rootView.findViewById(R.id.ll_bldz_pay_notice);
        tvSubscribe = (TextView) rootView.findViewById(R.id.tv_pay_subscribe);
        tvSubscribe.setBackgroundColor(BLDZStyleUtil.getColor());
        tvSubscribe.setOnClickListener(listener);

        viewContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The flag limits this to the first layout pass; global layout fires again on any
                // relayout, which would otherwise restart the slide and fade.
                if (isFirst) {
                    // The slide starts at the content's measured height, so the content begins
                    // pushed fully below its resting place; e.g. 400 px of content moves from +400
                    // to 0 over 300 ms.
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(viewContent, "translationY", viewContent.getHeight(), 0);
                    translationY.setDuration(300).start();
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);//透明度的百分比
                    alpha.setDuration(500).start();
                    isFirst = false;
                }
            }
        });

        // 设置整个popupwindow的布局
        setContentView(rootView);
        // 设置popupwindow的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置popupwindow的高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置popupwindow不获取焦点
        this.setFocusable(false);
        // 设置没有动画
        this.setAnimationStyle(R.style.noAnimation);
        // 不设置背景
        this.setBackgroundDrawable(null);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animations start only after super has attached the window; the 500 ms fade outlasts
        // the 300 ms slide.
        super.showAtLocation(parent, gravity, x, y);
        //弹出的时候有动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(viewContent, "translationY", viewContent.getHeight(), 0);
        translationY.setDuration(300).start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);//透明度的百分比
        alpha.setDuration(500).start();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is set by hand to the space between the anchor's visible bottom
        // and the screen bottom; e.g. a 1920 px screen with the anchor bottom at 300 gives 1620.
        // Below API 24 the MATCH_PARENT height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
