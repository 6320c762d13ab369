/*
 * Posts a caller-built JSON object to the binding check URL from the config singleton, with the
 * cached token as Authorization. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 绑定第三方账号合法性校验
 */

public class BLDZBindingCheckRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBindingCheckRequest(JSONObject reqObj) {
        try{
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBindingCheckUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // The header is added after the builder is assigned, so if this step throws, the
            // swallowed exception leaves a builder that has a body but no Authorization header.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
