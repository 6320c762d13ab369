/*
 * Builds an authorized OkHttp request for a paged bidding list. One constructor POSTs a JSON body
 * with paging and optional status and resultsWay filters. The other sends a plain GET to the given
 * URL. Both add the cached token under Authorization plus an api-ver header, and getRequest builds
 * from the stored builder.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 我参与的竞价
 */

public class BLDZBiddingMineParttakeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZBiddingMineParttakeRequest(String tag, String url, int pageNum, int pageSize,String status, String resultsWay) {

        JSONObject reqObj = new JSONObject();
        try{
            // Null or empty filters are left out of the body instead of being sent as empty
            // strings.
            if(!TextUtils.isEmpty(status)){
                reqObj.put("status", status);
            }
            if(!TextUtils.isEmpty(resultsWay)){
                reqObj.put("resultsWay", resultsWay);
            }
            // Paging goes out as strings: pageNum 2, pageSize 10 and no filters give
            // {"pageNum":"2","pageSize":"10"}.
            reqObj.put("pageNum", pageNum+ "");
            reqObj.put("pageSize", pageSize+ "");

            android.util.Log.i("竞价请求数据：",reqObj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObj.toString());
            // The tag is the class name plus the caller's tag, so tag "1" gives
            // "BLDZBiddingMineParttakeRequest1" and a null tag appends "null".
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName() + tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public BLDZBiddingMineParttakeRequest(String tag, String url) {
        try{
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .get()
                    .tag(getClass().getSimpleName() + tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
