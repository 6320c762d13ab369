package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAttentionRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAttentionRequest(String id, String url) {

        try {
            // Any JSON wrapping of id is up to the caller. A null id throws here, and the catch
            // leaves rqtBuilder null.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
