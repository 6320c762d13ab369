/*
 * Posts a caller-built JSON object to a caller-supplied URL, with the stored token as
 * Authorization. The shape of the body is left entirely to the caller.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryBuyerOrderRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryBuyerOrderRequest(JSONObject jsonObject, String url) {
        try {
            // The JSON is turned into a string here, so edits to jsonObject after construction are
            // not sent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call returns a new Request built from the same builder and body.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
