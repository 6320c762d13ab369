package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddSupplierGroupRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddSupplierGroupRequest(String groupName, String groupInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupName", groupName);
            // The groupInfo argument is sent under the key groupDesc, so the parameter name and
            // the JSON key differ.
            jsonObject.put("groupDesc", groupInfo);
            // groupType is always the string "20" and cannot be set by the caller.
            jsonObject.put("groupType", "20");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAddGroupUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception ex) {
            ex.printStackTrace();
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
