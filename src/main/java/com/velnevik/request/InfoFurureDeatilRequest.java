/*
 * Builds an authenticated OkHttp POST that asks for futures instrument detail. It sends the
 * exchange id and instrument id as JSON, with the cached token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class InfoFurureDeatilRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * Both parameters are Strings with the instrument first, so arguments swapped at a call site
     * still compile and send each id under the other key.
     */
    public InfoFurureDeatilRequest(String instrumentID, String exchangeID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("exchangeID", exchangeID);
            jsonObject.put("instrumentID", instrumentID);


            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().InfoFutureDetailUrl())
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
        // Builds a new Request on each call, and fails with NullPointerException if construction
        // never assigned the builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
