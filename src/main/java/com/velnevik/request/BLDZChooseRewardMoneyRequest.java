/*
 * Builds an authenticated POST that takes no input and always sends {"setCode":"REWARD_PRICE"} to
 * the URL from getRewardMoneyUrl, with Authorization and api-ver headers.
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
 * 打赏接口
 */
public class BLDZChooseRewardMoneyRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    /**
     * Because the body is fixed, instances differ only in the token that is read at construction.
     */
    public BLDZChooseRewardMoneyRequest() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("setCode","REWARD_PRICE");
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getRewardMoneyUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            // The token is read once here as a string, so a later change to the cached token is
            // not seen by this instance.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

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
        rqtBuilder.addHeader(key,value);

    }
}
