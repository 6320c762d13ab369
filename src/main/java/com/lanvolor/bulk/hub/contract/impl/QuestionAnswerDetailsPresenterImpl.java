/*
 * Backs a question-detail screen with four requests: the question itself, a page of its answers, a
 * like action and marking a message as read. The first three follow one pattern. Each registers
 * its Disposable through addDisposable and delivers on the main thread. A successful reply goes to
 * the view, a server-reported failure goes to the view only if its message is non-empty, and a
 * transport error becomes a toast with text from Commutils.netWorkingError. updateUnread does not
 * register its subscription and only logs the reply.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;
import android.util.Log;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.contract.QuestionAnswerDetailsContract;
import com.lanvolor.bulk.hub.entity.QuestionDetailsEntity;
import com.lanvolor.bulk.hub.entity.QuestionDetailsListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAnswerDetailsPresenterImpl extends BasePresenter<QuestionAnswerDetailsContract.QuestionAnswerDetailsView> implements QuestionAnswerDetailsContract.QuestionAnswerDetailsPresenter {

    @Override
    public void getData(String questionId, final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The question id is the only key in the request body.
            jsonObject.put("questionId",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the circle list request, this call takes no context or token argument.
        HubApiHelper.getInstance().getQuestionDetails(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuestionDetailsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the presenter so that it can be cleared
                // along with the others.
                addDisposable(d);
            }

            @Override
            public void onNext(QuestionDetailsEntity questionDetailsEntity) {
                // A null entity produces no callback at all.
                if (questionDetailsEntity != null){
                    if (questionDetailsEntity.success){
                        if (mView != null){
                            mView.returnData(questionDetailsEntity.getData());
                        }
                    }else {
                        if (mView != null){
                            String message = questionDetailsEntity.message;
                            // Only a message that is non-empty according to StringUtils.isEmpty
                            // reaches the view. Otherwise the failure produces no callback.
                            if (!StringUtils.isEmpty(message)){
                                mView.returnDataFail(message);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null){
                    // The toast text is built from the throwable and the context.
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getList(int pageNum, int pageSize, String questionId, final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageSize comes from the caller, but the has-more check below always compares against
            // 10.
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("questionId",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getQuestionDetailsList(jsonObject).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QuestionDetailsListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(QuestionDetailsListEntity questionDetailsListEntity) {

                if (questionDetailsListEntity != null){
                    if (questionDetailsListEntity.success){
                        if (mView != null){
                            // has-more means the page held at least 10 answers. For example, with
                            // pageSize 20 and 15 answers returned, hasMore is true. A successful
                            // reply must carry a list, because size() is called on it.
                            mView.returnList(questionDetailsListEntity.getData(),questionDetailsListEntity.getData().size()>= 10);
                        }
                    }else {
                        if (mView != null){
                            String message = questionDetailsListEntity.message;
                            if (!StringUtils.isEmpty(message)){
                                // A list failure goes to returnListFail, which keeps it apart from
                                // a detail failure.
                                mView.returnListFail(message);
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
    public void getLike(String likedUserId, String parentId, int type, final Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("likedUserId",likedUserId);
            object.put("parentId",parentId);
            // likedUserId, parentId and type make up the whole like request body.
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubApiHelper.getInstance().getLike(object).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if (commEntity != null){
                            if (commEntity.success){
                                if (mView != null){
                                    // On success the view receives the server's message, not any
                                    // data.
                                    mView.returnLike(commEntity.getMessage());
                                }
                            }else {
                                if (mView != null){
                                    String message = commEntity.message;
                                    if (!StringUtils.isEmpty(message)){
                                        // A failed like reuses returnDataFail, the same callback
                                        // as a failed detail load, so the view cannot tell the two
                                        // failures apart.
                                        mView.returnDataFail(message);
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
    public void updateUnread(Context context, String messageId) {
        // Only messageId is sent. The context argument is not used.
        Observable<CommEntity> observable = HubApiHelper.getInstance().updateUnread(messageId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    // This subscription is not registered with addDisposable.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommEntity dataBeen) {
                        // The reply is only logged under the tag "hubtag", and the view is not
                        // notified.
                        Log.e("hubtag",dataBeen.toString());
                    }

                    // Errors are ignored without any callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
