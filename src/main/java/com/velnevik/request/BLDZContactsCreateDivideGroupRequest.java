/*
 * Builds a form POST that creates a group with the given name at the URL from BLDZContactsApi. It
 * sends the token cached under icry_token and an api-ver header. The constructor prepares the
 * Request.Builder; getRequest builds from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @类名: BLDZContactsCreateDivideGroupRequest
 * @描述：  创建分组
 ***************************************/
public class BLDZContactsCreateDivideGroupRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZContactsCreateDivideGroupRequest(String divideName) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            // The parameter divideName travels under the field name groupName. An empty name still
            // sends the field, as groupName= with no value.
            formBuilder.add("groupName", divideName);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getCreateDivideGroup())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

            // A fixed string, added after Authorization. okhttp keeps header order, so both lines
            // go out in this order.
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
