/*
 * Builds an authenticated POST to a URL chosen by the caller and sends intResponseId verbatim as a
 * JSON-typed body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMineResponseInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMineResponseInfoRequest(String intResponseId, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intResponseId);
            // The url argument is used as given and no endpoint from BLDZConfigUtil is consulted,
            // so the caller decides which service receives the id.
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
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
