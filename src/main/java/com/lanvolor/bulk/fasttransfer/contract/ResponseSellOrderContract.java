/*
 * Declares the sell-response screen with the same four callbacks and two URL-taking requests as
 * AddSellContract, with the presenter typed on ResponseSellOrderView.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class ResponseSellOrderContract {

    public interface ResponseSellOrderView extends IView{
        void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean);
        void toastShow(@NonNull  String msg);
        void onError();
        void queryExistInfo(CancelOrderEntity.DataBean bean);
    }

    public interface ResponseSellOrderPresenter<T extends IView> extends IPresenter<ResponseSellOrderView> {
        /**
         * Both requests receive a complete URL, so the caller builds any query string.
         */
        void getGuadanInfo(@NonNull String url);
        void onQueryGuadanExist(@NonNull String url);
    }

}
