/*
 * Builds a form-encoded POST to ConfigUtil's update URL. It carries the installed version name, a
 * fixed android_phone device type and the package name as URL-encoded key=value pairs.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.PackageUtils;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 检查应用更新
 */

public class BLDZCheckUpdateRequst implements NetWorkRequest {
    private Request.Builder requestBuilder;


    /**
     * There is no try block, so any failure while reading the context or setting the URL reaches
     * the caller; no header is added here.
     */
    public BLDZCheckUpdateRequst(Context context) {
        FormBody.Builder fromBuilder = new FormBody.Builder();
        fromBuilder.add("appVersion", PackageUtils.getVersionName(context));
        fromBuilder.add("deviceType", "android_phone");
        fromBuilder.add("appcode", context.getPackageName());
        requestBuilder = new Request.Builder().url(ConfigUtil.getInst().getUpdate()).tag(this.getClass().getSimpleName())
                .post(fromBuilder.build());
    }

    @Override
    public Request getRequest() {
        return requestBuilder.build();
    }

    // 忽略传入的键值，总是添加 access_token
    @Override
    public void addHeader(String key, String value) {
        // Each call appends another access_token header, so two calls send it twice.
        requestBuilder.addHeader("access_token", CacheUtil.getInstance().getToken());
    }
}
