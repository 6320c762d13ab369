/*
 * Builds an authenticated POST whose JSON body carries an information id, a phone, a description
 * and a list of image ids, sent to the URL from freedBackCommit on the BLDZConfigUtil instance.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BldzFreedCommitRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzFreedCommitRequest(String phone, String id, String desc, List<String> imgIdList) {

        JSONObject jsonObject=new JSONObject();
        try {
            // The id parameter goes under the key informationId, and desc goes under
            // reportDescribe.
            jsonObject.put("informationId", id);
            jsonObject.put("phone", phone);
            jsonObject.put("reportDescribe", desc);

            JSONArray jsonArray = new JSONArray();
            // A null or empty list still yields "reportList":[], so the key is always present.
            // Otherwise the ids are appended in list order: a list holding a then b gives
            // ["a","b"].
            if (imgIdList != null && imgIdList.size() != 0) {
                for (String imgeUrl : imgIdList) {
                    jsonArray.put(imgeUrl);
                }
            }
            jsonObject.put("reportList", jsonArray);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().freedBackCommit()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
