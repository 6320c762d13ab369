/*
 * Posts a caller-supplied JSON object to the intention trade detail endpoint, authorized with the
 * cached token read at construction.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryTradeDetailRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryTradeDetailRequest(JSONObject jsonObject) {
        try {
            // A null object throws on toString inside the try, where the exception is caught and
            // printed.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getIntentionQueryTradeDetailUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh Request from the builder on each call, with the body and headers set so far.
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
