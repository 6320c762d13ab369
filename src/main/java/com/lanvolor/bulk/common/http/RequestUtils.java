/*
 * Builds Rx2AndroidNetworking POST and GET requests, optionally adding the cached token under the
 * Authorization header. JSON POSTs also carry an api-ver header and, in debug builds, log the URL
 * and body; the string-body POST does neither. The GET helpers return the builder rather than a
 * built request.
 */
package com.lanvolor.bulk.common.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.BuildConfig;
import com.lanvolor.bulk.common.Constants;
import com.lanvolor.bulk.common.LogUtils;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import org.json.JSONObject;

public class RequestUtils {

    public static Rx2ANRequest createPostRequesterStringBody(String url, String stringBody, boolean withToken) {
        Rx2ANRequest.PostRequestBuilder builder = Rx2AndroidNetworking.post(url);
        // A null or empty body is not attached, which leaves a POST with no body.
        if (!TextUtils.isEmpty(stringBody)) {
            builder.addStringBody(stringBody);
        }
        if (withToken) {
            // The token is read when the request is built, so a request built before login carries
            // the older value.
            builder.addHeaders(Constants.AUTH, BLDZCacheUtil.getToken("icry_token"));
        }
        return builder.build();
    }

    public static Rx2ANRequest createPostRequesterWithToken(String url, @Nullable JSONObject jsonObject) {
        return createPostRequester(url, jsonObject, true);
    }

    public static Rx2ANRequest createPostRequester(String url, @Nullable JSONObject jsonObject, boolean withToken) {
        Rx2ANRequest.PostRequestBuilder builder = Rx2AndroidNetworking.post(url);
        if (jsonObject != null) {
            builder.addJSONObjectBody(jsonObject);
        }
        if (BuildConfig.DEBUG) {
            if (jsonObject != null) {
                LogUtils.i("alex", url + "\n" + jsonObject);
            } else {
                LogUtils.i("alex", url);
            }
        }
        if (withToken) {
            builder.addHeaders(Constants.AUTH, BLDZCacheUtil.getToken("icry_token"));
        }
        // Added to every request from this method, whether or not a token is sent.
        builder.addHeaders("api-ver", "5.26");
        return builder.build();
    }

    public static Rx2ANRequest.GetRequestBuilder createGetRequesterWithToken(String url) {
        return createGetRequester(url, true);
    }

    public static Rx2ANRequest.GetRequestBuilder createGetRequester(String url, boolean withToken) {
        Rx2ANRequest.GetRequestBuilder builder = Rx2AndroidNetworking.get(url);
        if (BuildConfig.DEBUG) {
            LogUtils.i("alex", url);
        }
        if (withToken) {
            builder.addHeaders(Constants.AUTH, BLDZCacheUtil.getToken("icry_token"));
        }
        // Not built here; the caller must call build on it.
        return builder;
    }
}
