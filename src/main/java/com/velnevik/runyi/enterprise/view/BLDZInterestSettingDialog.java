/*
 * Dialog that cannot be cancelled, with a close icon and a settings button. The settings button
 * opens PreferenceSettingChildActivity with isFirst=false and then dismisses the dialog. The
 * button background depends on BLDZStyleUtil.isTrade.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.ui.activity.PreferenceSettingChildActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

public class BLDZInterestSettingDialog extends Dialog {
    private TextView  tvSetting;
    private ImageView ivClose;
    private Context context;

    public BLDZInterestSettingDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_interest_setting_dialog);
        // Touches outside the dialog and the back key do not close it, so it closes only through
        // the close icon or the settings button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvSetting = findViewById(R.id.tv_bldz_interest_setting);
        ivClose = findViewById(R.id.iv_close_interest_setting);

        if (BLDZStyleUtil.isTrade){
            tvSetting.setBackgroundResource(R.drawable.bldz_exit_trade_button_bg);
        }else{
            tvSetting.setBackgroundResource(R.drawable.bldz_exit_orange_button_bg);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreferenceSettingChildActivity.class);
                // false is passed under the "isFirst" key.
                intent.putExtra("isFirst",false);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * tvSetting is assigned in onCreate, so call this only after the dialog has been created. It
     * replaces the default handler, so the activity launch and the dismiss no longer happen.
     */
    public void setListener(View.OnClickListener mListener){
        tvSetting.setOnClickListener(mListener);
    }
}
