/*
 * Loads base price items for a filter screen and commits the user's selection.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public interface SelectBasePriceContract {

    interface SelectBasePriceView extends IView {
        /**
         * isRefresh comes back with the items so the view knows whether to reset its list.
         */
        void returnData(List<BasePriceEntity.BasePriceItem> items, boolean isRefresh);

        void returnSelelectData(CommEntity entity);
    }

    interface SelectBasePricePresenter<T extends IView> extends IPresenter<SelectBasePriceView> {
        /**
         * timeType is a String here, not an int as in PriceWindowChildPresenter.
         */
        void getNetData(Context context, int page, int pageSize, String type, String keyword, String timeType);

        /**
         * Takes the whole selected item list in one call. The outcome returns as a CommEntity
         * through returnSelelectData.
         */
        void commitSelect(Context context, List<BasePriceEntity.BasePriceItem> listEntities);
    }
}
