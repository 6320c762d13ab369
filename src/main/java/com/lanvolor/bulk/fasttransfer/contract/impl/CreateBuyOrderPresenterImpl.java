package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.CreateBuyOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Presenter of the buy-listing page: loads the listing by id (for sharing) and updates it.
 */
public class CreateBuyOrderPresenterImpl extends BasePresenter<CreateBuyOrderContract.CreateBuyOrderView>
        implements CreateBuyOrderContract.CreateBuyOrderPresenter<CreateBuyOrderContract.CreateBuyOrderView> {

    @Override
    public void requestGudanInfo(String guadanId) {
        TransferAPiHelper.getInstance().queryGuadanInfoById(guadanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponsePutOrderEntity>() {
                    @Override
                    public boolean test(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        return responsePutOrderEntity.success && responsePutOrderEntity.data != null;
                    }
                }).map(new Function<ResponsePutOrderEntity, ResponsePutOrderEntity.ResponsePutOrderBean>() {
                    @Override
                    public ResponsePutOrderEntity.ResponsePutOrderBean apply(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        return responsePutOrderEntity.data;
                    }
                })
                .subscribe(new Observer<ResponsePutOrderEntity.ResponsePutOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ResponsePutOrderEntity.ResponsePutOrderBean responsePutOrderBean) {
                        if (mView != null) {
                            mView.returnEnsureShare(responsePutOrderBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updateGuadan(JSONObject jsonObject) {
        TransferAPiHelper.getInstance().updateGuadanInfo(jsonObject)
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
                                mView.updateSuccess();
                            } else if (!TextUtils.isEmpty(commEntity.message)) {
                                mView.toastShow(commEntity.message);
                            } else {
                                mView.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
