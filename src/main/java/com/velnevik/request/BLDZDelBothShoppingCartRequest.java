/*
 * Wraps a caller-built JSON object of cart ids into a POST for the both-cart deletion URL, with
 * the Authorization token and a fixed api-ver header. getRequest then builds the OkHttp request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDelBothShoppingCartRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDelBothShoppingCartRequest(JSONObject cartId) {
        try {
            // The JSONObject is serialized as given, so the caller decides its keys. A null
            // argument makes toString throw, the catch only prints it, and rqtBuilder keeps its
            // default null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cartId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDelBothShoppingCartUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call makes a fresh Request from the shared builder, so headers added before the
        // call are included.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
