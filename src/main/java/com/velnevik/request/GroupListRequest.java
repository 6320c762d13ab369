/*
 * Builds an authenticated OkHttp POST for a page of the trade list at
 * Url.TradeList.LIST_SELL_OR_GROUP. It sends publishStat, publishType "50" and pageNum, and adds
 * the filter fields only when they have text.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.lanvolor.Url;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GroupListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    //全部列表
    public GroupListRequest(String publishStat, int pageNum, String categoryStr, String deliveryArr, String keyword,String metalName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publishStat", publishStat);
            jsonObject.put("publishType", "50");
            // pageNum is a JSON number, while publishType is the string "50".
            jsonObject.put("pageNum", pageNum);
            // TextUtils.isEmpty is true for both null and "", so empty filters are left out of the
            // body rather than sent as blanks, e.g. keyword "" sends no keyword key.
            if (!TextUtils.isEmpty(categoryStr)) {
                jsonObject.put("categoryStr", categoryStr);
            }
            if (!TextUtils.isEmpty(deliveryArr)) {
                jsonObject.put("deliveryArr", deliveryArr);
            }
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyword", keyword);
            }
            // A metalName containing 成品油 is also left out, so that selection reaches the server
            // with no metal filter.
            if (!TextUtils.isEmpty(metalName)&&!metalName.contains("成品油")) {
                jsonObject.put("metalName", metalName);
            }
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(Url.TradeList.LIST_SELL_OR_GROUP)
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception r) {
            r.printStackTrace();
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
