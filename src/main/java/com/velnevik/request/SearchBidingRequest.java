/*
 * Builds an OkHttp POST search request whose JSON body carries search text, page number, page size
 * and optional filters, posted to a URL the caller supplies, with an Authorization header from the
 * cached token. Both constructors apply the same body rules. The first builds the request tag from
 * the class name and appends "1" when needTag is set; the second takes the tag from the caller. An
 * exception during construction is printed and not rethrown, so the builder stays unset if the
 * failure comes before it is assigned.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SearchBidingRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public SearchBidingRequest(String searchName,String ebId,int pageNum,String url,String pageSize,String memberId,String bigTypeList,boolean needTag,String type){
        String tag = this.getClass().getSimpleName();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchText",searchName);
            // The page number is sent as a string, so 2 becomes "2".
            jsonObject.put("pageNum",pageNum+"");
            jsonObject.put("pageSize",pageSize);
            // memberId is sent only when type is non-empty and does not contain "成品油". With an
            // empty type it is left out entirely.
            if(!TextUtils.isEmpty(type)){
                if(!type.contains("成品油"))
                    jsonObject.put("memberId",memberId);
            }
            if(!TextUtils.isEmpty(bigTypeList)){
                jsonObject.put("bigTypeList",bigTypeList);
            }
            // type takes priority for metalName. With an empty type and searchName "abc",
            // metalName is "abc". When both are empty, no metalName is sent.
            if(!TextUtils.isEmpty(type)) {
                jsonObject.put("metalName",type);
            }else if(!TextUtils.isEmpty(searchName)){
                jsonObject.put("metalName",searchName);
            }
            // When needTag is set, the body gets tag "1" and the request tag becomes
            // "SearchBidingRequest1" instead of "SearchBidingRequest".
            if(needTag){
                jsonObject.put("tag","1");
                tag +="1";
            }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(body).tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is the same as in the first constructor, except that it has no "tag" field. The
     * request tag comes straight from the caller, and needTag is never read.
     */
    public SearchBidingRequest(String searchName,String ebId,int pageNum,String url,String pageSize,String memberId,String tag,String bigTypeList,boolean needTag,String type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchText",searchName);
            jsonObject.put("pageNum",pageNum+"");
            jsonObject.put("pageSize",pageSize);
            if(!TextUtils.isEmpty(type)){
                if(!type.contains("成品油"))
                jsonObject.put("memberId",memberId);
            }

            if(!TextUtils.isEmpty(bigTypeList)){
                jsonObject.put("bigTypeList",bigTypeList);
            }
            if(!TextUtils.isEmpty(type)) {
                jsonObject.put("metalName",type);
            }else if(!TextUtils.isEmpty(searchName)){
                jsonObject.put("metalName",searchName);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(body).tag(tag);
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
