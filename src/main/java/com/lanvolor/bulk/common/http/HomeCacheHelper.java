/*
 * Caches whole JSON responses in SharedPreferences files named after the last path segment of the
 * request URL, and reads them back as beans or lists. checkCache returns an RxJava mapping step
 * that writes the response only while a network is available and passes the response on unchanged.
 * Readers take either the whole stored body or only its data field and parse it with the shared
 * Gson instance. checkError recognises host-lookup failures reported by the networking library.
 */
package com.lanvolor.bulk.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.androidnetworking.error.ANError;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCacheHelper {

    private HomeCacheHelper() {
    }

    /**
     * 有网络时把整个response保存到以url最后一段命名的SharedPreferences中
     *
     * @param context 上下文
     * @param url     用于生成文件名
     */
    public static Function<JSONObject, JSONObject> checkCache(final Context context, final String url) {
        return new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                // Writes as a side effect and returns the same object, so the step can sit in a
                // map chain without altering the data.
                checkCacheImpl(context, url, jsonObject);
                return jsonObject;
            }
        };
    }

    public static void checkCacheImpl(Context context, String url, JSONObject jsonObject) {
        SharedPreferences sp = getSharedPreferences(url, context);
        // When offline, nothing is written and any earlier cached body is kept.
        if (sp != null && isConnected(context)) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putString("body", jsonObject.toString());
                editor.apply();
            }
        }
    }

    /**
     * 模式匹配，检查是否网络错误
     *
     * @return true—网络错误，false-其他错误
     */
    public static boolean checkError(Throwable e) {
        // Matches on message text: an ANError whose message contains UnknownHostException counts
        // as a network error, while a null error, another type or an empty message gives false.
        return e != null && e instanceof ANError && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("UnknownHostException");
    }

    /**
     * 读取缓存完整的bean
     *
     * @param context 上下文
     * @param url     用于生成文件名
     * @param clz     需要转换的class
     * @param <T>     泛型
     * @return 完整的bean
     */
    public static <T> T readCacheAsOriginBean(Context context, String url, Class<T> clz) {
        T t = null;
        String response = getCachedResponse(context, url);
        if (!TextUtils.isEmpty(response)) {
            t = ResponseUtils.getGson().fromJson(response, clz);
        }
        return t;
    }

    public static <T> T readCacheAsDataBean(Context context, String url, Class<T> clz) {
        T t = null;
        String dataString = getDataString(context, url);
        if (!TextUtils.isEmpty(dataString)) {
            t = ResponseUtils.getGson().fromJson(dataString, clz);
        }
        return t;
    }

    /**
     * A missing or unparseable data field gives an empty list; the parsed array is copied into an
     * ArrayList, so callers can add or remove items, which the fixed-size list from Arrays.asList
     * rejects.
     */
    public static <T> List<T> readCacheAsDataList(Context context, String url, Class<T[]> clz) {
        List<T> list;
        String dataString = getDataString(context, url);
        if (!TextUtils.isEmpty(dataString)) {
            T[] datas = ResponseUtils.getGson().fromJson(dataString, clz);
            List<T> tList = Arrays.asList(datas);
            list = new ArrayList<>(tList);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    private static String getDataString(Context context, String url) {
        String response = getCachedResponse(context, url);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.has("data")) {
                    // getString returns the data value as text, so an object or an array comes
                    // back as a JSON string that Gson can parse.
                    return jo.getString("data");
                }
            } catch (JSONException e) {
                // A corrupt body is logged and treated as no cache.
                e.printStackTrace();
            }
        }
        return null;
    }



    public static String getCachedResponse(Context context, String url) {
        SharedPreferences sp = getSharedPreferences(url, context);
        return sp.getString("body", null);
    }

    private static SharedPreferences getSharedPreferences(String url, Context context) {
        // For url "a/b/list" the file is named "list"; URLs that end in the same segment share one
        // file, and a URL with no slash uses the whole string.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean isConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // The active network's isAvailable decides; having no active network counts as
                // offline.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
