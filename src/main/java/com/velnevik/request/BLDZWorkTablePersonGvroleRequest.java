/*
 * Posts a caller-built JSON string to the worktable personal address, with the cached token as
 * Authorization and no other headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 工作台个人动态
 */
public class BLDZWorkTablePersonGvroleRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWorkTablePersonGvroleRequest(String value) {
        try {
            // value is sent verbatim, so the caller decides its entire JSON shape. A null value
            // throws, the exception is printed, and rqtBuilder is left null for getRequest.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getWorktablePersonUrl()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Builds a fresh Request on each call, so headers added through addHeader in between are
        // included.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
