/*
 * Builds an authenticated OkHttp POST for a page of account transaction history, filtered by bank
 * type, pay type, business type and name. The URL comes from the BLDZConfigUtil singleton.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *  获取账户交易历史
 */
public class BLDZFundsTransactionRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZFundsTransactionRequest(String bankType, String payType, String bizType, String name,int pageNum) {
        try {
            JSONObject jsonObject = new JSONObject();
            // bankType has no null check; JSONObject.put with a null value removes the mapping, so
            // a null bankType leaves the key out of the body.
            jsonObject.put("bankType", bankType);
            jsonObject.put("pageNum", pageNum);
            // Null filters become empty strings so the key is still sent; e.g. name=null and
            // payType="A" give "name":"" and "payType":"A".
            if(name != null){
                jsonObject.put("name", name);
            }else{
                jsonObject.put("name", "");
            }
            if(payType != null){
                jsonObject.put("payType",payType);
            }else{
                jsonObject.put("payType","");
            }
            if(bizType != null){
                jsonObject.put("bizType",bizType);
            }else{
                jsonObject.put("bizType","");
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getFundsTransactionUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * OkHttp's addHeader appends rather than replaces, so adding Authorization again sends two
     * values.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
