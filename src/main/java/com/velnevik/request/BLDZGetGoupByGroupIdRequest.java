/*
 * Builds an authenticated OkHttp POST to the customer-group-by-id URL from BLDZConfigUtil. The
 * body is the given group id, sent as-is under a JSON media type. The constructor prepares the
 * builder, and getRequest then builds from it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZGetGoupByGroupIdRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZGetGoupByGroupIdRequest(String groupId){
        try {
            // A null groupId throws here and is only printed, so the constructor itself never
            // throws.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), groupId.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getCustomerGroupByGroupIdUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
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
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
