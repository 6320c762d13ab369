/*
 * Declares the buy-order edit screen's callbacks and a presenter typed on CreateBuyOrderView that
 * loads an entry and saves changes, with each result arriving through the view.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class CreateBuyOrderContract {

    public interface CreateBuyOrderView extends IView{

        void returnEnsureShare(ResponsePutOrderEntity.ResponsePutOrderBean entity);
        void updateSuccess();
        void onError();
    }

    public interface CreateBuyOrderPresenter<T extends IView> extends IPresenter<CreateBuyOrderView>{
        /**
         * Receives a finished URL string rather than parameters, so the caller assembles any query
         * it needs.
         */
        void requestGudanInfo(String url);
        void updateGuadan(JSONObject jsonObject);
    }

}
