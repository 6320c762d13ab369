/*
 * Requests quick put-order data using a JSON body built by the caller and hands successful
 * responses to the view. The request runs on the IO scheduler and results come back on the main
 * thread. A filter drops unsuccessful responses, and stream errors become toast text through
 * Commutils.netWorkingError.
 */
package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.QuickPutOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.QuickPutOrderEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class QuickPutOrderPresenterImpl extends BasePresenter<QuickPutOrderContract.QuickOrderView>
        implements QuickPutOrderContract.QuickOrderPresenter<QuickPutOrderContract.QuickOrderView> {
    /**
     * context is final so the anonymous Observer can capture it when building the error text.
     */
    @Override
    public void requestDataList(final Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryPutOrderData(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<QuickPutOrderEntity>() {
                    @Override
                    public boolean test(QuickPutOrderEntity quickPutOrderEntity) throws Exception {
                        // A response with success false is dropped without any view callback. The
                        // stream then completes, and because onComplete is empty, the view hears
                        // nothing for that request.
                        return quickPutOrderEntity.isSuccess();
                    }
                })
                .subscribe(new Observer<QuickPutOrderEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(QuickPutOrderEntity quickPutOrderEntity) {
                        if (mView != null) {
                            mView.returnData(quickPutOrderEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.toastShow(Commutils.netWorkingError(e,context));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
