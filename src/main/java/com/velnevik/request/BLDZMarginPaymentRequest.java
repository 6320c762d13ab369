/*
 * Posts a JSON object built by the caller to the margin-payment URL, adding the cached token as
 * Authorization. getRequest builds the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMarginPaymentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMarginPaymentRequest(JSONObject jsonObject) {


        try {

            // The caller's object text is sent unchanged. A null object throws, is caught, and
            // leaves rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getMarginPaymentUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // No api-ver header is added for this request.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the same builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
