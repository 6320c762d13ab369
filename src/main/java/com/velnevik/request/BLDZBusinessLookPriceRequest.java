/*
 * Sends publishId and version as a JSON POST to the caller's URL, with the cached token and an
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
 * bldz业务查价
 */

public class BLDZBusinessLookPriceRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBusinessLookPriceRequest(String publishId, int version,String url) {

        JSONObject reqObj = new JSONObject();
        try{
            reqObj.put("publishId",publishId);
            // version is stored as a number, not a string, so publishId "P1" and version 3 give
            // {"publishId":"P1","version":3}. A null publishId drops that key.
            reqObj.put("version",version);
            android.util.Log.i("请求类：",reqObj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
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
