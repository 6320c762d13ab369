package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAdvanceSellOrderPayRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAdvanceSellOrderPayRequest(String id) {

        try {

            JSONObject jsonObject = new JSONObject();
            // A null id makes org.json omit the key, so the body becomes {}.
            jsonObject.put("orderMId", id);
            Log.i("预售支付货款：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAdvanceSellOrderPay()).post(requestBody).tag(getClass().getSimpleName());

            // If getToken returns null, OkHttp's addHeader throws. The catch swallows it, and
            // rqtBuilder is already set, so getRequest then returns a request with no
            // Authorization header.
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
