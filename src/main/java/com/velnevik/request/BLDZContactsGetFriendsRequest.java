/*
 * Builds a form POST that asks for the friend list from the friend-or-unit URL in BLDZContactsApi,
 * authorized with the token cached under icry_token. The constructor prepares the Request.Builder.
 * getRequest builds from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @描述: 获取好友列表
 ***************************************/
public class BLDZContactsGetFriendsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZContactsGetFriendsRequest() {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();

            // The fixed value friends is what picks this list at the shared endpoint.
            formBuilder.add("type", "friends");

            RequestBody fileBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getFriendOrUnitListUrl())
                    .post(fileBody)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {

        // Each call returns a new Request built from the current builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
