/*
 * Builds an authenticated OkHttp POST that requests a verification code for a mobile number,
 * wrapping the number in a one-field JSON object.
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
 *  获取验证码
 */
public class BLDZGetAuthcodeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetAuthcodeRequest(String mobile) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The number is sent under the key phoneNo, e.g. "12345" gives {"phoneNo":"12345"}; a
            // null mobile removes the key and leaves {}.
            jsonObject.put("phoneNo", mobile);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getAuthCodeUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // The cached token is read here at construction, not when the request is sent.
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
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
