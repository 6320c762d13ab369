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
 * BLDZ下架批次 请求
 */
public class BLDZBusinessStatusPchOffShelvesRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusPchOffShelvesRequest(String publishId, String url) {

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
        }catch (Exception e) {
            // The exception is only printed and the constructor still returns; if the failure came
            // before the assignment, rqtBuilder is null when getRequest runs.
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
