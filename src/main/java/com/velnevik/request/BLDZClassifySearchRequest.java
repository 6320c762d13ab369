/*
 * Builds an authenticated POST that sends categoryName, unchanged, as the JSON body to the URL
 * from getQueryCategoryByCategoryNameUrl.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 分类中心搜索框
 */
public class BLDZClassifySearchRequest implements NetWorkRequest  {

    private Request.Builder rqtBuilder;

    public BLDZClassifySearchRequest(String categoryName) {
        try {
            // The string is not wrapped in an object, so the caller must pass JSON text, because a
            // bare name is posted as-is. A null categoryName throws at toString and is caught
            // below.
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryName.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryCategoryByCategoryNameUrl()).post(rstBody).tag(this.getClass().getSimpleName());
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
        rqtBuilder.addHeader(key,value);
    }
}
