package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddShopFollowsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 关注门店
     *
     */
    public BLDZAddShopFollowsRequest(String storeId) {
        JSONObject object = new JSONObject();
        try {
            Log.i("请求类：",object.toString());
            // storeId is the whole body under a JSON media type, so any JSON wrapping has to be
            // done by the caller. A null storeId throws here, and the catch leaves rqtBuilder
            // null.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), storeId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getStoreFollowsUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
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
