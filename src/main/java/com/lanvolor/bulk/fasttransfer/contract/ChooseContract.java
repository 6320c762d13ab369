/*
 * Declares the callbacks and requests for the screen that picks a brand, a delivery address or a
 * product, with the presenter typed on ChooseView. Its three void requests report back through the
 * view's three callbacks.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.BrandAndAddressEntity;
import com.lanvolor.bulk.fasttransfer.entity.ProductEntity;
import com.lanvolor.bulk.fasttransfer.entity.SellOrBuyEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class ChooseContract {

    public interface ChooseView extends IView {
        void returnData(BrandAndAddressEntity brandAndAddressEntity);

        void chooseTarget(SellOrBuyEntity entity);

        void chooseProduct(ProductEntity entity);
    }

    public interface ChooseBrandOrAddressPresenter<T extends IView> extends IPresenter<ChooseView> {
        void requestDatas(Context context, JSONObject jsonObject);

        /**
         * Takes no Context and no JSON, unlike the other two requests, so whatever it needs must
         * already be held by the presenter.
         */
        void onRequestProduct();

        void queryAppConceal(Context context, JSONObject jsonStandardId);
    }
}
