package com.ralvato.base;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

/**
 * Click streams for views. bindDefault passes only the first click of every second to the
 * consumer, so a double tap does not run the action twice.
 */
public final class RxView {

    /**
     * Clicks closer together than this are dropped.
     */
    private static final long DEFAULT_WINDOW_MILLIS = 1000;

    private RxView() {
    }

    private static <V extends View> Observable<V> clicks(final V view) {
        return Observable.create(new ObservableOnSubscribe<V>() {
            @Override
            public void subscribe(final ObservableEmitter<V> emitter) throws Exception {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(view);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }

    /**
     * Sets the view's click listener; the consumer runs on the main thread for the first click of
     * each one-second window. Disposing the result removes the listener.
     */
    public static <V extends View> Disposable bindDefault(V view, final Consumer<V> consumer) {
        return clicks(view)
                .throttleFirst(DEFAULT_WINDOW_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<V>() {
                    @Override
                    public void accept(V v) throws Exception {
                        try {
                            consumer.accept(v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
