/*
 * Callbacks a view host forwards to its helper: activity creation, fragment view creation and
 * destruction.
 */
package com.lanvolor.bulk.business.mvvm;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public interface IViewDelegate<VM> extends IBase<VM> {
    void onCreate(AppCompatActivity activity);
    void onViewCreated(Fragment fragment, View view);
    void onDestroy();
}
