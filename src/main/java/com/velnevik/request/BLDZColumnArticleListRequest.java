/*
 * Builds an authenticated paging POST for one id to a caller-supplied URL, with Authorization and
 * api-ver headers, and logs the JSON body first.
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
 * 获取栏目文章列表
 */
public class BLDZColumnArticleListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZColumnArticleListRequest(int pageNum,int pageSize,String id,String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum 2, pageSize 10 and id "c1" give {"pageNum":2,"pageSize":10,"id":"c1"}; the
            // numbers stay JSON numbers and id stays a string.
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("id",id);
            Log.i("获取文章列表：",jsonObject.toString());
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Both headers are added only after rqtBuilder is assigned, since addHeader
            // dereferences it.
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            // The failure is only printed, so rqtBuilder may be null afterwards.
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
