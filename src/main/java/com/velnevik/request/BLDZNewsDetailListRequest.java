/*
 * Builds an authorized, paged POST to a caller-supplied URL. The JSON body holds the post id, page
 * number and page size, and a fixed api-ver header is added.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZNewsDetailListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZNewsDetailListRequest(int pageNum, int pageSize, String postId, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", postId);
            // Page values go in as JSON numbers. For example, pageNum 1 and pageSize 20 with
            // postId "p1" give {"postId":"p1","pageNum":1,"pageSize":20}.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            Log.i("获取动态详情：", jsonObject.toString());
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
