/*
 * Presenter for the order detail screen that sends order requests and passes the replies to the
 * view. Each public method builds a JSON request body or takes one from the caller, calls the
 * matching TransferAPiHelper endpoint on the io scheduler and handles the reply on the Android
 * main thread. Every method handles its reply the same way: a successful response goes to its own
 * view callback, a failed response with a non-empty message becomes a toast, and a thrown error
 * calls mView.onError(). Each subscription is registered with addDisposable from BasePresenter,
 * which keeps the pending requests of this presenter together.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.TransactionDetailContract;
import com.lanvolor.bulk.fasttransfer.entity.LockDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.ReleasePayDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransactionDetailEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; mView and addDisposable come from BasePresenter, and most callbacks
 * check mView for null because the reference can be null when a reply arrives.
 */
public class TransactionDetailmpl extends
        BasePresenter<TransactionDetailContract.ITransactionDetailView> implements
        TransactionDetailContract.ITransactionDetailPresenter<TransactionDetailContract.ITransactionDetailView> {
    @Override
    public void queryMyOrderDeatil(Context context, String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null orderId sends a
            // body without an orderId field rather than one holding null.
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            // The key is a non-null literal and the value a String, so put is not expected to
            // throw; if it did, only the stack trace is printed and the request still goes out
            // with whatever was added.
            e.printStackTrace();
        }
        TransferAPiHelper.getInstance()
                .queryMyOrderDeatil(jsonObject, context)
                .map(new Function<TransactionDetailEntity, TransactionDetailEntity>() {
                    @Override
                    public TransactionDetailEntity apply(TransactionDetailEntity transactionDetailEntity) throws Exception {
                        TransactionDetailEntity.DataBean d = transactionDetailEntity.getData();
                        // A response without a data object is passed on without being logged.
                        if (d != null) {
                            Log.e("transactionDetailEntity", "orderStatus: " + d.getOrderStatus() + "\n" +
                                    "bondType: " + d.bondType + "\n" + "contractTemplet: " + d.contractTemplet + "\n" +
                                    "settlementDate: " + d.settlementDate);
                        }
                        return transactionDetailEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransactionDetailEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the base presenter cancel this request
                        // later.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TransactionDetailEntity data) {
                        if (data != null) {
                            if (data.success) {
                                TransactionDetailEntity.DataBean dataBean = data.getData();
                                // On success the DataBean is handed straight to returnData, so the
                                // view receives null if the response carried no data.
                                mView.returnData(dataBean);
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    // A failed response with a null or empty message produces no
                                    // toast and no callback, so the screen gets no signal at all.
                                    if (!StringUtils.isEmpty(message)) {
                                        mView.toastShow(message);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // The Throwable is not passed on; the view only learns that the
                            // request failed, not why.
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void paymentGoodsPrice(String orderId, String payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            // The body carries exactly two fields, for example {"orderId": ..., "payType": ...},
            // in the format the payment endpoint receives.
            jsonObject.put("payType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper.getInstance().paymentGoodsPrice(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveSuccessEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SaveSuccessEntity data) {
                        if (data != null) {
                            if (data.success) {
                                SaveSuccessEntity.SaveSuccessItem dataBean = data.getData();
                                // A successful response without a data item calls neither the
                                // success callback nor the toast.
                                if (dataBean != null) {
                                    String payFlag = dataBean.getPayFlag();
                                    if (mView != null) {
                                        // payFlag is read from the item and passed alongside the
                                        // whole item, so the view gets both the flag and the full
                                        // record.
                                        mView.paymentGoodsPriceSuccess(payFlag, dataBean);
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (!StringUtils.isEmpty(message)) {
                                        mView.toastShow(message);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void lockDeposit(String bankCode, String orderId, String lockType, String password, String payType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("orderId", orderId);
            // lockType and payType are never both in the body. With payType null or "" the body
            // holds bankCode, orderId, lockType and password. With any non-empty payType, lockType
            // is left out even if one was given.
            if (TextUtils.isEmpty(payType)) {
                jsonObject.put("lockType", lockType);
            } else {
                jsonObject.put("payType", payType);
            }
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // payType is also handed to the helper as a separate argument besides being inside the
        // body.
        TransferAPiHelper.getInstance().lockDeposit(jsonObject, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LockDepositEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(LockDepositEntity data) {
                        if (data != null) {
                            if (data.success) {
                                if (mView != null) {
                                    // The success callback carries no data; only the flag in the
                                    // response is used.
                                    mView.lockDepositSuccess();
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (!StringUtils.isEmpty(message)) {
                                        mView.toastShow(message);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void payDeposit(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper.getInstance().payDeposit(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReleasePayDepositEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReleasePayDepositEntity data) {
                        if (data != null) {
                            if (data.success) {
                                if (mView != null) {
                                    // As with lockDeposit, only the success flag is read, and the
                                    // view is told with a callback that carries no data.
                                    mView.payDepositSuccess();
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (!StringUtils.isEmpty(message)) {
                                        mView.toastShow(message);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void chainOrderEnsure(JSONObject object) {
        // The caller builds the request body, and it is sent unchanged.
        TransferAPiHelper.getInstance()
                .chainOrederEnsure(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        // Unlike the other observers, this one checks mView before reading the
                        // response and uses isSuccess() instead of the success field.
                        if (mView != null) {
                            if (commEntity.isSuccess()) {
                                mView.chainOrderSuccess();
                            } else {
                                // TextUtils.isEmpty treats null and "" alike, so a failed response
                                // with no message shows nothing.
                                if (!TextUtils.isEmpty(commEntity.message)) {
                                    mView.toastShow(commEntity.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
