/*
 * Posts the given commodity string unchanged, as the JSON-typed body, to the intention-goods
 * deletion URL with Authorization and api-ver headers. getRequest builds the request from the
 * stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeleteGoodsRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteGoodsRequest(String commodityJson) {
        try {
            // toString on a String returns the same text, so the body is the argument as given. A
            // null argument throws here and is only printed.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), commodityJson.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteIntentionGoodsUrl()).post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // The api-ver value is a fixed string, the same on every instance, set next to the
            // per-instance token.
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
