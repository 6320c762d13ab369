/*
 * Builds an authenticated OkHttp POST with an empty body to the getSmallAUMsg URL; the constructor
 * prepares the builder and getRequest turns it into a request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 点击下一步后发短信的原子服务
 */
public class BLDZAccountVerificationRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
   public BLDZAccountVerificationRequest() {
        try {
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // No parameters are sent; the empty string yields a zero-length, JSON-typed body.
            body = RequestBody.create(JSON, "");
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getSmallAUMsg())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // Only Authorization is set here; callers add anything else through addHeader before
            // calling getRequest.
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
