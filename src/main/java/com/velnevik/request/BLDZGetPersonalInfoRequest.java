/*
 * Builds an authenticated POST to the personal info URL with a JSON body holding the cached
 * employee id and a fixed isPersonal flag.
 */
package com.velnevik.request;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 根据员工ID查询员工信息
 */
public class BLDZGetPersonalInfoRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZGetPersonalInfoRequest(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null cached id is replaced by "", so empId is always a string; a missing
            // id gives {"empId":"","isPersonal":"1"}. getEmpId is read twice, once to test and
            // once to use.
            jsonObject.put("empId", TextUtils.isEmpty(BLDZCacheUtil.getEmpId(context,"userInfo"))?"":BLDZCacheUtil.getEmpId(context, "userInfo"));
            // isPersonal is sent as the string "1", not as a number.
            jsonObject.put("isPersonal", "1");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getPersonalInfoUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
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
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
