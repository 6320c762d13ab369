/*
 * Serializes the given JSONObject to a UTF-8 JSON string and sends it as a POST to the third-party
 * login address, with no Authorization header. Callers add any headers through addHeader and then
 * call getRequest.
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
public class BLDZThirdLoginRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZThirdLoginRequest(JSONObject jsonObject) {
        try {
            // A null jsonObject throws on toString here. The exception is only printed, rqtBuilder
            // stays null, and a later getRequest throws NullPointerException.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getThirdLoginUrl()).post(body).tag(this.getClass().getSimpleName());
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
