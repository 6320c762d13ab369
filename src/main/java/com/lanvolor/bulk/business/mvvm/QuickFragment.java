/*
 * Fragment version of QuickActivity. onCreateView inflates getLayoutResId, and onViewCreated
 * creates a ViewDelegate that binds views to that root and builds the view model. onDestroy tears
 * the delegate down and drops it. getViewModel and bindLife forward to the delegate and need it to
 * exist.
 */
package com.lanvolor.bulk.business.mvvm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.ObservableTransformer;

public abstract class QuickFragment<VM extends IViewModel> extends Fragment implements IView<VM>{

    private ViewDelegate<VM> mDelegate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false because the fragment manager attaches the returned view itself; attaching here
        // would add it twice.
        View view = inflater.inflate(getLayoutResId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate is reused if the view is created again before onDestroy, as after a
        // back-stack return: views are rebound, and the existing view model is kept but its
        // onCreate runs again.
        if (mDelegate == null){
            mDelegate = new ViewDelegate<>(this);
        }
        mDelegate.onViewCreated(this, view);
    }

    @Override
    public void onDestroy() {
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
