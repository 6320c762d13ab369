/*
 * Fetches the current user's employee role and member role and hands each result to the attached
 * view. Both methods follow the same path: the WorkBenchApiHelper request runs on the RxJava IO
 * scheduler, and callbacks come back on the Android main thread. The subscription is registered
 * through addDisposable, and a network error becomes a toast built by Commutils.netWorkingError.
 * The two requests are independent and can be called in any order.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.AuthenticationContract;
import com.lanvolor.bulk.workbench.entity.EmployeeRoleEntity;
import com.lanvolor.bulk.workbench.entity.MemberRoleEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *    个人认证的presenter的实现
 */
public class AuthenticationPresenterImpl extends
        BasePresenter<AuthenticationContract.AuthenticationView>
        implements AuthenticationContract.AuthenticationPresenter<AuthenticationContract.AuthenticationView> {

    @Override
    public void getEmployeeRole(Context context) {
        // Only a response whose success flag is true reaches the view, and only its data field. An
        // unsuccessful response produces no callback and no toast, so the view keeps whatever it
        // showed before.
        WorkBenchApiHelper.getInstance().getEmployeeRole()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmployeeRoleEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(EmployeeRoleEntity employeeRoleEntity) {
                        if (employeeRoleEntity != null){
                            if (mView != null){
                                if (employeeRoleEntity.success){
                                    mView.returnEmployeeRole(employeeRoleEntity.data);
                                }
                            }
                        }
                    }

                    // Transport or parsing errors arrive here instead of onNext. The context
                    // captured from the method argument is used to build the message text.
                    @Override public void onError(Throwable e) {
                        if (mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    @Override
    public void getMemberRole(Context context) {
        WorkBenchApiHelper.getInstance().getMemberRole()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberRoleEntity>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(MemberRoleEntity memberRoleEntity) {
                        if (memberRoleEntity != null){
                            // Unlike getEmployeeRole, this checks success through isSuccess()
                            // rather than the public field. A false result is still dropped
                            // without telling the view.
                            if (memberRoleEntity.isSuccess() && mView != null)
                                mView.returnMemberRole(memberRoleEntity.data);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
