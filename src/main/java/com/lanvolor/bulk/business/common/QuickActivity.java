/*
 * Gives activities a shared screen with a title bar, a back button, a clickable subtitle and a
 * frame container. A subclass's own layout is inflated into that container during onCreate.
 * Subclasses return a layout id from getSubLayoutResId and override onClickSubTitle or back to
 * react to the bar's controls.
 */
package com.lanvolor.bulk.business.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.ralvato.base.BaseActivity;

/**
 * 非tab导航
 */

public abstract class QuickActivity extends BaseActivity {

    @BindView(R.id.tv_title) AppCompatTextView tvTitle;
    @BindView(R.id.tv_sub_title) AppCompatTextView tvSubTitle;

    @BindView(R.id.container) FrameLayout flContainer;

    /**
     * <p>入口。</p>
     *
     * @param savedInstanceState 实例。
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sub layout is inflated on every creation, including a recreated activity.
        // A result of 0 means there is no sub layout.
        if (getSubLayoutResId() != 0) {
            // Inflating with flContainer as parent but without attaching lets the frame's layout
            // params apply, and addView then attaches the view exactly once.
            View subRootView = getLayoutInflater().inflate(getSubLayoutResId(), flContainer, false);
            flContainer.addView(subRootView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quick;
    }

    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        // Both click targets share one handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_sub_title:
                onClickSubTitle();
                break;
        }
    }

    /**
     * Returns the id of the frame that receives the sub layout, for code that needs to place
     * content there.
     */
    public int getRootContainerId() {
        return R.id.container;
    }

    public int getSubLayoutResId() {
        return 0;
    }

    /**
     * <p>后退。</p>
     */
    public void back() {
        onBackPressed();
    }

    /**
     * Empty by default, so a tap on the subtitle does nothing unless a subclass overrides it.
     */
    public void onClickSubTitle() {

    }

    public void setCustomTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        tvSubTitle.setText(subTitle);
    }
}
