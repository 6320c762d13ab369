/*
 * Builds an authenticated POST of an order id and a paid amount to a URL passed in by the caller.
 * It is tagged with the class's simple name and kept as a builder until getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzConfirmPaymentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzConfirmPaymentRequest(String orderMId,String paidAmounts,String requestUrl)  {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderMId",orderMId);
            // paidAmounts stays a string, so "12.50" is sent as "12.50", trailing zero included,
            // not as a JSON number.
            jsonObject.put("paidAmounts",paidAmounts);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(requestUrl).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // api-ver is fixed at 5.26 here, whatever URL is given.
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
