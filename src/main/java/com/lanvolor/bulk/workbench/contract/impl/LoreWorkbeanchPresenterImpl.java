/*
 * Loads workbench list data of a given type for the attached view, either as a plain list or as
 * paged "more" data. getListData sends only the type. getAllListData adds pageNum and pageSize,
 * and each method calls its own WorkBenchApiHelper endpoint. Both requests run on the IO
 * scheduler, deliver on the main thread and register their subscription with the base presenter.
 * Errors are reported as a toast through the view. Unlike the fans presenter, neither method
 * filters or checks the success flag, so every reply is passed on as received.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.LoreWorkbeanchContract;
import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoreWorkbeanchPresenterImpl extends BasePresenter<LoreWorkbeanchContract.LoreWorkbeanchView> implements LoreWorkbeanchContract.LoreWorkbaenchPresenter<LoreWorkbeanchContract.LoreWorkbeanchView> {
    @Override
    public void attachView(@NonNull LoreWorkbeanchContract.LoreWorkbeanchView view) {
        // Sets mView directly. Replies that arrive before this call, or while mView is null, are
        // dropped by the null checks in the callbacks.
        mView = view;
    }

    @Override
    public void getAllListData(final Context mContext, String type, int pageNum, int pageSize) {
        // The paged body looks like {"type": type, "pageNum": 2, "pageSize": 10} for the second
        // page of ten items.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("type", type);
            jsob.put("pageNum", pageNum);
            jsob.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to the "more list" endpoint, which differs from the one used by getListData below.
        Observable<LoreWorkbeanchEntity> detailsEntityObservable = WorkBenchApiHelper.getInstance().getLoreWorkbenchMoreList(jsob, mContext);
        detailsEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoreWorkbeanchEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(LoreWorkbeanchEntity dataBeen) {
                        if (mView != null) {
                            // The whole entity, success flag included, reaches the view. The view
                            // must decide how to treat a reply with success false.
                            mView.returnAllDataList(dataBeen);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Request errors become a toast built by Commutils.netWorkingError.
                            // The view's list is not touched in that case.
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getListData(final Context mContext, String type) {
        // Carries only the type, with no paging fields, so the endpoint decides how many items to
        // return.
        JSONObject jsob = new JSONObject();
        try {
            jsob.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses getLoreWorkbenchList rather than the more-list call, though both return the same
        // entity type.
        Observable<LoreWorkbeanchEntity> detailsEntityObservable = WorkBenchApiHelper.getInstance().getLoreWorkbenchList(jsob, mContext);
        detailsEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoreWorkbeanchEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(LoreWorkbeanchEntity dataBeen) {
                        if (mView != null) {
                            // Delivered through returnDataList rather than returnAllDataList. The
                            // view can therefore tell the plain list from the paged list by the
                            // callback it receives.
                            mView.returnDataList(dataBeen);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Both methods share the same error path, so the toast does not say
                            // which of the two requests failed.
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
