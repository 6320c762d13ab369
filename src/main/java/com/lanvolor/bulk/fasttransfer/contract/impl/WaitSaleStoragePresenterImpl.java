/*
 * Loads a list of StorageDistributeItem records for the view. requestDataList posts the caller's
 * JSON body, turns an unsuccessful response into an error, unwraps the item list and passes it to
 * returnData. Both network failures and unsuccessful responses end in onError, which shows one
 * toast built by Commutils.netWorkingError.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.WaitSaleStorageContract;
import com.lanvolor.bulk.fasttransfer.entity.StorageDistributeEntity;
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

/**
 * @Description 仓单分货
 */

public class WaitSaleStoragePresenterImpl extends BasePresenter<WaitSaleStorageContract.StorageDistributionView> implements
        WaitSaleStorageContract.StorageDistributionPresenter<WaitSaleStorageContract.StorageDistributionView> {
    @Override
    public void requestDataList(final Context context, JSONObject object) {
        TransferAPiHelper.getInstance()
                .queryStorageDistrbutionData(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<StorageDistributeEntity>() {
                    @Override
                    public boolean test(StorageDistributeEntity entity) throws Exception {
                        if (!entity.isSuccess()) {
                            throw new Exception("仓单分货数据获取失败");
                        }
                        return true;
                    }
                })
                .map(new Function<StorageDistributeEntity, List<StorageDistributeEntity.StorageDistributeItem>>() {
                    @Override
                    public List<StorageDistributeEntity.StorageDistributeItem> apply(StorageDistributeEntity entity) throws Exception {
                        // The list is passed on as is. In RxJava 2 a map function may not return
                        // null, so a successful response with null data ends in onError with a
                        // NullPointerException.
                        return entity.data;
                    }
                })
                .subscribe(new Observer<List<StorageDistributeEntity.StorageDistributeItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<StorageDistributeEntity.StorageDistributeItem> entity) {
                        if (mView != null) {
                            // An empty list is passed to the view like any other.
                            mView.returnData(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The same text path handles transport errors and the exception thrown
                            // by the filter above.
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
