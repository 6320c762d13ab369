/*
 * Loads pages of exponent price items for one child of the price window.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.ExponentPriceEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class PriceWindowChildContract {

    public interface PriceWindowChildView extends IView {

        /**
         * Passes isRefresh back with the items so the view can choose to replace or append.
         */
        void returnData(List<ExponentPriceEntity.ExponentPriceItem> items, boolean isRefresh);

    }

    public interface PriceWindowChildPresenter<T extends IView> extends IPresenter<PriceWindowChildView> {

        /**
         * timeType and type are ints here, while SelectBasePricePresenter takes timeType as a
         * String.
         */
        void getData(Context context, int page, int pageSize, int timeType, int type);

    }
}
