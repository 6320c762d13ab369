/*
 * Builds an authenticated POST that sends the caller's string as the JSON body to the URL from
 * getCodeSetListUrl.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取code集合的列表
 */
public class BLDZCodeSetRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCodeSetRequest(String obj) {
        try {

            // obj is passed straight through, without a toString call or any parsing, so it must
            // already be valid JSON text.
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCodeSetListUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            // The failure is only printed, and rqtBuilder stays null.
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
