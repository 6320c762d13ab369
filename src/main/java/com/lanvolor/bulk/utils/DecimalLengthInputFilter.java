/*
 * Restricts a numeric text field to a set number of integer and decimal digits. Each keystroke is
 * checked against the current text, its length and whether it already contains a point. Returning
 * "" rejects the input, null accepts it, and "0." replaces it.
 */
package com.lanvolor.bulk.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 *限制浮点数整数位与小数位个数的过滤器
 */

public class DecimalLengthInputFilter implements InputFilter {
    private int maxIntegerLength = 0;  //设置的最大整数位个数
    private int maxDecimalLength = 0;  //设置的最大小数位个数

    public DecimalLengthInputFilter(int maxIntegerLength, int maxDecimalLength) {
        this.maxIntegerLength = maxIntegerLength;
        this.maxDecimalLength = maxDecimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // With zero decimals allowed, a typed point is rejected outright.
        if (maxDecimalLength == 0 && TextUtils.equals(source, ".")) { // prevent "."
            return "";
        }

        String sourceText = dest.toString();
        int dstLength = sourceText.length();

        // 当输入框中没有内容的时候
        if (dstLength == 0) {
            if (TextUtils.equals(source, ".")) {
                // A point typed into an empty field becomes "0.", so the text never starts with a
                // bare point.
                return "0.";
            }
        }

        // 当输入框中已有一位内容的时候
        else if (dstLength == 1) {
            // After a single "0", only a point may follow: "0" then "5" is rejected, while "0"
            // then "." gives "0.".
            if (TextUtils.equals(sourceText, "0")) { // 若为0，则输入框的数字只能为小数点
                if (!TextUtils.equals(source, ".")) {
                    return "";
                }
            } else if (!TextUtils.equals(source, ".") && dstLength == maxIntegerLength) { // 若已达最大整数位个数
                return "";
            }

        } else {

            if (sourceText.contains(".")) { // 若原输入框中已有"."
                if (TextUtils.equals(source, ".")) {
                    return "";
                }

                String[] strings = sourceText.split("\\.");
                int pointIndex = sourceText.indexOf(".");
                // A cursor at or before the point edits the integer part. With maxIntegerLength 3
                // and text "123.4", typing at position 0 is rejected.
                if (dstart <= pointIndex) { // 光标在"."之前，编辑的是整数部分
                    if (source.length() > 0 && pointIndex == maxIntegerLength) {
                        return "";
                    }
                }
                // 若"."后的位数已达最大小数位个数
                else if (strings.length > 1 && strings[1].length() == maxDecimalLength) {
                    return "";
                }
            } else { // 若原输入框中没有"."

                if (!TextUtils.equals(source, ".")) { // 若新增的字符不为"."
                    if(dstLength == maxIntegerLength){ // 若原输入框长度为最大长度，则返回空
                        return "";
                    }
                } else { // 若新增的字符是"."
                    // A point is still accepted when the text is exactly at the integer limit, for
                    // example "123" then "." gives "123.".
                    if(dstLength > maxIntegerLength){ // 若原输入框长度大于最大长度
                        return "";
                    }
                }
            }
        }
        return null;
    }

}
