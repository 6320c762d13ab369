/*
 * Posts a single id, wrapped as {"id":...}, in UTF-8 JSON to a caller-given URL with the cached
 * token. The body is logged at info level first.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSpecialColumnRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    /**
     *专题详情请求
     */
    public BLDZSpecialColumnRequest(String id, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With id "7" the body is {"id":"7"}. A null id drops the key and sends {}.
            jsonObject.put("id",id);
            Log.i("获取详情页：",jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The tag is the class's simple name, "BLDZSpecialColumnRequest", and every request
            // this class builds shares it.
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
