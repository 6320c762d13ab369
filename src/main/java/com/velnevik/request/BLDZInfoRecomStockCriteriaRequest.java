/*
 * Posts an empty JSON object to the spot price list URL, with the cached token as Authorization.
 * The URL comes from BLDZInformationApi rather than BLDZConfigUtil.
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

public class BLDZInfoRecomStockCriteriaRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInfoRecomStockCriteriaRequest(){
        // Nothing is ever put into this object, so both the log line and the body are just {}.
        JSONObject object = new JSONObject();
        try {
            Log.i("获取推荐列表请求数据：",object.toString());
            // The URL is read once, at construction, through a static call rather than through a
            // config instance.
            String spotpriceListAppUrl = BLDZInformationApi.getSpotpriceListAppUrl();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder()
                    .url(spotpriceListAppUrl).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
