/*
 * Builds an authenticated OkHttp POST that sends the caller's JSON object to the URL from
 * getBuyerConfirmPaymentUpgradeRequest. The constructor serializes the body, sets the URL and tag,
 * then adds the Authorization and api-ver headers. getRequest builds from that one shared builder,
 * so headers added later through addHeader also appear in the Request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 买家确认付款
 */
public class BLDZBuyerConfirmPaymentUpgradeRequest implements NetWorkRequest {


    /**
     * Assigned only if building the body succeeds. Any exception in the constructor is
     * rethrown, so no instance is created without a complete request.
     */
    private Request.Builder rqtBuilder;
    public BLDZBuyerConfirmPaymentUpgradeRequest( JSONObject obj) {
        try {

            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getBuyerConfirmPaymentUpgradeRequest()).post(rstBody).tag(this.getClass().getSimpleName());
            // Headers go through addHeader, which dereferences rqtBuilder, so they must come after
            // it is assigned on the line above.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);

    }
}
