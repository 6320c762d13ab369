/*
 * Sends a caller-built JSON object as a POST to the single-cart deletion URL. Unlike the both-cart
 * request, it adds only the Authorization header and no api-ver.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDelOneShoppingCartRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDelOneShoppingCartRequest(JSONObject jsonObject) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDelOneShoppingCartUrl()).post(body).tag(getClass().getSimpleName());
            // The token is read from the cache under icry_token once, at construction, so a token
            // changed later does not reach this instance.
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
        // OkHttp's addHeader appends, so reusing an existing name gives two values rather than
        // replacing the first.
        rqtBuilder.addHeader(key, value);
    }
}
