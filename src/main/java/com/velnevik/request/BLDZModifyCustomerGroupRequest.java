/*
 * Wraps a caller-built JSON string as the body of an authenticated POST to the URL from
 * getModifyCustomerGroupUrl, adding Authorization and api-ver headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZModifyCustomerGroupRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZModifyCustomerGroupRequest(String jsonObject) {

        try {
            // The parameter is already a String, so toString returns it unchanged, and its content
            // has to be serialized JSON already.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getModifyCustomerGroupUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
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
