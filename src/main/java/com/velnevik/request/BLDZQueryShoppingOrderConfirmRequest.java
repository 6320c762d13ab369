/*
 * Posts a caller-supplied JSON object to a URL the caller also supplies, authorized with the
 * cached token, so the endpoint is chosen per call rather than read from configuration.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryShoppingOrderConfirmRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryShoppingOrderConfirmRequest(JSONObject jsonObject, String url) {
        try {
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // OkHttp's url(String) throws IllegalArgumentException for a malformed URL; that
            // exception is caught below and only printed.
            rqtBuilder = new Request.Builder().url(url)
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
     * Appends rather than replaces, so repeated header names keep all their values.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
