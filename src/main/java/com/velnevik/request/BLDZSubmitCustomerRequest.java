/*
 * Builds the add-customer request: the eight arguments plus two fixed codes become one UTF-8 JSON
 * object, posted to BLDZConfigUtil's addCustomerInfo URL with the cached token. The parameter
 * order is contactName, contactTel, customDiscount, customerId, customerName, gradeId,
 * isGradeDiscount, remark, and positional callers must follow it.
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
 * Description: 添加客户信息
 */

public class BLDZSubmitCustomerRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;


    /**
     * 添加客户信息
     * @param isGradeDiscount 是否享有等级折扣
     * @param gradeId
     * @param customerId
     * @param customerName
     * @param customDiscount
     * @param contactName
     * @param contactTel
     * @param remark
     */
    public BLDZSubmitCustomerRequest(String contactName,
                                     String contactTel,
                                     String customDiscount,
                                     String customerId,
                                     String customerName,
                                     String gradeId,
                                     String isGradeDiscount,
                                     String remark
                                     ) {
        try {

            // Every value is put as a string, so a discount of 95 goes out as "95". Any null
            // argument drops its key, since JSONObject.put with null removes it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactTel", contactTel);
            jsonObject.put("customDiscount", customDiscount);
            // customType and sourceType are fixed here, and callers cannot set them.
            jsonObject.put("customType", "10");
            jsonObject.put("customerId", customerId);
            jsonObject.put("customerName",customerName);
            jsonObject.put("gradeId",gradeId);
            jsonObject.put("isGradeDiscount",isGradeDiscount);
            jsonObject.put("remark",remark);
            jsonObject.put("sourceType","20");




            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The URL comes from addCustomerInfo, whereas BLDZSubmitCustomerInfoRequest posts a
            // caller-built object through submitCustomerInfo.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().addCustomerInfo()).post(body).tag(getClass().getSimpleName());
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
