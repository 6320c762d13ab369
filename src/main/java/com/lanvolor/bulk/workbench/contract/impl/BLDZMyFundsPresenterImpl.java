/*
 * Loads the user's fund overview and account balances and passes them to the attached view.
 * getMyFunds reports the data or the failure message, and it registers its subscription through
 * addDisposable. getBalance and getBalanceCcb send the same getMyBalance request with the given
 * bank codes. They differ in which view callbacks receive the result and in how a failure without
 * a message is handled. Every request runs on the IO scheduler, delivers on the Android main
 * thread and turns network errors into a Commutils toast.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.BLDZMyFundsContract;
import com.lanvolor.bulk.workbench.entity.BalanceEntity;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *    我的理财的Presenter
 */
public class BLDZMyFundsPresenterImpl extends
        BasePresenter<BLDZMyFundsContract.BLDZMyFundsView>
        implements BLDZMyFundsContract.BLDZMyFundsPresenter<BLDZMyFundsContract.BLDZMyFundsView> {
    @Override
    public void getMyFunds(Context context) {
        WorkBenchApiHelper.getInstance().getMyFunds(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyFoundsEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(MyFoundsEntity myFoundsEntity) {
                        if (myFoundsEntity != null){
                            if (mView != null){
                                // Only the data part reaches returnData. On failure, the message
                                // goes to returnDataFail unchecked, so it may be null or empty.
                                if (myFoundsEntity.isSuccess()){
                                    mView.returnData(myFoundsEntity.getData());
                                }else {
                                    mView.returnDataFail(myFoundsEntity.getMessage());
                                }
                            }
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

    @Override
    public void getBalance(Context context, String bankCodes) {
        // bankCodes is passed straight through to the API helper in whatever format getMyBalance
        // expects; this method adds no validation.
        WorkBenchApiHelper.getInstance().getMyBalance(bankCodes, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BalanceEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(BalanceEntity balanceEntity) {
                        if (balanceEntity != null){
                            // A failed response reports its message through returnBalanceFail even
                            // when that message is null or empty. The success branch and the
                            // failure branch each check mView on their own.
                            if (balanceEntity.success){
                                if (mView != null){
                                    mView.returnBalance(balanceEntity);
                                }
                            }else if (mView != null){
                                mView.returnBalanceFail(balanceEntity.getMessage());
                            }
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

    @Override
    public void getBalanceCcb(Context context , String bankCodes) {
        // This is the same request as getBalance. The two methods let the view tell the results
        // apart by which callback fires, because nothing in the response is used here to mark
        // which call it answers.
        WorkBenchApiHelper.getInstance().getMyBalance(bankCodes, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BalanceEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(BalanceEntity balanceEntity) {
                        if (balanceEntity != null){
                            if (balanceEntity.success){
                                if (mView != null){
                                    mView.returnBalanceCcb(balanceEntity);
                                }
                            }else {
                                // A failure with a null or empty message is dropped here, so the
                                // view gets no callback at all. For example, a response with
                                // success false and message "" leaves the screen unchanged.
                                if (!TextUtils.isEmpty(balanceEntity.getMessage())){
                                    if (mView != null){
                                        mView.retyrnBalanceCcbFail(balanceEntity.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    // Errors are reported the same way as in getBalance: as a toast, whatever the
                    // error is.
                    @Override public void onError(Throwable e) {
                        if (mView != null){
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
