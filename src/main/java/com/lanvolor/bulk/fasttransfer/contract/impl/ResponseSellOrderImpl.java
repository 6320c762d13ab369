/*
 * Runs two guadan lookups and reports them to a ResponseSellOrderView. getGuadanInfo fetches a
 * guadan by id, keeps only successful responses that carry data, unwraps the data bean and passes
 * it to the view. onQueryGuadanExist posts the id as JSON and forwards either the existence result
 * or a toast. Both run the request on the IO scheduler and deliver results on the main thread,
 * checking mView for null before each call.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.ResponseSellOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseSellOrderImpl extends BasePresenter<ResponseSellOrderContract.ResponseSellOrderView> implements ResponseSellOrderContract.ResponseSellOrderPresenter<ResponseSellOrderContract.ResponseSellOrderView> {

    /**
     * The id goes to the helper as a plain string rather than inside a JSON body.
     */
    @Override
    public void getGuadanInfo(@NonNull String guadanId) {
        TransferAPiHelper.getInstance().queryGuadanInfoById(guadanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponsePutOrderEntity>() {
                    @Override
                    public boolean test(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        // The filter comes after observeOn, so it runs on the main thread and can
                        // call the view directly. Example: success true with null data gives ok
                        // false, so the view's onError fires and the item is dropped; the stream
                        // then completes with no onNext.
                        boolean ok = responsePutOrderEntity.success && responsePutOrderEntity.data != null;
                        if (!ok && mView != null) {
                            mView.onError();
                        }
                        return ok;
                    }
                }).map(new Function<ResponsePutOrderEntity, ResponsePutOrderEntity.ResponsePutOrderBean>() {
                    @Override
                    public ResponsePutOrderEntity.ResponsePutOrderBean apply(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        // data is non-null here because the filter has already rejected null data.
                        return responsePutOrderEntity.data;
                    }
                })
                .subscribe(new Observer<ResponsePutOrderEntity.ResponsePutOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ResponsePutOrderEntity.ResponsePutOrderBean responsePutOrderBean) {
                        if(mView != null){
                            mView.returnGudanInfo(responsePutOrderBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for network or parse failures; a response with success false
                        // calls the view's onError in the filter.
                        if(mView != null){
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks whether the guadan with this id exists; unlike getGuadanInfo, the id travels inside a
     * JSON body under the key guadanId.
     */
    @Override
    public void onQueryGuadanExist(@NonNull String guadanId) {
        JSONObject object = new JSONObject();
        try {
            object.put("guadanId",guadanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TransferAPiHelper.getInstance().queryGuadanExist(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CancelOrderEntity>() {
                    // DisposableObserver calls onStart once from onSubscribe, after it holds the
                    // upstream Disposable, so registering this observer covers the whole
                    // subscription.
                    @Override
                    protected void onStart() {
                        addDisposable(this);
                    }

                    @Override
                    public void onNext(CancelOrderEntity cancelOrderEntity) {
                        // RxJava 2 never delivers a null item to onNext, so the entity is used
                        // without a null check; getData is passed to the view as returned.
                        if(cancelOrderEntity.isSuccess()){
                            CancelOrderEntity.DataBean dataBean = cancelOrderEntity.getData();
                            if(mView != null){
                                mView.queryExistInfo(dataBean);
                            }
                        } else {
                            // TextUtils.isEmpty is true for null or zero-length text, so a failure
                            // without a message gives the view no callback at all.
                            if(!TextUtils.isEmpty(cancelOrderEntity.getMessage())){
                                if(mView != null){
                                    mView.toastShow(cancelOrderEntity.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.onError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
