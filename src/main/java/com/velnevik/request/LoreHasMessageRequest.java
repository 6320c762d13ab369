/*
 * Builds an authenticated OkHttp POST that checks for new messages. It sends an empty JSON object
 * to the new-message URL, with the cached token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoreHasMessageRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public LoreHasMessageRequest() {
        try{
            JSONObject jsonObject = new JSONObject();
            // The body is always {}, so the Authorization header is the only caller-specific data
            // sent.
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getMyNewMessage())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        // Appends a header. The constructor's own calls rely on rqtBuilder already being assigned.
        rqtBuilder.addHeader(key, value);
    }
}
