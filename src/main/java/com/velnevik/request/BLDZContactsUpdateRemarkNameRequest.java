/*
 * Builds a form POST that sets the remark name for one user, using the URL from BLDZContactsApi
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
 * @类名: BLDZContactsUpdateRemarkNameRequest
 * @描述：修改备注名
 ***************************************/
public class BLDZContactsUpdateRemarkNameRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     *
     * @param userId 备注人的ID
     * @param remarkName  备注名
     */
    public BLDZContactsUpdateRemarkNameRequest(String userId, String remarkName) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("userId", userId);
            // remarkName travels under the field name remark. For example, userId 8 with remark Li
            // gives userId=8&remark=Li.
            formBuilder.add("remark", remarkName);

            RequestBody multipartBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getUpdateRemarkName())
                    .post(multipartBody)
                    .tag(this.getClass().getSimpleName());

            // The token is read at construction; a token changed later is not seen by this object.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If the constructor failed before rqtBuilder was set, this throws NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
