/*
 * Builds an authenticated GET for a caller-supplied URL, tagged with the class name and sent with
 * the api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.Request;

public class BLDZEBiddingHistoryRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZEBiddingHistoryRequest(String url){
    try {
        rqtBuilder = new Request.Builder().url(url).get().tag(this.getClass().getSimpleName());
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver", "5.26");
    }catch (Exception e){
        e.printStackTrace();
    }

}

    @Override
    public Request getRequest(){
        // Each call builds a fresh Request from the shared builder, so headers added later through
        // addHeader show up in later builds.
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
