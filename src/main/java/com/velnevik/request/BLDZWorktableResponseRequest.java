/*
 * Picks the Qiye or Geren response address by type ("0" or "1") and posts memberId as the raw JSON
 * body with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZWorktableResponseRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWorktableResponseRequest(String type, String memberId) {
        try {
            // For any other type the address stays empty, and url("") throws
            // IllegalArgumentException. The exception is printed, rqtBuilder stays null, and
            // getRequest then throws NullPointerException.
            String URL = "";
            // Switching on a null type throws NullPointerException, which the catch prints like
            // any other failure.
            switch (type) {
                case "0":
                    URL = BLDZConfigUtil.getInst().getWorktableQiyeResponseUrl();
                    break;
                case "1":
                    URL = BLDZConfigUtil.getInst().getWorktableGerenResponseUrl();
                    break;
                default:
                    break;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), memberId);
            rqtBuilder = new Request.Builder().url(URL).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
