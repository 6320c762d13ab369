/*
 * Defines the view/presenter pair for the buyer's order screen. The presenter methods send order
 * requests for listing, ticket and arrival confirmation, payment steps and bank lookup. Each
 * answer comes back through the matching view callback. In BuyerOrderPresenterImpl, those
 * callbacks run on the Android main thread.
 */
package com.lanvolor.bulk.business.wbench.contract;

import android.content.Context;

import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.business.wbench.entity.PayPreEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;
import com.velnevik.response.BldzQuickConfirmReceive;

import java.util.List;

public class BuyerOrderContract {
    public interface IBuyerOrderView extends IView {

        void returnTicketConfirmation(CommEntity entity);

        void returnQuickArrivalConfirm(BldzQuickConfirmReceive entity);

        void returnTakeUpPayment(CommEntity entity);

        /**
         * type is handed back exactly as it was passed to queryBankByMember, so one callback can
         * serve both bank lookups.
         */
        void returnBankByMember(PayPreEntity entity,String type);

        /**
         * hasMore is true when the returned page held ten or more items.
         */
        void returnListData(List<BuyOrderEntity.BuyOrderItem> buyOrderItemList, boolean hasMore);

        /**
         * Carries no data; BuyerOrderPresenterImpl calls it only when the confirm-payment reply
         * reports success.
         */
        void returnBuyerConfirmPayment();
    }

    public interface IBuyerOrderPresenter<T extends IView> extends IPresenter<IBuyerOrderView> {
        void getListData(Context context, int buyStatus, int pageIndex);
        /**
         * 到票确认
         * @param context
         * @param orderMId
         * @param password
         */
        void arrivalTicketConfirmation(Context context, String orderMId, String password);
        /**
         * 快速到货确认
         * @param context
         * @param orderMId
         */
        void quickArrivalConfirmation(Context context, String orderMId);

        void takeUpPayment(Context context, String orderMId, String password);
        void queryBankByMember(Context context, String orderMId ,String  type);

        void buyerConfirmPayment(Context context, String orderMId, String paidAmounts);
    }
}
