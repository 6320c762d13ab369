/*
 * Turns a coupon-list request into a JSON body, sends it through WorkBenchApiHelper on the IO
 * scheduler and delivers the outcome on the main thread. A successful response hands its data list
 * to the view. A rejected one shows the server message as a toast, and a failure of the call
 * itself shows the text from Commutils.netWorkingError. Every view call is skipped when mView is
 * null.
 */
package com.lanvolor.bulk.workbench.coupon.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.contract.CouponContract;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenterImpl extends BasePresenter<CouponContract.CouponView> implements CouponContract.CouponPresenter<CouponContract.CouponView> {
    @Override
    public void getCouponList(final Context context, String action, String pageNum) {
        // Both values go in as strings; a null argument leaves its key out of the body, because
        // JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // subscribeOn puts the network call on the IO scheduler and observeOn moves every callback
        // to the main thread, so the view methods below run on the UI thread.
        WorkBenchApiHelper.getInstance().getCouponList(context, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CouponsEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CouponsEntity couponsEntity) {
                // isSuccess false means a response arrived but was rejected; its message is shown
                // and no list is delivered.
                if (!couponsEntity.isSuccess()) {//优惠券列表获取失败
                    if (mView != null) {
                        mView.toastShow(couponsEntity.getMessage());
                    }
                } else {
                    // The list is passed on as returned, with no null or empty check.
                    List<CouponsEntity.DataBean> entityList = couponsEntity.getData();  //优惠券数据
                    if (mView != null) {
                        mView.returnCouponList(entityList);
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
