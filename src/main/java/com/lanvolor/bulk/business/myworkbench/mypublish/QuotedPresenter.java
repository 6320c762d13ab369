/*
 * Loads a paged quoted list for a view. The QuotedModel exists only between attach and detach, and
 * each request takes the title, type and search key from the view.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish;

import com.lanvolor.bulk.business.model.QuotedModel;
import com.lanvolor.bulk.common.base.BaseListPresenter;

public class QuotedPresenter extends BaseListPresenter<QuotedContract.View> implements QuotedContract.Presenter {
    private QuotedModel model;

    @Override
    public void onAttachView() {
        model = new QuotedModel();
    }

    @Override
    public void onDetachView() {
        model = null;
    }

    @Override
    public void refresh() {
        // A refresh always asks for page 1; loadMore asks for the page the view reports.
        request(true, getView().getTitle(), getView().getType(), 1, getView().getSearchKey());
    }

    @Override
    public void loadMore() {
        request(false, getView().getTitle(), getView().getType(), getView().getPage(), getView().getSearchKey());
    }

    private void request(boolean isRefresh, String title, int type, int page, String searchKey) {
        // The isRefresh flag goes to getObserver, so the result is handled as either a refresh or
        // an appended page.
        model.getQuotedData(title, type, page, searchKey)
                .compose(bindDisposable())
                .subscribe(getObserver(isRefresh));
    }

}
