/*
 * Posts an already-serialised JSON string to a caller-given URL, with the cached token and a fixed
 * api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: 查询所有员工
 */

public class BLDZSelectAllStaffRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * Neither requestData nor url is checked here, and the body is sent exactly as given, so the
     * caller must pass valid JSON text.
     */
    public BLDZSelectAllStaffRequest(String requestData, String url) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestData);
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
            // This runs after the builder is assigned, since addHeader writes into rqtBuilder
            // directly.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        }catch (Exception e){
            e.printStackTrace();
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
