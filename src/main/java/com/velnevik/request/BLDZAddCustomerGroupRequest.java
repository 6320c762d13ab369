/*
 * Builds an authenticated OkHttp POST that sends a caller-built JSON object to the getAddGroupUrl
 * URL without an api-ver header; getRequest turns the prepared builder into the request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddCustomerGroupRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAddCustomerGroupRequest(JSONObject jsonObject) {
        try {
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // toString captures the object as it is at construction, so later edits to it are not
            // sent; a null object fails here and the builder is never assigned.
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getAddGroupUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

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
