/*
 * Posts a caller-supplied JSON object to the response intention, price and trading endpoint with
 * the cached token and an api-ver header; the builder set up here is what getRequest and addHeader
 * work on.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryResponseIntentionAndPriceandTradingRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryResponseIntentionAndPriceandTradingRequest(JSONObject jsonObject) {
        try {
            // The caller picks every field; this class only serializes the object with toString at
            // construction time.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryResponseIntentionAndPriceandTradingRequest())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Sent alongside Authorization on every request this builder produces.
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
