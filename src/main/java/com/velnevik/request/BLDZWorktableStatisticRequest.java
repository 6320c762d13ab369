/*
 * Builds an authenticated POST for the worktable statistics URL. The constructor fills one shared
 * OkHttp builder, and getRequest turns it into a Request, so a header added through addHeader
 * counts only if it is added before getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZWorktableStatisticRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZWorktableStatisticRequest() {
        try {
            // The body is zero bytes long, not the JSON text {}, even though it is labeled
            // application/json.
            String requestStr="";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getWorktableStatisticUrl()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh Request from the same builder.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
