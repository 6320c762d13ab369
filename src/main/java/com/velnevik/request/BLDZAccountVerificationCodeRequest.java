/*
 * Builds an authenticated OkHttp POST that asks the getVerificationCode URL to send a code to a
 * phone number, passed as JSON; getRequest turns the prepared builder into the request.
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
 * 发送验证码的原子服务
 */
public class BLDZAccountVerificationCodeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAccountVerificationCodeRequest(String mobilePhone) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // The number is stored as given, as a String, so leading zeros or a + prefix survive;
            // a null number removes the key and the body becomes {}.
            jsonObject.put("mobilePhone", mobilePhone);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getVerificationCode())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // Unlike the code-check request, no api-ver header is added here.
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
