/*
 * Presenter that runs four server calls for the attention screen and pushes each result to the
 * attached view. Every call goes through TransferAPiHelper, does its network work on the RxJava io
 * scheduler and delivers callbacks on the Android main thread, so view methods run on the UI
 * thread. Each subscription is passed to addDisposable from BasePresenter, and every callback
 * checks mView for null before touching it. Request failures become a toast built by
 * Commutils.netWorkingError. Server-side rejections are either filtered out silently or turned
 * into view callbacks, depending on the method.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.MyAttentionContract;
import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionPresenterImpl extends BasePresenter<MyAttentionContract.MyAttentionView> implements MyAttentionContract.MyAttentionPresenter<MyAttentionContract.MyAttentionView> {

    /**
     * Fetches the main data list using params exactly as the caller built them; only the inner
     * dataList of a successful response reaches the view, through returnDataList.
     */
    @Override
    public void requestDataList(Context context, JSONObject params) {
        TransferAPiHelper.getInstance().queryMainDataList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<TransferMainListEntity>() {
                    @Override
                    public boolean test(TransferMainListEntity transferMainListEntity) throws Exception {
                        // Responses that fail isSuccess or carry null data are dropped here, so
                        // neither onNext nor any view callback fires for them; the stream just
                        // completes, and onComplete does nothing.
                        return transferMainListEntity.isSuccess()&&transferMainListEntity.data!=null;
                    }
                })
                .subscribe(new Observer<TransferMainListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TransferMainListEntity transferMainListEntities) {
                        if(mView!=null){
                            // data is known to be non-null because of the filter above, but
                            // dataList itself is handed over as received, without its own null
                            // check.
                            mView.returnDataList(transferMainListEntities.data.dataList);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads filter choices; unlike requestDataList, the filter only checks isSuccess, and the
     * whole FilterChooseEntity is handed to returnFilterData.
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
                        if(mView!=null){
                            mView.returnFilterData(filterChooseEntity);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * There is no pre-filter here, so both accepted and rejected answers reach onNext, where the
     * success flag picks the view callback.
     */
    @Override
    public void applyMemberAuth(Context mContext, @NonNull JSONObject json) {
        TransferAPiHelper.getInstance().applyMemberTradeAuth(mContext,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if(mView!=null){
                            if(commEntity.success){
                                mView.applyAuthSuccess();

                            }else {
                                // A rejection with a null or empty message produces no view
                                // callback at all, so the view gets neither applyAuthFail nor a
                                // toast.
                                if(!TextUtils.isEmpty(commEntity.message)){

                                    mView.applyAuthFail(commEntity.message);
                                }
                            }
                        }

                    }

                    // When the request itself fails, the view's toastShow gets the network error.
                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e,mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Queries the trade authorization for json and forwards the raw JSON result to returnAuthInfo.
     * standardId, standardName and categroyId are not sent to the server; they are only passed
     * through to the view.
     */
    @Override
    public void getMemberAuth(Context mContext, @NonNull JSONObject json, String standardId, String standardName, String categroyId) {
        TransferAPiHelper.getInstance().getMemberTradeAuth(mContext,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {

                    @Override
                    protected void onStart() {
                        // DisposableObserver has no onSubscribe taking a Disposable; onStart runs
                        // once the subscription is set up, and the observer registers itself
                        // because it is its own Disposable.
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            if(mView!=null) {
                                // getString throws JSONException when the response has no data
                                // key; the catch below then only prints the stack trace, and the
                                // view is not notified.
                                String auth = jsonObject.getString("data");
                                if(auth!=null){
                                    mView.returnAuthInfo(auth, jsonObject, standardId,standardName,categroyId);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.toastShow(Commutils.netWorkingError(e,mContext));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
