/*
 * Builds an authenticated POST that asks for page 1 from the URL returned by
 * getIsPublishRewardInformationUrl, using the same pattern: build once in the constructor, then
 * call getRequest later.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZisPublishRewardInformationRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZisPublishRewardInformationRequest() {
        try {

            JSONObject jsonObject = new JSONObject();
            // The page number is sent as the string "1", not as a number, so the body is
            // {"pageNum":"1"}.
            jsonObject.put("pageNum","1");

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getIsPublishRewardInformationUrl()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read from the cache under the key icry_token, and api-ver is then set
            // to the fixed value 5.26 for every instance.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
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
