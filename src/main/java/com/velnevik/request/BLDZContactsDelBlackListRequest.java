/*
 * Builds a form POST that removes one user from the blacklist, using the URL from BLDZContactsApi
 * and the token cached under icry_token. The constructor prepares the Request.Builder. getRequest
 * builds from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @描述：从黑名单移出
 ***************************************/
public class BLDZContactsDelBlackListRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    /**
     * @param userId 移出黑名单的用户ID
     */
    public BLDZContactsDelBlackListRequest(String userId) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // userId is sent exactly as given, with no check here. An empty string posts userId=
            // with no value.
            formBuilder.add("userId", userId);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.delBlackList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());
            // This is the only header this class adds; no api-ver header is sent.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Any header added through addHeader after this call appears only in Requests built later.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
