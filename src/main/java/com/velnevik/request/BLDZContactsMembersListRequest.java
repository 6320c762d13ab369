/*
 * Builds a form POST that lists the members of one group, using the URL from BLDZContactsApi and
 * the token cached under icry_token. The constructor prepares the Request.Builder. getRequest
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
 * @类名: BLDZContactsMembersListRequest
 * @描述：  分组的成员列表
 ***************************************/
public class BLDZContactsMembersListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZContactsMembersListRequest(int groupId) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The int id becomes text. For example, 12 gives groupId=12.
            formBuilder.add("groupId", String.valueOf(groupId));

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getDivideMembersList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            // Only Authorization is set; extra headers must be added through addHeader before
            // getRequest.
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
