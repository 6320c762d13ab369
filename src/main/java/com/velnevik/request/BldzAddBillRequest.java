/*
 * Sends a JSON string built by the caller as the body of an authenticated POST to the URL from the
 * static BLDZConfigUtil.addPickUpReceiver, and keeps the builder for getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BldzAddBillRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * requestStr is sent exactly as given; nothing here checks that it is valid JSON.
     */
    public BldzAddBillRequest(String requestStr) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.addPickUpReceiver()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // OkHttp's addHeader appends, so a later addHeader with the same name adds a second
            // value instead of replacing this one.
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
