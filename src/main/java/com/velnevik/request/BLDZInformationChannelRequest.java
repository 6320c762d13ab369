/*
 * Fetches the channel list by posting a fixed setCode value to the channel URL from
 * BLDZInformationApi, with token and api-ver headers.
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
 * 资讯频道
 */
public class BLDZInformationChannelRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationChannelRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The constructor takes no arguments, so every instance sends the same body with this
            // single setCode key.
            jsonObject.put("setCode", "NEW_CHANEL_CODE_LIST");
            Log.i("资讯频道请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationAppChannelMListUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Both headers go through addHeader, so they must come after the builder assignment
            // above.
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh Request from the builder on each call; headers added later show up only in
     * later builds.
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
