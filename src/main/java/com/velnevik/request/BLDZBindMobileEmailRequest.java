/*
 * Wraps a caller-built JSON object as a POST body to the given URL, with the cached token as
 * Authorization, and returns the built OkHttp request through getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 绑定手机/邮箱
 */

public class BLDZBindMobileEmailRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBindMobileEmailRequest(String url, JSONObject reqObj) {
        try{
            // reqObj is sent as its toString() text encoded as UTF-8. A null reqObj throws here,
            // the catch swallows it, and rqtBuilder stays null.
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
