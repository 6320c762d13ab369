/*
 * Builds an authorized POST to a caller-supplied URL whose JSON body carries only a post id. The
 * body is logged first, and an api-ver header with the fixed value 5.26 is sent.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZNewsDetailCountRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZNewsDetailCountRequest(String postId, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postId);
            // Logs at info level the exact JSON that is about to be sent.
            Log.i("获取动态详情：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // OkHttp's addHeader appends rather than replaces, so a later addHeader call with the
            // same name adds a second value.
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
