/*
 * Wraps a preference id string in a JSON object and posts it to the recommend member URL, with
 * Authorization and the fixed api-ver header.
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
 * 获取推荐会员
 */
public class BLDZGetRecommendMemberRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZGetRecommendMemberRequest(String prefIds){
        try {
            JSONObject json = new JSONObject();
            // The ids go in as one string value, so prefIds "12" gives {"prefIds":"12"}. If
            // prefIds is null, Android's JSONObject.put drops the key and the body becomes {}.
            json.put("prefIds",prefIds);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getRecommendMemberUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
