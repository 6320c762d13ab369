/*
 * MVP contract for paged pull-to-refresh lists. The view receives either a replacement batch or an
 * appended batch and tracks the page number. The presenter starts a refresh or a load-more and
 * supplies an observer that routes each result to the matching view call.
 */
package com.lanvolor.bulk.common.base;

import com.lanvolor.bulk.common.http.BldzObserver;
import com.ralvato.base.BaseContract;

import java.util.List;

public interface BaseListContract {

    interface View<E> extends BaseContract.View {

        void setNewData(List<E> list);

        void addNewData(List<E> list);

        void refreshComplete();

        void loadMoreComplete(boolean hasNext);

        int getPage();

        void setPage(int page);
    }

    interface Presenter<V extends View> extends BaseContract.Presenter<V> {

        void refresh();

        void loadMore();

        <E> BldzObserver<List<E>> getObserver(boolean isRefresh);
    }
}
