/*
 * Posts a publishId, plus a gradientId when one is given, as JSON to the createJoinedPinTuanOrder
 * URL. It adds the cached token as Authorization and "5.26" as api-ver. The builder is filled in
 * the constructor and turned into an OkHttp Request by getRequest.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 参与拼团创建订单
 */
public class BLDZJoinedPinTuanCreateOrderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZJoinedPinTuanCreateOrderRequest(String publishId,String gradientId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publishId", publishId);
            // TextUtils.isEmpty treats null and "" the same way. A gradientId of "" gives
            // {"publishId":"p1"} with no gradientId key, while "g2" gives both keys.
            if(!TextUtils.isEmpty(gradientId)){
                jsonObject.put("gradientId", gradientId);
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().createJoinedPinTuanOrder())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // Headers are added only after the builder exists. A failure here leaves the body and
            // URL intact but drops this header and api-ver.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Fails if the constructor threw before rqtBuilder was set.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
