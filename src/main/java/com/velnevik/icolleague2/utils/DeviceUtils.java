package com.velnevik.icolleague2.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts sent with login and app-store requests. init(context) must run first (the
 * application controller does it at start).
 */
public class DeviceUtils {

    private static final String PREFS = "icolleague2_device";
    private static final String KEY_UNIQUE_CODE = "device_unique_code";
    private static Context appContext;
    private static String uniqueCode;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The device id: Settings.Secure.ANDROID_ID (the hardware IMEI is not readable by apps), or the
     * unique code when that is unavailable.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        if (appContext != null) {
            String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return getDeviceUniqueCode();
    }

    /**
     * A random id made on first use and kept in preferences, so it stays the same for this
     * installation; "" before init.
     */
    public static synchronized String getDeviceUniqueCode() {
        if (uniqueCode != null) {
            return uniqueCode;
        }
        if (appContext == null) {
            return "";
        }
        SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String code = sp.getString(KEY_UNIQUE_CODE, null);
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UNIQUE_CODE, code).commit();
        }
        uniqueCode = code;
        return code;
    }

    public static String getOS() {
        return "android";
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
