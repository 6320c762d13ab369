/*
 * Builds authenticated OkHttp POSTs for order preview and payment data, with the target chosen by
 * constructor. Order and bill ids go to the preview URL; the same ids plus a caller tag go to the
 * cash preview URL; an order id alone goes to the advance sell order payment URL. Every
 * constructor adds the cached token and a fixed api-ver header, and getRequest builds from the one
 * builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzPreDataRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzPreDataRequest(String orMId,String billMId) {
        try{
            JSONObject jsonObject = new JSONObject();
            // The caller's name differs from the key: orMId goes out as orderMId. A null id drops
            // its key.
            jsonObject.put("orderMId",orMId);
            jsonObject.put("billMId",billMId);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getPreData())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    //订单预览
    public BldzPreDataRequest(String orMId,String billMId,String tag) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderMId",orMId);
            jsonObject.put("billMId",billMId);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Unlike the other constructors, this one uses the caller's string as the tag, so this
            // call can be told apart from other instances of this class.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getPreDataCash())
                    .post(rBody)
                    .tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    //卖家预约下单支付
    public BldzPreDataRequest(String orderMID) {
        try{
            JSONObject jsonObject = new JSONObject();
            // Only orderMId is sent, e.g. {"orderMId":"A1"}; no bill id is part of this payment
            // call.
            jsonObject.put("orderMId",orderMID);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getAdvanceSellOrderPay())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the same builder, and headers added through
        // addHeader afterwards show up in later builds.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
