/*
 * Posts the given string unchanged as a JSON-typed body to the listing-init URL, with the cached
 * token as Authorization and "5.26" as api-ver. getRequest builds the OkHttp Request from the
 * stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZListingInitRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZListingInitRequest(String categoryId) {
        try {


            // The caller must pass JSON text, since nothing is wrapped. A null categoryId throws
            // here, is caught, and leaves rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryId.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getListingInitUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // Added after the builder is assigned, so the URL and body survive a header failure.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Builds anew from the builder on each call.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
