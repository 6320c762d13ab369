/*
 * Builds a UTF-8 JSON POST to the customer-list URL from BLDZConfigUtil, carrying a group id and a
 * name keyword and authorised by the cached token.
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
 * Description: 获取供应商列表
 */

public class BLDZSearchSupplierListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 获取供应商列表
     *
     * @param keyWord 搜索关键字
     */
    public BLDZSearchSupplierListRequest(String groupId, String keyWord){
        try {
            JSONObject jsonObject = new JSONObject();
            // A null groupId or keyWord drops that key from the body, because JSONObject.put with
            // a null value removes the mapping. For example, groupId "g1" with a null keyword
            // gives {"groupId":"g1"}.
            jsonObject.put("groupId",groupId);
            jsonObject.put("memberName",keyWord);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The tag is the simple class name, "BLDZSearchSupplierListRequest", and every request
            // this class builds shares it.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerListUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
