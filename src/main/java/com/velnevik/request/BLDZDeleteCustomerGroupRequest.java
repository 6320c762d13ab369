/*
 * Posts a customer group id string as the raw body to the customer-group deletion URL, with
 * Authorization and api-ver headers. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeleteCustomerGroupRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteCustomerGroupRequest(String cusGroupId) {
        try {
            // No JSON wrapping happens here: the body is exactly cusGroupId. A null id makes
            // toString throw inside the try, so only the stack trace is printed.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cusGroupId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteCustomerGroupUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
