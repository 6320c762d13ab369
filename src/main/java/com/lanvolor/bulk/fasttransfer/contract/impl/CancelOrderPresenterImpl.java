package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.CancelOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Presenter of the cancel-order screen: loads the pending orders that stand in the way and
 * retracts them.
 */
public class CancelOrderPresenterImpl extends BasePresenter<CancelOrderContract.CancelOrderView>
        implements CancelOrderContract.CancelOrderPresenter<CancelOrderContract.CancelOrderView> {

    @Override
    public void requestDatas(final Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryGuadanExist(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CancelOrderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CancelOrderEntity cancelOrderEntity) {
                        if (mView != null) {
                            if (cancelOrderEntity.isSuccess()) {
                                mView.returnSuccess(cancelOrderEntity);
                            } else {
                                mView.returnFail(cancelOrderEntity);
                            }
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
    public void reruestRetractGuadans(final Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().retractGuadans(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if (mView != null) {
                            if (commEntity.success) {
                                mView.retractSuccess();
                            } else {
                                mView.retractFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.retractFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
