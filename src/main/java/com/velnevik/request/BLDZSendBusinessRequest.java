/*
 * Posts a caller-built JSONObject as UTF-8 JSON to BLDZConfigUtil's send-business URL, with the
 * cached token and a fixed api-ver header.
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
 * Description: 推送名片，提交名片信息给服务端
 */

public class BLDZSendBusinessRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 创建名片的request
     *
     * @param jsonObject
     */
    public BLDZSendBusinessRequest(JSONObject jsonObject) {
        try {
            // The object is serialised once here, so any changes the caller makes to it afterwards
            // are not in the body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSendBusiness()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Headers go in after the builder exists. OkHttp's addHeader appends, so repeating a
            // name sends it twice.
            addHeader("api-ver","5.26");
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
