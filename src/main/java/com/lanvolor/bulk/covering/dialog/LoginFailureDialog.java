package com.lanvolor.bulk.covering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;

/**
 * 登录失败次数过多时的提示框
 * 确认走 DialogListener.yes(), 取消走 DialogListener.no(); 关闭由监听方负责
 */
public class LoginFailureDialog extends Dialog {

    private DialogListener dialogListener;

    public LoginFailureDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cover_confirm);
        TextView tvMessage = (TextView) findViewById(R.id.tv_cover_dialog_message);
        TextView tvYes = (TextView) findViewById(R.id.tv_cover_dialog_yes);
        TextView tvNo = (TextView) findViewById(R.id.tv_cover_dialog_no);
        tvMessage.setText("密码错误次数过多，是否使用手机验证码登录？");
        tvYes.setText("验证码登录");
        tvNo.setText("取消");
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.yes();
                } else {
                    dismiss();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.no();
                } else {
                    dismiss();
                }
            }
        });
    }
}
