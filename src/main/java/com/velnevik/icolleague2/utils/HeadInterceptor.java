/*
 * Adds three identifying headers, appId, platform and deviceName, to each request passing through
 * the OkHttp chain. The device id and device name are read from CacheUtil on every call.
 */
package com.velnevik.icolleague2.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * header拦截器
 **/

public class HeadInterceptor implements Interceptor {

    public HeadInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String deviceType = "";
        if ("".equals("chance")){
            deviceType = "business";
        }else {
            deviceType = "trade";
        }
        String deviceName = CacheUtil.getInstance().getDeviceName();
        // Null or empty values are sent as empty headers rather than left out, so all three header
        // names are always present.
        if (deviceName == null || TextUtils.isEmpty(deviceName)){
            deviceName = "";
        }
        String deviceId = CacheUtil.getInstance().getDeviceId();
        if (deviceId == null || TextUtils.isEmpty(deviceId)){
            deviceId = "";
        }
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with both values.
        Request request = chain.request()
                .newBuilder()
                .addHeader("appId", deviceId)
                .addHeader("platform", deviceType)
                .addHeader("deviceName", deviceName)
                .build();
        return chain.proceed(request);
    }
}
