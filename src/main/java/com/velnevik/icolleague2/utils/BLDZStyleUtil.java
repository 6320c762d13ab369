package com.velnevik.icolleague2.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Look of the two app flavours. ICApplication sets these fields at start: isTrade tells the
 * trade app from the business one, mainColor is the theme colour ("#rrggbb") and
 * mRadioButtonResource the matching check-box drawable.
 */
public class BLDZStyleUtil {

    public static boolean isTrade = true;
    public static String mainColor;
    public static int mRadioButtonResource;

    /**
     * The theme colour as an int; black while mainColor is unset or unreadable.
     */
    public static int getColor() {
        if (TextUtils.isEmpty(mainColor)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(mainColor.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static int getRadioButtonResource() {
        return mRadioButtonResource;
    }
}
