/*
 * Assembles a customer record into JSON from six strings plus two fixed "20" codes. It posts the
 * record to the addCustomerInfo address with the cached token and a fixed api-ver header.
 * getRequest turns the prepared builder into the OkHttp Request each time it is called.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSubmitSupplierRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZSubmitSupplierRequest(String contactName, String contactTel, String customerId, String customerName, String gradeId, String remark) {
        try {
            // JSONObject.put removes the key when the value is null. For example, remark = null
            // yields a body with seven keys instead of eight.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactTel", contactTel);
            jsonObject.put("customType", "20");
            jsonObject.put("customerId", customerId);
            jsonObject.put("customerName", customerName);
            jsonObject.put("gradeId", gradeId);
            jsonObject.put("remark", remark);
            jsonObject.put("sourceType", "20");

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().addCustomerInfo()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Uses addHeader, so an "api-ver" added later through addHeader is sent alongside this
            // one rather than replacing it.
            this.addHeader("api-ver", "5.26");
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
