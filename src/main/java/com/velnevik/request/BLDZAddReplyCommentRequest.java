package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddReplyCommentRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddReplyCommentRequest(String commentId, String commentUserId, String informationId, String replyContent) {

        try {
            JSONObject obj = new JSONObject();
            // org.json drops a key whose value is null. So commentId null, with the other three
            // set, gives a body that has only commentUserId, informationId and replyContent.
            obj.put("commentId", commentId);
            obj.put("commentUserId", commentUserId);
            obj.put("informationId", informationId);
            obj.put("replyContent", replyContent);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAddReplyCommentUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If the constructor failed before assigning rqtBuilder, this call throws a
        // NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
