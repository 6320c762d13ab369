/*
 * Builds an authenticated POST that wraps one id string in the publishIds array of a JSON body and
 * sends it to the URL from cancelPinTuan; getRequest builds the Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取消拼团
 */
public class BLDZCancelPinTuanRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCancelPinTuanRequest(String publishIds) {
        try {

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Although the parameter name is plural, the whole string becomes one array element:
            // "5" gives {"publishIds":["5"]}, and "5,6" gives ["5,6"], not two entries.
            jsonArray.put(publishIds);
            jsonObject.put("publishIds",jsonArray);

            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().cancelPinTuan()).post(rstBody).tag(this.getClass().getSimpleName());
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
        rqtBuilder.addHeader(key,value);
    }
}
