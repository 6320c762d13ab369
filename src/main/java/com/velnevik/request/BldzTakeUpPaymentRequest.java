/*
 * Builds authenticated OkHttp POSTs that confirm payments, with three constructor shapes told
 * apart by argument count. The first sends a bill with its bill number, an order id and a password
 * to the confirm-pay URL. The second sends a bill, an order and a password to the online confirm
 * URL under a caller-given tag. The third sends an order id and a password to the quick-confirm
 * URL. Every shape adds the cached token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzTakeUpPaymentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    //立即加仓
    public BldzTakeUpPaymentRequest(String billMId, String billNo, String orderId, String pwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Four fields go out, e.g. {"billMId":"b","billNo":"n","orderId":"o","passWord":"p"}.
            // Any null argument drops its key rather than sending null.
            jsonObject.put("billMId", billMId);
            jsonObject.put("billNo", billNo);
            jsonObject.put("orderId", orderId);
            jsonObject.put("passWord", pwd);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().confirmPay())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception r) {
            r.printStackTrace();
        }
    }
    //立即下单
    public BldzTakeUpPaymentRequest(String billMId,String orId,String pwd,String tag_online,boolean isOnline) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("billMId", billMId);
            // Here the order id key is orderMId, not orderId as in the other two constructors, and
            // there is no billNo.
            jsonObject.put("orderMId", orId);
            jsonObject.put("passWord", pwd);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The caller's tag replaces the class name, so this online payment can be identified
            // separately.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().confirmPayOnline())
                    .post(rBody)
                    .tag(tag_online);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    //买家预约下单支付
    public BldzTakeUpPaymentRequest(String prMId, String pwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The prMId argument is sent under orderId, alongside the password as given.
            jsonObject.put("orderId", prMId);
            jsonObject.put("passWord", pwd);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().quickConfirm())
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
        // Builds a fresh Request from the shared builder on each call.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
