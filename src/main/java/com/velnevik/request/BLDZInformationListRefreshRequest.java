/*
 * Builds a paged information-list query posted to the same list URL as BLDZInformationListRequest,
 * adding channel, keyword and release filters only when they are non-empty. It differs from that
 * request only in having no metalName filter.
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
 * Each instance captures its filters once in the constructor; changing the page or keyword needs a
 * new instance.
 */
public class BLDZInformationListRefreshRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInformationListRefreshRequest(String channelCode, String infomationFuture, String keyword,
                                             int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            //资讯频道
            if (!TextUtils.isEmpty(channelCode)) {
                // The channelCode argument is sent under the key channelMCode.
                jsonObject.put("channelMCode", channelCode);
            }

            //关键字搜索
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyWord", keyword);
            }

            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);

            if (!TextUtils.isEmpty(infomationFuture)) {
                // The infomationFuture argument is sent under the key releaseId; with channelCode
                // "", keyword null and infomationFuture "", the body holds only pageSize and
                // pageNum.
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
