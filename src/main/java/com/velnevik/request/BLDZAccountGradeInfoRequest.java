/*
 * Builds an authenticated OkHttp POST for the account grade list at getAccountGradeInfoUrl,
 * sending the isPersonal flag as JSON with api-ver 5.26; getRequest turns the prepared builder
 * into the request.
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
 * 获取用户的等级列表
 */
public class BLDZAccountGradeInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    //isPersonal :是否注册为个人
    public BLDZAccountGradeInfoRequest(String isPersonal) {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // The flag is a String, so it is serialized in quotes: "1" becomes {"isPersonal":"1"},
            // not a JSON boolean or number.
            jsonObject.put("isPersonal", isPersonal);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getAccountGradeInfoUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers get no signal from the constructor.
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
