/*
 * Wraps one publish id in a JSON array under "publishIds" and posts it, with the cached token and
 * an api-ver header, to the endpoint returned by cancelPinTuan.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZReleasePinTuanMoneyRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZReleasePinTuanMoneyRequest(String publishIds) {
        try{
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Despite the plural name, the string becomes a single array element: "p1" gives
            // {"publishIds":["p1"]}, and "p1,p2" gives a one-element array holding "p1,p2".
            jsonArray.put(publishIds);
            jsonObject.put("publishIds",jsonArray);
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().cancelPinTuan())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh Request from the builder on each call.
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
