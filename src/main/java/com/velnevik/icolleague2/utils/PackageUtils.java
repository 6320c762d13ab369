package com.velnevik.icolleague2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app package.
 */
public class PackageUtils {

    /**
     * versionName of this app, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
