/*
 * Turns a caller-supplied JSONObject and URL into a JSON POST that carries the cached token as
 * Authorization. OkHttp's url(String) throws for a malformed URL, and the catch prints that before
 * rqtBuilder is assigned.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSaveIntentionAndPublishRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSaveIntentionAndPublishRequest(JSONObject param, String url) {
        try {
            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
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
    public void addHeader(String name, String value) {
        // Appends rather than replaces, so a second value under an existing name adds a second
        // header line.
        rqtBuilder.addHeader(name, value);
    }

}
