/*
 * Posts publishId wrapped in a JSON object to the caller's URL, with the cached token and an
 * api-ver header. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * BLDZ上架单个批次 请求
 */
public class BLDZBusinessStatusPchShelvesRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusPchShelvesRequest(String publishId, String url) {

        JSONObject dataObj = new JSONObject();
        try{
            // publishId "P1" gives {"publishId":"P1"}; a null publishId removes the key and sends
            // {}.
            dataObj.put("publishId", publishId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    dataObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Headers are added in order after the builder exists, so a failure in either call
            // leaves a builder that is missing the later headers.
            addHeader("api-ver","5.26");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }

}
