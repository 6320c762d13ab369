/*
 * Builds a POST for a caller URL with a one-key JSON body {"postId": ...}, logs that body, and
 * attaches an Authorization header.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 转发动态标题的请求
 */

public class BLDZForwardPostTitleRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * The parameter order is url, then postId. A null postId yields an empty object {}, because
     * put with null removes the key.
     */
    public BLDZForwardPostTitleRequest(String url, String postId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postId);

            Log.i("转发动态title请求：", jsonObject.toString());
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonObject.toString());

            // No api-ver header is added, matching BLDZForwardPostRequest, and the tag is the
            // simple class name.
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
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
