/*
 * Builds an authorized OkHttp POST whose body is the given id string itself, sent with a JSON
 * media type to the goods-info-by-product endpoint.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryCommodityByIdRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryCommodityByIdRequest(String categoryId) {
        try {
            // The id is sent as is, not wrapped in a JSON object; a null id throws here, and the
            // exception is caught and printed rather than passed to the caller.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryGoodsInfoByProductIdUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a fresh Request from the shared builder, so headers added later show up
     * only in requests built afterwards.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
