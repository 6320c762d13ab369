/*
 * Builds an authorized POST to a caller-supplied URL whose JSON body carries a single order id.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZOneOrderToContractRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;
    /**
     * Unlike the other requests here, the body object is a package-visible field, created before
     * the constructor body runs. It is serialized once in the constructor, so changing it later
     * does not alter the posted body.
     */
    JSONObject jsonObject = new JSONObject();

    public BLDZOneOrderToContractRequest(String orderMId, String url) {
        try {
            jsonObject.put("orderMId", orderMId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
