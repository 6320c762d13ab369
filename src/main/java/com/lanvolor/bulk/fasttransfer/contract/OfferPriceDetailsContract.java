/*
 * Declares the quotation-detail screen's callbacks and requests for the brand filter, buy and sell
 * orders, the entry list, specification info and trade permission. The presenter is typed on
 * OfferPriceDetailsView, and every request returns void.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.covering.entity.BrandFilterEntity;
import com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class OfferPriceDetailsContract {
    public interface OfferPriceDetailsView extends IView {
        /**
         * BrandFilterEntity comes from the covering package, so a change to that type also affects
         * this screen.
         */
        void returnBrandFilter(BrandFilterEntity.DataBean dataBean);

        void returnBuyAndSell(SellOrBuyOrderEntity sellOrBuyOrderEntity);

        void returnGuaDanList(GuaDanListEntity guaDanListEntity);

        void returnStandInfo(StandInfoEntity standInfoEntity);

        void returnAuthInfo(String msg, JSONObject jsonObject);

        void applyAuthSuccess(CommEntity commEntity);
    }

    public interface OfferPriceDetailsPresenter<T extends IView>extends IPresenter<OfferPriceDetailsView> {
        void requestBrandFilter(Context context, JSONObject jsonObject);

        void requestSellAndBuyOrder(Context context, JSONObject jsonObject);

        void requestGuaOrderInfo(Context context, JSONObject jsonObject);

        void requestStandInfo(Context context, JSONObject jsonObject);

        /**
         * Takes the request body as a String, whereas applyMemberAuth below and
         * MyAttentionContract's getMemberAuth take a JSONObject, so the caller serialises it
         * first.
         */
        void getMemberAuth(Context context, @NonNull String jsonObject);

        void applyMemberAuth(Context context, @NonNull JSONObject jsonObject);

    }
}
