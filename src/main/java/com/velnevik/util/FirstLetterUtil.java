package com.velnevik.util;

/**
 * 取一段文字每个字的拼音首字母（小写），非汉字保留原字符。
 */
public class FirstLetterUtil {

    public static String getFirstLetter(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            String one = chinese.substring(i, i + 1);
            String spelling = CharacterParser.getInstance().getSelling(one);
            if (spelling.length() > 0) {
                sb.append(Character.toLowerCase(spelling.charAt(0)));
            }
        }
        return sb.toString();
    }
}
