/*
 * Builds a form POST that renames a group, using the URL from BLDZContactsApi. It sends the token
 * cached under icry_token and an api-ver header. The constructor prepares the Request.Builder.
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
 * @类名: BLDZContactsEditDivideGroupNameRequest
 * @描述：  编辑分组名
 ***************************************/
public class BLDZContactsEditDivideGroupNameRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    /**
     *
     * @param groupId 分组ID
     * @param groupName 分组名
     */
    public BLDZContactsEditDivideGroupNameRequest(String groupId, String groupName) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // groupId arrives here as a String and is sent as-is, whereas the delete and member
            // requests take an int.
            formBuilder.add("groupId", groupId);
            // Both fields go in one form body. For example, id 3 and name A give
            // groupId=3&groupName=A.
            formBuilder.add("groupName", groupName);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getEditDivideGroupName())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

            // Appended after Authorization, so the Request carries both lines.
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
