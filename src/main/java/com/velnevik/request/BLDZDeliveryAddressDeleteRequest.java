/*
 * Builds an authenticated POST that asks the server to delete one delivery address, identified by
 * the id passed in.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeliveryAddressDeleteRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeliveryAddressDeleteRequest(String deliveryId){
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is the deliveryId text itself, sent with a JSON media type; it is not
            // wrapped in a JSON object.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),deliveryId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().
                    deleteDeliveryAddress()).post(requestBody).tag(this.getClass().getSimpleName());
            // This must follow the builder assignment, since addHeader writes into rqtBuilder. If
            // anything above throws, the exception is printed and rqtBuilder stays null.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public Request getRequest(){
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
