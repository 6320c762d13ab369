package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 发布反求请求
 */
public class BLDZBuyerRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;
    /**
     * obj must already be JSON text, because it is posted unchanged. A null obj throws inside the
     * try, and that exception is printed and rethrown unchecked.
     */
    public BLDZBuyerRequest(String obj) {
        try {

            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getBuyerpchAddPublishUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            // Headers are added after the builder is assigned, since addHeader dereferences it.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);

    }
}
