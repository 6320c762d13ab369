/*
 * Builds an authenticated OkHttp POST that asks for an email verification code, sending the
 * address as is as the body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取邮箱验证码
 */
public class BLDZGetEmailAuthCodeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * The email is neither wrapped in JSON nor quoted, so the body is the bare address under a
     * JSON media type. The URL is the binding-email code endpoint from the BLDZConfigUtil
     * singleton.
     */
    public BLDZGetEmailAuthCodeRequest(String email) {
        try {
            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), email);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBindingEmailAuthCodeUrl())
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
