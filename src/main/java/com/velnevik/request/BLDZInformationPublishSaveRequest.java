/*
 * Builds an authenticated JSON POST request that saves an information article. The constructor
 * puts every article field into one JSONObject and turns each attachment URL into its own object.
 * It posts that JSON to the save URL from BLDZInformationApi and adds the cached token and an
 * api-ver header. getRequest later builds the Request from the stored builder, and addHeader can
 * add further headers before that.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZInformationPublishSaveRequest implements NetWorkRequest {

    /**
     * The builder is set only inside the constructor's try block, and both getRequest and
     * addHeader rely on that assignment having happened.
     */
    private Request.Builder rqtBuilder;

    public BLDZInformationPublishSaveRequest(String articleType, String channelCode, String channelId, String channelName, List<String> cmsInfoAtt, String displayMode, String infoId, String tag, String texHtml, String tex, String title, String type, String probationFlag, String rewardFlag, int isShowOrigin, int isShowDisclaimer, String ext2) {
        JSONObject object = new JSONObject();
        try {
            object.put("articleType", articleType);
            object.put("channelCode", channelCode);
            object.put("channelId", channelId);
            object.put("channelName", channelName);
            // Each URL is wrapped as an object, so ["a.jpg","b.jpg"] becomes
            // [{"attachmentPath":"a.jpg"},{"attachmentPath":"b.jpg"}], and an empty list sends an
            // empty array.
            JSONArray cmsInfoAttJson = new JSONArray();
            for (String url:cmsInfoAtt) {
                JSONObject attachmentPath = new JSONObject();
                attachmentPath.put("attachmentPath", url);

                cmsInfoAttJson.put(attachmentPath);
            }
            object.put("cmsInfoAtt", cmsInfoAttJson);
            object.put("displayMode", displayMode);
            // The general and imagePath fields are always sent as empty strings, and
            // informationType is always the fixed string "10", whatever the caller passes.
            object.put("general", "");
            object.put("imagePath", "");
            object.put("infoId", infoId);
            object.put("informationType", "10");
            object.put("type", type);

            // The tag argument is stored as one string under tagList and is not split into an
            // array.
            object.put("tagList", tag);

            object.put("texHtml", texHtml);

            object.put("tex", tex);
            object.put("title", title);
            object.put("probationFlag", probationFlag);
            object.put("rewardFlag", rewardFlag);
            // These two int flags go out as JSON numbers, while isShowGeneral and isShowAuthor
            // below are fixed strings.
            object.put("isShowOrigin",isShowOrigin);
            object.put("isShowDisclaimer",isShowDisclaimer);
            object.put("ext2", ext2);
            object.put("isShowGeneral", "0");
            object.put("isShowAuthor", "1");

            Log.i("资讯发布请求数据：",object.toString());

            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationInfoSaveUrl()).post(formBody).tag(getClass().getSimpleName());
            // These addHeader calls must come after the builder is assigned on the line above,
            // because addHeader writes straight to rqtBuilder.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
