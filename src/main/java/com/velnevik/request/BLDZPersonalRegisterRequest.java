/*
 * Builds a POST of a caller-made registration JSON to the personal register URL from
 * BLDZConfigUtil.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 个人注册
 */
public class BLDZPersonalRegisterRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPersonalRegisterRequest(JSONObject registerJson) {
        try {
            // The JSON is serialized here, so later changes to registerJson are not sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), registerJson.toString());
            // Unlike the other requests here, no Authorization header is added. A caller that
            // needs any header must call addHeader before getRequest.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getPersonalRegisterUrl()).post(requestBody).tag(this.getClass().getSimpleName());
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
