/*
 * Sends an employee id under empId in a JSON POST to the search-history deletion URL, with an
 * Authorization header. When the id is null, an empty string is sent in its place, and getRequest
 * builds the request from the stored builder.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 删除搜索历史记录
 */
public class BLDZDeleteSearchHistoryRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteSearchHistoryRequest(String wid,Context context) {
        try {
            JSONObject jsonObject=new JSONObject();
            // The null check keeps empId present in every body. With wid null, the body holds
            // empId as an empty string rather than leaving the key out.
            if(wid!=null){
                jsonObject.put("empId",wid);
            }else {
                jsonObject.put("empId","");
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteSearchHistoryUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            // The token is read once at construction and stored as a fixed header value on the
            // builder.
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
