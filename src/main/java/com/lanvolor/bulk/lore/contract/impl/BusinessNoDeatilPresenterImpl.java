/*
 * Loads a business account's detail page: its profile, its fan count, and requests to follow or
 * unfollow it. Each method gets an Observable from LoreApiHelper, runs it on the io scheduler,
 * observes it on the main thread and registers the subscription through addDisposable. The profile
 * and fan-count replies are unwrapped with getData before they reach the view, and errors from
 * those two calls are dropped without a callback. The follow request shows a toast on failure and
 * tells the view only when the reply reports success.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.BusinessNoDetailContract;
import com.lanvolor.bulk.lore.entity.BusinessNoInfoEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.lanvolor.bulk.lore.entity.FansCountsEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc：业务号详情P
 **/
public class BusinessNoDeatilPresenterImpl extends BasePresenter<BusinessNoDetailContract.BusinessNoDetailView> implements BusinessNoDetailContract.BusinessNoDetailPresenter<BusinessNoDetailContract.BusinessNoDetailView> {
    @Override
    public void attachView(@NonNull BusinessNoDetailContract.BusinessNoDetailView view) {
        // attachView only stores the view. The profile and fan-count callbacks read mView without
        // a null check, so a view has to be attached before those requests are issued.
        mView = view;

    }

    /**
     * 描述：业务号详情
     **/

    @Override
    public void getPersionInfo(Context context, String id) {

        // The id goes straight to the API helper, with no JSON body.
        Observable<BusinessNoInfoEntity> observable = LoreApiHelper.getInstance().getBusinessNoInfo(context, id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BusinessNoInfoEntity data) {

                        // Only the inner payload from getData reaches the view, not the wrapper
                        // entity.
                        mView.returnPersionData(data.getData());
                    }

                    // Errors are ignored: the view gets no callback and keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                    }


                });


    }

    @Override
    public void getFansCounts(Context context, String id) {

        Observable<FansCountsEntity> observable = LoreApiHelper.getInstance().getFansConunts(context, id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FansCountsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FansCountsEntity data) {

                        // As with the profile, the view receives only the inner payload from
                        // getData.
                        mView.returnFansCounts(data.getData());
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                    }


                });
    }


    /**
     * 关注联网请求
     */
    @Override
    public void getAttentionRequest(Context context, String id, Boolean isAttention) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("biggerId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<BusinessNoListEntity> observable;

        // isAttention is the current state. true sends cancleAttention and false sends
        // getAttention, so each call flips the state, and both helpers receive the id directly. A
        // null Boolean throws here on unboxing.
        if (isAttention) {
            observable = LoreApiHelper.getInstance().cancleAttention(context, id);
        } else {
            observable = LoreApiHelper.getInstance().getAttention(context, id);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessNoListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(BusinessNoListEntity data) {
                        // returnAttentionView fires only when the reply's success flag is set. A
                        // reply with success false produces no callback and no toast.
                        if (mView != null && data.success) {
                            mView.returnAttentionView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));

                        }
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }



}
