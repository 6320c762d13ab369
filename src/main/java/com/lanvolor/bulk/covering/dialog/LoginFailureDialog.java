package com.lanvolor.bulk.covering.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 登录失败次数过多时的提示框
 * 确认走 DialogListener.yes(), 取消走 DialogListener.no(); 关闭由监听方负责
 */
public class LoginFailureDialog extends ConfirmDialog {

    public LoginFailureDialog(@NonNull Context context) {
        super(context, "密码错误次数过多，是否使用手机验证码登录？", "验证码登录");
    }
}
