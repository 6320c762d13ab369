/*
 * Builds an authorized POST to the property-by-category URL from BLDZConfigUtil, with an api-ver
 * header of 5.26.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 根据品种id获取属性列表
 */
public class BLDZQueryAttributesRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryAttributesRequest(String categoryId) {
        try {

            // The body is the categoryId string itself, sent verbatim under a JSON content type
            // rather than wrapped in an object. The caller therefore decides its exact text; "12"
            // is posted as the two characters 12.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryPropertyByCategoryIdUrl()).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
        rqtBuilder.addHeader(key,value);
    }
}
