/*
 * Builds an authenticated share POST to a caller-supplied URL, with Authorization and api-ver
 * headers. The JSON body always has content, an empty title and shareUrl, and it adds circleId and
 * photos only when they are non-empty.
 */
package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 分享到朋友圈
 */
public class BLDZCircleShareRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCircleShareRequest(String circleId, String content, String photos, String shareUrl,String url) {
        JSONObject jsonObject = new JSONObject();
        try {

            // TextUtils.isEmpty is true for both null and "", so for circleId "" and photos null
            // the body holds only content, title and shareUrl.
            if (!TextUtils.isEmpty(circleId)){
                jsonObject.put("circleId",circleId);

            }
            if (!TextUtils.isEmpty(photos)){
                jsonObject.put("photos",photos);

            }
            // These keys are put unconditionally; with Android's org.json, a null content or
            // shareUrl drops that key instead of sending null.
            jsonObject.put("content",content);
            jsonObject.put("title","");
            jsonObject.put("shareUrl",shareUrl);

            Log.i("评论动态：",jsonObject.toString());
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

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
