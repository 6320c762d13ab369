package com.lanvolor.bulk.fasttransfer.contract.impl;

import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.contract.CreateBuyOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.CreateDistributeContract;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.BasePresenter;

import org.json.JSONObject;

/**
 * Presenter of the buy-listing page: loads the listing by id (for sharing) and updates it. Both
 * requests are CreateDistributePresenterImpl's, reporting to this page's view.
 */
public class CreateBuyOrderPresenterImpl extends BasePresenter<CreateBuyOrderContract.CreateBuyOrderView>
        implements CreateBuyOrderContract.CreateBuyOrderPresenter<CreateBuyOrderContract.CreateBuyOrderView> {

    private final CreateDistributePresenterImpl listing = new CreateDistributePresenterImpl();

    @Override
    public void attachView(@NonNull final CreateBuyOrderContract.CreateBuyOrderView view) {
        super.attachView(view);
        listing.attachView(new CreateDistributeContract.CreateDistributeView() {
            @Override
            public void returnStorageNum(String num) {
                // not asked for by this page
            }

            @Override
            public void returnShareInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean) {
                view.returnEnsureShare(bean);
            }

            @Override
            public void updateSuccess() {
                view.updateSuccess();
            }

            @Override
            public void onError() {
                view.onError();
            }

            @Override
            public void toastShow(@NonNull String message) {
                view.toastShow(message);
            }
        });
    }

    @Override
    public void detachView() {
        listing.detachView();
        super.detachView();
    }

    @Override
    public void requestGudanInfo(String guadanId) {
        listing.requestGudanInfo(guadanId);
    }

    @Override
    public void updateGuadan(JSONObject jsonObject) {
        listing.updateGuadan(jsonObject);
    }
}
