/*
 * Builds an authenticated paging POST for hot topics to a URL the caller passes in. The page
 * number and size form a JSON body, which is also logged.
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
 * 热门话题筛选
 */

public class BLDZHotTopicRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZHotTopicRequest(int pageNum,int pageSize,String URL) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum",pageNum);
            // Both values go in as JSON numbers: pageNum 2 and pageSize 20 give
            // {"pageNum":2,"pageSize":20}. Zero or negative values are sent as given.
            object.put("pageSize",pageSize);
            Log.i("热门话题请求：",object.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder()
                    .url(URL).post(body)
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
