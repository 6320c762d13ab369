/*
 * Builds an authenticated POST that files a dissent, combining a list of attached files with memo,
 * type, response id and type name in one JSON object.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZDissentApplyRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZDissentApplyRequest(JSONArray imgList,String breakMemo,String breakType,String responseId,String typeName){
    JSONObject jsonObject = new JSONObject();
    try {
        // The JSONArray is nested as-is, so the body holds a real JSON array under addBreakFiles
        // rather than a string.
        jsonObject.put("addBreakFiles",imgList);
        jsonObject.put("breakMemo",breakMemo);
        jsonObject.put("breakType",breakType);
        jsonObject.put("responseId",responseId);
        jsonObject.put("typeName",typeName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDissentApplyInfoUrl()).
                post(body).
                tag(this.getClass().getSimpleName());
        // Authorization carries the cached token as BLDZCacheUtil returns it, with no prefix added
        // here. Both headers need rqtBuilder, so they follow its assignment.
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver", "5.26");
    }catch (Exception e){
        e.printStackTrace();
    }

}

    @Override
    public Request getRequest(){
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
