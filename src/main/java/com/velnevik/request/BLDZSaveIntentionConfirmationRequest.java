/*
 * Prepares a JSON POST of param to the given url, with the cached token in the Authorization
 * header. The networking layer reads the result through getRequest; nothing is sent here.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * <p>
 * dese:意向达成请求
 * <p>
 */
public class BLDZSaveIntentionConfirmationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSaveIntentionConfirmationRequest(JSONObject param, String url) {
        try {
            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call returns a new Request built from the same body and headers.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }

}
