/*
 * Posts a caller-prepared JSON string unchanged to the URL from
 * BLDZInformationApi.getMyInfoListUrl, authenticated with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZMyInformationListRequest  implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMyInformationListRequest(String jsonObject) {
        try {
            // The jsonObject parameter is a String and becomes the body as it is, so the caller
            // controls the full JSON text, including whether it is valid.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject);
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getMyInfoListUrl()).post(body).tag(getClass().getSimpleName());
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
        // Appends a header; repeated names keep every value instead of replacing earlier ones.
        rqtBuilder.addHeader(key, value);
    }
}
