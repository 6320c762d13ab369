/*
 * Loads a paged, typed list for a generic list screen, and a separate method takes search filters.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class NormalListContract {


    public interface NormalListView extends IView {

        void returnNormalListVIew(NormalListEntity listEntity);

    }

    public interface NormalListPresenter<T extends IView> extends IPresenter<NormalListView> {

        /**
         * The isRefresh flag is not passed back through returnNormalListVIew, so the view must
         * remember it itself.
         */
        void getNormalListData(Context context, boolean isRefresh, int pageIndex, int pageSize, String type);

        /**
         * Takes no Context and no paging, only keyword, industryId and columnId.
         */
        void getViewMes(String keyword, String industryId, String columnId);

    }
}
