/*
 * Builds an authorized OkHttp POST that sends one workbench type as JSON to the commodity trade
 * order endpoint; the constructor prepares a builder once, addHeader extends it, and getRequest
 * turns it into a request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryCommodTradeOrderRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * The body is {"workbenchType": value}; a null value makes JSONObject drop the key, giving {}.
     */
    public BLDZQueryCommodTradeOrderRequest(String workbenchType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("workbenchType", workbenchType);
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryCommodTradeOrderRequest())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read from the cache when this object is built, not when the request is
            // sent.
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
