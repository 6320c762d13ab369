/*
 * Fetches storage details using a JSON body built by the caller and passes the data part of a
 * successful response to the view. The request runs on the IO scheduler and results are observed
 * on the main thread. Stream errors become a toast through Commutils.netWorkingError.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.StorageDetailsContract;
import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class StorageDetailsPresenterImpl extends BasePresenter<StorageDetailsContract.StorageDetailsView>
        implements StorageDetailsContract.StorageDetailsPresenter<StorageDetailsContract.StorageDetailsView>{

    /**
     * context is declared final so the anonymous Observer can use it to build the error message.
     */
    @Override
    public void requestDetails(final Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryStorageDetailsData(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<StorageDetailsEntity>() {
                    @Override
                    public boolean test(StorageDetailsEntity storageDetailsEntity) throws Exception {
                        // Responses that failed or carry null data are dropped with no view
                        // callback, so returnDetails only ever receives non-null data.
                        return storageDetailsEntity.isSuccess() && storageDetailsEntity.data != null;
                    }
                })
                .subscribe(new Observer<StorageDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(StorageDetailsEntity storageDetailsEntity) {
                        if (mView != null) {
                            // Only the data field is handed over, since the success flag has
                            // already been used by the filter.
                            mView.returnDetails(storageDetailsEntity.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
