/*
 * Sends a string built by the caller as the body of an authenticated POST to the URL from the
 * static BLDZConfigUtil.confirmPickUp, with the fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BldzDeliverAttentionRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzDeliverAttentionRequest(String requestStr) {
        try {
            // requestStr goes out unchanged; an empty string gives a body of zero bytes.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.confirmPickUp()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * Appends to the builder, so it affects only Requests built afterward.
     */
    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }



}
