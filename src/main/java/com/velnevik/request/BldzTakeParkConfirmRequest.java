/*
 * Builds an authenticated OkHttp GET with no body to whatever URL the caller passes. It adds the
 * cached token and a fixed api-ver header, and getRequest yields the Request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.Request;

/**
 * 停车  确认停车
 */
public class BldzTakeParkConfirmRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzTakeParkConfirmRequest(String url) {

        try {
            // The full URL, including any query, comes from the caller. A malformed one makes
            // url() throw, and rqtBuilder stays null.
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .get()
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
