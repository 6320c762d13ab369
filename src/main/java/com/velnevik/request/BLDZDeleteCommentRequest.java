/*
 * Builds an authenticated POST for the comment deletion URL. The comment id and information id are
 * packed into one JSON object, serialized, and sent with only an Authorization header.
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
 * 删除评论
 */
public class BLDZDeleteCommentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteCommentRequest(String commentId,String informationId) {
        try {
            // For ids "7" and "3", the body is a JSON object with commentId "7" and informationId
            // "3". Both are put as strings, not numbers.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("commentId",commentId);
            jsonObject.put("informationId",informationId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteCommentUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            // If the JSON put, the URL lookup or the token read throws, the catch only prints the
            // trace, and rqtBuilder keeps whatever it held at that point.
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
