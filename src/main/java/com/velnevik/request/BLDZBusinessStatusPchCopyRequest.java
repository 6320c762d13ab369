/*
 * Posts publishId as JSON to the caller's URL with the cached token as Authorization. getRequest
 * builds the OkHttp request from the stored builder, and addHeader changes that same builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * BLDZ复制批次请求
 */
public class BLDZBusinessStatusPchCopyRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusPchCopyRequest(String publishId, String url) {

        JSONObject dataObj = new JSONObject();
        try{
            // publishId "P1" gives {"publishId":"P1"}. Under Android's JSONObject a null publishId
            // removes the key, and the body becomes {}.
            dataObj.put("publishId", publishId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    dataObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            // No api-ver header is set here; one can be added through addHeader before getRequest.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
