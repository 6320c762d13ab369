/*
 * Posts publishStatus, pageNum and keyword as JSON to the getMinePinTuan URL, adding the cached
 * token as the Authorization header. getRequest builds the OkHttp Request from the builder
 * prepared in the constructor.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 我的拼团
 */
public class BLDZMinePinTuanRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZMinePinTuanRequest(String publishStatus, int pageNum,String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publishStatus", publishStatus);
            // pageNum is written as a JSON number, not a string, so ("1", 2, "k") gives
            // {"publishStatus":"1","pageNum":2,"keyword":"k"}.
            jsonObject.put("pageNum", pageNum);
            // A null keyword drops the key entirely rather than sending null.
            jsonObject.put("keyword", keyword);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getMinePinTuan())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // Runs after the builder is set, so a null token only loses this header.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Fails if the constructor threw before rqtBuilder was assigned.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
