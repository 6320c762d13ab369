/*
 * Sends a customer id and a publish id as a JSON object in an authorized POST to the discount info
 * endpoint; the builder made once in the constructor is what getRequest produces requests from.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryDiscountInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryDiscountInfoRequest(String customerId, String publishId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With ids "c1" and "p1" the body is {"customerId":"c1","publishId":"p1"}; a null id
            // leaves its key out.
            jsonObject.put("customerId", customerId);
            jsonObject.put("publishId", publishId);
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().queryDiscountInfo())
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

    /**
     * OkHttp's addHeader appends, so adding a name twice sends both values rather than replacing
     * the first.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
