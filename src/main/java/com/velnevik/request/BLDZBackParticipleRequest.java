package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZBackParticipleRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBackParticipleRequest(String analyzer,String Sting) {
        JSONObject obj=new JSONObject();

        try {
            obj.put("analyzer",analyzer);
            // The second constructor argument, Sting, is sent under the key title. Null arguments
            // are dropped from the body by org.json rather than sent as null.
            obj.put("title", Sting);

            Log.i("标题分词请求：",obj.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getBackParticipleUrl()).post(requestBody).tag(getClass().getSimpleName());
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
