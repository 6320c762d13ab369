/*
 * Builds an authenticated POST carrying an object id, an option and a type as JSON to a
 * caller-given URL. It also sends the fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 资讯详情中做和取消点赞
 */

public class BLDZInforFabRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInforFabRequest(String objId,String objOption,String objTpye,String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("objId",objId);
            object.put("objOption",objOption);
            // Keys are sent exactly as spelled, including objTpye, so objId "9", objOption "1" and
            // objTpye "2" give {"objId":"9","objOption":"1","objTpye":"2"}.
            object.put("objTpye",objTpye);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder()
                    .url(url).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // All three values are strings, so numeric-looking ids are sent quoted rather than as
            // JSON numbers.
            addHeader("api-ver", "5.26");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
