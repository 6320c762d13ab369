package com.lanvolor.bulk.business.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;

/**
 * 收银台: shows the check-stand dialog for a listing's margin, asks for the pay password and the
 * bank, and hands both to the listener.
 */
public class CheckStandUtils {

    public interface OnConfirmListener {
        void onConfirm(String password, String bankCode);
    }

    /**
     * @param emptyPasswordHint shown when the password is left empty (the dialog stays open)
     */
    public static BLDZCheckStandDialog openCheckDialog(final Activity activity, final String emptyPasswordHint,
                                                       CheckStandEntity entity, final OnConfirmListener listener) {
        final BLDZCheckStandDialog dialog = new BLDZCheckStandDialog(activity, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(activity, emptyPasswordHint, Toast.LENGTH_SHORT).show();
                    return;
                }
                String bankCode = dialog.getBankCode();
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(password, bankCode);
                }
            }
        });
        dialog.setSellData(entity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(activity), DisplayUtil.dip2px(activity, 400.0F));
        return dialog;
    }
}
