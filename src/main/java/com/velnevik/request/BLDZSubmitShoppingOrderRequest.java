/*
 * Posts a caller-built JSONObject as UTF-8 JSON to a caller-given URL, with the cached token and a
 * fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description: 提交下单信息
 */

public class BLDZSubmitShoppingOrderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZSubmitShoppingOrderRequest(JSONObject jsonObject, String url) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The URL is taken as given. A string OkHttp cannot parse makes url throw, which is
            // caught and leaves rqtBuilder null, so getRequest throws NullPointerException.
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
