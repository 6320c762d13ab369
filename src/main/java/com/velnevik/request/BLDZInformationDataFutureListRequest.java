/*
 * Posts a dataFutureClass with page number and size as JSON to the data-future list URL from
 * BLDZInformationApi, and sends token and api-ver headers.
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
 * 资讯信号灯指数
 */
public class BLDZInformationDataFutureListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;


    public BLDZInformationDataFutureListRequest(String dataFutureClass, int pageNum, int pagesize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataFutureClass", dataFutureClass);
            // pagesize and pageNum are ints, so they are written as JSON numbers; for example,
            // pageNum 2 and pagesize 10 give pageSize 10 and pageNum 2 with no quotes.
            jsonObject.put("pageSize", pagesize);
            jsonObject.put("pageNum", pageNum);

            // Reuses the channel log label, so log lines from this request read the same as those
            // from the channel request.
            Log.i("资讯频道请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationDataFutureListUrl()).post(requestBody).tag(getClass().getSimpleName());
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
        rqtBuilder.addHeader(key, value);
    }


}
