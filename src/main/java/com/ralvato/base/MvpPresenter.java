/*
 * Presenter base that holds its view weakly and tracks subscriptions in a CompositeDisposable, so
 * detachView cancels every stream that went through bindDisposable. Subscriptions made with
 * bindDisposable need an attached presenter, since the composite exists only between attachView
 * and detachView.
 */
package com.ralvato.base;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class MvpPresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {
    
    private WeakReference<V> mViewRef;

    private CompositeDisposable mDisposables;

    @Override
    public void attachView(@NonNull V view) {
        // A live view already held is kept. A new view replaces it only when no reference is held
        // or the old view has been collected.
        if (mViewRef == null || mViewRef.get() == null) {
            mViewRef = new WeakReference<>(view);
        }
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        onAttachView();
    }

    @Override
    public void detachView() {
        // onDetachView runs first so subclasses can still reach the view and their subscriptions.
        onDetachView();
        if (mViewRef != null) {
            if (mViewRef.get() != null)
                mViewRef.clear();
            mViewRef = null;
        }

        if (mDisposables != null) {
            if (!mDisposables.isDisposed())
                mDisposables.dispose();
            mDisposables = null;
        }
    }

    public abstract void onAttachView();

    public abstract void onDetachView();

    @Override
    public V getView() {
        // Null before attach, after detach, or once the view has been collected.
        return mViewRef != null ? mViewRef.get() : null;
    }

    @Override public <T> ObservableTransformer<T, T> bindDisposable() {
        return new ObservableTransformer<T, T>() {
            @Override public ObservableSource<T> apply(Observable<T> upstream) {
                // A one-slot array lets the three callbacks share the disposable captured at
                // subscribe time.
                final Disposable[] disposablesArray = new Disposable[1];
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                        disposablesArray[0] = disposable;
                        mDisposables.add(disposablesArray[0]);
                    }
                }).doOnTerminate(new Action() {
                    @Override public void run() throws Exception {
                        mDisposables.remove(disposablesArray[0]);
                    }
                }).doOnDispose(new Action() {
                    @Override public void run() throws Exception {
                        mDisposables.remove(disposablesArray[0]);
                        disposablesArray[0] = null;
                    }
                });
            }
        };
    }
}
