/*
 * Builds an authorized GET request at a caller-supplied URL. The constructor prepares the builder
 * with the cached token, and getRequest builds the OkHttp request from it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.Request;

/**
 * 查看竞价结果
 */
public class BLDZBiddingResultRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBiddingResultRequst(String url, String tag) {
        try {
            android.util.Log.i("获取推荐列表请求数据：",url);
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .get()
                    .tag(getClass().getSimpleName() + tag);
            // Only the Authorization header is set here; further headers can be added through
            // addHeader before getRequest is called.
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
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
