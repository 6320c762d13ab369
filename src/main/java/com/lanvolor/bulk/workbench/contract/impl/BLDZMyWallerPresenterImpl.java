/*
 * Loads the wallet's fund account records page by page, filtered by income direction and an
 * optional business type. getMyWaller and getMore build the same request body and call the same
 * getFundAccountRecords endpoint. They differ only in which pair of view callbacks receives the
 * result: returnData/returnDataFail or returnMore/returnMoreFail. The caller picks the method and
 * supplies pageNum itself, since this presenter keeps no paging state. Network errors from either
 * method become a Commutils toast.
 */
package com.lanvolor.bulk.workbench.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.contract.BLDZMyWallerContract;
import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    我的钱包的Presenter
 */
public class BLDZMyWallerPresenterImpl extends
        BasePresenter<BLDZMyWallerContract.BLDZMyWallerView>
        implements BLDZMyWallerContract.BLDZMyWallerPresenter<BLDZMyWallerContract.BLDZMyWallerView> {
    @Override
    public void getMyWaller(Context context,int isIncome, String bizType, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            // isIncome and pageNum are always sent. bizType is added only when it is non-empty, so
            // null and "" both leave the key out of the body. For example, isIncome 1, bizType
            // null and pageNum 2 give {"isIncome":1,"pageNum":2}.
            jsonObject.put("isIncome",isIncome);
            jsonObject.put("pageNum",pageNum);
            if (bizType !=null && !TextUtils.isEmpty(bizType))
                jsonObject.put("bizType",bizType);
        } catch (JSONException e) {
            // If a put fails, the request still goes out with the keys added so far.
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().getFundAccountRecords(jsonObject,context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyWallerEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(MyWallerEntity myWallerEntity) {
                        if (myWallerEntity != null){
                            if (mView != null){
                                // Here a failure is reported only when the message is non-null.
                                // getMore below forwards the message even when it is null, so the
                                // two failure callbacks can receive different inputs.
                                if (myWallerEntity.isSuccess()){
                                    mView.returnData(myWallerEntity.getData());
                                }else if (myWallerEntity.getMessage() != null){
                                    mView.returnDataFail(myWallerEntity.getMessage());
                                }
                            }
                        }
                    }

                    // A toast is shown instead of returnDataFail, so the view's fail callbacks
                    // cover only failures the server reports.
                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    @Override
    public void getMore(Context context,int isIncome, String bizType , int pageNum) {
        // This body is built exactly like the one in getMyWaller, so the two must be changed
        // together if a filter key is added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isIncome",isIncome);
            jsonObject.put("pageNum",pageNum);
            if (bizType != null && !TextUtils.isEmpty(bizType)){
                jsonObject.put("bizType",bizType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WorkBenchApiHelper.getInstance().getFundAccountRecords(jsonObject,context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyWallerEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(MyWallerEntity myWallerEntity) {
                        if (myWallerEntity != null){
                            if (mView != null){
                                if (myWallerEntity.isSuccess()){
                                    mView.returnMore(myWallerEntity.getData());
                                }else{
                                    // The message goes to returnMoreFail without a null check,
                                    // unlike the first-page path.
                                    mView.returnMoreFail(myWallerEntity.getMessage());
                                }
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        if (mView!=null)
                            mView.toastShow(Commutils.netWorkingError(e, context));
                    }

                    @Override public void onComplete() {

                    }
                });
    }

}
