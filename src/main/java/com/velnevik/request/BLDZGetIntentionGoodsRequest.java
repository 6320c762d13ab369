/*
 * Sends the caller's JSONObject, serialized with toString, as a POST body to the intention goods
 * URL, with the cached token as Authorization.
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
 * 获取意向商品
 */
public class BLDZGetIntentionGoodsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZGetIntentionGoodsRequest(JSONObject object){
        try {
            // The object is serialized once here, so changes made to it after construction do not
            // reach the request.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getIntentionGoodsUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // getRequest can be called repeatedly; each call builds a new Request carrying the same
        // body and headers.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
