/*
 * Loads one page of the seller's orders for a status tab through BusinessApiHelper.getSellOrder
 * and passes the items to the view. The request is subscribed on an IO thread and the reply is
 * handled on the main thread. Replies with a failure flag or no data become toasts. List replies
 * reach returnListData with a hasMore flag.
 */
package com.lanvolor.bulk.business.wbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.business.BusinessApiHelper;
import com.lanvolor.bulk.business.wbench.contract.SellOrderContract;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellOrderPresenterImpl extends BasePresenter<SellOrderContract.ISellOrderView>
        implements SellOrderContract.ISellOrderPresenter<SellOrderContract.ISellOrderView> {

    @Override
    public void getListData(final Context context, int buyStatus, int pageIndex) {
        // Same status mapping as the buyer list: tab 1 sends "20,25", tab 2 sends "35,40" and tab
        // 3 sends "50". Any other value, for example 0, sends only pageNum.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageIndex);
            if (buyStatus == 1) {
                jsonObject.put("orderStatus", "20,25");
            }
            if (buyStatus == 2) {
                jsonObject.put("orderStatus", "35,40");
            }
            if (buyStatus == 3) {
                jsonObject.put("orderStatus", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessApiHelper.getInstance().getSellOrder(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .filter(new Predicate<BuyOrderEntity>() {//在流中用于过滤的接口
                    @Override
                    public boolean test(BuyOrderEntity entity) throws Exception {
                        if ((!entity.success || entity.data == null) && mView != null) {
                            mView.toastShow(entity.message);
                        }
                        return entity.success && entity.data != null;
                    }
                })
                .map(new Function<BuyOrderEntity, List<BuyOrderEntity.BuyOrderItem>>() {
                    @Override
                    public List<BuyOrderEntity.BuyOrderItem> apply(BuyOrderEntity item) throws Exception {
                        return item.data;
                    }
                })
                .subscribe(new Observer<List<BuyOrderEntity.BuyOrderItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<BuyOrderEntity.BuyOrderItem> buyOrderItems) {
                        // mView is checked because no view may be attached when the reply arrives.
                        if (mView != null) {
                            // hasMore is size >= 10: a page of 12 items gives true, and a page of
                            // 3 gives false.
                            mView.returnListData(buyOrderItems, buyOrderItems.size() >= 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Errors from the request are shown as a toast built by
                            // Commutils.netWorkingError from the error and the final context.
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
