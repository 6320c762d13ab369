/*
 * Wraps a caller-supplied URL as either a POST with a JSON string body or a plain GET. Both carry
 * the cached authorization token and a tag made of the class name plus a caller suffix.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZEBiddingDetailInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZEBiddingDetailInfoRequest(String jsonString,String url,String tag){
    try {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // Appending the caller's tag lets several calls of this class be told apart; for example,
        // tag "Bid" yields "BLDZEBiddingDetailInfoRequestBid".
        rqtBuilder = new Request.Builder().url(url).post(body).tag(this.getClass().getSimpleName()+tag);
       addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
    }catch (Exception e){
        e.printStackTrace();
    }

}

public BLDZEBiddingDetailInfoRequest(String url,String tag){
    try {
        // GET variant with no body. Neither constructor sends an api-ver header.
        rqtBuilder = new Request.Builder().url(url).get().tag(this.getClass().getSimpleName()+tag);
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
    }catch (Exception e){
        e.printStackTrace();
    }

}

    @Override
    public Request getRequest(){
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
