/*
 * Builds an authenticated OkHttp POST that sends an employee id as is as the body to the endpoint
 * given by getBeiRewardUserInfoUrl.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取被提成的用户信息
 */
public class BLDZGetBeiRewardUserIfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * empId is not wrapped in JSON even though the media type says JSON. A null empId makes
     * RequestBody.create throw; the exception is caught and rqtBuilder stays unset.
     */
    public BLDZGetBeiRewardUserIfoRequest(String empId) {
        try {
            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), empId);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBeiRewardUserInfoUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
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
