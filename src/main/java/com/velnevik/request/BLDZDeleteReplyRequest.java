/*
 * Puts the reply id under replyId in a JSON object, serializes it and posts it to the reply
 * deletion URL. It adds an Authorization header but no api-ver header.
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
 * 删除回复
 */
public class BLDZDeleteReplyRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteReplyRequest(String replyId) {
        try {
            // For replyId "15", the body is a JSON object whose only key is replyId, holding the
            // string "15".
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("replyId",replyId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteReplyUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            // The header is added only after rqtBuilder exists, since addHeader writes to it
            // directly.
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
