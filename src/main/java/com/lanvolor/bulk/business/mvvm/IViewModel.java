/*
 * The two lifecycle hooks a view model receives: creation and destruction.
 */
package com.lanvolor.bulk.business.mvvm;

public interface IViewModel {
    void onCreate();
    void onDestroy();
}
