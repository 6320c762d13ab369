/*
 * Builds a fixed JSON POST to the configured funds-screen URL with the cached token as
 * Authorization. The constructor takes no arguments, so every instance sends the same body.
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
 * Description:  筛选资金方
 */
public class BLDZScreenFundsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZScreenFundsRequest() {
        try {
            JSONObject param = new JSONObject();
            // Both keys are always present with empty string values rather than left out.
            param.put("paytype", "");
            param.put("bizType", "");

            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
            // A JSONException from either put above skips this line and leaves rqtBuilder unset.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getFundsScreenUrl()).post(body).tag(getClass().getSimpleName());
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
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
