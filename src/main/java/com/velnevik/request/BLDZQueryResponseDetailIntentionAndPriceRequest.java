/*
 * Posts a JSON object supplied by the caller to the response-detail endpoint, authorized with the
 * cached token; the constructor fixes the body and URL, and getRequest builds requests from them.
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
 * 出价详情
 */

public class BLDZQueryResponseDetailIntentionAndPriceRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryResponseDetailIntentionAndPriceRequest(JSONObject jsonObject) {
        try {
            // The object is serialized here, so changing it after construction does not change the
            // body that is sent.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryResponseDetailIntentionAndPriceRequest())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * OkHttp's addHeader keeps earlier values for the same name.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
