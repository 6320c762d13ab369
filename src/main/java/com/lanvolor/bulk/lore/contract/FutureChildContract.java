/*
 * Loads a futures list by product code with paging, either as a load or as a refresh.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.FutureListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class FutureChildContract {

    public interface FutureChildView extends IView {

        /**
         * Both view callbacks take FutureListEntity, so which one fires is the only way the view
         * tells a refresh apart from a normal load.
         */
        void refreshResponse(FutureListEntity entity);

        void returndataResponse(FutureListEntity entity);

    }

    public interface FutureChildPresenter<T extends IView> extends IPresenter<FutureChildView> {

        void getDataRequest(Context context, String productCode, int pageIndex, int pageSize);

        /**
         * Has the same parameters as getDataRequest and differs only in which view callback is
         * named for it.
         */
        void refreshData(Context context, String productCode, int pageIndex, int pageSize);

    }
}
