/*
 * Builds a form POST that deletes the group with the given numeric id, using the URL from
 * BLDZContactsApi and the token cached under icry_token. The constructor prepares the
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
 * @类名: BLDZContactsDelDivideGroupRequest
 * @描述：删除分组
 ***************************************/
public class BLDZContactsDelDivideGroupRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZContactsDelDivideGroupRequest(int groupId) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The int is turned into text for the form. For example, 7 becomes groupId=7, and 0 or
            // a negative value passes through unchanged.
            formBuilder.add("groupId", String.valueOf(groupId));

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getDelDivideGroup())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            // Only Authorization is set here; callers needing other headers use addHeader before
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
