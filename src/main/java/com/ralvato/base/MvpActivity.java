/*
 * Activity base for MVP screens. It publishes each lifecycle callback to a BehaviorSubject, sets
 * the layout, binds views, creates and attaches the presenter, then runs the create-or-restore
 * hook. It supplies the toast and progress dialog methods of the View contract, and bindUntil
 * turns the lifecycle stream into a cut-off for other streams. On destroy the presenter is
 * detached before views are unbound.
 */
package com.ralvato.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvato.base.internal.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

public abstract class MvpActivity<P extends BaseContract.Presenter>
        extends AppCompatActivity implements BaseContract.View {

    private P mPresenter;
    /**
     * Holds the latest lifecycle event, and as a BehaviorSubject it replays that event to each new
     * subscriber.
     */
    private BehaviorSubject<Lifecycle> mLifecycleSubject;
    private Unbinder unbinder;
    
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLifecycleSubject == null)
            mLifecycleSubject = BehaviorSubject.create();
        // ON_CREATE is published before the layout or presenter exists, so streams bound during
        // onCreate already see it as the current event.
        mLifecycleSubject.onNext(Lifecycle.ON_CREATE);
        
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        // The presenter is created once per instance and attached before initAlways, so both init
        // hooks can use it.
        if (mPresenter ==null){
            mPresenter = createPresenter();
        }
        mPresenter.attachView(this);
        initAlways(savedInstanceState);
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
        // Pause, stop and destroy are published before super and start, resume and restart after
        // it, so bound streams end while the activity is still in the earlier state.
        mLifecycleSubject.onNext(Lifecycle.ON_PAUSE);
        super.onPause();
    }

    @Override protected void onStop() {
        mLifecycleSubject.onNext(Lifecycle.ON_STOP);
        super.onStop();
    }

    @Override protected void onDestroy() {
        mLifecycleSubject.onNext(Lifecycle.ON_DESTROY);
        // Detaching first lets the presenter's detach work run while the bound views still exist.
        mPresenter.detachView();
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override public <T> ObservableTransformer<T, T> bindUntil(Class<T> streamType, final Lifecycle lifeCycle) {
        final Observable<Lifecycle> filter = mLifecycleSubject.filter(new Predicate<Lifecycle>() {
            @Override
            public boolean test(Lifecycle lifecycle) throws Exception {
                return lifeCycle.equals(lifecycle);
            }
        });
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(filter);
            }
        };
    }
    
    
    protected abstract int getLayoutResId();

    protected abstract P createPresenter();
    
    protected void initAlways(@Nullable Bundle savedInstanceState){
        if (savedInstanceState == null) {
            initCreate(getIntent());
        } else {
            initRestore(savedInstanceState);
        }
    }

    protected void initCreate(Intent intent){}
    protected void initRestore(Bundle savedInstance){}
    
    @Override
    public void showToast(String msg, boolean longShow) {
        Toast.makeText(this, msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(String msg) {
        checkDialogNotNull(true);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        checkDialogNotNull(true);
        progressDialog.dismiss();
        progressDialog.setMessage(null);
    }
    
    public AlertDialog getAlertDialog(){
        checkDialogNotNull(false);
        return alertDialog;
    }

    /**
     * Each dialog is built on first use and then reused; the flag picks which one.
     */
    private void checkDialogNotNull(boolean isProgressDialog) {

        if (isProgressDialog) {

            if (progressDialog == null) {

                progressDialog = new ProgressDialog(this);
            }
        } else {

            if (alertDialog == null) {

                alertDialog = new AlertDialog.Builder(this).create();
            }
        }
    }
}
