/*
 * Pairs the exponent detail view with its presenter for selection state, top data and list data.
 * The void methods report back only through the view's callbacks.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.entity.TopDataInfoEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class ExponentDetailContract {

    public interface ExponentDetailView extends IView {
        /**
         * Takes no argument, so any list data must reach the view some other way.
         */
        void returnData();

        void returnTopDataInfo(TopDataInfoEntity entity);

        void returnSelectState(CommEntity entity);

        void isSelected(ExponentEntity entity);
    }

    public interface ExponentDetailPresenter<T extends IView> extends IPresenter<ExponentDetailView> {

        void addSelect(Context context, String type, String code, String typeCode);

        /**
         * Takes only a code, whereas BasePriceDetailPresenter.isSelect also takes a subTypeCode.
         */
        void checkSelect(Context context, String code);

        void removeSelect(Context context, String id);

        /**
         * Takes no Context, unlike every other method of this presenter.
         */
        void getData(int pageIndex, int pageSize);

        void getTopDataInfo(Context context, String code);

    }
}
