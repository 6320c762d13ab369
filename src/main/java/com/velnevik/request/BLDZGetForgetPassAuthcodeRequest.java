/*
 * Builds an authenticated OkHttp POST that requests a password-recovery verification code. The
 * JSON body carries the isPersonal value and the mobile number.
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
 * 获取忘记密码的验证码
 */
public class BLDZGetForgetPassAuthcodeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetForgetPassAuthcodeRequest(String isPersonal, String mobile) {
        try {
            JSONObject jsonObject = new JSONObject();
            // isPersonal goes in as a string, not a boolean; e.g. ("y", "12345") gives
            // {"isPersonal":"y","phoneNo":"12345"}. A null argument drops its key from the body.
            jsonObject.put("isPersonal", isPersonal);
            jsonObject.put("phoneNo", mobile);

            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getForgetPassAuthCodeUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // The api-ver header is sent alongside Authorization, with the same fixed value the
            // other requests here use.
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
