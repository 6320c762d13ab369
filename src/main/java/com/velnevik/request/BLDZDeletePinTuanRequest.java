/*
 * Posts a promotions id string as the raw JSON-typed body to the URL from deletePinTuan, with
 * Authorization and api-ver headers. The OkHttp request is built later by getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeletePinTuanRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeletePinTuanRequest(String promotionsId) {
        try {
            // The id is not wrapped or quoted, so the body is exactly promotionsId. A null id
            // throws here and is only printed.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), promotionsId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().deletePinTuan()).post(body).tag(getClass().getSimpleName());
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
        // Appends rather than replaces, so a repeated header name ends up with several values.
        rqtBuilder.addHeader(key, value);
    }
}
