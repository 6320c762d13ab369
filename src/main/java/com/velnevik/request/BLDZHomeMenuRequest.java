/*
 * Builds an authenticated POST to the home page common menu URL, where flag decides whether the
 * caller's employee id is sent.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页常用菜单请求
 */
public class BLDZHomeMenuRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZHomeMenuRequest(String flag, String empID, String isPersonal){
        String url = BLDZConfigUtil.getInst().getMainHomeMenuUrl();
        JSONObject json = new JSONObject();
        // As with any String switch, a null flag throws here, and the match is case-sensitive.
        switch (flag){
            case "YES":
                try {
                    // For YES the body carries the given id, e.g. {"empId":"E1","isPersonal":"1"}
                    // for empID "E1" and isPersonal "1".
                    json.put("empId", empID );
                    json.put("isPersonal",isPersonal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "NO":
                try {
                    // For NO, empId is forced to "" whatever empID holds, so no employee id is
                    // sent while isPersonal still passes through.
                    json.put("empId", ""  );
                    json.put("isPersonal",isPersonal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Any other flag leaves the body as {} but still posts it to the same URL.
            default:
                break;
        }
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(url).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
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
