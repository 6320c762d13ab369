/*
 * A notice dialog with a title and a message that runs in one of two modes: a two-button row with
 * a close icon, or a single confirm button. Its title, message, mode, listeners and change flag
 * are read once, in onCreate, so the setters must be called before the first show. When the change
 * flag is set, the close icon and the single button post the string "backList" on EventBus after
 * dismissing.
 */
package com.lanvolor.bulk.fasttransfer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;

import org.greenrobot.eventbus.EventBus;

public class SessionNoticeDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvMessage1;
    private TextView tvCancle;
    private TextView tvEnsureApply;
    private String title;
    private String message;
    private boolean isVisiable;
    private LinearLayout llButtonLayout;
    private TextView tvEnsure;
    private View.OnClickListener listener1;
    private View.OnClickListener listener2;
    private ImageView ivClose;
    private View vLine;
    private boolean isChange = false;

    public SessionNoticeDialog(@NonNull Context context, boolean isMiss) {
        super(context, R.style.customDialog);
        // Whether back presses and outside touches can dismiss the dialog is fixed here from the
        // constructor argument.
        setDissmiss(isMiss);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transfer_notice);
        initView();
        // Runs only while the dialog is being created, so setter calls made after the first show
        // do not reach the views.
        intData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_transfer_title);
        tvMessage = (TextView) findViewById(R.id.tv_transfer_message);
        tvMessage1 = (TextView) findViewById(R.id.tv_transfer_message1);
        tvCancle = (TextView) findViewById(R.id.tv_transfer_cancel);
        tvEnsureApply = (TextView) findViewById(R.id.tv_transfer_ensure);
        ivClose = (ImageView) findViewById(R.id.iv_transfer_close);
        vLine = findViewById(R.id.v_line);
        llButtonLayout = (LinearLayout) findViewById(R.id.ll_button_layout);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
    }

    private void intData() {
        // A null or empty title or message keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // In two-button mode, cancel uses the listener from setNativeListener and confirm uses the
        // one from setPositiveListener. The dialog adds no dismissal to these two buttons, and a
        // null listener leaves the button with no click handling.
        if (isVisiable) {
            llButtonLayout.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            tvCancle.setOnClickListener(listener2);
            tvEnsureApply.setOnClickListener(listener1);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (isChange) {
                        EventBus.getDefault().post("backList");
                    }
                }
            });
        } else {
            // In single-button mode the button row and close icon are hidden and only the confirm
            // button is shown, which always dismisses.
            llButtonLayout.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            tvEnsure.setVisibility(View.VISIBLE);
            tvEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (isChange) {
                        EventBus.getDefault().post("backList");
                    }
                }
            });
        }


    }

    private void setDissmiss(boolean isMiss) {
        setCanceledOnTouchOutside(isMiss);
        setCancelable(isMiss);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonVisiable(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

    public void setPositiveListener(View.OnClickListener mListener) {
        listener1 = mListener;
    }

    public void setNativeListener(View.OnClickListener mListener) {
        listener2 = mListener;
    }

    public void setChangPage(boolean isChange) {
        this.isChange = isChange;
    }
}
