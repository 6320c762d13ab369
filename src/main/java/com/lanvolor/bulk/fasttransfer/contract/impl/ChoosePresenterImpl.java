package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.contract.ChooseContract;
import com.lanvolor.bulk.fasttransfer.entity.BrandAndAddressEntity;
import com.lanvolor.bulk.fasttransfer.entity.ProductEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Presenter of the chooser screen: brand/place/warehouse lists of a category, the products
 * (standards) and the trade partners of a standard. The view judges success itself.
 */
public class ChoosePresenterImpl extends BasePresenter<ChooseContract.ChooseView>
        implements ChooseContract.ChooseBrandOrAddressPresenter<ChooseContract.ChooseView> {

    @Override
    public void requestDatas(final Context context, JSONObject jsonObject) {
        TransferAPiHelper.getInstance().queryBrandOrAddressData(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandAndAddressEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BrandAndAddressEntity brandAndAddressEntity) {
                        if (mView != null) {
                            mView.returnData(brandAndAddressEntity);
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
    public void onRequestProduct() {
        // The product list takes no conditions; an empty body is sent.
        TransferAPiHelper.getInstance().chooseProduct(new JSONObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ProductEntity productEntity) {
                        if (mView != null) {
                            mView.chooseProduct(productEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.toastShow(Commutils.netWorkingError(e, null));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryAppConceal(final Context context, JSONObject jsonStandardId) {
        TransferAPiHelper.getInstance().queryAppConceal(jsonStandardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SellOrBuyEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SellOrBuyEntity sellOrBuyEntity) {
                        if (mView != null) {
                            mView.chooseTarget(sellOrBuyEntity);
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
