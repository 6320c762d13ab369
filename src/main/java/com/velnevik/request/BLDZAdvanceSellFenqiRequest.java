package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZAdvanceSellFenqiRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAdvanceSellFenqiRequest(List<String> assignIdList,
                                       String bankCode, String orderMId, String passWord) {

        try {

            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            // Ids are added as bare strings, unlike BLDZAdvanceOrderUnLinePayRequest. For example,
            // ["a1","a2"] becomes "assignIdList":["a1","a2"].
            for (String assignId : assignIdList) {
                array.put(assignId);
            }
            jsonObject.put("assignIdList", array);
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("orderMId", orderMId);

            // logged before the password is added so it never reaches the log
            Log.i("预售线上付款：", jsonObject.toString());
            // Moving this put above the log call would place the password in the log output.
            jsonObject.put("passWord", passWord);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAdvanceOnLinePayUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception ex) {
            // Unlike the other requests, a failure is rethrown with the cause attached. A caller
            // therefore never receives an instance whose rqtBuilder is null.
            throw new IllegalStateException("Failed to build advance online pay request", ex);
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
