/*
 * Posts a caller-built JSON object to the bond confirm URL from the config singleton, with the
 * cached token as Authorization, and returns the resulting OkHttp request through getRequest.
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
 * 竞价缴纳保证金
 */

public class BLDZBondConfirmRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZBondConfirmRequest(JSONObject reqObj) {
        try{
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBondConfirmUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new Request from the same builder, so headers added through addHeader in
     * between show up in later builds.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
