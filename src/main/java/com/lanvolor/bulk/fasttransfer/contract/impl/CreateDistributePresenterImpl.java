package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.CreateDistributeContract;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the distribute (sell from stock) page: loads the listing by id (for sharing), the
 * remaining quantity of a stock entry, and updates the listing.
 */
public class CreateDistributePresenterImpl extends BasePresenter<CreateDistributeContract.CreateDistributeView>
        implements CreateDistributeContract.CreateDistributePresenter<CreateDistributeContract.CreateDistributeView> {

    @Override
    public void requestGudanInfo(String guadanId) {
        TransferAPiHelper.getInstance().queryGuadanInfoById(guadanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponsePutOrderEntity>() {
                    @Override
                    public boolean test(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        boolean ok = responsePutOrderEntity.success && responsePutOrderEntity.data != null;
                        if (!ok && mView != null) {
                            mView.onError();
                        }
                        return ok;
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
                            mView.returnShareInfo(responsePutOrderBean);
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

    @Override
    public void onRequestStorageNum(@NonNull String stockId) {
        JSONObject object = new JSONObject();
        try {
            object.put("stockId", stockId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addDisposable(TransferAPiHelper.getInstance().getStorageNum(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // The reply's data is the stock entry; its remaining quantity is passed on
                        // as text.
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (mView != null) {
                            if (jsonObject.optBoolean("success") && data != null) {
                                mView.returnStorageNum(data.optString("restQuantity"));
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
                }));
    }
}
