/*
 * Presenter for the confirmed-trade order list: it builds paged query parameters, calls
 * TransferAPiHelper on the io scheduler and reports back to the view on the main thread.
 * Subscriptions are registered through addDisposable from BasePresenter. Order-list transport
 * failures go to returnDataError rather than a toast. The filter-data call follows the toast
 * pattern used by the other presenters.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.MyEnsureTradeContract;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEnsureTradePresenterImpl extends BasePresenter<MyEnsureTradeContract.IMyEnsureTradeView> implements MyEnsureTradeContract.IMyEnsureTradePresenter<MyEnsureTradeContract.IMyEnsureTradeView> {

    /**
     * Sends one page request, and the server field names differ from the parameter names:
     * categroyId is sent as categoryId, date as deliveryDateStr and area as deliveryPlace. For
     * example, currentPage 2 and perPageNum 20 go out as pageNum 2 and pageSize 20.
     */
    @Override
    public void queryMyOrderList(String categroyId, String date, String area, int currentPage, int perPageNum) {
        JSONObject personMap = new JSONObject();
        try {
            personMap.put("categoryId", categroyId);
            personMap.put("deliveryDateStr", date);
            personMap.put("deliveryPlace", area);
            personMap.put("pageNum", currentPage);
            personMap.put("pageSize", perPageNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes out even if building personMap failed part-way, carrying only the
        // fields put before the exception.
        TransferAPiHelper.getInstance().queryMyOrderList(personMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyEnsureTradeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyEnsureTradeEntity myEnsureTradeEntities) {
                        if (myEnsureTradeEntities != null) {
                            // Success with a null order list produces no callback. Failure shows
                            // the server message as a toast only when it is non-empty; otherwise
                            // the view hears nothing.
                            if (myEnsureTradeEntities.success) {
                                List<MyEnsureTradeEntity.DataBean> myOrderList = myEnsureTradeEntities.getData();
                                if (myOrderList != null) {
                                    if (mView != null) {
                                        // The view receives both the order rows and the entire
                                        // response entity, not just its data.
                                        mView.returnData(myOrderList, myEnsureTradeEntities);
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    String message = myEnsureTradeEntities.message;
                                    if (!StringUtils.isEmpty(message)) {
                                        if (mView != null) {
                                            mView.toastShow(message);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or conversion error goes to returnDataError with no
                        // message, unlike requestFilterData below, which toasts the error text.
                        if (mView != null) {
                            mView.returnDataError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only isSuccess responses pass the filter; a rejected response produces no callback to the
     * view.
     */
    @Override
    public void requestFilterData(Context context, JSONObject params) {
        TransferAPiHelper.getInstance().queryFilterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<FilterChooseEntity>() {
                    @Override
                    public boolean test(FilterChooseEntity filterChooseEntity) throws Exception {
                        return filterChooseEntity.isSuccess();
                    }
                })
                .subscribe(new Observer<FilterChooseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(FilterChooseEntity filterChooseEntity) {
                        if (mView != null) {
                            mView.returnFilterData(filterChooseEntity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
