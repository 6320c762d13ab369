/*
 * Builds an authenticated OkHttp POST that deletes a futures relation. It sends the given id as
 * futuresRelationId to the delete URL, with the cached token and no api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NewWebDelRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    //删除期货品种
    public NewWebDelRequest(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter named code is sent under futuresRelationId, not instrumentId as in
            // NewWebAddRequest, e.g. "42" gives {"futuresRelationId":"42"}.
            jsonObject.put("futuresRelationId", code);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getFutureOptionaDelete())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a separate Request from the same builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
