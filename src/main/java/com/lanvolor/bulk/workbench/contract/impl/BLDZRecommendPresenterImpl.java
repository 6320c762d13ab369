/*
 * Fetches the user's integration data with an empty JSON body and passes the result to the
 * attached view. The request runs on the IO scheduler and results arrive on the Android main
 * thread. The subscription is registered through addDisposable, and network errors become a
 * Commutils toast.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.BLDZRecommendContract;
import com.lanvolor.bulk.workbench.entity.IntegrationEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 *    介绍人的Presenter的实现
 */
public class BLDZRecommendPresenterImpl extends
        BasePresenter<BLDZRecommendContract.BLDZRecommendView>
        implements BLDZRecommendContract.BLDZRecommendPresenter<BLDZRecommendContract.BLDZRecommendView>{
    @Override
    public void Integration(Context context) {
        // The body is sent empty; no paging or filter keys are added.
        JSONObject jsonObject = new JSONObject();
        WorkBenchApiHelper.getInstance().getIntegration(context,jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IntegrationEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(IntegrationEntity integrationEntity) {
                        // Unlike the other presenters here, this one does not check the success
                        // flag. Any entity that is not null has its data, which may be null,
                        // passed to returnData. returnDataFail fires only when the entity is null.
                        if (integrationEntity != null){
                            if (mView!=null)
                                mView.returnData(integrationEntity.getData());
                        }else if (mView != null){
                            mView.returnDataFail();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
