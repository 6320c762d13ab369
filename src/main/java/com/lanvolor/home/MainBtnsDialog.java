/*
 * Shows a full-screen, non-cancelable dialog of action buttons. When the view is created the
 * buttons slide up one after another, and they slide down in reverse order before the close button
 * dismisses the dialog. On creation it reads the cached "userInfo" object and keeps the user's
 * role tags, which the article button checks later. Each button tap checks the cached
 * "icry_token": an empty token sends the user to the login page, and otherwise the tap opens a
 * route, an activity or a notice dialog that offers authentication. The enquiry tap is not handled
 * here; it is passed to a listener the host sets.
 */
package com.lanvolor.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsAttributesActivity;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页底下按钮的动画
 */

public class MainBtnsDialog extends AppCompatDialogFragment {

    /**
     * Container whose direct children are the buttons moved by showAnimation and closeAnimation;
     * each child is animated separately, so the number of staggered steps equals its child count.
     */
    @BindView(R.id.bottom_menu)
    ViewGroup bottomMenu;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Receives the enquiry tap; if no listener was set, that tap only dismisses the dialog.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_dialog_main_btns, container, false);
        unbinder = ButterKnife.bind(this, v);
        // When no "userInfo" object is cached, roleTags stays the empty list from its initializer,
        // so the article branch finds no "R10" tag.
        QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
        if (userbean != null) {
            roleTags = userbean.roleTags;
        }
        // Runs after binding because bottomMenu must already be set; the children are hidden at
        // once and revealed by the delayed slide-in.
        showAnimation(bottomMenu);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // Neither the back key nor a tap outside closes the dialog, so the close button and the
        // action buttons are the ways out.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);

        Window w = getDialog().getWindow();
        if (w != null) {
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            // The window fills the screen, and its background is white with alpha F5, mostly
            // opaque, so the page behind shows faintly through.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5FFFFFF")));
            w.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference keeps a later onDestroyView from unbinding the same bindings
            // a second time.
            unbinder = null;
        }
    }

    /**
     * Filled in onCreateView from the cached user and read only by the article branch.
     */
    private List<QuickRegisterEntity.RoleTagsBean> roleTags = new ArrayList<>();

    @OnClick({R.id.ll_enquiry, R.id.ll_sell_product, R.id.ll_ask_question, R.id.ll_send_article,
            R.id.fab_close})
    public void onViewClicked(View view) {
        // Every branch except the close button calls dismiss() right after its routing, so the
        // dialog closes without the exit animation; the close button leaves dismissal to
        // closeAnimation.
        switch (view.getId()) {
            case R.id.ll_enquiry: //询价
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.ll_sell_product: //卖货
                // An empty or missing token counts as logged out; login opens with isSplash true,
                // the same as in the question and article branches.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    // 跳转登录页面
                    ARouter.getInstance().build("/cover/login").withBoolean("isSplash", true).navigation();
                } else {
                    // Logged-in users who pass the enterprise check on the cached "userInfo" go to
                    // the sell details route; all others get a notice offering authentication.
                    if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo")) {
                        ARouter.getInstance().build("/transaction/workbench/sell/details").navigation();
                    } else {
                        onNoticeDialog("认证成为交易型企业，即可发布卖货信息");
                    }
                }
                dismiss();
                break;
            case R.id.ll_ask_question: //提问
                // The condition is the reverse of the other branches: a non-empty token opens the
                // question page with isMain and isAnalyst both false.
                if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    ARouter.getInstance().build("/hub/postquestion")
                            .withBoolean("isMain", false).withBoolean("isAnalyst", false).navigation();
                } else {//未登录
                    ARouter.getInstance().build("/cover/login").withBoolean("isSplash", true).navigation();
                }
                dismiss();
                break;
            case R.id.ll_send_article: //发文章
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    // 跳转登录页面
                    ARouter.getInstance().build("/cover/login").withBoolean("isSplash", true).navigation();
                } else {

                    // When isPersonal is "0" the publish page opens directly; for any other value,
                    // including null, a role tag of type "R10" is required. For example, tags of
                    // types "R02" then "R10" set isAnaly on the second entry and stop the loop.
                    if (!"0".equals(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo"))) {
                        boolean isAnaly = false;
                        for (int i = 0; i < roleTags.size(); i++) {
                            if ("R10".equals(roleTags.get(i).tagType)) {
                                isAnaly = true;
                                break;
                            }
                        }
                        if (isAnaly) {
                            Intent intent = new Intent(getContext(), BLDZInformationPublishActivity.class);
                            // The publish activity receives isMain true in both branches that open
                            // it.
                            intent.putExtra("isMain", true);
                            startActivity(intent);
                        } else {
                            onNoticeDialog("立即认证分析师，即可发布文章");
                        }
                    } else {
                        Intent intent = new Intent(getContext(), BLDZInformationPublishActivity.class);
                        intent.putExtra("isMain", true);
                        startActivity(intent);
                    }
                }
                dismiss();
                break;
            case R.id.fab_close://点击关闭dialog
                // No dismiss here; closeAnimation calls dismiss when a child's slide-out ends.
                closeAnimation(bottomMenu);
                break;
            default:
                break;
        }
    }

    private void onNoticeDialog(String message) {
        // Built on getContext() as a separate dialog, it stays up while the caller dismisses this
        // one right after showing it.
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(message);
        // The title comes from a string resource while the button labels are literals.
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));

        builder.setPositiveButton("去认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses the notice before routing to the authentication page.
                        ARouter.getInstance().build("/work/authentication").navigation();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    //dialog弹出时的点击事件位移动画
    private void showAnimation(final ViewGroup layout) {
        // Child i is hidden now and revealed after i × 50 ms on the shared
        // BLDZGoodsAttributesActivity.mHandler, so with four children the slide-ins start at 0,
        // 50, 100 and 150 ms in child order.
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            BLDZGoodsAttributesActivity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each child moves from 600 px below its place to 0 over 300 ms; translationY
                    // is measured in pixels and the evaluator shapes the values in between.
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(300);
                    // UpBottomAnimator also gets its own 150 ms duration, separate from the 300 ms
                    // set on the animator that uses it as evaluator.
                    UpBottomAnimator kickAnimator = new UpBottomAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    //dialog关闭时的点击事件位移动画
    private void closeAnimation(ViewGroup layout) {
        // Children are not hidden first; each one slides from 0 down to 600 px over 200 ms with a
        // 100 ms evaluator duration.
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            // The delay is (count − i − 1) × 30 ms, which reverses the entry order: with four
            // children, child 3 starts at 0 ms, child 2 at 30, child 1 at 60 and child 0 at 90.
            BLDZGoodsAttributesActivity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                    fadeAnim.setDuration(200);
                    UpBottomAnimator kickAnimator = new UpBottomAnimator();
                    kickAnimator.setDuration(100);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    // Adding the listener after start() still works, because the end callback
                    // fires only when the 200 ms run finishes.
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Reached at the end of every child's animation, so dismiss() runs
                            // once per child; the first call comes from the child posted with no
                            // delay.
                            dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }, (layout.getChildCount() - i - 1) * 30);
        }
    }
}
