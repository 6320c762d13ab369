/*
 * Posts publishId as JSON to the caller's URL, with the cached token and an api-ver header.
 * getRequest builds the OkHttp request from the stored builder, so headers added later appear in
 * later builds.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 复制业务请求
 */
public class BLDZBusinessStatusCopyRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusCopyRequest(String publishId, String url) {

        JSONObject dataObj = new JSONObject();
        try{
            dataObj.put("publishId", publishId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Headers are appended, not replaced, so a later addHeader with the same name adds a
            // second value instead of overriding this one.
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
