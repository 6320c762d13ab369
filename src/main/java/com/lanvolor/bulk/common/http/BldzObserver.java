/*
 * RxJava observer base that shows error messages and sends account-state failures to the login
 * route. A presenter, a fragment or an activity may be attached through the constructors. toast
 * shows the message on whichever of these is set, and onError then navigates to login for the
 * three account exception types. Subclasses supply onNext.
 */
package com.lanvolor.bulk.common.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.exception.AccountStatus;
import com.ralvato.base.BaseActivity;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;

import io.reactivex.observers.DisposableObserver;

public abstract class BldzObserver<T> extends DisposableObserver<T> {

    private BaseContract.Presenter mPresenter;

    private MvpFragment mFragment;

    private BaseActivity mActivity;

    public BldzObserver() {
    }

    public BldzObserver(@Nullable BaseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public BldzObserver(@Nullable MvpFragment fragment) {
        this.mFragment = fragment;
    }

    public BldzObserver(@Nullable BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // The message is shown for any error that has one, including the account errors that then
        // also navigate.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            toast(e.getMessage());
        }
        if (e instanceof AccountStatus.TimeOutException) {
            goLogin();
        } else if (e instanceof AccountStatus.LimitedException) {
            goLogin();
        } else if (e instanceof AccountStatus.WrongInfoException) {
            goLogin();
        }
    }

    @Override
    public void onComplete() {
        //如果需要统一处理
    }

    private void toast(String msg) {
        if (mPresenter != null && mPresenter.getView() != null) {
            // A presenter with no attached view is skipped; the presenter path passes false as the
            // second flag, while the fragment and activity paths pass true.
            mPresenter.getView().showToast(msg, false);
        }
        if (mFragment != null) {
            mFragment.showToast(msg, true);
        }
        if (mActivity != null) {
            mActivity.showToast(msg, true);
        }
    }

    private void goLogin() {
        ARouter.getInstance()
                .build("/cover/login")
                .greenChannel()
                .navigation();
    }
}
