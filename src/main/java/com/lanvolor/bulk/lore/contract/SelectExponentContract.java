/*
 * Loads exponent items for a filter screen, commits the selection and reports failures.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public interface SelectExponentContract {

    interface SelectExponentView extends IView {
        void returnData(List<ExponentEntity.ExponentItem> items, boolean isRefresh);

        void returnSelectState(CommEntity entity);

        /**
         * Carries only isRefresh, so on failure the view learns which kind of load failed.
         */
        void returnErrorData(boolean isRefresh);
    }

    interface SelectExponentPresenter<T extends IView> extends IPresenter<SelectExponentView> {
        void getNetData(Context context, int page, int pageSize, String type, String keyword, String subTypeCode);

        /**
         * Sends the chosen items in one call. The result comes back through returnSelectState.
         */
        void commitSelect(Context context, List<ExponentEntity.ExponentItem> items);
    }
}
