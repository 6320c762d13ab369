package com.velnevik.icolleague2.utils.initdata;

/**
 * One t-item of the chat top-item section in init-android.xml; each field is an item attribute,
 * null when absent.
 */
public class TopItem {
    public String title;
    public String icon;
    public String bage;
    public String content;
    public String optionalType;
    public String optionalPara;
}
