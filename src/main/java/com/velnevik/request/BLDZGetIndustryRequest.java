/*
 * Builds an authenticated POST to the industry list URL, using the industry group id string itself
 * as the JSON-typed body. It also sends the fixed api-ver header, which only some sibling requests
 * carry.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZGetIndustryRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetIndustryRequest(String industryGroupId){
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), industryGroupId.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getIndustryListUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        // OkHttp's addHeader appends rather than replaces, so adding Authorization again gives
        // that header two values.
        rqtBuilder.addHeader(key, val);
    }
}
