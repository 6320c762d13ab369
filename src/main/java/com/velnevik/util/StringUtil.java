package com.velnevik.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 判断是否是中文字
     */
    public static boolean isChinese(String string) {
        // True only when every character is in U+4E00 to U+9FA5; an empty string gives false.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(string);
        return m.matches();
    }

}
