/*
 * Fragment base that inflates its layout from getLayoutResId and publishes every callback from
 * attach to detach to a BehaviorSubject, which LifecycleManager.Singleton uses to build stream
 * transformers. It keeps its own context between attach and detach. Its helpers that finish the
 * host activity or set its result need that context to be an AppCompatActivity.
 */
package com.ralvato.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvato.base.internal.Lifecycle;
import com.ralvato.base.internal.LifecycleManager;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public abstract class OriginalFragment extends Fragment {

    public static final int RESULT_CANCELED = 0;
    /**
     * RESULT_CANCELED is 0, the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_OK = Activity.RESULT_OK;

    private Context mContext;
    private BehaviorSubject<Lifecycle> mLifecycleSubject;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
        // The subject is made here because onAttach is the first callback. Every later callback
        // publishes to it and would throw a null pointer error if it were missing.
        if (mLifecycleSubject == null) {
            mLifecycleSubject = BehaviorSubject.create();
        }
        mLifecycleSubject.onNext(Lifecycle.ON_ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(Lifecycle.ON_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mLifecycleSubject.onNext(Lifecycle.ON_CREATE_VIEW);
        return view;
    }

    public abstract int getLayoutResId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLifecycleSubject.onNext(Lifecycle.ON_ACTIVITY_CREATED);
    }

    @Override public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Lifecycle.ON_START);
    }

    @Override public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Lifecycle.ON_RESUME);
    }

    @Override public void onPause() {
        mLifecycleSubject.onNext(Lifecycle.ON_PAUSE);
        super.onPause();
    }

    @Override public void onStop() {
        mLifecycleSubject.onNext(Lifecycle.ON_STOP);
        super.onStop();
    }

    @Override public void onDestroyView() {
        // LifecycleManager.Singleton.onDestroy is called before ON_DESTROY_VIEW is published.
        LifecycleManager.Singleton.onDestroy(this);
        mLifecycleSubject.onNext(Lifecycle.ON_DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        mLifecycleSubject.onNext(Lifecycle.ON_DESTROY);
        super.onDestroy();
    }

    @Override public void onDetach() {
        mLifecycleSubject.onNext(Lifecycle.ON_DETACH);
        // Once ON_DETACH is out, the subject and context are cleared, so getContext and
        // getLifecycleCompat return null until the next attach.
        if (mLifecycleSubject != null) {
            mLifecycleSubject = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        super.onDetach();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public BehaviorSubject<Lifecycle> getLifecycleCompat() {
        return mLifecycleSubject;
    }

    public LayoutInflater getLayoutInflaterCompat() {
        // Also throws once detached, since a null context fails the instanceof check.
        if (!(mContext instanceof AppCompatActivity)) {
            throw new RuntimeException("context must be instanceof AppCompatActivity");
        }
        return ((AppCompatActivity) mContext).getLayoutInflater();
    }

    public void finishActivity(){
        if (!(mContext instanceof AppCompatActivity)) {
            throw new RuntimeException("context must be instanceof AppCompatActivity");
        }
        ((AppCompatActivity) mContext).finish();
    }

    public void setActivityResult(int resultCode){
        if (!(mContext instanceof AppCompatActivity)) {
            throw new RuntimeException("context must be instanceof AppCompatActivity");
        }
        ((AppCompatActivity) mContext).setResult(resultCode);
    }

    public void setActivityResult(int resultCode, Intent data){
        if (!(mContext instanceof AppCompatActivity)) {
            throw new RuntimeException("context must be instanceof AppCompatActivity");
        }
        ((AppCompatActivity) mContext).setResult(resultCode, data);
    }

    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<T, T> bindDisposable() {
        // Delegates to LifecycleManager.Singleton, passing this fragment.
        return LifecycleManager.Singleton.bindDisposable(this);
    }

    public <T> ObservableTransformer<T, T> bindLifeclcle(final Lifecycle lifeCycle) {
        // Passes the subject held when called, which is null outside the onAttach to onDetach
        // span.
        return LifecycleManager.Singleton.bindLifecycle(mLifecycleSubject, lifeCycle);
    }
}
