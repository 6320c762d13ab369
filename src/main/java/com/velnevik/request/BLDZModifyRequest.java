/*
 * A general authenticated POST: any JSONObject is serialized as the body and sent to whatever
 * requestUrl the caller names, with Authorization and api-ver headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZModifyRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZModifyRequest(JSONObject jsonObject, String requestUrl) {

        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // requestUrl is passed to OkHttp unchanged and has to be a full http or https URL,
            // because Request.Builder.url rejects other strings with an exception that the catch
            // prints.
            rqtBuilder = new Request.Builder().url(requestUrl).post(body).tag(getClass().getSimpleName());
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
