/*
 * Sends the same fixed body as the buyer-order request, with empty orderDates and
 * orderSearchValue. It posts instead to the no-ensure order address, with the cached token as
 * Authorization.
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
 * 未到账订单
 */
public class BLDZWorktableEnsureOderRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWorktableEnsureOderRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderDates", "");
            jsonObject.put("orderSearchValue", "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getWorktableNoEnsureOrderUrl()).post(body).tag(this.getClass().getSimpleName());
            // A null token makes addHeader throw after rqtBuilder is set. The exception is printed
            // and the request still builds, only without Authorization.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
