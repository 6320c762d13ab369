/*
 * Builds a POST whose inputs travel only in the URL. The button name and join id go to the config
 * URL builder, and the JSON-typed body is empty. The request also carries the cached Authorization
 * token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZCreateTranstionSelectRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZCreateTranstionSelectRequest(String btn_name, String joinId) {
        try {
            // The empty string still gives a non-null body, which OkHttp's post needs, while all
            // the caller's input rides on the URL.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCreateTranstionSelectUrl(btn_name,joinId))
                    .post(body).tag(getClass().getSimpleName());
            // Headers come only after rqtBuilder is assigned, because addHeader writes straight to
            // that builder.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
