/*
 * Loads a page of one of the user's question lists, choosing the endpoint from a numeric type, and
 * hands the whole response entity to the view. attachView stores the view directly. detachView
 * runs the base detach and then clears the disposables, which include the subscription registered
 * by requestMyQuestion.
 */
package com.lanvolor.bulk.hub.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.hub.api.HubApiHelper;
import com.lanvolor.bulk.hub.api.HubApiUrl;
import com.lanvolor.bulk.hub.contract.QuestionsContract;
import com.lanvolor.bulk.hub.entity.QuestionsListEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的问题<br/>
 */
public class QuestionsPresenterImpl extends BasePresenter<QuestionsContract.QuestionsView> implements QuestionsContract.QuestionsPresenter {
    @Override
    public void attachView(@NonNull QuestionsContract.QuestionsView view) {
        // The view is stored straight into mView without calling the base attachView.
        this.mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the base detach so that the subscriptions registered through addDisposable
        // are cleared too.
        clearDisposable();
    }

    @Override
    public void requestMyQuestion(Context context, int pageNum, int pageSize, final int type,String keyWord) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            // The keyword is sent only when it is non-null and non-empty. An empty string is left
            // out entirely.
            if (keyWord != null && !keyWord.isEmpty()){
                object.put("keyWord",keyWord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "";
        // Types 1, 2, 4 and 5 each select a fixed URL. Any other type, for example 3, leaves url
        // as the empty string, which is passed to the helper unchanged.
        switch (type){
            case 1:
                url = HubApiUrl.MY_ASK_QUESTION;
                break;
            case 2:
                url = HubApiUrl.MY_ANSWER;
                break;
            case 4:
                url = HubApiUrl.RECOMMEND_ANSWER;
                break;
            case 5:
                url = HubApiUrl.HOT_ANSWER;
                break;
        }
        Observable<QuestionsListEntity> observable = HubApiHelper.getInstance().getQuestionAndAnswer(context, object, url);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<QuestionsListEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull QuestionsListEntity dataBeen) {
                        // The whole entity is passed without a success check.
                        mView.returnMyQuestion(dataBeen);
                    }

                    // Errors are ignored, so the view gets no callback on failure.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
