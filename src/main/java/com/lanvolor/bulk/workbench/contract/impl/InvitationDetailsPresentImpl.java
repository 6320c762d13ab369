/*
 * Fetches the invitation details for one employee id and passes the result to the attached view.
 * The observable from WorkBenchApiHelper runs on the IO scheduler, and its callbacks run on the
 * Android main thread, so the view methods can update widgets directly. The subscription is handed
 * to the base presenter through addDisposable, so it is tracked with the presenter's other
 * requests. A reply is routed by its success flag: success goes to returnData and failure to
 * returnDataFail.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.InvitationDetailsContract;
import com.lanvolor.bulk.workbench.entity.InvitationDetailsEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvitationDetailsPresentImpl extends BasePresenter<InvitationDetailsContract.InvitationDetailsView> implements InvitationDetailsContract.InvitationDetailsPresenter<InvitationDetailsContract.InvitationDetailsView> {
    @Override
    public void getDetails(final Context mContext, String empId) {
        Observable<InvitationDetailsEntity> detailsEntityObservable = WorkBenchApiHelper.getInstance().getInvitationDetails(empId, mContext);
        detailsEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvitationDetailsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base presenter's tracking as soon as the
                        // request starts.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InvitationDetailsEntity data) {
                        if (data != null) {
                            // A reply with success false is reported through returnDataFail with
                            // the server's message. A null reply is dropped and no callback
                            // reaches the view.
                            if (data.success) {
                                if (mView != null) {
                                    // Only the payload from getData is passed on, not the wrapper
                                    // with its success flag and message.
                                    mView.returnData(data.getData());
                                }
                            }else{
                                mView.returnDataFail(data.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors arrive here instead of onNext. Commutils.netWorkingError
                        // turns the throwable into a text that is shown as a toast.
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
