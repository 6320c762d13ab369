/*
 * Turns one action on the home page's common menu into an authenticated POST. The flag picks the
 * move, save or delete URL from BLDZConfigUtil and the JSON key for the menu id. The URL and body
 * are logged at DEBUG before the builder is made, and every action carries Authorization plus the
 * fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页常用菜单移动|保存|删除请求
 */
public class BLDZHomeDoMenuRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZHomeDoMenuRequest(String flag,String empId,String menuId){
        String url = "";
        JSONObject json = new JSONObject();
        // flag must not be null, since switching on a null String throws before any try block;
        // matching is case-sensitive.
        switch (flag){
            case "MOVE":
                url = BLDZConfigUtil.getInst().getMainHomeMenuMoveUrl();
                try {
                    json.put("empId", empId );
                    // MOVE alone uses the plural key menuIds, e.g. {"empId":"E1","menuIds":"M1"};
                    // SAVE and DELETE send menuId.
                    json.put("menuIds", menuId );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "SAVE":
                url = BLDZConfigUtil.getInst().getMainHomeMenuSaveUrl();
                try {
                    json.put("empId", empId );
                    json.put("menuId", menuId );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "DELETE":
                url = BLDZConfigUtil.getInst().getMainHomeMenuDeleteUrl();
                try {
                    json.put("empId", empId );
                    json.put("menuId", menuId );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // An unrecognized flag leaves url empty and the body {}. OkHttp's url("") then throws,
            // which the catch below prints, and no builder is assigned.
            default:
                break;
        }
        // These log lines run even when url is still empty.
        LogUtil.getInstance().info(LogLevel.DEBUG,url);
        LogUtil.getInstance().info(LogLevel.DEBUG,json.toString());
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(url).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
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
