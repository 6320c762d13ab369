/*
 * Turns the server's JSON envelope into typed results for RxJava chains. handleResultInternal
 * checks the success flag and hands failures to the account-status handler when login checking is
 * on. On success it takes the data or message field as text and can save non-empty results through
 * EasySP. getObject and getList wrap that step in mapping functions that parse the text with one
 * lazily created Gson.
 */
package com.lanvolor.bulk.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.exception.AccountStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.white.easysp.EasySP;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum ResponseHelper {
    SINGLETON;

    private static Gson mGson;

    public static synchronized Gson getGson() {
        // Being synchronized, concurrent first calls still share one Gson instance.
        if (mGson == null)
            mGson = new Gson();
        return mGson;
    }

    private static String handleResultInternal(JSONObject jsonObject, Context useCache, boolean needLogin, boolean defaultLocation) throws Exception {
        String result;
        // getBoolean throws when success is missing, and on failure getString throws when code is
        // missing, so the mapping function fails.
        boolean isSuccess = jsonObject.getBoolean("success");
        if (!isSuccess) {
            String code = jsonObject.getString("code");
            String msg = jsonObject.optString("message", "");
            if (needLogin) {
                // If handleLogin returns normally, a failure gives a null result.
                AccountStatus.Helper.handleLogin(code, msg);
            }
            result = null;
        } else {
            if (defaultLocation) {
                result = jsonObject.getString("data");
            } else {
                result = jsonObject.getString("message");
            }
            // 只缓存非空的结果
            if (useCache != null && !TextUtils.isEmpty(result)) {
                // Only JSON objects or arrays are cached, and only when they have at least one
                // entry: "{}" and "[]" are skipped, as is plain text that starts with neither
                // bracket.
                if (result.startsWith("{")) {
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.length() > 0) {
                        buildCache(useCache, result);
                    }
                } else if (result.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        buildCache(useCache, result);
                    }
                }
            }
        }
        return result;
    }

    private static void buildCache(Context useCache, String result) {
        // Every cached result is stored under the single key result, so each call replaces the
        // previous one.
        EasySP.init(useCache).putString("result", result);
    }

    public static <T> Function<JSONObject, T> getObject(Class<T> clz) {
        return getObject(null, false, true, clz);
    }

    /**
     * @param useCache        非空时把结果保存到本地
     * @param needLogin       判断是否需要登录验证
     * @param defaultLocation true取data字段，false取message字段
     * @param clz             指定的返回值类型
     */
    public static <T> Function<JSONObject, T> getObject(final Context useCache, final boolean needLogin, final boolean defaultLocation, final Class<T> clz) {
        return new Function<JSONObject, T>() {
            @Override
            public T apply(JSONObject jsonObject) throws Exception {
                String response = handleResultInternal(jsonObject, useCache, needLogin, defaultLocation);
                // Gson returns null for a null string, so a failed response gives this function a
                // null result.
                return getGson().fromJson(response, clz);
            }
        };
    }

    public static <T> Function<JSONObject, List<T>> getList(Class<T> clz) {
        return getList(null, false, clz);
    }

    /**
     * @param useCache  非空时把结果保存到本地
     * @param needLogin 是否需要登录验证
     * @param clz       指定的返回值类型
     */
    public static <T> Function<JSONObject, List<T>> getList(final Context useCache, final boolean needLogin, final Class<T> clz) {
        return new Function<JSONObject, List<T>>() {
            @Override
            public List<T> apply(JSONObject jsonObject) throws Exception {
                // The type token builds ArrayList of clz at runtime, so Gson fills the list with
                // clz instances instead of generic maps.
                Type type = TypeToken.getParameterized(ArrayList.class, clz).getType();
                // Lists always read the data field.
                String response = handleResultInternal(jsonObject, useCache, needLogin, true);
                return getGson().fromJson(response, type);
            }
        };
    }

}
