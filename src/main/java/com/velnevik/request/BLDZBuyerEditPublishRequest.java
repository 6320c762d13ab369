/*
 * Builds an authenticated POST whose JSON body carries one publishId and is sent to the URL from
 * getBuyerpchEditPublishUrl; getRequest turns the stored builder into a Request.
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
 * 反求编辑请求
 */
public class
BLDZBuyerEditPublishRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBuyerEditPublishRequest(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For id "42" the body is {"publishId":"42"}; with Android's org.json, a null id
            // removes the key and leaves {}.
            jsonObject.put("publishId",id);
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getBuyerpchEditPublishUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // The failure is only printed, so the instance can exist with rqtBuilder still null.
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
