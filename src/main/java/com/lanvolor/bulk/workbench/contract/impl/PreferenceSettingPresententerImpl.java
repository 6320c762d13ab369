/*
 * Loads preference lists through the WorkBenchApiHelper singleton and hands them to the attached
 * view. Both methods follow one pattern: request on the RxJava io scheduler, observe on the
 * Android main thread, and register the Disposable with addDisposable. On success they pass
 * data.getData() to the view, and on failure they toast a non-empty server message. Both query
 * bodies match those in PreferenceSettingChildPresenterImpl; only the view contract differs.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.PreferenceSettingContract;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Typed to PreferenceSettingContract's view, so that view type must offer returnData,
 * returnLoginPreferenceByMemberId, toastShow and onError.
 */
public class PreferenceSettingPresententerImpl extends BasePresenter<PreferenceSettingContract.PreferenceSettingView> implements PreferenceSettingContract.PreferenceSettingPresenter<PreferenceSettingContract.PreferenceSettingView> {
    @Override
    public void getData(Context context, String deviceToken) {
        // Requests the list for deviceToken; the identity map below leaves each response unchanged
        // before it reaches the main-thread Observer.
        WorkBenchApiHelper.getInstance().queryUserPreferenceList(deviceToken,context)
                .map(new Function<PreferenceSettingEntity, PreferenceSettingEntity>() {
                    @Override
                    public PreferenceSettingEntity apply(PreferenceSettingEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreferenceSettingEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept only through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PreferenceSettingEntity data) {
                        // A null response or a null mView drops the result with nothing shown.
                        if (data != null && mView != null) {
                            if (data.success) {
                                List<PreferenceSettingEntity.DataBean> dataBeanList = data.getData();
                                mView.returnData(dataBeanList);
                            } else if(mView != null){
                                String message = data.message;
                                // Failed responses toast only when the message is non-empty by
                                // StringUtils.isEmpty; otherwise the failure is silent.
                                if(!StringUtils.isEmpty(message)){
                                    mView.toastShow(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; the view only learns that some error happened.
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
    public void queryPreferenceByMemberId(Context context, String deviceToken) {
        // Same flow as getData, routed to queryPreferenceByMemberId, with a successful list
        // delivered to returnLoginPreferenceByMemberId.
        WorkBenchApiHelper.getInstance().queryPreferenceByMemberId(deviceToken,context)
                .map(new Function<PreferenceSettingEntity, PreferenceSettingEntity>() {
                    @Override
                    public PreferenceSettingEntity apply(PreferenceSettingEntity transactionDetailEntity) throws Exception {
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PreferenceSettingEntity>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PreferenceSettingEntity data) {
                        if (data != null && mView != null) {
                            if (data.success) {
                                List<PreferenceSettingEntity.DataBean> dataBeanList = data.getData();
                                mView.returnLoginPreferenceByMemberId(dataBeanList);
                            } else if(mView != null){
                                String message = data.message;
                                if(!StringUtils.isEmpty(message)){
                                    mView.toastShow(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view without detail, as in getData.
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    // Empty because each query's outcome is fully handled in onNext and onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
