/*
 * Builds a form POST that removes users from a group, using the URL from BLDZContactsApi and the
 * token cached under icry_token. The constructor prepares the Request.Builder. getRequest builds
 * from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @类名: BLDZContactsDivideGroupDelMembersRequest
 * @描述：   删除分组的成员
 ***************************************/
public class BLDZContactsDivideGroupDelMembersRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    /**
     *
     * @param groupId 分组ID
     * @param userIdListStr  成员的用户ID列表
     */
    public BLDZContactsDivideGroupDelMembersRequest(int groupId, String userIdListStr) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("groupId", String.valueOf(groupId));
            // The whole user-id list goes as a single field, not one field per user, and it is not
            // parsed here.
            formBuilder.add("userIds", userIdListStr);


            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getDelDivideMembersList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            // Only Authorization is added here; this class sends no api-ver header.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If the constructor failed before assigning rqtBuilder, this call throws
        // NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
