/*
 * Tracks RxJava subscriptions per owner object and ends them together or on a lifecycle event.
 * bindDisposable records each subscription in that owner's CompositeDisposable and drops it again
 * when it is disposed. onDestroy disposes everything held for an owner and forgets the owner.
 * bindLifecycle instead completes a stream as soon as a chosen Lifecycle value arrives.
 */
package com.ralvato.base.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public enum LifecycleManager {

    /**
     * The single shared instance, so every owner's subscriptions live in one map.
     */
    Singleton;

    /**
     * Maps an owner object to the container holding its live subscriptions; the concurrent map
     * allows lookups and inserts from any thread.
     */
    private ConcurrentHashMap<Object, CompositeDisposable> compositeDisposableMap = new ConcurrentHashMap<>();

    /**
     * 根据Key获取管理Disposable的CompositeDisposable，不存在时新建
     */
    private CompositeDisposable getDisposableRepository(Object key) {
        CompositeDisposable ds = compositeDisposableMap.get(key);
        if (ds == null) {
            ds = new CompositeDisposable();
            // If another thread inserted first, putIfAbsent returns its container and that one is
            // used, so both callers share a single container per key.
            CompositeDisposable prev = compositeDisposableMap.putIfAbsent(key, ds);
            if (prev != null) {
                ds = prev;
            }
        }
        return ds;
    }

    /**
     * 保存一个Diaposable
     */
    private void addDisposable(Object subscriber, Disposable disposable) {
        CompositeDisposable ds = getDisposableRepository(subscriber);
        ds.add(disposable);
    }

    /**
     * 取消一个Disposable
     */
    private void removeDisposable(Object subscriber, Disposable disposable) {
        CompositeDisposable ds = compositeDisposableMap.get(subscriber);
        if (ds != null && disposable != null) {
            ds.remove(disposable);
        }
    }

    /**
     * 由Key取消所有订阅
     */
    public void onDestroy(Object subscriber) {
        // Does nothing for an owner that never bound a subscription.
        CompositeDisposable ds = compositeDisposableMap.get(subscriber);
        if (ds != null) {
            if (!ds.isDisposed()) {
                ds.dispose();
            }

            CompositeDisposable d = compositeDisposableMap.get(subscriber);
            // Removes the entry only while it still maps to this container, so the next
            // bindDisposable for this owner gets a fresh container.
            compositeDisposableMap.remove(subscriber, d);
        }
    }

    /**
     * 绑定Disposable
     */
    public <T> ObservableTransformer<T, T> bindDisposable(final Object subscriber) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                // defer gives each subscription its own one-slot array, so concurrent
                // subscriptions to the same stream do not overwrite each other's Disposable.
                return Observable.defer(new Callable<ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> call() throws Exception {
                final Disposable[] ds = new Disposable[1];
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ds[0] = disposable;
                        LifecycleManager.this.addDisposable(subscriber, ds[0]);
                    }
                }).doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LifecycleManager.this.removeDisposable(subscriber, ds[0]);
                        ds[0] = null;
                    }
                });
                    }
                });
            }
        };
    }


    public <T> ObservableTransformer<T, T> bindLifecycle(final BehaviorSubject<Lifecycle> lifecycleBehaviorSubject, final Lifecycle lifecycle) {
        // With ON_DESTROY as the target, filter passes only ON_DESTROY. A BehaviorSubject replays
        // its latest value, so if that value already matches, the bound stream completes right
        // after it is subscribed.
        final Observable<Lifecycle> filter = lifecycleBehaviorSubject.filter(new Predicate<Lifecycle>() {
            @Override
            public boolean test(Lifecycle l) throws Exception {
                return l.equals(lifecycle);
            }
        });

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // takeUntil completes the upstream on the first matching event and ignores any
                // later ones.
                return upstream.takeUntil(filter);
            }
        };
    }
}
