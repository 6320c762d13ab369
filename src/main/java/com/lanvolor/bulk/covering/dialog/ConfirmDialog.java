package com.lanvolor.bulk.covering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;

/**
 * 是/否提示框（dialog_cover_confirm）：确认走 DialogListener.yes(), 取消走 DialogListener.no();
 * 关闭由监听方负责，没有监听方时直接关闭
 */
class ConfirmDialog extends Dialog {

    private final String message;
    private final String yes;
    private DialogListener dialogListener;

    ConfirmDialog(@NonNull Context context, String message, String yes) {
        super(context, R.style.customDialog);
        this.message = message;
        this.yes = yes;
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
        tvMessage.setText(message);
        tvYes.setText(yes);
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
