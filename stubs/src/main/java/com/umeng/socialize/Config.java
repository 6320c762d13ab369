// Stand-in for the Umeng share SDK (com.umeng.socialize): global settings the app assigns.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
    public static String Descriptor = "";
}
