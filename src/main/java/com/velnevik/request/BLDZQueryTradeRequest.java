/*
 * Posts a raw string, typed as JSON, to the intention trade query endpoint with the cached token
 * and an api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryTradeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryTradeRequest(String categoryId) {
        try {
            // The parameter is named categoryId, but whatever string is passed goes out unchanged
            // as the whole body.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getIntentionQueryTradeUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Both headers are already on the builder before getRequest can run, since the
            // constructor sets them.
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
