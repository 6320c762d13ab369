/*
 * Builds an authorized POST to the total-points URL from BLDZInformationApi. It always sends
 * isPersonal, and adds a gvType filter only when isPersonal is "1".
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZPvAllGvAllRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPvAllGvAllRequest(String isPersonal,String gvType) {
        try {
            JSONObject json = new JSONObject();
            json.put("isPersonal",isPersonal);
            // gvType is sent only if it is non-null and isPersonal equals "1". For example,
            // ("1","A") gives {"isPersonal":"1","gvType":"A"}, while ("0","A") gives
            // {"isPersonal":"0"}. The null check runs first, so a null gvType skips the equals
            // call.
            if(gvType != null && isPersonal.equals("1")) {
                json.put("gvType",gvType);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getMyTotalPointsUrl()).post(body).tag(this.getClass().getSimpleName());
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
        rqtBuilder.addHeader(key,value);
    }
}
