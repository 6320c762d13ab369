/*
 * Builds an authenticated POST that fetches one dissent record by id.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDissentInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZDissentInfoRequest(String dissentId){
    try {
        // The body is dissentId as plain text under a JSON media type; no JSON object is built
        // around it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dissentId);
        rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDissentInfoUrl()).
                post(body).
                tag(this.getClass().getSimpleName());
        // This runs only after rqtBuilder is assigned. getRequest needs the builder set here; if
        // creating the body or URL throws, the exception is only printed.
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver", "5.26");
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
