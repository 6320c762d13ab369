package com.lanvolor.bulk.business.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers.
 */
public class StringUtils {

    /** 交易页面中数值的文字颜色 */
    public static final int TRADE_NEW_TEXT_COLOR = Color.parseColor("#393939");

    /**
     * The whole text in the given color. A null text gives an empty string.
     */
    public static SpannableString getForegroundColorString(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
