/*
 * Builds an authenticated OkHttp POST to the update-read-message URL with an empty JSON body.
 * Unlike LoreHasMessageRequest, it sends no api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoreUpdateMessageRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public LoreUpdateMessageRequest() {
        try{
            JSONObject jsonObject = new JSONObject();
            // An empty object still goes out as the two-character body {} with a JSON content
            // type.
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getUpdateReadMessage())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read once at construction, so a later token change is not reflected in
            // this instance.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
        rqtBuilder.addHeader(key, value);
    }
}
