/*
 * Sends confirmQuantity and discussId as a JSON POST to the caller's URL, with the cached token
 * and an api-ver header. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * bldz同意查价
 */

public class BLDZBusinessLookPriceAgreeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBusinessLookPriceAgreeRequest(String confirmQuantity, String discussId,String url) {

        JSONObject reqObj = new JSONObject();
        try{
            // Android's JSONObject removes a key when its value is null, so a null confirmQuantity
            // is left out of the body. For example, "5" and "D1" give
            // {"confirmQuantity":"5","discussId":"D1"}.
            reqObj.put("confirmQuantity",confirmQuantity);
            reqObj.put("discussId",discussId);
            android.util.Log.i("请求类：",reqObj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
