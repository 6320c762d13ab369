/*
 * Builds a POST to the blacklist URL from BLDZContactsApi with an empty form body. This class adds
 * no headers itself, so any Authorization header must come through addHeader before getRequest is
 * called.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**************************************
 * @描述：黑名单列表
 ***************************************/
public class BLDZContactsBlackNameRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZContactsBlackNameRequest(){
        try{
            FormBody.Builder formBuilder = new FormBody.Builder();


            // okhttp's post needs a non-null body, so an empty FormBody supplies one with no
            // fields.
            RequestBody fileBody = formBuilder.build();

            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getBlackList())
                    .post(fileBody)
                    .tag(this.getClass().getSimpleName());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If building the URL threw in the constructor, rqtBuilder is null here and this call
        // throws NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
