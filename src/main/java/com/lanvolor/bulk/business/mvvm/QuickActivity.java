/*
 * Base activity that sets its layout and then hands view binding, view-model creation and teardown
 * to a ViewDelegate it owns from onCreate until onDestroy. Subclasses override createViewModel;
 * the default returns null, so no view model is made. getViewModel and bindLife forward to the
 * delegate, so they need it to exist.
 */
package com.lanvolor.bulk.business.mvvm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.ObservableTransformer;

public abstract class QuickActivity<VM extends IViewModel> extends AppCompatActivity implements IView<VM> {

    private ViewDelegate<VM> mDelegate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the delegate runs, because ButterKnife looks up the bound
        // views in the content view.
        setContentView(getLayoutResId());
        if (mDelegate == null) {
            mDelegate = new ViewDelegate<>(this);
        }
        mDelegate.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        if (mDelegate != null) {
            mDelegate.onDestroy();
            mDelegate = null;
        }
        super.onDestroy();
    }

    @Override
    public VM createViewModel() {
        return null;
    }

    @Override
    public VM getViewModel() {
        return mDelegate.getViewModel();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLife() {
        return mDelegate.bindLife();
    }
}
