/*
 * Posts a personal flag, paging values and an industry as JSON to the hot list URL from
 * BLDZInformationApi, with the cached token as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 资讯大家都在搜（头条列表数据）
 */
public class BLDZInformationHotBiggerListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationHotBiggerListRequest(String isPersonal, int pageNum, int pageSize,String industry) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The isPersonal argument is stored under the key isPerson; the string is sent as
            // given, and a null value leaves the key out.
            jsonObject.put("isPerson", isPersonal);//是否是个人
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            // industry is put unconditionally, so an empty string is sent as "" while null drops
            // the key.
            jsonObject.put("industry", industry);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getHotBiggerListUrl()).post(requestBody).tag(getClass().getSimpleName());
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
