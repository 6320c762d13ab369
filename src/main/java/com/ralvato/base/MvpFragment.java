package com.ralvato.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralvato.base.internal.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;

/**
 * Base MVP fragment. The views are bound when the layout is inflated; once the view exists the
 * presenter (if any) is created and attached, then initAlways runs. The presenter is detached
 * with the view.
 */
public abstract class MvpFragment<P extends BaseContract.Presenter> extends OriginalFragment
        implements BaseContract.View {

    private P mPresenter;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created once per fragment instance and may be null for fragments
        // without one.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initAlways(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract P createPresenter();

    protected P getPresenter() {
        return mPresenter;
    }

    /**
     * A fresh start goes to initCreate, a restore to initRestore.
     */
    public void initAlways(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            initCreate();
        } else {
            initRestore();
        }
    }

    public void initCreate() {
    }

    public void initRestore() {
    }

    /**
     * The host activity; callers cast it to their own activity class.
     */
    public AppCompatActivity mActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showToast(String msg, boolean longShow) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.setMessage(null);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindUntil(Class<T> streamType, Lifecycle lifeCycle) {
        return bindLifeclcle(lifeCycle);
    }
}
