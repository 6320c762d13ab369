package com.velnevik.icolleague2.utils.initdata;

/**
 * One c-item of contacts-navigation / contacts-choice-navigation in init-android.xml; each field is
 * an item attribute, null when absent.
 */
public class ContactsNav {
    public String title;
    public String icon;
    public String id;// frequent / deptment / company / discuss / group
}
