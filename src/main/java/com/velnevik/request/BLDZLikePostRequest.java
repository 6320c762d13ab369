/*
 * Posts {"postId": id} as JSON to a URL supplied by the caller, logging the body first, and adds
 * the cached token as the Authorization header. getRequest builds the OkHttp Request from the
 * stored builder.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZLikePostRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZLikePostRequest(String postId,String url) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postId);
            // Logs the exact JSON text that becomes the body.
            Log.i("点赞请求：",jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // A null or malformed url makes Request.Builder.url throw. The catch prints it and
            // rqtBuilder stays null.
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());


            // No api-ver header is set for this request.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public Request getRequest() {
        // Fails if the url step threw in the constructor.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
