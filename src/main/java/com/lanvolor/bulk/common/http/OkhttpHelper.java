/*
 * Lazily builds one shared OkHttpClient with 15-second connect, write and read timeouts. Its
 * CacheControlInterceptor is installed both as an application interceptor and as a network
 * interceptor. The first caller's Context goes to the interceptor; later calls return the same
 * client and ignore their Context.
 */
package com.lanvolor.bulk.common.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 数据缓存接口，仅支持等同的url做缓存
 */
public enum OkhttpHelper {
    SINGLETON;

    private static OkHttpClient cachedClient;

    public static OkHttpClient getCachedOkhttpClient(Context context) {
        return checkCachedClientNotNull(context);
    }

    private static OkHttpClient checkCachedClientNotNull(Context context) {
        if (cachedClient == null) {
            Interceptor interceptor = createCachedInterceptor(context);
            cachedClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addNetworkInterceptor(interceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return cachedClient;
    }

    private static Interceptor createCachedInterceptor(Context context) {
        return new CacheControlInterceptor(context);
    }
}
