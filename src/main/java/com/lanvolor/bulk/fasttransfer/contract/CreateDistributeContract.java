/*
 * Declares the callbacks and requests for editing a stock allocation, with the presenter typed on
 * CreateDistributeView. Like CreateBuyOrderContract, it loads an entry by URL and saves with a
 * JSONObject, and it adds a stock-count request.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class CreateDistributeContract {

    public interface CreateDistributeView extends IView{
        /**
         * The count arrives as a String, so a view that does arithmetic with it must parse it
         * first.
         */
        void returnStorageNum(String num);
        void returnShareInfo(ResponsePutOrderEntity.ResponsePutOrderBean bean);

        void updateSuccess();

        void onError();
    }

    public interface CreateDistributePresenter<T extends IView> extends IPresenter<CreateDistributeView> {
        void requestGudanInfo(String url);
        void onRequestStorageNum(@NonNull String jsonStandard);
        void updateGuadan(JSONObject jsonObject);
    }

}
