/*
 * Builds an authenticated OkHttp POST that fetches the first-level industry list for a category,
 * which is sent as is as the body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取一级行业
 */
public class BLDZGetFirstLevelRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * category is the whole body, with no JSON wrapping. A null category throws inside the try and
     * leaves rqtBuilder null.
     */
    public BLDZGetFirstLevelRequest(String category) {
        try {

            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), category);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getIntentionFirstLevelUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        }catch (Exception e){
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
