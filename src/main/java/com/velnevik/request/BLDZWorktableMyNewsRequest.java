/*
 * Chooses between two message-list addresses by type and posts statisticCycle as the raw JSON
 * body, with the cached token and api-ver "5.26" headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 工作台我的消息
 */
public class BLDZWorktableMyNewsRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWorktableMyNewsRequest(String statisticCycle, String type) {
        try {
            String url;
            // The constant-first equals sends a null type to the else branch. Only exactly "1"
            // picks the publish-list address; "2" or "" both go to the worktable address.
            if ("1".equals(type)){
                url = BLDZConfigUtil.getInst().getPublishListMyNewsUrl();
            }else {
                url = BLDZConfigUtil.getInst().getWorktableMyNewsUrl();
            }
            // statisticCycle is the whole body text, not a field within it.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), statisticCycle);
            rqtBuilder = new Request.Builder().url(url).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            this.addHeader("api-ver", "5.26");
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
