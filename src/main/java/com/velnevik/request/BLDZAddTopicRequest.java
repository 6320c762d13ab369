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
 * Posts content, type and the topic id to a url chosen by the caller. photos and postParentId are
 * added only when they are non-empty.
 */
public class BLDZAddTopicRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddTopicRequest(String postTopicId, String content,
                               String photos, String type, String id, String url) {

        JSONObject obj = new JSONObject();
        try {

            // A topic post belongs to no circle, so circleId is sent empty; the topic goes under
            // topicId.
            obj.put("circleId", "");
            obj.put("topicId", postTopicId);

            if (!TextUtils.isEmpty(photos)) {
                obj.put("photos", photos);
            }
            obj.put("content", content);

            if (!TextUtils.isEmpty(id)) {
                obj.put("postParentId", id);
            }
            obj.put("type", type);

            // The whole body, content included, is written to the log before it is sent.
            Log.i("评论动态：", obj.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception ex) {
            ex.printStackTrace();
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
