/*
 * Fetches the unused coupon count and records that coupons were viewed, each through its own
 * WorkBenchApiHelper call that takes only the context. Both follow one pattern. The call runs on
 * the IO scheduler and results come back on the main thread. A successful entity is passed whole
 * to the matching view method, a rejected one has its message toasted, and a failure of the call
 * is toasted through Commutils.netWorkingError. mView is checked for null before each view call.
 */
package com.lanvolor.bulk.workbench.coupon.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.contract.DiscountCouponContract;
import com.lanvolor.bulk.workbench.coupon.entity.CouponCountEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponDotEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiscountCouponPresenterImpl extends BasePresenter<DiscountCouponContract.DiscountCouponView> implements DiscountCouponContract.DiscountCouponPresenter<DiscountCouponContract.DiscountCouponView> {

    @Override
    public void getMyCouponsCount(final Context context) {
        // Unlike the coupon list, no request body is sent, and the view gets the whole entity
        // rather than a data list.
        WorkBenchApiHelper.getInstance().getMyCouponsCount(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CouponCountEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CouponCountEntity couponCountEntity) {
                // A response with isSuccess false is not an error for RxJava, so it is handled
                // here rather than in onError.
                if (!couponCountEntity.isSuccess()) { //优惠券数量获取失败
                    if (mView != null) {
                        mView.toastShow(couponCountEntity.getMessage());
                    }
                } else {
                    if (mView != null) {
                        mView.returnCouponsCount(couponCountEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError covers failures of the call itself. The context is declared final so
                // this inner observer can use it to build the toast text.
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
    public void updateCouponsLooked(final Context context) {
        // Same flow as getMyCouponsCount, with CouponDotEntity as the result type; the entity
        // reaches returnCouponsLooked only when isSuccess is true.
        WorkBenchApiHelper.getInstance().updateCouponsLooked(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CouponDotEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CouponDotEntity couponDotEntity) {
                // On rejection the view gets a toast and no returnCouponsLooked call.
                if (!couponDotEntity.isSuccess()) { //记录优惠券获取失败
                    if (mView != null) {
                        mView.toastShow(couponDotEntity.getMessage());
                    }
                } else {
                    if (mView != null) {
                        mView.returnCouponsLooked(couponDotEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Same error path as the count request: Commutils.netWorkingError turns the
                    // exception into text using the captured context.
                    mView.toastShow(Commutils.netWorkingError(e,context));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
