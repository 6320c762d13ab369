package com.lanvolor.bulk.common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具。json() prints a JSON text indented, or as it is when it is not JSON.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";
    private static final int JSON_INDENT = 4;

    private LogUtils() {
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    public static void json(String tag, String json) {
        Log.d(tag, formatJson(json));
    }

    private static String formatJson(String json) {
        if (json == null) {
            return "null";
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(JSON_INDENT);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON: printed as it is
        }
        return text;
    }
}
