package com.velnevik.icolleague2.utils.initdata;

/**
 * One t-item of mine/custom-item in init-android.xml; each field is an item attribute, null when
 * absent.
 */
public class MineItem {
    public String title;
    public String icon;
    public String optionalType;
    public String optionalPara;
}
