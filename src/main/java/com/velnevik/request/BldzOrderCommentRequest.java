/*
 * Posts a JSON object built by the caller to the URL from getCommentRequestUrl, adding only the
 * Authorization header from the token cached under icry_token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzOrderCommentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzOrderCommentRequest(JSONObject jsonObject)  {
        try {
            // The object is turned into text at construction, so later edits to it are not sent.
            // Its keys and values are entirely the caller's choice.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCommentRequestUrl()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
