/*
 * Posts publishId wrapped in a JSON object to the caller's URL, authorized with the cached token.
 * getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * bldz删除申报本批次请求
 */

public class BLDZBusinessStatusPchDelRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusPchDelRequest(String publishId, String url) {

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
            // If this header step throws, the exception is only printed, and the already assigned
            // builder keeps its body without Authorization.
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
