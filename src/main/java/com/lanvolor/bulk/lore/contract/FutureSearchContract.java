/*
 * Links the futures search view to a presenter that fetches search data, runs a keyed search and
 * adds an item to optional.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.FutureSearchEntity;
import com.lanvolor.bulk.lore.entity.FutureSearchResultEntity;
import com.lanvolor.bulk.widget.EventBusEvent.FutureOptionalEvent;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class FutureSearchContract {


    /**
     * The interface names start in lowercase, so references must match that exact case.
     */
    public interface futureSearchView extends IView {
        void returnSearchData(List<FutureSearchEntity.FutureSearchItemEntity> itemEntities);

        void retureSearchResultData(List<FutureSearchResultEntity.DataBean> itemEntities);

        void retureChangeOptional();


    }

    public interface futureSearchPresenter<T extends IView> extends IPresenter<futureSearchView> {

        void getRequestData(Context context);

        /**
         * key and time are both Strings, so the caller formats time.
         */
        void getSearchResultRequest(Context context, String key, String time);

        /**
         * Takes a FutureOptionalEvent, an event-bus type, as its request input instead of separate
         * fields.
         */
        void addOptaionalRequest(Context context, FutureOptionalEvent entity);

    }
}
