package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.AddAttentionContract;
import com.lanvolor.bulk.fasttransfer.entity.AttentionEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

/**
 * Presenter of the attention-picking screen: loads every category with its follow flag and saves
 * the chosen categories.
 */
public class AddAttentionPresenterImpl extends BasePresenter<AddAttentionContract.AddAttentionView>
        implements AddAttentionContract.AddAttentionPresenter<AddAttentionContract.AddAttentionView> {

    @Override
    public void requestAddention(final Context context) {
        TransferAPiHelper.getInstance().queryAttentionData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<AttentionEntity>() {
                    @Override
                    public boolean test(AttentionEntity attentionEntity) throws Exception {
                        // A failed response shows its message, if any, and stops here.
                        if (!attentionEntity.isSuccess() && !TextUtils.isEmpty(attentionEntity.message) && mView != null) {
                            mView.toastShow(attentionEntity.message);
                        }
                        return attentionEntity.isSuccess() && attentionEntity.data != null;
                    }
                })
                .subscribe(new Observer<AttentionEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AttentionEntity attentionEntity) {
                        if (mView != null) {
                            mView.returnAddAttention(attentionEntity.data);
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

    @Override
    public void commitAttention(final Context context, JSONArray jsonArray) {
        TransferAPiHelper.getInstance().commitAttention(jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CommEntity commEntity) {
                        if (mView != null) {
                            if (commEntity.success) {
                                mView.addAttentionSuccess();
                            } else if (!TextUtils.isEmpty(commEntity.message)) {
                                mView.toastShow(commEntity.message);
                            }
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
