/*
 * Builds an authenticated OkHttp GET to a caller-supplied URL, with the cached token and a fixed
 * api-ver header. getRequest then builds the Request from the prepared builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 停车
 */
public class BldzTakeParkRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzTakeParkRequest(String auId, String url) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auId", auId);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The request goes out as a GET to url exactly as given. An invalid URL makes url()
            // throw, which leaves rqtBuilder null.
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
        // Throws NullPointerException when the constructor failed before assigning the builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
