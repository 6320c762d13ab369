/*
 * Builds an authenticated paging POST to a caller-supplied URL, with a JSON body of pageSize and
 * pageNum, and logs that body before the request is built.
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
 * 分页获取朋友圈动态
 */
public class BLDZCircleMsgBeanListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCircleMsgBeanListRequest(int pageNum,int pageSize,String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values go in as JSON numbers: pageNum 1 and pageSize 20 give
            // {"pageSize":20,"pageNum":1}. No range check is done, so zero or negative values are
            // sent as given.
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("pageNum",pageNum);
            Log.i("获取推荐列表请求数据：",jsonObject.toString());
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The url parameter is used directly, so the caller chooses the endpoint.
            rqtBuilder = new Request.Builder().url(url).post(rstBody).tag(this.getClass().getSimpleName());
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
