/*
 * Loads a page of the to-answer list and passes the full response entity to the view. The isUnread
 * flag chooses between the unread-answer endpoint and the waiting-for-answer endpoint. The
 * subscription is registered through addDisposable, and errors are shown as a toast of the
 * throwable's text.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.hub.contract.ToAnswerContract;
import com.lanvolor.bulk.hub.entity.ToAnswerListEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要回答列表<br/>
 */
public class ToAnswerPresenterImpl extends BasePresenter<ToAnswerContract.ToAnswerView> implements ToAnswerContract.ToAnswerPresenter {
    @Override
    public void attachView(@NonNull ToAnswerContract.ToAnswerView view) {
        // The view is assigned directly to mView without calling the base attachView.
        mView = view;
    }

    @Override
    public void getListData(Context context, int pageNum, int pageSize,boolean isUnread) {
        // Only pageNum and pageSize are sent, and the flag affects only the URL.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum",pageNum);
            object.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // When isUnread is true the unread-answer list is requested. Otherwise the
        // waiting-for-answer list is requested.
        if (isUnread){
            url = HubApiUrl.ANSWER_UNREAD_LIST;
        }else {
            url = HubApiUrl.WAIT_ANSWER;
        }
        Observable<ToAnswerListEntity> observable = HubApiHelper.getInstance().getMyWaitAnswer(context, object, url);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ToAnswerListEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull ToAnswerListEntity dataBeen) {
                        // The entity is handed over without a success check, so the view has to
                        // inspect it.
                        mView.returnListData(dataBeen);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The toast shows Throwable.toString(), which is the exception class name
                        // followed by its message, if any.
                        mView.toastShow(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
