/*
 * Builds an authenticated POST that sends an order's two ids with a unit price and a total
 * quantity to the URL from modifyPriceRequest on the BLDZConfigUtil instance.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzModifyPriceRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzModifyPriceRequest(String orderMId,String orderDId, double price, double actualQuantity) {

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderMId",orderMId);
            jsonObject.put("orderDId",orderDId);
            // price goes under unitPrice and actualQuantity under totalQuantity, both as JSON
            // numbers; 3.5 and 2.25 appear as 3.5 and 2.25, and no total is computed here. A NaN
            // or infinite value makes put throw, which is caught and printed.
            jsonObject.put("unitPrice",price);
            jsonObject.put("totalQuantity",actualQuantity);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().modifyPriceRequest()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // Only the Authorization header is added; no api-ver header.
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
