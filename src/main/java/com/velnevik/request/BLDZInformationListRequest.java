/*
 * Builds a paged information-list query for the list URL from BLDZInformationApi, with the cached
 * token as Authorization. It adds the channel, keyword, metal and release filters only when each
 * string is non-null and non-empty.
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

/**
 * Given the same arguments and a null metalName, this produces the same body as
 * BLDZInformationListRefreshRequest.
 */
public class BLDZInformationListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationListRequest(String channelCode, String infomationFuture, String keyword,
                                      int pageNum, int pageSize, String metalName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(channelCode)) {
                jsonObject.put("channelMCode", channelCode);
            }
            //关键字搜索
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyWord", keyword);
            }
            //金属搜索
            if (!TextUtils.isEmpty(metalName)) {
                // Example: channelCode "A", metalName "B", pageNum 1, pageSize 10 and the rest
                // empty give only the channelMCode, metalName, pageSize and pageNum keys.
                jsonObject.put("metalName", metalName);
            }

            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            // releaseId is added last, and only for a non-empty infomationFuture.
            if (!TextUtils.isEmpty(infomationFuture)) {
                jsonObject.put("releaseId", infomationFuture);
            }

            Log.i("资讯频道请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationListUrl()).post(requestBody).tag(getClass().getSimpleName());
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
