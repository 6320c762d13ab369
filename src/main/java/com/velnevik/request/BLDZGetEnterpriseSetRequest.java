/*
 * Builds an authenticated OkHttp POST that queries settings, posting a string supplied by the
 * caller as the body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 查询设置信息
 */
public class BLDZGetEnterpriseSetRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * params is posted unchanged under a JSON media type, so the caller must pass text the
     * endpoint accepts, such as serialised JSON. The string is captured when the constructor runs.
     */
    public BLDZGetEnterpriseSetRequest(String params) {
        try {

            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getQuerySetUrl())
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
