/*
 * Posts one page of a list query to a URL the caller chooses, with the cached token, and adds
 * keyword and metal filters only when they are given.
 */
package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *推荐列表
 */
public class BLDZInformationESInfoListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZInformationESInfoListRequest(int pageNum, int pageSize, String url, String keyword,
                                            String metalName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
            // TextUtils.isEmpty is true for both null and "", so a keyword of "" or null leaves
            // keyWord out of the body entirely.
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyWord", keyword);
            }
            // The same rule applies to metalName: with pageNum 1, pageSize 20 and any non-empty
            // metalName the body gains a third key, while with null it holds only the two paging
            // keys.
            if (!TextUtils.isEmpty(metalName)) {
                jsonObject.put("metalName", metalName);
            }

            Log.i("获取推荐列表请求数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(getClass().getSimpleName());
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
