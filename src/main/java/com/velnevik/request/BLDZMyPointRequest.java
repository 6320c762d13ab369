/*
 * Builds an authorized OkHttp POST to the point-list URL from BLDZInformationApi. The JSON body
 * holds the page number and up to three optional string filters. The builder is set up once in the
 * constructor, and getRequest builds from it on demand.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMyPointRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMyPointRequest(int pageNum,String gvType,String isJifen,String isChengzz) {
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum",pageNum);
            // Each filter is added only when it is non-null, so an empty string is still sent. For
            // example, pageNum 2, gvType null, isJifen "1" and isChengzz null give
            // {"pageNum":2,"isJifen":"1"}.
            if(gvType != null) {
                json.put("gvType",gvType);
            }
            if(isJifen != null) {
                json.put("isJifen",isJifen);
            }
            if(isChengzz != null) {
                json.put("isChengzz",isChengzz);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getMyPointListUrl()).post(body).tag(this.getClass().getSimpleName());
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
