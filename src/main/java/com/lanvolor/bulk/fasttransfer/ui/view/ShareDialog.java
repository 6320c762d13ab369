/*
 * A full-width share panel with a blurred backdrop, offering three share targets and a close
 * control. Callers pass in the click listeners and message through setters. onStart attaches them
 * on every show, so they must be set before show is called. Back presses and outside touches are
 * turned off, so the cancel listener that releases the blur runs only when cancel() is called in
 * code.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;

public class ShareDialog extends Dialog {

    private TextView tvMessage;
    private ImageView ivWeixin;
    private ImageView ivWeixinCircle;
    private ImageView ivGuadan;
    private RelativeLayout rlClose;
    private String message;
    private View.OnClickListener weChatListener;
    private View.OnClickListener circleListener;
    private View.OnClickListener guaDanListener;
    private View.OnClickListener closeListener;
    private BlurringView blurringView;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_share_dialog);
        initView();
    }

    private void initView() {
        tvMessage = (TextView) findViewById(R.id.tv_message);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivWeixinCircle = (ImageView) findViewById(R.id.iv_weixin_circle);
        ivGuadan = (ImageView) findViewById(R.id.iv_guadan);
        rlClose = (RelativeLayout) findViewById(R.id.rl_share_close);

        // The blurring view draws a blurred copy of the fl_layout view behind it.
        final View mBlurredView = findViewById(R.id.fl_layout);
        blurringView = (BlurringView) findViewById(R.id.blurring_view);
        blurringView.setBlurredView(mBlurredView);
        blurringView.invalidate();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so listeners and message are applied again each time; a null
        // listener removes click handling from its view.
        ivWeixin.setOnClickListener(weChatListener);
        ivWeixinCircle.setOnClickListener(circleListener);
        ivGuadan.setOnClickListener(guaDanListener);
        rlClose.setOnClickListener(closeListener);

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                destroy();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Width MATCH_PARENT, height WRAP_CONTENT and zero decor padding make the panel span the
        // full screen width at its content height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Clearing the field after onDestroy makes repeated calls do nothing.
     */
    public void destroy() {
        if (blurringView != null) {
            blurringView.onDestroy();
            blurringView = null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWeChatListener(View.OnClickListener weChatListener) {
        this.weChatListener = weChatListener;
    }

    public void setCircleListener(View.OnClickListener circleListener) {
        this.circleListener = circleListener;
    }

    public void setGuadanListener(View.OnClickListener guaDanListener) {
        this.guaDanListener = guaDanListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
