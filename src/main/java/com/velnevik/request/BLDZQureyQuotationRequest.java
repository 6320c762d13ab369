/*
 * Posts a caller-supplied string, typed as JSON, to a caller-supplied URL with the cached token as
 * Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQureyQuotationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQureyQuotationRequest(String content, String url) {
        try {
            // The content goes out as is, so any JSON the caller wants sent must already be
            // serialized.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content.toString());
            rqtBuilder = new Request.Builder().url(url)
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new Request built from the current builder state.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
