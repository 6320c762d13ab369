/*
 * Requests the user's income and total expenditure, each with an empty JSON body sent through
 * WorkBenchApiHelper. Both methods run the call on the IO scheduler and observe on the main
 * thread. A successful entity is passed whole to the view, a rejected one has its message toasted,
 * and a failure of the call is toasted as Commutils.netWorkingError text. The two requests are
 * independent, so when both are started together their callbacks can arrive in either order. Every
 * view call is skipped when mView is null.
 */
package com.lanvolor.bulk.workbench.coupon.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.contract.RecordMoneyContract;
import com.lanvolor.bulk.workbench.coupon.entity.MyExpenditureEntity;
import com.lanvolor.bulk.workbench.coupon.entity.MyIncomeEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RecordMoneyPresentImpl extends BasePresenter<RecordMoneyContract.SubscripeRecordView> implements RecordMoneyContract.SubscripeRecordPresenter<RecordMoneyContract.SubscripeRecordView> {


    @Override
    public void myIncome(final Context context) {
        // An empty JSONObject is still passed because the helper method takes a body; no fields
        // are added to it.
        JSONObject  jsonObject = new JSONObject();
        // With subscribeOn and observeOn both set, the request does not block the calling thread
        // and onNext runs on the main thread.
        WorkBenchApiHelper.getInstance().myIncome(context, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyIncomeEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyIncomeEntity myIncomeEntity) {
                // A rejected response shows only its message, and returnMyIncome is not called, so
                // the view is given no income entity.
                if (!myIncomeEntity.isSuccess()) {//我的收益
                    if (mView != null) {
                        mView.toastShow(myIncomeEntity.getMessage());
                    }
                } else {
                    if (mView != null) {
                        mView.returnMyIncome(myIncomeEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures of the call itself, as opposed to a rejected response, reach onError
                // and are turned into display text by Commutils.netWorkingError using the captured
                // context.
                if (mView != null) {
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void myTotalExpenditure(final Context context) {

        // Same empty body as myIncome; the two methods differ only in the helper call, the entity
        // type and the view callback.
        JSONObject  jsonObject = new JSONObject();
        WorkBenchApiHelper.getInstance().myTotalExpenditure(context, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyExpenditureEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyExpenditureEntity myExpenditureEntity) {
                if (!myExpenditureEntity.isSuccess()) {//我的支出
                    if (mView != null) {
                        mView.toastShow(myExpenditureEntity.getMessage());
                    }
                } else {
                    if (mView != null) {
                        // The entity goes to returnMyExpenditure whole, not just a data field.
                        mView.returnMyExpenditure(myExpenditureEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
