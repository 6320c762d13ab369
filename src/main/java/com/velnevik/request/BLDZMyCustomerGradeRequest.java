/*
 * Builds a POST with a fixed JSON body, gradeType "10" and pageSize "100", to the URL from
 * getCustomerGradeList, authenticated with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMyCustomerGradeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * The constructor takes no arguments, so every instance sends the same filter and page size.
     */
    public BLDZMyCustomerGradeRequest() {

        try {
            JSONObject jsonObject = new JSONObject();
            // Both values are put as strings, so they serialize quoted, for example pageSize as
            // "100" and not as the number 100.
            jsonObject.put("gradeType", "10");
            jsonObject.put("pageSize", "100");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerGradeList()).post(body).tag(getClass().getSimpleName());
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
