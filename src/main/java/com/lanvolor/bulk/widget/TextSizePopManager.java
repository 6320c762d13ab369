/*
 * Builds a fixed-height PopupWindow at construction with four text views, and each one reports one
 * choice to PopClickListener before closing the popup. ShowPop slides the inner panel in, offsets
 * the window vertically using two Utils values, and makes the host activity half transparent. The
 * dismiss listener sets full opacity back on every close. There is no cancel view, so apart from
 * the four choices the popup closes only through dismissal such as Back.
 */
package com.lanvolor.bulk.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.Utils;

/**
 * 设置字体大小PopWindow 封装
 */

public class TextSizePopManager {
    private PopupWindow pop = null;
    private Activity activity;
    /**
     * Panel that carries the slide-in animation; each click handler clears it after dismissing.
     */
    private LinearLayout ll_popup;
    private PopClickListener popClickListener;
    private String content;

    /**
     * The popup is inflated and wired here but stays hidden until ShowPop.
     */
    public TextSizePopManager(Activity activity, PopClickListener popClickListener) {
        this.activity = activity;
        this.popClickListener = popClickListener;
        initPop();
    }

    private void initPop() {
        pop = new PopupWindow(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.pop_textsize_layout, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_pop);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The height is a fixed 500 pixels, not a wrap, so the layout must fit that box on every
        // screen density.
        pop.setHeight(500);
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        //设置背景色，防止PopupWindow里面放了列表后，背景显示黑色
        // Focusable, so Back reaches the popup. Outside taps do not close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setClippingEnabled(false);
        // Restores alpha 1 however the popup closes, undoing the 0.5 set in ShowPop.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        pop.setContentView(view);
        TextView tv_small = (TextView) view.findViewById(R.id.tv_small);
        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        TextView tv_bigger = (TextView) view.findViewById(R.id.tv_bigger);
        TextView tv_biggest = (TextView) view.findViewById(R.id.tv_biggest);
        // Null popClickListener is tolerated: the click then only closes the popup.
        tv_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popClickListener != null) {
                    popClickListener.samll();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popClickListener != null) {
                    popClickListener.normal();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_bigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popClickListener != null) {
                    popClickListener.bigger();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_biggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popClickListener != null) {
                    popClickListener.biggest();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * The animation starts before showAtLocation so the panel is already moving when the window
     * appears.
     */
    public void ShowPop(View parents, int gravity) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        //动画展示
        ll_popup.startAnimation(anim);
        int y = 0;
        // For example, Utils values of 1920 and 1800 give y = 120, so the popup is shifted 120
        // pixels from its gravity position. Equal values keep y at 0.
        if (Utils.getNoHasVirtualKey(activity) != Utils.getHasVirtualKey(activity)) {
            y = Utils.getHasVirtualKey(activity) - Utils.getNoHasVirtualKey(activity);
        }
        pop.showAtLocation(parents, gravity, 0, y);
        this.backgroundAlpha(activity, 0.5f);
    }


    /**
     * Setting lp.alpha and writing it back with setAttributes changes the opacity of the whole
     * activity window. FLAG_DIM_BEHIND is added again on every call.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * One callback per size option, each fired by its own text view before the popup dismisses.
     */
    public interface PopClickListener {
        void samll();

        void normal();

        void bigger();

        void biggest();
    }
}
