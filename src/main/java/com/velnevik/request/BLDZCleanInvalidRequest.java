/*
 * Builds an authenticated POST that sends the caller's string as the JSON body to the URL from
 * getCleanInvalidShoppingProductUrl; getRequest builds it from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 清除购物车中失效的商品
 */
public class BLDZCleanInvalidRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCleanInvalidRequest( String str) {
        try {


            // str is posted without parsing, so it must already be JSON text; a null str throws at
            // toString and only the stack trace is printed.
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCleanInvalidShoppingProductUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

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
        rqtBuilder.addHeader(key,value);

    }
}
