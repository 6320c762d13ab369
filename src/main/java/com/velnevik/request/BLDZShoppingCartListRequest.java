/*
 * Posts a caller-built JSONObject as UTF-8 JSON to BLDZConfigUtil's shopping-cart-list URL,
 * authorised by the cached token. No api-ver header is set.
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
 * Description: 获取购物车列表
 */

public class BLDZShoppingCartListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 获取购物车列表的请求
     *
     * @param jsonObject
     */
    public BLDZShoppingCartListRequest(JSONObject jsonObject) {
        try {
            // The body holds the object's text as it is at this moment, so later edits to the
            // JSONObject do not reach the request.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getShoppingCartListUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // On a failure before the builder is assigned, rqtBuilder stays null and getRequest
            // throws NullPointerException.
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
