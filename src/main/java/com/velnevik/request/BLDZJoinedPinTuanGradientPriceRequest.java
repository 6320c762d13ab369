/*
 * Posts {"publishId": id} as JSON to the getJoinedPinTuanGradientPrice URL. It carries the cached
 * token as Authorization and "5.26" as api-ver, and getRequest builds the OkHttp Request from the
 * builder prepared in the constructor.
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
 * 参与拼团梯度价格
 */
public class BLDZJoinedPinTuanGradientPriceRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZJoinedPinTuanGradientPriceRequest(String publishId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null publishId drops the key, so the body would be {}.
            jsonObject.put("publishId", publishId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getJoinedPinTuanGradientPrice())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // A null token makes OkHttp throw here. It is caught, and api-ver is then never added.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // A new Request per call, reflecting every header added so far.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
