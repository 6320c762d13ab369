/*
 * Turns a JSON object holding the card id into a POST for the bank deletion URL, with
 * Authorization and a fixed api-ver header. It builds the OkHttp request when asked.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeleteBankRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteBankRequest(JSONObject userCardId) {
        try {
            // The JSON object is serialized here at construction, so later changes to the caller's
            // object do not reach the body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userCardId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteBankUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Safe to call more than once: each call makes a new Request from the same builder state.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
