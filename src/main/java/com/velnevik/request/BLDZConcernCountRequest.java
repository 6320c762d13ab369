/*
 * Builds an authenticated GET request for the concern count URL that BLDZConfigUtil supplies. The
 * constructor prepares the Request.Builder. addHeader appends to that same builder, and getRequest
 * builds from it, so a header appears in the Request only if it is added before getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Request;

/**************************************
 * @类名:关注数量请求接口
 ***************************************/
public class BLDZConcernCountRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZConcernCountRequest(){

        try {

            //get请求
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getConcernCountUrl())
                    .get()
                    .tag(this.getClass().getSimpleName());

            // The token is read from the cache under the key icry_token when the object is
            // constructed, not when getRequest runs.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

            // okhttp's addHeader appends rather than replaces, so adding the same name again gives
            // two header lines.
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If the try block failed before rqtBuilder was assigned, the field is still null and this
        // call throws NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
