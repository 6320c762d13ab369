/*
 * Builds a form POST that adds users to a group, using the URL from BLDZContactsApi. It sends the
 * token cached under icry_token and an api-ver header. The constructor prepares the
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
 * @类名: BLDZContactsDivideGroupAddMembersRequest
 * @描述：  为分组添加成员
 ***************************************/
public class BLDZContactsDivideGroupAddMembersRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    /**
     *
     * @param groupId 分组ID
     * @param userIdListStr  成员的用户ID列表
     */
    public BLDZContactsDivideGroupAddMembersRequest(int groupId, String userIdListStr) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The int group id is converted to text. For example, 5 gives groupId=5.
            formBuilder.add("groupId", String.valueOf(groupId));
            // userIdListStr is sent as one string field. Nothing here splits or checks it, so its
            // list format is whatever the caller built.
            formBuilder.add("userIds", userIdListStr);


            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getAddDivideMembersList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

            // A fixed value, appended after Authorization.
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
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
