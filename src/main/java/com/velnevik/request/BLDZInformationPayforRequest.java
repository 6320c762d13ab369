/*
 * Submits a column subscription order: nine payment fields are put into one JSON object and posted
 * to the subscribe URL from BLDZConfigUtil with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInformationPayforRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * subscribePrice is a double while realAmount and couponAmount are strings, so the JSON
     * carries the price as a number and the amounts as strings, for example 9.9 next to "9.9".
     */
    public BLDZInformationPayforRequest(String appVersion, String columnId, String fromType, String payPlatform,
                                        String returnUrl, double subscribePrice,String realAmount,String couponAmount,String couponCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("columnId", columnId);
            jsonObject.put("fromType", fromType);
            jsonObject.put("payPlatform", payPlatform);
            jsonObject.put("returnUrl", returnUrl);
            // JSONObject.put rejects NaN and infinite doubles with a JSONException, which is
            // caught below.
            jsonObject.put("subscribePrice", subscribePrice);
            jsonObject.put("realAmount", realAmount);
            jsonObject.put("couponAmount", couponAmount);
            // Null coupon fields are dropped from the body rather than sent as JSON null.
            jsonObject.put("couponCode", couponCode);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getnewSubscribeColumn()).post(requestBody)
                    .tag(getClass().getSimpleName());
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
