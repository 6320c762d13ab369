/*
 * Posts a caller-built JSON object to the third-party account binding URL read from the config
 * singleton, authorized with the cached token. getRequest builds the OkHttp request from the
 * stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 快捷账号注册绑定
 */

public class BLDZBindThirdAccoutRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZBindThirdAccoutRequest(JSONObject reqObj) {
        try{
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            // The URL is read once at construction, so a later config change does not affect an
            // existing instance. The tag is only the class name, so every instance shares it.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBindThirdAccoutUrl())
                    .post(requestBody)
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
