/*
 * Creates a POST that sends a caller-supplied intentionId string as its raw, JSON-typed body to an
 * endpoint read from BLDZConfigUtil, with Authorization and api-ver headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMinePublishTiJiaoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMinePublishTiJiaoRequest(String intentionId) {
        // The URL is read before the try block, so an exception thrown by the config lookup is not
        // caught by the handler below.
        String request = BLDZConfigUtil.getInst().getPublishNorelaseTjRequest();
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intentionId);
            rqtBuilder = new Request.Builder().url(request).post(body).tag(getClass().getSimpleName());
            // Headers can be added only after rqtBuilder is assigned on the line above, because
            // addHeader dereferences it.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
