/*
 * Builds an authenticated POST that updates an existing delivery address. The body carries the
 * same eight fields as the add request plus deliveryId, which picks the record to change. The URL
 * comes from the update getter of BLDZConfigUtil. Construction fills the JSON, creates the builder
 * and then adds headers; getRequest builds whatever the constructor stored.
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

public class BLDZDeliveryAddressUpRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeliveryAddressUpRequest(String deliveryName,String city,String isElectronic,String province,
                                        String address,String area,String contactName,String contactTel,String deliveryId){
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
            // deliveryId is the only field not also sent when adding. A null value leaves it out,
            // because org.json put with null removes the key.
            jsonObject.put("deliveryId", deliveryId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().
                    getDeliveryAddressUpdate()).post(requestBody).tag(this.getClass().getSimpleName());
            Log.i("新增交货地URL",BLDZConfigUtil.getInst().
                    getDeliveryAddressUpdate());
            // Headers need rqtBuilder to exist, so they come after the builder line.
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
