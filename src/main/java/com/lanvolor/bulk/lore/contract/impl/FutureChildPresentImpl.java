/*
 * Presenter for a futures list page: it fetches paged futures rows, optionally limited to one
 * futures class, and hands them to the FutureChildView. getDataRequest and refreshData send an
 * identical request and differ only in the view callback they call: returndataResponse for a
 * normal load and refreshResponse for a refresh. The request passes the user token from Commutils
 * rather than a Context and runs on the IO scheduler. It is filtered on the main thread, so only
 * responses marked success reach the view. Subscriptions go to addDisposable, and errors become
 * toasts.
 */
package com.lanvolor.bulk.lore.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.lore.api.LoreApiHelper;
import com.lanvolor.bulk.lore.contract.FutureChildContract;
import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货子页面----真实请求
 */

public class FutureChildPresentImpl extends BasePresenter<FutureChildContract.FutureChildView> implements
        FutureChildContract.FutureChildPresenter<FutureChildContract.FutureChildView> {
    @Override
    public void attachView(@NonNull FutureChildContract.FutureChildView view) {
        // Stores the view in the inherited mView field that the callbacks read.
        mView = view;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getDataRequest(final Context context, String code, int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so a missing code sends no
            // dataFutureClass and the list is not restricted to one class.
            if (!TextUtils.isEmpty(code))
                jsonObject.put("dataFutureClass", code);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the column and index calls, this API takes the token string from
        // Commutils.getToken instead of the Context.
        Observable<FutureListEntity> observable = LoreApiHelper.getInstance().
                getFutureListData(Commutils.getToken(context), jsonObject);
        // filter comes after observeOn, so the predicate runs on the main thread. A response whose
        // success is false is dropped: the view is not called, no toast is shown, and the stream
        // simply completes.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<FutureListEntity>() {
                    @Override
                    public boolean test(FutureListEntity futureListEntity) throws Exception {
                        return futureListEntity.success && futureListEntity != null;
                    }
                }).subscribe(new Observer<FutureListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(FutureListEntity dataBean) {
                if (mView != null) {
                    // Normal page loads report through returndataResponse. The entity is passed
                    // whole, with no unwrapping here.
                    mView.returndataResponse(dataBean);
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

    @Override
    public void refreshData(final Context context, String code, int pageNum, int pageSize) {
        // Builds the same body as getDataRequest. For example, code "", page 1 and size 20 give
        // {"pageSize":20,"pageNum":1}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(code))
                jsonObject.put("dataFutureClass", code);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Observable<FutureListEntity> observable = LoreApiHelper.getInstance().
                getFutureListData(Commutils.getToken(context), jsonObject);
        // Same scheduling and success filter as getDataRequest, so a failed-flag response on
        // refresh is dropped silently too.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<FutureListEntity>() {
                    @Override
                    public boolean test(FutureListEntity futureListEntity) throws Exception {
                        return futureListEntity.success && futureListEntity != null;
                    }
                }).subscribe(new Observer<FutureListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(FutureListEntity dataBean) {
                if (mView != null) {
                    // refreshResponse is the only point where this method differs from
                    // getDataRequest.
                    mView.refreshResponse(dataBean);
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
