package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.InputOrderContract;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Presenter of the chained-order entry screen: saves the chained order. Failures reach the view as
 * a toast text.
 */
public class InputOrderPresenterlmpl extends BasePresenter<InputOrderContract.InputOrderView>
        implements InputOrderContract.InputOrderPresenter<InputOrderContract.InputOrderView> {

    @Override
    public void onRequestSava(JSONObject jsonObject) {
        TransferAPiHelper.getInstance().saveChainOrder(jsonObject)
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
                                mView.saveSuccess();
                            } else {
                                mView.toastShow(TextUtils.isEmpty(commEntity.message) ? "提交失败" : commEntity.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            String msg = Commutils.netWorkingError(e, null);
                            mView.toastShow(TextUtils.isEmpty(msg) ? "提交失败" : msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
