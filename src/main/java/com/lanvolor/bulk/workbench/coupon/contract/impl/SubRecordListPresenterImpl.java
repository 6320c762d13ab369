/*
 * Loads two paged lists: what the user subscribed to, and what others subscribed to from the user.
 * Each method builds a body with pageNum and pageSize, sends it through its own WorkBenchApiHelper
 * call on the IO scheduler and handles the result on the main thread. A successful response passes
 * only its data list to the view. A rejected one toasts its message, and a failure of the call
 * toasts Commutils.netWorkingError text. The methods share no state apart from mView, which is
 * checked for null before each view call, so paging one list does not affect the other.
 */
package com.lanvolor.bulk.workbench.coupon.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.contract.SubRecordListContract;
import com.lanvolor.bulk.workbench.coupon.entity.SubMineRecordListEntity;
import com.lanvolor.bulk.workbench.coupon.entity.SubscriptionRecordEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubRecordListPresenterImpl extends BasePresenter<SubRecordListContract.SubRecordListView> implements SubRecordListContract.SubRecordListPresenter<SubRecordListContract.SubRecordListView> {

    @Override
    public void getMySubscribeColumn(final Context context, String pageNum, String pageSize) {
        // Paging is expressed only by these two string fields: for example, pageNum "1" and
        // pageSize "10" give a body holding those two values. A null argument drops its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // subscribeOn runs mySubscribeColumn on the IO scheduler, and observeOn delivers onNext
        // and onError on the main thread, where the view can be touched.
        WorkBenchApiHelper.getInstance().mySubscribeColumn(context, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubscriptionRecordEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SubscriptionRecordEntity subscriptionRecordEntity) {
                // A rejected response toasts its message and skips returnMySubscribeColumn, so the
                // view gets no list for that page.
                if (!subscriptionRecordEntity.isSuccess()) {//订阅了的专栏  或者是 产品
                    if (mView != null) {
                        mView.toastShow(subscriptionRecordEntity.getMessage());
                    }
                } else {
                    // The data list is passed as returned, with no null or empty check, so an
                    // empty page reaches the view as given.
                    List<SubscriptionRecordEntity.DataBean> list = subscriptionRecordEntity.getData();
                    if (mView != null) {
                        mView.returnMySubscribeColumn(list);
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

    @Override
    public void getBeSubscribed(final Context context, String pageNum, String pageSize) {
        // Built the same way as in getMySubscribeColumn; only the helper call, the entity type and
        // the view callback differ.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // beSubscribed yields a SubMineRecordListEntity, a different type from the other list, so
        // the view gets it through a separate callback.
        WorkBenchApiHelper.getInstance().beSubscribed(context, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubMineRecordListEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SubMineRecordListEntity subscriptionRecordEntity) {
                // isSuccess false means the server answered but rejected the request; its message
                // is toasted and no list is delivered.
                if (!subscriptionRecordEntity.isSuccess()) {//被订阅了的产品  或者是 专栏列表
                    if (mView != null) {
                        mView.toastShow(subscriptionRecordEntity.getMessage());
                    }
                } else {
                    // Only the data list reaches returBeSubscribed; the rest of the entity is not
                    // used here.
                    List<SubMineRecordListEntity.DataBean> list = subscriptionRecordEntity.getData();
                    if (mView != null) {
                        mView.returBeSubscribed(list);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures of the call itself land here rather than in onNext, and
                // Commutils.netWorkingError builds the toast text from the exception and the
                // captured context.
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
