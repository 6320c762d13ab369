/*
 * Posts a one-element publishIds array as JSON to the caller's URL, with the cached token and an
 * api-ver header. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下架业务 请求
 */
public class BLDZBusinessStatusOffShelvesRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusOffShelvesRequest(String publishId, String url) {

        JSONObject dataObj = new JSONObject();
        // JSONArray.put(Object) declares no checked exception, so filling the array needs no try.
        // publishId "P1" ends up as {"publishIds":["P1"]}.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(publishId);
        try{
            dataObj.put("publishIds", jsonArray);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    dataObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
