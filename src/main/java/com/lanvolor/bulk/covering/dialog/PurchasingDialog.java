package com.lanvolor.bulk.covering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;

/**
 * 询价时非交易会员的认证提示框
 * 确认走 DialogListener.yes(), 取消走 DialogListener.no(); 关闭由监听方负责
 */
public class PurchasingDialog extends Dialog {

    private DialogListener dialogListener;

    public PurchasingDialog(@NonNull Context context) {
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
        tvMessage.setText("您还不是交易会员，完成认证后才能询价采购，是否去认证？");
        tvYes.setText("去认证");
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
