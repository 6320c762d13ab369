/*
 * Declares the callbacks and requests behind the sell-entry screen, with the presenter typed on
 * AddSellView; ResponseSellOrderContract and StorageDistributeContract repeat the same method set.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class AddSellContract {

    public interface AddSellView extends IView{
        void returnGudanInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean);
        void toastShow(@NonNull  String msg);
        void onError();
        void queryExistInfo(CancelOrderEntity.DataBean bean);
    }

    public interface AddSellPresenter<T extends IView> extends IPresenter<AddSellView>{
        void getGuadanInfo(@NonNull String url);
        void onQueryGuadanExist(@NonNull String url);
    }

}
