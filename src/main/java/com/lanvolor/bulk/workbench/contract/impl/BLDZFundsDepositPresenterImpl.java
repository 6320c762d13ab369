/*
 * Loads the fund settlement account, and creates or updates it, reporting the results to the
 * attached view. Each call sends one WorkBenchApiHelper request, runs it on the IO scheduler and
 * delivers the outcome on the Android main thread. A successful account load goes to returnData
 * with the whole entity. An unsuccessful response from either request goes to withdrawFail, so the
 * view shares one failure callback for both requests. Network errors become a toast from
 * Commutils.netWorkingError.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.BLDZFoundDepositContract;
import com.lanvolor.bulk.workbench.entity.FoundDepositEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 *    资金托管
 */
public class BLDZFundsDepositPresenterImpl extends
        BasePresenter<BLDZFoundDepositContract.BLDZFoundDepositView>
        implements BLDZFoundDepositContract.BLDZFoundDepositPresenter<BLDZFoundDepositContract.BLDZFoundDepositView> {

    @Override
    public void getFundSettAccount(Context context) {
        WorkBenchApiHelper.getInstance().getFundSettAccount(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FoundDepositEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(FoundDepositEntity foundDepositEntity) {
                        if (foundDepositEntity != null){
                            if (mView != null){
                                // The whole entity is passed on, not just its data, so the view
                                // reads the account fields from it.
                                if (foundDepositEntity.success){
                                    mView.returnData(foundDepositEntity);
                                }else
                                {
                                    mView.withdrawFail();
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
    public void createOrUpdateAccount(Context context, String bankName, String bankChain, String bankAccount
    , String payeeName, String payeePwd) {
        // This builds the request body. payeePwd is sent under the key "payPwd", not "payeePwd",
        // so that key must stay as it is if the parameter is renamed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankName",bankName);
            jsonObject.put("bankChain",bankChain);
            jsonObject.put("bankAccount",bankAccount);
            jsonObject.put("payeeName",payeeName);
            jsonObject.put("payPwd",payeePwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().createOrUpdateAccount(jsonObject,context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(CommEntity commEntity) {
                        if (commEntity != null){
                            if (mView != null){
                                // A successful save reuses the withdrawSuccess callback; this
                                // presenter has no separate account-saved callback.
                                if (commEntity.success){
                                    mView.withdrawSuccess();
                                }else
                                {
                                    mView.withdrawFail();
                                }
                            }
                        }
                    }

                    // A stream error, including one from the request itself, ends up as a toast
                    // and withdrawFail is not called. The view therefore sees either a toast or a
                    // fail callback, never both, for one request.
                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

}
