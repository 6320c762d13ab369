/*
 * Posts only the page number and page size as JSON to the price-window list URL from
 * BLDZInformationApi, with token and api-ver headers.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *资讯价格视窗指数
 */
public class BLDZInformationPriceWindowListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;


    /**
     * Takes no filter, so two instances with the same paging values send identical bodies; for
     * example, pageNum 1 and pagesize 20 give pageSize 20 and pageNum 1 as JSON numbers.
     */
    public BLDZInformationPriceWindowListRequest( int pageNum, int pagesize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pagesize);
            jsonObject.put("pageNum", pageNum);

            Log.i("资讯频道价格视窗指数请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationPriceAbssmeListUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // api-ver is appended with addHeader, so a second call with the same key would add
            // another value rather than replace this one.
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
        rqtBuilder.addHeader(key, value);
    }


}
