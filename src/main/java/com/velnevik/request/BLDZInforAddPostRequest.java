/*
 * Builds an authenticated POST that carries a comment text and the target information id as JSON
 * to a URL the caller supplies. The body is logged first.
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
 * 资讯详情中发表评论
 */

public class BLDZInforAddPostRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInforAddPostRequest(String commentContent,String informationId,String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("commentContent",commentContent);
            // With commentContent "Nice" and informationId "42" the body is
            // {"commentContent":"Nice","informationId":"42"}. A null value makes Android's
            // JSONObject.put drop that key.
            object.put("informationId",informationId);
            Log.i("请求类：",object.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder()
                    .url(url).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
