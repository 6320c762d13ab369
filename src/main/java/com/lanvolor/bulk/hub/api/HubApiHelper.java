/*
 * Wraps the hub's HTTP calls as RxJava Observables. Every method builds a POST with
 * Rx2AndroidNetworking, attaches an Authorization header and a JSON or plain-text body, and has
 * the library map the response onto one entity class. The helper keeps no state besides its shared
 * instance, so calls are independent and may be made in any order. Nothing here subscribes, so
 * threading, error handling and disposal are left to the caller. URLs come from HubApiUrl, from
 * BLDZConfigUtil or from the caller; the token comes from the caller, from BLDZCacheUtil's cached
 * "icry_token", or from Commutils with a Context.
 */
package com.lanvolor.bulk.hub.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.hub.entity.AnalystEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailHeaderEntity;
import com.lanvolor.bulk.hub.entity.CircleDetailListEntity;
import com.lanvolor.bulk.hub.entity.CircleHomeAnalystEntity;
import com.lanvolor.bulk.hub.entity.CircleHomeListEntity;
import com.lanvolor.bulk.hub.entity.CircleMessageListEntity;
import com.lanvolor.bulk.hub.entity.HubCircleListEntity;
import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.lanvolor.bulk.hub.entity.PostQuestionsEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.lanvolor.bulk.hub.entity.QuestionsListEntity;
import com.lanvolor.bulk.hub.entity.ToAnswerListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import org.json.JSONObject;

public class HubApiHelper {
    /**
     * Lazily created shared instance, set once by getInstance and never cleared.
     */
    private static HubApiHelper apiHelper;

    /**
     * Because the whole method is synchronized, only one thread at a time can test for null, so
     * two first callers cannot each build an instance; every later call returns the stored one.
     */
    public static synchronized HubApiHelper getInstance() {
        if (apiHelper == null) {
            synchronized (HubApiHelper.class) {
                apiHelper = new HubApiHelper();
            }
        }
        return apiHelper;
    }

    // region hub

    /**
     * 圈子列表
     */

    public Observable<HubCircleListEntity> getHubCircleList(String url, String auth, JSONObject mJsonObject) {

        // The caller supplies both the full URL and the Authorization value. HubApiUrl's circle
        // constants hold only paths, so a host must be joined to one before it is passed here.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", auth)
                .build().getObjectObservable(HubCircleListEntity.class);

    }

    /**
     * 圈子详情头部
     */
    public Observable<CircleDetailHeaderEntity> getCircleDetailHeader(String header, String auth, JSONObject mJsonObject) {

        // Same request shape as getHubCircleList, with only the response class changed; header,
        // list, circle and quit in the methods below are all full URLs chosen by the caller.
        return Rx2AndroidNetworking.post(header)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", auth)
                .build().getObjectObservable(CircleDetailHeaderEntity.class);

    }

    /**
     * 获取圈子详情列表
     */
    public Observable<CircleDetailListEntity> getCircleDetailList(String list, String auth, JSONObject mJsonObject) {

        return Rx2AndroidNetworking.post(list)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", auth)
                .build().getObjectObservable(CircleDetailListEntity.class);

    }

    /**
     * 加入圈子
     */
    public Observable<CommEntity> jsonCircle(String circle, String auth, JSONObject mJsonObject) {

        // Join and quit both decode into CommEntity, the same type used by the other action calls
        // in this class, so no circle-specific data comes back.
        return Rx2AndroidNetworking.post(circle)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", auth)
                .build().getObjectObservable(CommEntity.class);

    }

    /**
     * 退出圈子
     */

    public Observable<CommEntity> quitCircle(String quit, String auth, JSONObject mJsonObject) {

        return Rx2AndroidNetworking.post(quit)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", auth)
                .build().getObjectObservable(CommEntity.class);

    }

    public Observable<CommEntity> getMessageCount(Context mCon) {
        // The count request carries no parameters: it posts an empty text body and takes the token
        // from BLDZCacheUtil.
        return Rx2AndroidNetworking.post(HubApiUrl.MESSAGE)
                .addHeaders("Authorization",
                        BLDZCacheUtil.getToken("icry_token"))
                .addStringBody("")
                .build()
                .getObjectObservable(CommEntity.class);
    }

    public Observable<CircleMessageListEntity> getMessageCountList(Context mCon, JSONObject mJsonObject) {
        // The builder collects header and body independently, so adding the header before the body
        // gives the same request as the other methods.
        return Rx2AndroidNetworking.post(HubApiUrl.UNREADMESSAGE)
                .addHeaders("Authorization",
                        BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(mJsonObject)
                .build()
                .getObjectObservable(CircleMessageListEntity.class);
    }

    public Observable<CommEntity> getReadMessageList(Context mContext, JSONObject mJsonObject) {
        // READMESSAGE sits under /platform, while the count and list calls above it go to
        // /sociality paths.
        return Rx2AndroidNetworking.post(HubApiUrl.READMESSAGE)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(mJsonObject)
                .build()
                .getObjectObservable(CommEntity.class);
    }

    // endregion

    // region circle

    public Observable<CircleHomeListEntity> getCricleData(@NonNull JSONObject mJsonObject) {
        // @NonNull marks that the JSON body must be supplied; it is sent as the request body
        // unchanged.
        return Rx2AndroidNetworking.post(HubApiUrl.RECOMMENDQUESTION)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(CircleHomeListEntity.class);
    }

    public Observable<BLDZCircleMsgListResponse> getLike(@NonNull JSONObject mJsonObject, @NonNull String url) {
        // Overload of getLike that takes its URL. With two arguments it decodes into
        // BLDZCircleMsgListResponse, while the one-argument getLike below posts to HubApiUrl.LIKE
        // and returns CommEntity, so the argument count picks both endpoint and response type.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(BLDZCircleMsgListResponse.class);
    }

    // endregion


    // region home

    public Observable<CircleHomeAnalystEntity> getHomeAnalyst(@NonNull JSONObject mJsonObject) {
        return Rx2AndroidNetworking.post(HubApiUrl.ANALYST)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(CircleHomeAnalystEntity.class);
    }

    // endregion

    // region user

    public Observable<AnalystEntity> getAnalystInfo(Context context, String userId) {
        // The user ID goes out as the raw text body, not wrapped in JSON. The URL is fetched from
        // BLDZConfigUtil on each call rather than from a constant.
        return Rx2AndroidNetworking.post(BLDZConfigUtil.getBusinessNoUserInfo())
                .addStringBody(userId)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(AnalystEntity.class);
    }

    // endregion

    // region questions

    public Observable<PostQuestionsEntity> postQuseions(Context mContext, JSONObject mJsonObject) {
        // The token here comes from Commutils through the Context, unlike the calls that read the
        // cached token.
        return Rx2AndroidNetworking.post(HubApiUrl.POST_QUESTIONS)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", Commutils.getToken(mContext))
                .build()
                .getObjectObservable(PostQuestionsEntity.class);
    }

    // endregion

    // region questiondetails

    public Observable<QuestionDetailsEntity> getQuestionDetails(@NonNull JSONObject mJsonObject) {
        return Rx2AndroidNetworking.post(HubApiUrl.QUESTIONDETAILS)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(QuestionDetailsEntity.class);
    }

    public Observable<QuestionDetailsListEntity> getQuestionDetailsList(@NonNull JSONObject mJsonObject) {
        return Rx2AndroidNetworking.post(HubApiUrl.QUESTIONlIST)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(QuestionDetailsListEntity.class);
    }

    // endregion

    // region questions&&answer

    public Observable<QuestionsListEntity> getQuestionAndAnswer(Context mContext, JSONObject mJsonObject,String url) {
        // The caller's url selects which question list is fetched. Every result is decoded into
        // QuestionsListEntity, so any URL passed must return that shape.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", Commutils.getToken(mContext))
                .build()
                .getObjectObservable(QuestionsListEntity.class);
    }

    public Observable<CommEntity> getQuestionAnswering(JSONObject mJsonObject) {
        // Posting an answer yields only the CommEntity wrapper, with no entity describing the new
        // answer.
        return Rx2AndroidNetworking.post(HubApiUrl.QUESTIONANSWERING)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(mJsonObject)
                .build()
                .getObjectObservable(CommEntity.class);
    }

    // endregion

    // region answer

    public Observable<ToAnswerListEntity> getMyWaitAnswer(Context mContext, JSONObject mJsonObject,String url) {
        // Like getQuestionAndAnswer, the URL is chosen by the caller, but the token is read from
        // the cache rather than through the Context.
        return Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(ToAnswerListEntity.class);
    }

    public Observable<CommEntity> getInviteAnswer(Context mContext, JSONObject mJsonObject) {
        return Rx2AndroidNetworking.post(HubApiUrl.INVITE_ANSWER)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", Commutils.getToken(mContext))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    // endregion

    // region comment

    public Observable<CommEntity> getLike(JSONObject mJsonObject) {
        // Fixed-URL like action; the two-argument overload above is the caller-chosen URL form
        // with a richer response type.
        return Rx2AndroidNetworking.post(HubApiUrl.LIKE)
                .addHeaders("Authorization",
                        BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(mJsonObject)
                .build()
                .getObjectObservable(CommEntity.class);
    }

    public Observable<HubCommentEntity> getComment(Context mContext, JSONObject mJsonObject) {
        // Reply list fetch, with the token taken from Commutils via the Context.
        return Rx2AndroidNetworking.post(HubApiUrl.COMMENT)
                .addJSONObjectBody(mJsonObject)
                .addHeaders("Authorization", Commutils.getToken(mContext))
                .build()
                .getObjectObservable(HubCommentEntity.class);
    }

    public Observable<CommEntity> updateUnread(String mJsonObject) {
        // mJsonObject is a String here and is sent as a plain text body, so the caller must
        // serialise any JSON before passing it.
        return Rx2AndroidNetworking.post(HubApiUrl.ANSWER_UNREAD_UPDATE)
                .addStringBody(mJsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .build()
                .getObjectObservable(CommEntity.class);
    }

    // endregion
}
