/*
 * Contracts pairing a screen with its presenter. The view side offers toasts, a progress dialog
 * and lifecycle-bound stream cut-off; the presenter side attaches and detaches the view and binds
 * streams to its own lifetime.
 */
package com.ralvato.base;

import android.support.annotation.NonNull;

import com.ralvato.base.internal.Lifecycle;

import io.reactivex.ObservableTransformer;

public interface BaseContract {

    /**
     * 规范View的基础行为
     */
    interface View {

        void showToast(String msg, boolean longShow);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        <T> ObservableTransformer<T, T> bindUntil(Class<T> streamType, Lifecycle lifeCycle);
    }


    /**
     * 规范Presenter的基础行为
     *
     * @param <V> Presenter关联的View的类型
     */
    interface Presenter<V extends View> {

        V getView();

        void attachView(@NonNull V view);

        void detachView();

        <T> ObservableTransformer<T, T> bindDisposable();
    }
}
