/*
 * Builds a form POST that fetches the group list filtered by a keyword, using the URL from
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
 * @类名: BLDZContactsDivideGroupListRequest
 * @描述：  分组列表
 ***************************************/
public class BLDZContactsDivideGroupListRequest implements NetWorkRequest{


    private Request.Builder rqtBuilder;

    public BLDZContactsDivideGroupListRequest(String keyword) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The keyword is always sent. An empty string still sends keyword= with no value,
            // rather than leaving the field out.
            formBuilder.add("keyword", keyword);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getDivideGroupList())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read once, at construction time.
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
