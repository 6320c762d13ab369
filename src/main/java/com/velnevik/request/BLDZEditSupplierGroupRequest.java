/*
 * Builds an authenticated POST that sends a new group name and description, together with the
 * group id, to the customer-group modify URL. The constructor fills three JSON fields, creates the
 * builder and adds only the authorization header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEditSupplierGroupRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZEditSupplierGroupRequest(String groupName, String groupInfo, String groupId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupName", groupName);
            // The groupInfo argument goes out under the key groupDesc.
            jsonObject.put("groupDesc", groupInfo);
            jsonObject.put("groupId", groupId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getModifyCustomerGroupUrl()).
                    post(body).
                    tag(this.getClass().getSimpleName());
            // Only Authorization is added, with no api-ver header. It must follow the builder
            // assignment because addHeader writes into rqtBuilder.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }


    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
