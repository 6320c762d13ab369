/*
 * Base list presenter whose observer sends each emitted list to the view. When isRefresh is true
 * it replaces the list through setNewData; otherwise it appends through addNewData. Errors fall
 * through to BldzObserver, which toasts through this presenter's view.
 */
package com.lanvolor.bulk.common.base;

import com.lanvolor.bulk.common.http.BldzObserver;
import com.ralvato.base.MvpPresenter;

import java.util.List;

public abstract class BaseListPresenter<V extends BaseListContract.View> extends MvpPresenter<V> implements BaseListContract.Presenter<V> {


    @Override
    public <E> BldzObserver<List<E>> getObserver(final boolean isRefresh) {
        return new BldzObserver<List<E>>(this) {

            @Override
            public void onNext(List<E> list) {
                if (isRefresh) {
                    getView().setNewData(list);
                } else {
                    getView().addNewData(list);
                }
            }
        };
    }
}
