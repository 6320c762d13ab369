/*
 * Builds an authorized, paged POST keyed by a post id to a caller-supplied URL. The JSON body is
 * logged, and an api-ver header fixed at 5.26 is sent.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZPostAllCommentRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPostAllCommentRequest(int pageNum, int pageSize, String postId, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum and pageSize are ints and become JSON numbers. For example, pageNum 3,
            // pageSize 10 and postId "42" give {"pageNum":3,"pageSize":10,"postId":"42"}.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("postId", postId);
            // The full body is written to the log at info level before the request builder exists.
            Log.i("获取动态所以评论请求：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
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
