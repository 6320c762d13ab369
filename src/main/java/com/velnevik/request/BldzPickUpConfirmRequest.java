/*
 * Builds an authenticated OkHttp POST that carries a caller-supplied JSON string to the pick-up
 * confirmation URL. The constructor prepares the builder and headers, and getRequest produces the
 * Request to send.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/***
 * 确认提货
 */
public class BldzPickUpConfirmRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzPickUpConfirmRequest(String data) {

        try {
            // data is posted unchanged, so callers must pass JSON that is already serialized.
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.confirmPickUp())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception r) {
            r.printStackTrace();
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
