/*
 * Declares the list contract for the listing tabs; besides the base list view, the view also
 * supplies title, type code and search text.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish;

import com.lanvolor.bulk.common.base.BaseListContract;

public interface QuotedContract {
    interface View<E> extends BaseListContract.View<E> {
        String getTitle();
        int getType();
        String getSearchKey();
    }

    interface Presenter extends BaseListContract.Presenter<View> {
    }
}
