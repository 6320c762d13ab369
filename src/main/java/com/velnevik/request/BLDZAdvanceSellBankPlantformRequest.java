package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAdvanceSellBankPlantformRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;
    /**
     * 预售收银台
     */
    public BLDZAdvanceSellBankPlantformRequest(JSONObject jsonObject) {

        try {

            // A null jsonObject throws at this log call, before any builder exists, and the catch
            // leaves rqtBuilder null.
            Log.i("预售收银台：",jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getBondConfirmUrl()).post(requestBody).tag(getClass().getSimpleName());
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
