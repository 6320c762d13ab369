/*
 * Wraps an order id as {"orderMId": id} and posts it, with the cached token as Authorization, to
 * the goods details endpoint.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryGoodsdetailsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryGoodsdetailsRequest(String orderMId) {
        // The JSON object is created outside the try because its constructor throws nothing; put
        // and the later steps sit inside because put can throw JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderMId", orderMId);
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The tag is this class's simple name, which OkHttp keeps on the request so calls can
            // be matched by it later.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryGoodsdetailsRequest())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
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
