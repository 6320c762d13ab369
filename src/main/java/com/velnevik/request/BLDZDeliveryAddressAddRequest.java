/*
 * Builds an authenticated POST that submits a new delivery address as a JSON object of eight
 * string fields. The constructor does all the work in order: it fills the JSON, creates the body
 * and builder, then adds the authorization and api-ver headers. getRequest only builds the stored
 * builder.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeliveryAddressAddRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZDeliveryAddressAddRequest(String deliveryName,String city,String isElectronic,String province,
                                     String address,String area,String contactName,String contactTel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city",city);
            jsonObject.put("deliveryName",deliveryName);
            jsonObject.put("isElectronic",isElectronic);
            jsonObject.put("province", province);
            jsonObject.put("address", address);
            jsonObject.put("area", area);
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactTel", contactTel);
            // A null argument leaves its key out of the body, since org.json put with a null value
            // removes the mapping. The URL getter is read twice, once here for the builder and
            // once for the log line.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().
                    getDeliveryAddressAdd()).post(requestBody).tag(this.getClass().getSimpleName());
            Log.i("新增交货地URL",BLDZConfigUtil.getInst().
                  getDeliveryAddressAdd());
            // Headers come last because addHeader writes into rqtBuilder, which exists only from
            // the builder line above.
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
