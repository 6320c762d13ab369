package com.velnevik.icolleague2.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the business token fresh: when a response carries a new Authorization header and a token
 * is already cached under icry_token, the cached token is replaced. An empty value or the literal
 * "null" is ignored.
 */
public class TokenIntercepter implements Interceptor {

    private static final String TOKEN_KEY = "icry_token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String authorization = response.header("Authorization");
        if (!TextUtils.isEmpty(authorization) && !TextUtils.equals("null", authorization)) {
            String old = CacheUtil.getInstance().getValueByKey(TOKEN_KEY);
            if (!TextUtils.isEmpty(old) && !TextUtils.equals(old, authorization)) {
                CacheUtil.getInstance().setValueByKey(TOKEN_KEY, authorization);
            }
        }
        return response;
    }
}
