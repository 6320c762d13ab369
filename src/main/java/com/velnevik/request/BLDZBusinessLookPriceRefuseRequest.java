/*
 * Posts discussId as the raw request body, with no JSON wrapping, to the caller's URL under the
 * cached token. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * bldz拒绝查价
 */

public class BLDZBusinessLookPriceRefuseRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBusinessLookPriceRefuseRequest(String discussId, String url) {
        try{

            // The body is the discussId text itself, so "D1" is sent as D1 under a JSON content
            // type. A null discussId makes create throw, the catch swallows it, and rqtBuilder
            // stays null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), discussId);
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
