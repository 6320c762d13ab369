/*
 * Handles the view-related parts of a fragment's lifecycle. onCreateView inflates the layout given
 * to setLayoutResId, onViewCreated binds ButterKnife fields to the fragment, and onDestroyView
 * undoes that binding. The fragment is held weakly and released in onDestroy, and the remaining
 * callbacks do nothing.
 */
package com.lanvolor.bulk.business.origin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

public class FragmentDelegateImpl implements FragmentDelegate {
    private int mLayoutResId; //布局id
    /**
     * Weak, so the delegate's own reference does not keep the fragment from being garbage
     * collected.
     */
    private WeakReference<Fragment> mRef; //弱引用
    private Unbinder unbinder;

    public FragmentDelegateImpl(Fragment fragment) {
        mRef = new WeakReference<>(fragment);
    }


    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(mLayoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding is skipped if the fragment was collected or onDestroy already ran, which leaves
        // unbinder null.
        if (mRef != null){
            if(mRef.get() != null){
                unbinder = ButterKnife.bind(mRef.get(),view);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was never bound; nulling afterwards prevents a second
        // unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mRef != null){
            mRef.clear();
            mRef = null;
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Must be called before onCreateView, since the default 0 is not a valid layout id.
     */
    @Override
    public void setLayoutResId(@LayoutRes int layoutResId) {
        this.mLayoutResId = layoutResId;
    }
}
