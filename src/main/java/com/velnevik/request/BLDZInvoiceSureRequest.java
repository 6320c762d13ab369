/*
 * Builds a POST request whose JSON body carries an order id, plus a passWord value run through
 * MD5Util.getMd5Value when the two-argument constructor is used, and sends it to the
 * invoice-confirm URL from BLDZConfigUtil. Each constructor fills rqtBuilder first and then
 * attaches the cached "icry_token" as the Authorization header. getRequest turns the stored
 * builder into an OkHttp Request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInvoiceSureRequest implements NetWorkRequest {
    /**
     * Assigned only once the URL, body and tag have all been set. If an earlier step throws, the
     * exception is printed and the field stays null, so getRequest cannot be used after such a
     * failure.
     */
    private Request.Builder rqtBuilder;

    public BLDZInvoiceSureRequest(String orderMId,String passWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, a null orderMId removes the key instead of writing null, so the body
            // would hold only passWord.
            jsonObject.put("orderId", orderMId);
            jsonObject.put("passWord", MD5Util.getMd5Value(passWord));

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getOrderSureInvoice())
                    .post(body)
                    .tag(getClass().getSimpleName());

            // This has to come after rqtBuilder is assigned, because addHeader writes straight
            // into that builder.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Same endpoint and header, but the body is only {"orderId": ...} with no password field.
     */
    public BLDZInvoiceSureRequest(String orderMId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderMId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getOrderSureInvoice())
                    .post(body)
                    .tag(getClass().getSimpleName());

            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // build() runs on every call, so a header added after one call shows up only in Requests
        // built later.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
