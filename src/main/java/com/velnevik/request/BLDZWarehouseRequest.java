/*
 * Queries warehouses by delivery place. deliveryName goes into a one-key JSON body, which is
 * posted to the warehouse address with the cached token and api-ver "5.26".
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
 * 查询仓库列表的接口
 */
public class BLDZWarehouseRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWarehouseRequest(String deliveryName) {
        // Created outside the try because building an empty JSONObject declares no checked
        // exception, whereas put inside the try can throw JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null deliveryName removes the key, so the body becomes "{}".
            jsonObject.put("deliveryPlace", deliveryName);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getWarehouseUrl()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            this.addHeader("api-ver", "5.26");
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
