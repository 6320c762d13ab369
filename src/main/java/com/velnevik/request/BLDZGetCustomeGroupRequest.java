/*
 * Builds an authenticated OkHttp POST that lists customer groups, sending a fixed groupType in a
 * one-field JSON body.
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
 * 获取用户分组名称
 */
public class BLDZGetCustomeGroupRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetCustomeGroupRequest() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // groupType is hard-coded as the string 10, not a number, so the body is always
            // {"groupType":"10"} and callers cannot choose another type.
            jsonObject.put("groupType", "10");

            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getCustomerGroupListUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());

            // The header is added only after the builder exists, because addHeader writes into
            // rqtBuilder.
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
