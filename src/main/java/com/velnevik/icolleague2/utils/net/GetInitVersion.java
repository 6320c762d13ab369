/*
 * Builds a POST request with one form field, appcode, sent to the init-version URL that ConfigUtil
 * derives from InitConfig's version, tagged with this class's simple name.
 */
package com.velnevik.icolleague2.utils.net;

import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.initdata.InitConfig;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetInitVersion implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public GetInitVersion(String versionName) {
        FormBody.Builder formBody = new FormBody.Builder();
        // The constructor argument becomes the appcode form value, not part of the URL.
        formBody.add("appcode", versionName);
        RequestBody requestBody = formBody.build();
        rqtBuilder = new Request.Builder().
                url(ConfigUtil.getInst().getInitVerUrl(InitConfig.getInstance().version)).
                tag(GetInitVersion.class.getSimpleName()).
                post(requestBody);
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
