/*
 * Builds a form POST that sends phone numbers from the device address book for matching, using the
 * URL from BLDZContactsApi and the token cached under icry_token. The constructor prepares the
 * Request.Builder. getRequest builds from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @描述: 匹配手机通讯录中的好友
 ***************************************/
public class BLDZContactsMatchingFriendsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * @param cellphones 手机通讯录列表 ","隔开
     */
    public BLDZContactsMatchingFriendsRequest(String cellphones) {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();

            // The whole comma-separated list is sent as one field, not one field per number. It is
            // not split or checked here.
            formBuilder.add("cellphones", cellphones);

            RequestBody fileBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.matchingFriendsUrl())
                    .post(fileBody)
                    .tag(this.getClass().getSimpleName());
            // Added last, after the URL and body are set.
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
        rqtBuilder.addHeader(key, value);
    }
}
