/*
 * Builds an authenticated POST for one page, sent to BLDZInformationApi.getCompanyGrowUrl, with a
 * JSON body that holds only pageNum.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 分页获取企业成长信息
 */
public class BLDZCompanyGrowRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCompanyGrowRequest(int pageNum) {
        try {
            JSONObject jsonObject = new JSONObject();
            // No pageSize key is sent; pageNum 2 gives {"pageNum":2}, and zero or negative values
            // are not checked.
            jsonObject.put("pageNum",pageNum);
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getCompanyGrowUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the same builder, so headers added between calls
        // appear in the later ones.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);

    }
}
