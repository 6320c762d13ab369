package com.lanvolor.bulk.covering.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 询价时非交易会员的认证提示框
 * 确认走 DialogListener.yes(), 取消走 DialogListener.no(); 关闭由监听方负责
 */
public class PurchasingDialog extends ConfirmDialog {

    public PurchasingDialog(@NonNull Context context) {
        super(context, "您还不是交易会员，完成认证后才能询价采购，是否去认证？", "去认证");
    }
}
