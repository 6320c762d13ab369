/*
 * Pairs a view with a presenter for the base price detail page. Every presenter method returns
 * void, so results reach the screen only through BasePriceDetailView's callbacks.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.lanvolor.bulk.lore.entity.SearchNameEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BasePriceDetailContract {

    /**
     * Receives the selection state, the top data row, the selected entity and the search-name
     * result.
     */
    public interface BasePriceDetailView extends IView {
        void returnSelectState(CommEntity entity);

        void returnTopDataInfo(TopDataInfoEntity entity);

        void isSelect(BasePriceEntity entity);

        void returnSearchName(SearchNameEntity entity);

        /**
         * Takes no argument, unlike returnSearchName, so no SearchNameEntity reaches the view on
         * this path.
         */
        void returnSearchNameFalse();
    }

    /**
     * Bound to BasePriceDetailView through IPresenter. Adding and checking are keyed by code,
     * while removeSelect is keyed by id.
     */
    public interface BasePriceDetailPresenter<T extends IView> extends IPresenter<BasePriceDetailView> {
        void addSelect(Context context, String type, String code, String typeCode);

        void isSelect(Context context, String code, String subTypeCode);

        void removeSelect(Context context, String id);

        void getTopDataInfo(Context context, String code);

        void queryCodeSetList(Context context, String code);
    }
}
