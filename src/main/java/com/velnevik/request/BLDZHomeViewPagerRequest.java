/*
 * Posts a caller-supplied JSON string unchanged to the home view pager URL, with the cached token
 * as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZHomeViewPagerRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZHomeViewPagerRequest(String json){
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getMainHomeViewPagerUrl()).post(body)
                    .tag(this.getClass().getSimpleName()+json);
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
