/*
 * Declares a getter for the view model and a generic same-type Observable transformer.
 */
package com.lanvolor.bulk.business.mvvm;

import io.reactivex.ObservableTransformer;

public interface IBase<VM> {
    VM getViewModel();

    <T> ObservableTransformer<T, T> bindLife();
}
