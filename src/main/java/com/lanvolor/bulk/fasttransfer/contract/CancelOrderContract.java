/*
 * Declares the order-cancel screen's callbacks and a presenter typed on CancelOrderView that loads
 * the list and retracts entries.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.CancelOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class CancelOrderContract {

    public interface CancelOrderView extends IView{
        void returnSuccess(CancelOrderEntity cancelOrderEntity);
        /**
         * Failure receives the same entity type as success, so whatever the response carried is
         * still available on failure; the retract pair below carries no data.
         */
        void returnFail(CancelOrderEntity cancelOrderEntity);
        void retractSuccess();
        void retractFail();
    }

    public interface CancelOrderPresenter<T extends IView> extends IPresenter<CancelOrderView>{
        void requestDatas(Context context, JSONObject jsonObject);
        void reruestRetractGuadans(Context context, JSONObject jsonObject);
    }

}
