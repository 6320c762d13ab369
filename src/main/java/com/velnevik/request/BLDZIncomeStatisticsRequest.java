/*
 * Sends a caller-built JSONObject as the POST body to the income statistics URL, with the cached
 * token as Authorization. The object is serialized once, at construction.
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
 * 收支比例图标
 */
public class BLDZIncomeStatisticsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZIncomeStatisticsRequest(JSONObject json){
        try {
            // A null json throws on toString; like every step in this try, the exception is
            // printed and the constructor still returns.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getIncomeStatisticsUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call returns a new Request built from the same prepared builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
