package com.velnevik.icolleague2.utils.initdata;

/**
 * The appstore display-board (marquee) settings of init-android.xml; each field is an attribute,
 * null when absent.
 */
public class DisplayBoard {
    public String position;
    public String speed;
    public String positionWith;
    public String positionHight;
    public String requstUrl;
}
