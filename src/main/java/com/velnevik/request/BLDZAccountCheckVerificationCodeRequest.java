/*
 * Builds an authenticated OkHttp POST that sends a phone number and the entered code to the
 * checkVerificationCode URL as JSON, with an api-ver header of 5.26; getRequest turns the prepared
 * builder into the request.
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
 * 校验验证码是否正确
 */
public class BLDZAccountCheckVerificationCodeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * @param verificationCode 验证码
     */
    public BLDZAccountCheckVerificationCodeRequest(String mobilePhone, String verificationCode) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobilePhone", mobilePhone);
            // The code is sent under the key validateCode rather than the parameter name, so a
            // code of 4821 gives a body of the form {"mobilePhone":...,"validateCode":"4821"}.
            jsonObject.put("validateCode", verificationCode);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().checkVerificationCode())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Headers are appended in order after the builder exists; if the token header throws,
            // the api-ver header is skipped, but the builder is already set.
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
