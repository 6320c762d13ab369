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

public class BLDZAdvanceOrderUnLinePayRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAdvanceOrderUnLinePayRequest(List<String> selectedOrder, String orderId) {

        try {

            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            // Each id is wrapped in its own object instead of being added as a bare string. For
            // example, ["a","b"] becomes "assignIdList":[{"assignId":"a"},{"assignId":"b"}]. An
            // empty list gives [], and a null list throws, which leaves rqtBuilder null.
            for (String assignId : selectedOrder) {
                JSONObject object = new JSONObject();
                object.put("assignId", assignId);
                array.put(object);
            }
            jsonObject.put("assignIdList", array);
            // The orderId argument goes under the key orderMId.
            jsonObject.put("orderMId",orderId);
            Log.i("预售不通过平台结算：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAdvanceSelOrderNoLinePay()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception ex) {
            ex.printStackTrace();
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
