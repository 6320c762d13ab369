/*
 * Builds an authenticated OkHttp POST to the checkSmallAU URL that carries a serial number and an
 * amount as JSON; getRequest turns the prepared builder into the request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 获取验证小A的原子服务
 */
public class BLDZAccountVerificationSmallAURequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAccountVerificationSmallAURequest(String serialNo, String amount) {
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            jsonObject.put("serialNo", serialNo);
            // Both values are Strings, so the amount is sent in quotes exactly as given: "0.12"
            // stays {"amount":"0.12"}, with no rounding or number parsing.
            jsonObject.put("amount", amount);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());
            // Uses the same URL as the shorter BLDZAccountInfoSubmitRequest constructor, but this
            // body holds only serialNo and amount, and no api-ver header is added.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().checkSmallAU())
                    .post(body)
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
