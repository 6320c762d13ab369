/*
 * Contract for presenters: bind a view with attachView, release it with detachView.
 */
package com.ralvato.framework.mvp;

import android.support.annotation.NonNull;

/**
 * 描述：Presenter基类
 */
public interface IPresenter<T extends IView> {

    void attachView(@NonNull T view);

    void detachView();
}
