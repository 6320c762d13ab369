/*
 * Posts publishId as JSON to the caller's URL, logging the body first, with the cached token as
 * Authorization. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 批次查价
 */

public class BLDZBusinessOfferQueryRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZBusinessOfferQueryRequest(String publishId, String url) {

        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("publishId", publishId);
            // The logged text matches what is sent, for example {"publishId":"P1"}, because reqObj
            // is not changed between the two toString calls.
            android.util.Log.i("请求类：",reqObj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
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
