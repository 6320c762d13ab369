/*
 * Puts the info id under infoId in a JSON object and posts it to the URL from the information API,
 * with an Authorization header. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeleteInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZDeleteInfoRequest(String infoId) {
        // Creating the object needs no handling, so it sits outside the try. Only put, which
        // declares JSONException, and the later steps are guarded.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("infoId",infoId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The URL comes from BLDZInformationApi rather than the config singleton used by most
            // requests in this package.
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getDeleteInfoUrl()).post(body)
                    .tag(getClass().getSimpleName());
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
