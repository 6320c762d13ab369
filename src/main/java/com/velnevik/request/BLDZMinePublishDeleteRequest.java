/*
 * Builds an authenticated OkHttp POST to the URL from
 * BLDZConfigUtil.getPublishNorelaseDeleteRequest, with the caller's intentionId string as the
 * whole body. The constructor sets up the builder and the Authorization header, and getRequest
 * then turns that builder into a Request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMinePublishDeleteRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMinePublishDeleteRequest(String intentionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The string is sent verbatim under a JSON content type and is not wrapped in an
            // object, so the caller supplies the exact body text.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intentionId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getPublishNorelaseDeleteRequest()).post(body).tag(getClass().getSimpleName());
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
