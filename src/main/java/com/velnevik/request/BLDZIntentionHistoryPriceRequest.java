/*
 * Builds an authenticated JSON POST for the price history of one response to an intention. The
 * constructor puts both ids into JSON and posts them to the history-price URL from
 * BLDZConfigUtil's single instance, with the token and api-ver headers. getRequest builds from the
 * stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZIntentionHistoryPriceRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZIntentionHistoryPriceRequest(String intResponseId, String intentionId) {
        JSONObject obj = new JSONObject();
        try {
            // Both ids are strings, and a null id removes its key because of how JSONObject.put
            // handles null. For example, ("r1", null) sends {"intResponseId":"r1"}.
            obj.put("intResponseId", intResponseId);
            obj.put("intentionId", intentionId);

            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getHistoryPriceResponseRequest()).post(formBody).tag(getClass().getSimpleName());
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

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
