package com.lanvolor.bulk.business.util;

import android.text.TextUtils;

/**
 * Text of a listing's settlement way: paymentType "10" settles through the platform, "20" does not.
 */
public class TradePaymentUtils {

    public static String getPaymentStr(String paymentType, String paymentDesc) {
        if ("10".equals(paymentType)) {
            return "通过平台结算";
        } else if ("20".equals(paymentType)) {
            return "不通过平台结算";
        }
        return TextUtils.isEmpty(paymentDesc) ? "" : paymentDesc;
    }
}
