/*
 * Posts a JSON object holding only an information id to whatever URL the caller passes,
 * authenticated with the cached token.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/****
 * 描述:资讯详情
 */
public class BLDZInforNewDetailsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInforNewDetailsRequest(String informationId, String urlstr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("informationId", informationId);
            // Logs the full JSON body at info level before it is sent.
            Log.i("请求类：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            // The caller's urlstr is used unchanged; OkHttp throws for a string that is not an
            // http or https URL, and the catch below prints that exception.
            rqtBuilder = new Request.Builder().url(urlstr).post(requestBody)
                    .tag(getClass().getSimpleName());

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
