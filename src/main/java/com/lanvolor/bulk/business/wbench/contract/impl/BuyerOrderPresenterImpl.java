/*
 * Sends the buyer-side order requests through BusinessApiHelper and routes each reply to the
 * attached view. Every method builds a JSONObject body, subscribes to the request on an RxJava IO
 * thread, switches to the Android main thread, and passes the subscription to
 * BasePresenter.addDisposable. Request errors become toasts built by Commutils.netWorkingError.
 * Business failures are either left to the view, which receives the whole entity, or, in
 * getListData and buyerConfirmPayment, shown here as the server message. queryBankByMember picks
 * between two endpoint URLs by its type argument.
 */
package com.lanvolor.bulk.business.wbench.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.business.BusinessApiHelper;
import com.lanvolor.bulk.business.wbench.contract.BuyerOrderContract;
import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.business.wbench.entity.PayPreEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.response.BldzQuickConfirmReceive;
import com.velnevik.util.BLDZConfigUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyerOrderPresenterImpl extends BasePresenter<BuyerOrderContract.IBuyerOrderView>
        implements BuyerOrderContract.IBuyerOrderPresenter<BuyerOrderContract.IBuyerOrderView> {

    @Override
    public void getListData(final Context context, int buyStatus, int pageIndex) {
        // The body carries the page number and, for tabs 1 to 3, a comma-separated status list:
        // buyStatus 2 with pageIndex 1 sends {"pageNum":1,"orderStatus":"35,40"}. Any other
        // buyStatus, such as 0, leaves out orderStatus entirely.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageIndex);
            //按标签页筛选订单状态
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
        BusinessApiHelper.getInstance().getBuyOrder(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .filter(new Predicate<BuyOrderEntity>() {//预先的过滤功能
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
                        // Passes the subscription to BasePresenter.addDisposable; each request in
                        // this class does the same.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<BuyOrderEntity.BuyOrderItem> buyOrderItems) {
                        // mView may be null by the time the reply arrives, so it is checked before
                        // use.
                        if (mView != null) {
                            // Ten or more items sets hasMore: 10 items gives true and 7 gives
                            // false, so a short page ends paging.
                            mView.returnListData(buyOrderItems, buyOrderItems.size() >= 10);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Turns the error into a message with Commutils.netWorkingError;
                            // context is declared final so this anonymous class can use it.
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void quickArrivalConfirmation(final Context context, String orderMId) {
        // This endpoint takes the id under the key "orderMId", with no other fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderMId", orderMId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessApiHelper.getInstance().quickArrivalConfirmation(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .subscribe(new Observer<BldzQuickConfirmReceive>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BldzQuickConfirmReceive entity) {
                        // The reply is passed whole, so any success or failure reporting is left
                        // to the view.
                        mView.returnQuickArrivalConfirm(entity);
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

    @Override
    public void takeUpPayment(final Context context, String orderMId, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This endpoint takes the id under "orderId" and the password as received, whereas
            // arrivalTicketConfirmation hashes the password first.
            jsonObject.put("orderId", orderMId);
            jsonObject.put("passWord", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessApiHelper.getInstance().takeUpPayment(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity entity) {
                        // No success check happens here; the view receives the CommEntity as is.
                        mView.returnTakeUpPayment(entity);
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

    @Override
    public void queryBankByMember(Context context, String orderMId,String type) {
        String url;
        // "FP" selects getQueryBankByMemberUrlNew. Any other type, including null, selects
        // getQueryBankByMemberUrl. Calling equals on the literal avoids a NullPointerException
        // when type is null.
        if ("FP".equals(type)) {
            url = BLDZConfigUtil.getInst().getQueryBankByMemberUrlNew();
        } else {
            url = BLDZConfigUtil.getInst().getQueryBankByMemberUrl();
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderMId", orderMId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL chosen above is passed along with the body, so both lookups share this one
        // request path.
        BusinessApiHelper.getInstance().queryBankByMember(context, jsonObject,url)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .subscribe(new Observer<PayPreEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PayPreEntity entity) {
                        // type is echoed back so the view can tell which lookup this reply belongs
                        // to. It is captured from the parameter, so it must stay effectively
                        // final.
                        mView.returnBankByMember(entity,type);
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

    @Override
    public void arrivalTicketConfirmation(final Context context, String orderMId, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderMId);
            // The password is hashed with MD5Util before it is put into the body, so the MD5 value
            // is sent rather than the text typed.
            jsonObject.put("passWord", MD5Util.getMd5Value(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessApiHelper.getInstance().arrivalTicketConfirmation(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity entity) {
                        // Like the other confirmation calls, the whole entity goes to the view
                        // without checking success here.
                        mView.returnTicketConfirmation(entity);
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

    @Override
    public void buyerConfirmPayment(final Context context, String orderMId,String mOrderAmount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderMId", orderMId);
            // The amount is sent as the string received, under "paidAmounts", with no parsing or
            // checking here.
            jsonObject.put("paidAmounts", mOrderAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessApiHelper.getInstance().buyerConfirmPayment(context, jsonObject)
                .subscribeOn(Schedulers.io())//指定为子线程执行上级任务
                .observeOn(AndroidSchedulers.mainThread())//后面的任务在主线程执行
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity entity) {
                        // Only a successful reply reaches returnBuyerConfirmPayment, which carries
                        // no data; a failed one shows the server message instead.
                        if (entity.success) {
                            mView.returnBuyerConfirmPayment();
                        } else {
                            mView.toastShow(entity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, context));
                        }
                    }

                    // Nothing is done on completion; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
