/*
 * Posts the fixed JSON body {"groupType":"20"} to the customer group list address, with the cached
 * token and api-ver "5.26" headers. The constructor takes no arguments, so every instance sends
 * the same request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSupplierGroupRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSupplierGroupRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupType", "20");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The tag is the simple class name, so all requests from this class carry the same
            // tag.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerGroupListUrl()).post(body).tag(this.getClass().getSimpleName());
            // Must come after rqtBuilder is assigned, because addHeader writes into that builder.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
