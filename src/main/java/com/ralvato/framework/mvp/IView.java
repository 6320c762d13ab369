/*
 * Contract a view offers presenters: showing a text message to the user.
 */
package com.ralvato.framework.mvp;

import android.support.annotation.NonNull;

/**
 * 描述：View基类
 */
public interface IView {

    void toastShow(@NonNull String message);
}
