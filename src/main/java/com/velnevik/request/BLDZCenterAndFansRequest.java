/*
 * Builds an authenticated POST that sends the caller's string, unchanged, as a JSON body to
 * BLDZInformationApi.getOtherCenterAndFansUrl.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 个人中心
 */
public class BLDZCenterAndFansRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCenterAndFansRequest(String obj) {
        try {

            // obj is not parsed or checked, so it must already be JSON text; the media type only
            // labels it.
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getOtherCenterAndFansUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            // Errors are only printed, which leaves rqtBuilder null.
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
