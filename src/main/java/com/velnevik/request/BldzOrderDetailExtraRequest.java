/*
 * Builds an authenticated POST that sends one order id to the URL from
 * getOrderDetailExtralRequest, tagged with the class's simple name.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzOrderDetailExtraRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzOrderDetailExtraRequest(String orderId)  {
        JSONObject jsonObject=new JSONObject();
        try {
            // The orderId parameter is sent under the key orderMId, so the body is
            // {"orderMId":"<orderId>"}; a null id sends {}.
            jsonObject.put("orderMId",orderId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getOrderDetailExtralRequest()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // Only Authorization is added here. Any other header must go through addHeader before
            // getRequest builds the Request.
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
