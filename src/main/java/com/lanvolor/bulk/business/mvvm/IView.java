/*
 * Adds a layout resource id and a view-model factory to IBase.
 */
package com.lanvolor.bulk.business.mvvm;

import android.support.annotation.LayoutRes;

public interface IView<VM> extends IBase<VM> {
    @LayoutRes
    int getLayoutResId();

    VM createViewModel();
}
