package com.velnevik.icolleague2.utils.initdata;

/**
 * One s-item of system-setup/custom-item in init-android.xml; each field is an item attribute,
 * null when absent.
 */
public class SystemSetupItem {
    public String title;
    public String icon;
    public String optionalType;
    public String optionalPara;
    public String value;
}
