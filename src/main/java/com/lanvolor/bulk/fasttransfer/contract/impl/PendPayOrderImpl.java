/*
 * Sends six guadan requests through TransferAPiHelper and reports each outcome to the attached
 * view. Every method follows the same path. It packs its arguments into a JSONObject and calls the
 * matching helper method. The request runs on the RxJava IO scheduler, and the result is observed
 * on the Android main thread. Each subscription goes to addDisposable as soon as it starts, and
 * mView, inherited from BasePresenter, is checked for null before every view call. A response with
 * success true reaches a method-specific view callback, success false with a non-empty message
 * becomes a toast, and a stream error reaches an error callback.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.PendPayOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.DeleteGuadanEntity;
import com.lanvolor.bulk.fasttransfer.entity.LockDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.PendPayOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.RetractGuadanByIdEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.SearchListEntity;
import com.ralvato.framework.mvp.BasePresenter;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; the view reference and the disposable handling come from
 * BasePresenter, so several requests can be in flight at once and each reports to the same view on
 * its own.
 */
public class PendPayOrderImpl extends BasePresenter<PendPayOrderContract.IPendPayOrderContractView>
        implements PendPayOrderContract.IPendPayOrderContractPresenter<PendPayOrderContract.IPendPayOrderContractView> {
    /**
     * Requests one page of valid guadan entries filtered by trade type, category, delivery date
     * and place. For example, pageNum 2 and pageSize 20 are stored as the JSON numbers 2 and 20,
     * while the String filters are stored as strings. On success the view receives both the
     * extracted list and the whole entity.
     */
    @Override
    public void queryMyValidGuadan(Context context, String tradeType, int pageNum, int pageSize, String categoryId, String deliveryDateStr, String deliveryPlace) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, putting a null value removes the key, so a null filter is
            // left out of the request body rather than sent as JSON null.
            jsonObject.put("tradeType", tradeType);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("deliveryDateStr", deliveryDateStr);
            jsonObject.put("deliveryPlace", deliveryPlace);
        } catch (JSONException e) {
            // The keys are non-null literals, so put is not expected to throw; if it did, the
            // request would still be sent with whatever keys were added before the failure.
            e.printStackTrace();
        }
        // subscribeOn puts the helper's request on the IO scheduler, and observeOn moves every
        // callback below onto the main thread, where the view methods are called.
        TransferAPiHelper
                .getInstance()
                .queryMyValidGuada(jsonObject, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PendPayOrderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is registered here, before any onNext, so the base
                        // presenter receives it from the very start of the request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PendPayOrderEntity data) {
                        // There are three outcomes: success delivers data, failure with a message
                        // shows a toast, and failure with an empty message or a null entity ends
                        // silently with no view callback for this request.
                        if (data != null) {
                            if (data.success) {
                                // The list is passed on without a check, together with the full
                                // entity, so the view decides how to handle an empty or missing
                                // page.
                                List<PendPayOrderEntity.DataBean> dataBeanList = data.getData();
                                if (mView != null)
                                    mView.returnData(dataBeanList,data);
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    // Example: success false with an empty message makes
                                    // StringUtils.isEmpty true, so the method returns and no toast
                                    // appears.
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
                                }
                            }
                        }
                    }

                    // Only this request reports failures through returnDataError; the other five
                    // use the view's onError, and none of them passes the Throwable on.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.returnDataError();
                        }
                    }

                    // Nothing is left to do on completion because the single result has already
                    // been handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Releases the guadan with the given id. On success the view receives the payFlag read from
     * the returned item plus the item itself.
     */
    @Override
    public void releaseGuada(Context context, String guadanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guadanId", guadanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper
                .getInstance()
                .releaseGuada(jsonObject, context)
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
                            // Unlike the list query, this success path also needs a non-null data
                            // item; if the item is null, nothing is reported even though the
                            // request succeeded.
                            if (data.success) {
                                SaveSuccessEntity.SaveSuccessItem dataBean = data.getData();
                                if (dataBean != null) {
                                    String payFlag = dataBean.getPayFlag();
                                    if (mView != null) {
                                        mView.releaseGuadaData(payFlag, dataBean);
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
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

    /**
     * Retracts the guadan with the given id and, on success, calls retractGuadanByIdSuccess
     * without passing any response data.
     */
    @Override
    public void retractGuadanById(Context context, String guadanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guadanId", guadanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper
                .getInstance()
                .retractGuadanById(jsonObject, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RetractGuadanByIdEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(RetractGuadanByIdEntity data) {
                        if (data != null) {
                            // Apart from the success flag and the message, no response field is
                            // read here.
                            if (data.success) {
                                if (mView != null) {
                                    mView.retractGuadanByIdSuccess();
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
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

    /**
     * Deletes a guadan by id. Unlike the three methods above, it takes no Context and calls the
     * helper with the JSON body alone. Success is reported through deleteGuadanByIdSuccess.
     */
    @Override
    public void deleteGuadanById(String guadanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guadanId", guadanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper
                .getInstance()
                .deleteGuadanById(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteGuadanEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DeleteGuadanEntity data) {
                        if (data != null) {
                            if (data.success) {
                                if (mView != null) {
                                    mView.deleteGuadanByIdSuccess();
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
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

    /**
     * Fetches the search conditions, with isFollow sent as a string. The whole SearchListEntity,
     * not just its data, is handed to queryIndexConditionSuccess.
     */
    @Override
    public void queryIndexCondition(String isFollow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isFollow", isFollow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper
                .getInstance()
                .queryIndexCondition(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SearchListEntity data) {
                        if (data != null) {
                            if (data.success) {
                                if (mView != null) {
                                    mView.queryIndexConditionSuccess(data);
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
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

    /**
     * Sends one JSON body with bank code, guadan id, lock type and password. Success is reported
     * only as lockDepositSuccess; no response fields are passed to the view.
     */
    @Override
    public void lockDeposit(String bankCode, String password, String lockType, String guadanId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("guadanId", guadanId);
            jsonObject.put("lockType", lockType);
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TransferAPiHelper
                .getInstance()
                .lockDeposit(jsonObject, "")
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
                                    mView.lockDepositSuccess();
                                }
                            } else {
                                if (mView != null) {
                                    String message = data.message;
                                    if (StringUtils.isEmpty(message)) {
                                        return;
                                    }
                                    if (mView != null)
                                        mView.toastShow(message);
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
