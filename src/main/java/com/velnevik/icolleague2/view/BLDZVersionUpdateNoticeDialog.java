/*
 * Shows the app-upgrade notice as a dialog with the customDialog style. onCreate inflates the
 * upgrade layout and looks up the background, text and two image views. It then picks the
 * background image from the BLDZStyleUtil.isTrade flag.
 */
package com.velnevik.icolleague2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevik.icolleague2.base.R;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

/**
 * app版本升级提示框
 */
public class BLDZVersionUpdateNoticeDialog extends Dialog {

    /**
     * These are public so the caller can set the message and click listeners. They stay null until
     * onCreate runs, which Android triggers on the first show() or create().
     */
    public TextView tvUpdateInfo;
    public ImageView ivEnsureUpdate, ivCancleUpdate;

    private Context context;
    private ImageView ivBackground;

    public BLDZVersionUpdateNoticeDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_upgrade);

        ivBackground = findViewById(R.id.iv_update_background);
        tvUpdateInfo = findViewById(R.id.tv_show_version_update_info);
        ivEnsureUpdate = findViewById(R.id.iv_ensure_update);
        ivCancleUpdate = findViewById(R.id.iv_cancel_update);

        if (BLDZStyleUtil.isTrade) {
            ivBackground.setImageResource(R.drawable.bldz_trade_version_update_bg);
        } else {
            ivBackground.setImageResource(R.drawable.bldz_shangji_version_update_bg);
        }
    }

}
