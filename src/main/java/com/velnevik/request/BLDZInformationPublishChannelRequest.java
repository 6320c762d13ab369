/*
 * Posts a fixed paging request, page 1 of size 100, to the publish-channel URL from
 * BLDZInformationApi with the cached token; the constructor takes no arguments.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/****
 * 描述: 资讯发布页面发布频道
 */
public class BLDZInformationPublishChannelRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationPublishChannelRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are strings, so the body carries "100" and "1" as JSON strings, unlike
            // the list requests that pass ints.
            jsonObject.put("pageSize", "100");
            jsonObject.put("pageNum", "1");
            Log.i("资讯发布频道请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getPublishChannelListUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new Request from the same builder, so the body and headers set in the
     * constructor are reused every time.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }

}
