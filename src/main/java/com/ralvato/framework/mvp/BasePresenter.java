/*
 * Holds the attached view and collects the presenter's Rx subscriptions so they can be dropped
 * together. attachView stores the view, and detachView disposes the collected Disposables and
 * releases the view, so subscriptions belong between those two calls.
 */
package com.ralvato.framework.mvp;

import android.support.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

public class BasePresenter<T extends IView> implements IPresenter<T> {

    public T mView;
    public ListCompositeDisposable mDisposable = new ListCompositeDisposable();

    /**
     * 添加Disposable
     */
    protected void addDisposable(Disposable disposable) {
        // Skips null and already disposed entries, so the list holds only live subscriptions.
        if (disposable != null && !disposable.isDisposed()) {
            mDisposable.add(disposable);
        }
    }

    /**
     * 移除disposable
     */
    protected void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            mDisposable.remove(disposable);
        }
    }

    /**
     * 清空disposable
     */
    protected void clearDisposable() {
        if (!mDisposable.isDisposed()) {
            // clear disposes the current entries but leaves the container usable, so the presenter
            // can be attached again later.
            mDisposable.clear();
        }
    }

    @Override
    public void attachView(@NonNull T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        clearDisposable();

        if (mView != null) {
            mView = null;
        }
    }
}
