// Stand-in for the EasySP library (com.white.easysp.EasySP): a thin wrapper over one
// SharedPreferences file.
package com.white.easysp;

import android.content.Context;
import android.content.SharedPreferences;

public class EasySP {
    private static final String DEFAULT_NAME = "EasySP";

    private final SharedPreferences sp;

    private EasySP(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The default preferences file. */
    public static EasySP init(Context context) {
        return init(context, DEFAULT_NAME);
    }

    public static EasySP init(Context context, String spName) {
        return new EasySP(context.getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /** The stored string, or "" when the key is absent. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public EasySP putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public EasySP putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public EasySP putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    public EasySP put(String key, String value) {
        return putString(key, value);
    }

    public EasySP put(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }
}
