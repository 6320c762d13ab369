/*
 * Posts {"publishId": id} as JSON to the getJoinedPinTuanRecord URL, with the cached token as
 * Authorization and "5.26" as api-ver. getRequest builds the OkHttp Request from the builder the
 * constructor prepared.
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
 * 参与拼团记录
 */
public class BLDZJoinedPinTuanRecordRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZJoinedPinTuanRecordRequest(String publishId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null publishId removes the key, so the body would be {}.
            jsonObject.put("publishId", publishId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getJoinedPinTuanRecord())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // Must follow the builder assignment. A failure here skips the api-ver line below.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Null builder here means the constructor failed before assigning it.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
