/*
 * Builds a form-encoded POST that sends one userId to the add-blacklist URL from BLDZContactsApi,
 * authorized with the token cached under icry_token. The constructor prepares the Request.Builder.
 * getRequest builds from it, and addHeader appends further headers to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 添加黑名单
 */
public class BLDZContactsAddBlackListRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    /**
     * @param userId 加入黑名单的用户ID
     */
    public BLDZContactsAddBlackListRequest(String userId) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The single form field. For example, a userId of 42 is sent as the body userId=42.
            formBuilder.add("userId", userId);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.addBlackList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            // Added after the URL and body are set. Any exception thrown before this point skips
            // the header and leaves rqtBuilder unassigned.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the builder's current state.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
