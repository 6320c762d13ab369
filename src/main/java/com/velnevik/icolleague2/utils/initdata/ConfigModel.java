/*
 * Plain data holder for one module item parsed from init-android.xml.
 */
package com.velnevik.icolleague2.utils.initdata;

public class ConfigModel {
    public String modelId;
    public String title;
    public String ico;// 本地抽取的图标名称
    public String entry;
    public String defaulturl;

}
