package com.lanvolor.bulk.covering.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 快速注册时手机号已注册的提示框
 * 确认走 DialogListener.yes(), 取消走 DialogListener.no(); 关闭由监听方负责
 */
public class RegisterDialog extends ConfirmDialog {

    public RegisterDialog(@NonNull Context context) {
        super(context, "该手机号已注册，是否直接登录？", "去登录");
    }
}
