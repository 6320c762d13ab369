/*
 * Builds an authenticated OkHttp POST for one page of fund-account transfer records. The
 * constructor assembles the JSON body and the builder, and callers take the finished Request from
 * getRequest, adding any extra headers first.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 资金账户 --转账记录
 */
public class BLDZFundRecordRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZFundRecordRequest(int pageNum, String bizType) {
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", pageNum);
            // bizType is left out of the JSON entirely when it is null or empty, so the server
            // sees only pageNum; TextUtils.isEmpty already covers null.
            if(bizType != null && !TextUtils.isEmpty(bizType)){
                json.put("bizType", bizType);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getFundAccountRecordsUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // The token is read from the cache under icry_token once, when the object is built,
            // not when the request is sent.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            // If any step above throws, the stack trace is printed and rqtBuilder stays null.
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
