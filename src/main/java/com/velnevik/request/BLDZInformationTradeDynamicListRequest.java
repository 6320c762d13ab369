/*
 * Builds an authenticated JSON POST for one page of trade-dynamic entries, filtered by area and
 * resource type. The constructor puts the four values into JSON and posts them to the
 * trade-dynamic URL from BLDZInformationApi with the Authorization header. getRequest builds from
 * the stored builder.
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

public class BLDZInformationTradeDynamicListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationTradeDynamicListRequest(int pageNum, int pageSize, String productArea, String resourceTypeBig) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize",pageSize);
            // Unlike the spot-price request, productArea is put with no empty check.
            // JSONObject.put with a null value removes the key, so null leaves the field out,
            // while "" is sent as an empty string.
            object.put("resourceTypeBig", resourceTypeBig);
            object.put("productArea", productArea);
            object.put("pageNum", pageNum);



            Log.i("交易动态接口请求数据：",object.toString());

            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getTradeDynamicListUrl()).post(formBody).tag(getClass().getSimpleName());
            // Only Authorization is added. This request sets no api-ver header.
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
