/*
 * Posts publishId as JSON to the look-record URL from the config singleton, authorized with the
 * cached token. getRequest builds the OkHttp request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 查询查价记录列表
 */

public class BLDZBusinessLookRecordRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZBusinessLookRecordRequest(String publishId) {
        JSONObject dataObj = new JSONObject();
        try{
            // publishId "P1" yields {"publishId":"P1"}; a null publishId removes the key, so the
            // body is {}.
            dataObj.put("publishId", publishId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    dataObj.toString());
            // The URL is read from config once, here, and the tag is only the class name, so all
            // instances share the same tag.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBusinessLookRecordUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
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
