/*
 * Builds an authorized POST to the URL from BLDZConfigUtil.publishPaymentPinTuan(). The JSON body
 * carries a bank code, a caller-built array of publish ids and a password string.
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

public class BLDZPinTuanMarginPaymentRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPinTuanMarginPaymentRequest(String bankCode, JSONArray publishIds, String password) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);// 银行账号
            // The array is nested as a JSON array value, so ids "a" and "b" produce
            // "publishIds":["a","b"] rather than a quoted string.
            jsonObject.put("publishIds", publishIds);// 拼团发布Id
            // The password argument is sent exactly as given; this class applies no encoding of
            // its own.
            jsonObject.put("encryptStr", password); // 支付密码
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().publishPaymentPinTuan()).post(requestBody).tag(this.getClass().getSimpleName());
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
