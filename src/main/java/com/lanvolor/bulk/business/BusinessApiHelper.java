/*
 * Wraps the workbench order and payment endpoints as RxJava Observables built with
 * Rx2AndroidNetworking. Each method posts the caller's JSON body to the API host joined to a path
 * from BusinessApiUrl. It sends the caller's token in the Authorization header and maps the
 * response onto an entity class. Callers get the singleton and subscribe to the returned
 * Observable.
 */
package com.lanvolor.bulk.business;

import android.content.Context;

import com.lanvolor.bulk.business.wbench.entity.BuyOrderEntity;
import com.lanvolor.bulk.business.wbench.entity.PayPreEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.base.CommEntity;
import com.velnevik.response.BldzQuickConfirmReceive;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import org.json.JSONObject;

public class BusinessApiHelper {
    /**
     * Lazily created single instance; the helper keeps no other state, so one object serves every
     * caller.
     */
    private static BusinessApiHelper apiHelper;

    /**
     * Method-level synchronization makes the null check and the creation one atomic step, so
     * concurrent first calls still share one instance.
     */
    public static synchronized BusinessApiHelper getInstance() {
        if (apiHelper == null) {
            synchronized (BusinessApiHelper.class) {
                apiHelper = new BusinessApiHelper();
            }
        }
        return apiHelper;
    }
    /**
     * The URL is the API host followed directly by the relative path, with no separator added. The
     * token is read through Commutils on each call rather than kept in this helper.
     */
    public Observable<BuyOrderEntity> getBuyOrder(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.WORKBENCH_BUY_ORDER).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BuyOrderEntity.class);

    }
    /**
     * Posts to the seller-order path but deserializes into the same BuyOrderEntity type as
     * getBuyOrder.
     */
    public Observable<BuyOrderEntity> getSellOrder(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.WORKBENCH_SELL_ORDER).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BuyOrderEntity.class);

    }
    /**
     * Posts to the prepareCashier path and, unlike most methods here, maps the reply to
     * BldzQuickConfirmReceive rather than CommEntity.
     */
    public Observable<BldzQuickConfirmReceive> quickArrivalConfirmation(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.QUICK_ARRIVAL_CONFIRMATION).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(BldzQuickConfirmReceive.class);

    }

    public Observable<CommEntity> arrivalTicketConfirmation(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.ARRIVAL_TICKET_CONFIRMATION).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);

    }

    public Observable<CommEntity> confirmPay(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.CONFIRM_PAY).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);

    }

    /**
     * Unlike the other methods, path must be a complete URL: it is posted exactly as given, with
     * no API host prefix.
     */
    public Observable<PayPreEntity> queryBankByMember(Context context, JSONObject body, String path) {
        return Rx2AndroidNetworking.post(path)
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(PayPreEntity.class);

    }

    /**
     * Same request shape as confirmPay, aimed at the buyer-payment path; the reply is only the
     * common response entity.
     */
    public Observable<CommEntity> buyerConfirmPayment(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.BUYER_CONFIRM_PAYMENT).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);

    }


    /**
     * Posts to the immediateOverBill path, which its constant documents as the no-invoice
     * checkout.
     */
    public Observable<CommEntity> takeUpPayment(Context context, JSONObject body) {
        return Rx2AndroidNetworking.post(new StringBuffer().append(Commutils.getApiHost()).append(BusinessApiUrl.TAKE_UP_PAYMENT).toString())
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Commutils.getToken(context))
                .build()
                .getObjectObservable(CommEntity.class);

    }
}
