/*
 * Lifecycle helper shared by QuickActivity and QuickFragment. On creation it binds ButterKnife
 * views, to the activity or to the fragment and its root view. While it holds no view model it
 * asks the host for one, and it calls the view model's onCreate if one was returned. onDestroy
 * reverses this in order: view model onDestroy, LifecycleManager cleanup for the host, view
 * unbinding, then dropping the host reference. The host is held through a WeakReference, so the
 * delegate does not keep it alive.
 */
package com.lanvolor.bulk.business.mvvm;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvato.base.internal.LifecycleManager;

import io.reactivex.ObservableTransformer;

import java.lang.ref.WeakReference;

public class ViewDelegate<VM extends IViewModel> implements IViewDelegate<VM> {

    private WeakReference<IView<VM>> mViewRef;
    private VM mViewModel;
    private Unbinder mUnbinder;

    public ViewDelegate(@NonNull IView<VM> view) {
        this.mViewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate(AppCompatActivity activity) {
        mUnbinder = ButterKnife.bind(activity);
        if (mViewModel == null) {
            mViewModel = mViewRef.get().createViewModel();
        }
        if (mViewModel != null) {
            mViewModel.onCreate();

        }
    }

    @Override
    public void onViewCreated(Fragment fragment, View view) {
        mUnbinder = ButterKnife.bind(fragment, view);
        if (mViewModel == null) {
            mViewModel = mViewRef.get().createViewModel();
        }
        if (mViewModel != null) {
            mViewModel.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        // Must run before mViewRef is cleared below, or it would receive null instead of the host.
        LifecycleManager.Singleton.onDestroy(mViewRef.get());
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mViewRef != null) {
            if (mViewRef.get() != null) {
                mViewRef.clear();
            }
            mViewRef = null;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLife() {
        // Passes the same host that onDestroy later hands to LifecycleManager.
        return LifecycleManager.Singleton.bindDisposable(mViewRef.get());
    }

    @Override
    public VM getViewModel() {
        return mViewModel;
    }
}
