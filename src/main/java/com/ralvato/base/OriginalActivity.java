/*
 * Activity base that sets the layout from getLayoutResId and publishes each lifecycle callback to
 * a private BehaviorSubject. The subject is created on the first onCreate and dropped right after
 * ON_DESTROY is published.
 */
package com.ralvato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ralvato.base.internal.Lifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class OriginalActivity extends AppCompatActivity {
    private BehaviorSubject<Lifecycle> mLifecycleSubject;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the subject exists, so subclasses that bind views after calling
        // super find them in place.
        setContentView(getLayoutResId());
        if (mLifecycleSubject == null)
            mLifecycleSubject = BehaviorSubject.create();
        mLifecycleSubject.onNext(Lifecycle.ON_CREATE);
    }

    @Override protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Lifecycle.ON_START);
    }

    @Override protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Lifecycle.ON_RESUME);
    }

    @Override protected void onRestart() {
        super.onRestart();
        mLifecycleSubject.onNext(Lifecycle.ON_RESTART);
    }

    @Override protected void onPause() {
        // Pause, stop and destroy are published before super; the other events after it.
        mLifecycleSubject.onNext(Lifecycle.ON_PAUSE);
        super.onPause();
    }

    @Override protected void onStop() {
        mLifecycleSubject.onNext(Lifecycle.ON_STOP);
        super.onStop();
    }

    @Override protected void onDestroy() {
        mLifecycleSubject.onNext(Lifecycle.ON_DESTROY);
        if (mLifecycleSubject != null) {
            mLifecycleSubject = null;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutResId();
}
