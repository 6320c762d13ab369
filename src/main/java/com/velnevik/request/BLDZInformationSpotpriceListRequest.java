/*
 * Builds an authenticated JSON POST for one page of the spot-price list, filtered by product type
 * and, when one is given, by area. The constructor builds the JSON, posts it to the spot-price
 * list URL from BLDZInformationApi, and adds only the Authorization header. getRequest builds from
 * the stored builder.
 */
package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInformationSpotpriceListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationSpotpriceListRequest(int pageNo, int pageSize, String productType, String productArea) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum",pageNo);
            object.put("pageSize",pageSize);
            // The productType argument is sent under the key resourceTypeBig.
            object.put("resourceTypeBig", productType);
            // TextUtils.isEmpty is true for both null and "", so in either case the productArea
            // key is left out completely. For example, (1, 10, "x", "") sends only pageNum,
            // pageSize and resourceTypeBig.
            if(!TextUtils.isEmpty(productArea)) {
                object.put("productArea", productArea);
            }
            Log.i("现货列表数据请求类：",object.toString());

            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationSpotpriceListUrl()).post(formBody).tag(getClass().getSimpleName());
            // Only Authorization is added here. This request gets no api-ver header.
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
