/*
 * Builds an authorized, paged POST to the fixed list URL Url.TradeList.LIST_SELL_OR_GROUP. The
 * body holds the caller's publish status and page, the constant publishType "50", and three
 * optional text filters.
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

public class BLDZPinTuanListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPinTuanListRequest(String publishStat, int pageNum, String categoryStr, String deliveryArr, String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publishStat", publishStat);
            jsonObject.put("publishType", "50");
            jsonObject.put("pageNum", pageNum);
            // TextUtils.isEmpty treats null and "" alike, so empty filters are left out, whereas
            // the point-list request still sends empty strings. For example, categoryStr "" and
            // keyword "bolt" add only "keyword":"bolt".
            if(!TextUtils.isEmpty(categoryStr)) {
                jsonObject.put("categoryStr", categoryStr);
            }
            if(!TextUtils.isEmpty(deliveryArr)) {
                jsonObject.put("deliveryArr", deliveryArr);
            }
            if(!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyword", keyword);
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(Url.TradeList.LIST_SELL_OR_GROUP).post(requestBody).tag(this.getClass().getSimpleName());
            // The header order differs from the other requests: api-ver is added before
            // Authorization.
            addHeader("api-ver", "5.26");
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
