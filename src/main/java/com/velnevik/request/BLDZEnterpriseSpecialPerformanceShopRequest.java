/*
 * Builds a paged keyword search POST for the enterprise special-shop list URL, with an
 * Authorization header. The JSON body pairs the caller's page number and keyword with a fixed page
 * size, use type and search type.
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

/**
 * 商城的特色专场的请求类
 */

public class BLDZEnterpriseSpecialPerformanceShopRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * pageNum is put as given with no range check, and each page asks for 10 items.
     */
    public BLDZEnterpriseSpecialPerformanceShopRequest(int pageNum, String keyword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", 10);
            // useType and searchType are sent as the strings "1" and "app", not as numbers. A null
            // keyword drops that key from the body.
            jsonObject.put("useType", "1");
            jsonObject.put("keyword", keyword);
            jsonObject.put("searchType", "app");

            Log.i("企业专场店铺列表请求参数：", jsonObject.toString());
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseSpecialShopList()).post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
