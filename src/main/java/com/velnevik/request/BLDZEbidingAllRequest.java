/*
 * Builds an authenticated POST that searches bidding items page by page against a caller-supplied
 * URL. Both constructors send searchText, pageNum as a string and pageSize, plus memberId and
 * bigTypeList only when non-empty. They differ in how the request tag is chosen: the first derives
 * it from the class name and can mark the request, while the second takes it from the caller and
 * sends no api-ver header.
 */
package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEbidingAllRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

public BLDZEbidingAllRequest(String searchName,String categoryIds,int pageNum,String url,String pageSize,
                             String memberId,String tradeName,boolean isNeedTag){
        String tag = this.getClass().getSimpleName();
        JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("searchText",searchName);
        // Concatenating with an empty string turns the int into text, so page 3 is sent as "3",
        // matching pageSize, which is already a string.
        jsonObject.put("pageNum",""+pageNum);
        jsonObject.put("pageSize",pageSize);
        if (!TextUtils.isEmpty(memberId))
        jsonObject.put("memberId",memberId);
        // tradeName goes out under the key bigTypeList as a single string value, not as a JSON
        // array.
        if (!TextUtils.isEmpty(tradeName))
        jsonObject.put("bigTypeList",tradeName);
        // Marked requests carry "tag":"1" in the body and the tag BLDZEbidingAllRequest1, while
        // unmarked ones stay BLDZEbidingAllRequest.
        if (isNeedTag){
            // 带标记的请求使用单独的请求标签
            jsonObject.put("tag","1");
            tag +="1";
        }
        Log.i("竞价请求数据：",jsonObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        rqtBuilder = new Request.Builder().url(url).
                post(body).
                tag(tag);
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver", "5.26");
    }catch (Exception e){
        e.printStackTrace();
    }
}

    public BLDZEbidingAllRequest(String searchName, String categoryIds, int pageNum,String url,String pageSize,
                                 String memberId,String tag,String tradeName,boolean isNeedTag){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchText",searchName);
            jsonObject.put("pageNum",""+pageNum);
            jsonObject.put("pageSize",pageSize);
            if (!TextUtils.isEmpty(memberId))
                jsonObject.put("memberId",memberId);
            if (!TextUtils.isEmpty(tradeName))
                jsonObject.put("bigTypeList",tradeName);
            Log.i("竞价请求数据：",jsonObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Here the tag is exactly the caller's string, with no class-name prefix.
            rqtBuilder = new Request.Builder().url(url).
                    post(body).
                    tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
