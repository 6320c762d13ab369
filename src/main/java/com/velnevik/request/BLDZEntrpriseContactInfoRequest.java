/*
 * Posts to the enterprise contact-info URL with Authorization and api-ver headers, using the
 * constructor argument directly as the request body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取电话号码
 */

public class BLDZEntrpriseContactInfoRequest implements NetWorkRequest{
    private Request.Builder rqtBuilder;

    /**
     * storeId is not wrapped in JSON here: the string itself becomes the body under an
     * application/json type, so callers pass the already-serialized payload.
     */
    public BLDZEntrpriseContactInfoRequest(String storeId) {
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, storeId);

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseContactInfoUrl()).post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the same builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
