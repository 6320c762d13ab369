/*
 * Wraps a caller-built JSONObject as a JSON POST to the third-account address. It adds no
 * Authorization header, so any header must come through addHeader before getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class BLDZThirdAccoutRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZThirdAccoutRequest(JSONObject jsonObject) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getThirdAccoutUrl()).post(body).tag(this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the same builder, so headers added between calls
        // appear only in later requests.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
