/*
 * Builds an authenticated POST that queries delivery addresses one page at a time, filtered by
 * keyword and, optionally, by city.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeliveryAddressRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZDeliveryAddressRequest(String city,String keyWord,int pageNum){
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("keyWord",keyWord);
          // pageNum is put as an int, so it is serialized as a JSON number: for example, 2 becomes
          // "pageNum":2 rather than "2".
          jsonObject.put("pageNum",pageNum);
            // A null or empty city omits the key entirely, so the query is not restricted to a
            // city. A city such as "X" adds "city":"X".
            if (city != null && city.length() > 0){
                jsonObject.put("city",city);
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().
                    getDeliveryAddress()).post(requestBody).tag(this.getClass().getSimpleName());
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
