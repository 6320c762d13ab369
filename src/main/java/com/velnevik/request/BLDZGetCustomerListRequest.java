/*
 * Builds an authenticated OkHttp POST that fetches the customer list, posting a string prepared by
 * the caller as the JSON body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取用户列表信息
 */
public class BLDZGetCustomerListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * jsonObject is a String that should already hold serialised JSON; toString returns it
     * unchanged. A null value throws inside the try and leaves rqtBuilder null.
     */
    public BLDZGetCustomerListRequest(String  jsonObject) {
        try {

            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getCustomerListUrl())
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
