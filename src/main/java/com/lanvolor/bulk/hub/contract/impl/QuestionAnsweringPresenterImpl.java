/*
 * Posts an answer or reply with an optional attachment list, and loads a page of comments on an
 * answer. Both methods build a JSON body, call HubApiHelper, register the Disposable and deliver
 * on the main thread. Success goes to the view. A server-reported failure goes to the view only
 * when its message is non-empty. A transport error becomes a toast with text from
 * Commutils.netWorkingError.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.contract.QuestionAnsweringContract;
import com.lanvolor.bulk.hub.entity.HubCommentEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnsweringPresenterImpl extends BasePresenter<QuestionAnsweringContract.QuestionAnsweringView> implements QuestionAnsweringContract.QuestionAnsweringPresenter {

    @Override
    public void getData(String content, int hasAttachment, String parentId, String regionId, String regionName, int type, List<String> attachments, final Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("content",content);
            object.put("hasAttachment",hasAttachment);
            object.put("parentId",parentId);
            object.put("regionId",regionId);
            object.put("regionName",regionName);
            object.put("type",type);
            // Attachments are sent only when hasAttachment is exactly 1. If it is 1 and the list
            // is null, size() throws a NullPointerException that the catch below swallows, so the
            // request goes out without an attachments key.
            if (hasAttachment == 1){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < attachments.size(); i++){
                    // Each attachment string is copied into the array in list order.
                    jsonArray.put(attachments.get(i));
                }
                object.put("attachments",jsonArray);
            }
        } catch (Exception e) {
            // Catching Exception rather than only JSONException also covers failures while reading
            // the attachment list, and the request is still sent afterwards.
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getQuestionAnswering(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommEntity commEntity) {
                if (commEntity != null){
                    if (commEntity.success){
                        if (mView != null){
                            // On success the view receives the server's message string, not a data
                            // object.
                            mView.returnData(commEntity.getMessage());
                        }
                    }else {
                        if (mView != null){
                            String message = commEntity.message;
                            if (!StringUtils.isEmpty(message)){
                                mView.returnDataFail(commEntity.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null){
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    public void getCommentList(final String answerId, int pageNum, int pageSize, final Context context) {
        JSONObject object = new JSONObject();
        try {
            // answerId, pageNum and pageSize make up the whole comment request body.
            object.put("answerId",answerId);
            object.put("pageNum",pageNum);
            object.put("pageSize",pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getQuestionAnswering, this call also passes the context to HubApiHelper.
        HubApiHelper.getInstance().getComment(context,object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HubCommentEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(HubCommentEntity hubCommentEntity) {
                        if (hubCommentEntity != null){
                            if (hubCommentEntity.success){
                                if (mView != null){
                                    // has-more compares against a fixed 10 whatever pageSize was
                                    // requested. For example, 10 comments gives true and 9 gives
                                    // false. A successful reply must carry a list, because size()
                                    // is called on it.
                                    mView.returnComment(hubCommentEntity.getData(),hubCommentEntity.getData().size()>= 10);
                                }
                            }else {
                                if (mView != null){
                                    String message = hubCommentEntity.message;
                                    if (!StringUtils.isEmpty(message)){
                                        mView.returnCommentFail(hubCommentEntity.getMessage());
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            // Transport errors show a toast only while a view is attached.
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
