/*
 * Posts a callbackParameter string and a fromType as JSON to the payment-success URL from
 * BLDZConfigUtil, authenticated with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInformationPayforSeccssRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZInformationPayforSeccssRequest(String callbackParameter, String fromType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // callbackParameter is passed through as a single JSON string value, so quotes or
            // braces inside it are escaped within that string.
            jsonObject.put("callbackParameter", callbackParameter);
            jsonObject.put("fromType", fromType);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSubscibePayforSuccessUrl()).post(requestBody)
                    .tag(getClass().getSimpleName());
            // The header comes after the builder assignment because addHeader writes into
            // rqtBuilder, which is null until then.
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
