/*
 * Posts a shop id as the entire UTF-8 JSON body to BLDZConfigUtil's shop-head-info URL, authorised
 * by the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: 店铺首页，提交店铺的编号获取店铺头部信息
 */

public class BLDZStoreIndexMemberRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 创建店铺首页头部信息的request
     *
     * @param id
     */
    public BLDZStoreIndexMemberRequest(String id) {
        try {
            // The id string becomes the body unchanged, with no JSON wrapping, so the caller
            // decides its exact text.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseShopHeadInfoUrl()).post(body).tag(getClass().getSimpleName());
            // This is added after the builder exists. Calling addHeader with the same name later
            // appends a second value rather than replacing this one.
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
