/*
 * Builds one bottom-anchored PopupWindow at construction and wires eight text views in it: seven
 * forward a click to a listener method, and the cancel view only closes the popup. ShowPop slides
 * the inner panel in, shows the window with a vertical offset taken from two Utils values, and
 * makes the host window half transparent. The dismiss listener sets the host window back to full
 * opacity, so every way of closing undoes the dimming. A click handler calls the listener first,
 * if it is not null, then dismisses the popup and clears the panel's animation.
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
 * 分享PopWindow 封装
 */

public class SharePopManager {
    private PopupWindow pop = null;
    private Activity activity;
    /**
     * Inner panel that the slide-in animation runs on; the window itself gets no animation style.
     */
    private LinearLayout ll_popup;
    private SharePopClickListener sharePopClickListener;
    private String content;

    /**
     * The whole popup is built here, so the activity must already be able to inflate layouts.
     * Nothing becomes visible until ShowPop is called.
     */
    public SharePopManager(Activity activity, SharePopClickListener sharePopClickListener) {
        this.activity = activity;
        this.sharePopClickListener = sharePopClickListener;
        initPop();
    }

    private void initPop() {
        pop = new PopupWindow(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.pop_share_layout, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_pop);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Colour value 0 is fully transparent, so only the inflated layout's own backgrounds show.
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        //设置背景色，防止PopupWindow里面放了列表后，背景显示黑色
        // The popup is focusable, so it receives key events such as Back. Outside touches are off,
        // so a tap outside does not close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        // With clipping off, the window may extend past the screen edges, which matters when the y
        // offset pushes it down.
        pop.setClippingEnabled(false);
        //防止虚拟软键盘被弹出菜单遮住
        pop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, whether from a button or from Back, and restores alpha 1 so the
        // activity is never left half transparent.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        pop.setContentView(view);
        TextView tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        TextView tv_circle = (TextView) view.findViewById(R.id.tv_circle);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_snia = (TextView) view.findViewById(R.id.tv_snia);
        TextView tv_bldz = (TextView) view.findViewById(R.id.tv_bldz);
        TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
        TextView tv_report = (TextView) view.findViewById(R.id.tv_report);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // When sharePopClickListener is null this option still closes the popup; it just reports
        // nothing.
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareWexin();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareWexinCircle();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareQQ();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_snia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareSina();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_bldz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareBldz();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareTextsize();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopClickListener != null) {
                    sharePopClickListener.shareReport();
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Cancel has no listener callback; it only closes the popup, and the dismiss listener then
        // restores opacity.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * The panel's animation starts before the window is shown, so the first frame already slides
     * up. gravity places the popup relative to the window that holds parents.
     */
    public void ShowPop(View parents, int gravity) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        //动画展示
        ll_popup.startAnimation(anim);
        // If the two Utils values differ, y is their difference. For example 1920 and 1800 give y
        // = 120, which showAtLocation applies as a vertical offset from the gravity position.
        // Equal values leave y at 0.
        int y = 0;
        if (Utils.getNoHasVirtualKey(activity) != Utils.getHasVirtualKey(activity)) {
            y = Utils.getHasVirtualKey(activity) - Utils.getNoHasVirtualKey(activity);
        }
        pop.showAtLocation(parents, gravity, 0, y);
        // Dimming is applied only after a successful show; the dismiss listener undoes it.
        this.backgroundAlpha(activity, 0.5f);
    }


    /**
     * Writes bgAlpha into the activity window's layout attributes and pushes them back with
     * setAttributes. Without that write-back the change would not take effect. 0.5 makes the whole
     * activity window half transparent behind the popup, and 1 restores it. FLAG_DIM_BEHIND is
     * added on every call, including the restoring one.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Each of the seven methods matches one text view. It is called from that view's click handler
     * before the popup dismisses.
     */
    public interface SharePopClickListener {
        void shareWexin();

        void shareWexinCircle();

        void shareQQ();

        void shareSina();

        void shareBldz();

        void shareTextsize();

        void shareReport();
    }
}
