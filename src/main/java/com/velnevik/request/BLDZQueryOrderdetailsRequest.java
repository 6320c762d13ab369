/*
 * Wraps an order id as {"orderMId": id} and posts it, with the cached token as Authorization, to
 * the order details endpoint.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryOrderdetailsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryOrderdetailsRequest(String orderMId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null order id removes the key, so the body becomes {}.
            jsonObject.put("orderMId", orderMId);
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryOrderDetailsRequest())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read from the cache key "icry_token" at construction, so a token stored
            // later does not reach this object.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a separate Request from the same builder state.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
