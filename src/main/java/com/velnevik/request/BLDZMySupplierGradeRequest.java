/*
 * Builds an authorized POST to the customer grade list URL from BLDZConfigUtil, with a fixed JSON
 * body and no caller input. Each getRequest call builds a new Request from the same builder, so
 * headers added later through addHeader show up in later builds.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 我的客户
 */
public class BLDZMySupplierGradeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMySupplierGradeRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Both values are put as strings, so the body is {"gradeType":"20","pageSize":"100"},
            // with the numbers quoted.
            jsonObject.put("gradeType", "20");
            jsonObject.put("pageSize", "100");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerGradeList()).post(requestBody).tag(this.getClass().getSimpleName());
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
