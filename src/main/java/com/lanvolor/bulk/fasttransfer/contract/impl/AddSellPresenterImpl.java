package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.contract.AddSellContract;
import com.lanvolor.bulk.fasttransfer.contract.ResponseSellOrderContract;
import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.BasePresenter;

/**
 * Presenter of the sell-listing page: loads an order by id and checks whether the order still
 * exists. The contract has the same methods as ResponseSellOrderContract, so the requests are
 * ResponseSellOrderImpl's, reporting to this page's view.
 */
public class AddSellPresenterImpl extends BasePresenter<AddSellContract.AddSellView> implements AddSellContract.AddSellPresenter<AddSellContract.AddSellView> {

    private final ResponseSellOrderImpl orders = new ResponseSellOrderImpl();

    @Override
    public void attachView(@NonNull final AddSellContract.AddSellView view) {
        super.attachView(view);
        orders.attachView(new ResponseSellOrderContract.ResponseSellOrderView() {
            @Override
            public void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean) {
                view.returnGudanInfo(bean);
            }

            @Override
            public void toastShow(@NonNull String msg) {
                view.toastShow(msg);
            }

            @Override
            public void onError() {
                view.onError();
            }

            @Override
            public void queryExistInfo(CancelOrderEntity.DataBean bean) {
                view.queryExistInfo(bean);
            }
        });
    }

    @Override
    public void detachView() {
        orders.detachView();
        super.detachView();
    }

    @Override
    public void getGuadanInfo(@NonNull String guadanId) {
        orders.getGuadanInfo(guadanId);
    }

    @Override
    public void onQueryGuadanExist(@NonNull String guadanId) {
        orders.onQueryGuadanExist(guadanId);
    }
}
