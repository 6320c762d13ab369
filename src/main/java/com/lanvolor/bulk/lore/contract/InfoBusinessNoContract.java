/*
 * Fetches a paged list of business information for one view callback.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.InfoBusinessEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class InfoBusinessNoContract {

    public interface InfoBusinessNoView extends IView {
        void returnListView(InfoBusinessEntity entity);
    }


    public interface InfoBusinessNoPresenter<T extends IView> extends IPresenter<InfoBusinessNoView> {

        /**
         * The parameter is named activity but typed Context, so any Context can be passed.
         */
        void getListData(Context activity, int pageIndex, int pageSize);
    }
}
