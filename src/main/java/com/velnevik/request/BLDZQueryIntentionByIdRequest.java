/*
 * Posts an intention id as the raw body, typed as JSON, to the query-intention-by-id endpoint,
 * adding the cached token and an api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryIntentionByIdRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryIntentionByIdRequest(String intentionId) {
        try {
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intentionId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryIntentionByIdUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Both headers are on the builder before any request is built, so every request from
            // getRequest carries them.
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new Request each time; the builder is not cleared.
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
