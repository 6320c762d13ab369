package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddFriendRelationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddFriendRelationRequest(JSONObject body, String url) {

        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // OkHttp's addHeader appends rather than replaces, so if a caller adds api-ver again,
            // both values are sent.
            addHeader("api-ver", "5.26");
        } catch (Exception ex) {
            ex.printStackTrace();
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
