/*
 * Builds authenticated OkHttp POSTs to the platform list URL in two shapes: one pages through the
 * areas of a type code, the other pages through the stores of one area. The overloads are told
 * apart by argument types, (int, int) versus (String, int). Both add useType "1", the cached token
 * and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzPlatformListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    //全部接口(热门交割库)
    public BldzPlatformListRequest(int type, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type is turned into a string while page stays a number, e.g. (3, 2) gives
            // {"areaTypeCode":"3","areaPageNum":2,"useType":"1"}.
            jsonObject.put("areaTypeCode", type + "");
            jsonObject.put("areaPageNum", page);
            jsonObject.put("useType", "1");

            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getPlatformListUrl())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception r) {
            r.printStackTrace();
            r.printStackTrace();
        }
    }
    //查询自营,入驻,全部接口
    public BldzPlatformListRequest(String page, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter named page holds the area id, and the one named type is the store page
            // number, e.g. ("7", 1) gives areaId "7" and storePageNum 1.
            jsonObject.put("areaId", page);
            jsonObject.put("storePageNum", type);
            jsonObject.put("useType", "1");
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getPlatformListUrl())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        // Appends rather than replaces, so adding Authorization or api-ver again sends that header
        // twice.
        rqtBuilder.addHeader(key, value);
    }
}
