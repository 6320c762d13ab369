/*
 * Presenter for the storage screen with two requests, storage list and filter choices. Each runs
 * on the io scheduler with callbacks on the main thread and has its subscription registered via
 * addDisposable. The storage call unwraps the response with filter then map, so the view receives
 * a plain list of StandInfoEntity.DataBean rather than the response wrapper. Failures are shown as
 * toasts built by Commutils.netWorkingError.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.MyStorageContract;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class MyStoragePresenterImpl extends BasePresenter<MyStorageContract.MyStorageView> implements MyStorageContract.MyStoragePresent<MyStorageContract.MyStorageView>{

    /**
     * Requests storage data with jsonObject as given; unsuccessful responses are dropped by the
     * filter and cause no view callback.
     */
    @Override
    public void requestStorageDatas(Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryStorageData(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<StorageListEntity>() {
                    @Override
                    public boolean test(StorageListEntity transferMainListEntity) throws Exception {
                        return transferMainListEntity.isSuccess();
                    }
                })
                .map(new Function<StorageListEntity, List<StandInfoEntity.DataBean>>() {
                    @Override
                    public List<StandInfoEntity.DataBean> apply(StorageListEntity transferMainListEntity) throws Exception {
                        // In RxJava 2 a mapper may not return null. A successful response whose
                        // data is null therefore turns into a NullPointerException delivered to
                        // onError, which shows a toast instead of an empty list.
                        return transferMainListEntity.data;
                    }
                })
                .subscribe(new Observer<List<StandInfoEntity.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<StandInfoEntity.DataBean> offerPriceStandInfoEntities) {
                        if(mView!=null){
                            // The list reaches returnStorageDatas unchanged; an empty list from
                            // the server is passed through as empty.
                            mView.returnStorageDatas(offerPriceStandInfoEntities);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            // netWorkingError turns the Throwable into the displayed text using
                            // context; this is also where the null-data case from map ends up.
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Filter choices follow the same steps as the storage call but without the map: the whole
     * FilterChooseEntity goes to returnFilterData once isSuccess passes.
     */
    @Override
    public void requestFilterData(Context context, JSONObject params) {
        TransferAPiHelper.getInstance().queryFilterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<FilterChooseEntity>() {
                    @Override
                    public boolean test(FilterChooseEntity filterChooseEntity) throws Exception {
                        return filterChooseEntity.isSuccess();
                    }
                })
                .subscribe(new Observer<FilterChooseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FilterChooseEntity filterChooseEntity) {
                        if(mView!=null){
                            mView.returnFilterData(filterChooseEntity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
