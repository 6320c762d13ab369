package com.ralvato.framework.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：MVP Activity基类。The layout is set and the views are bound before init runs; subclasses
 * create and attach their presenter in init, the presenter is detached in onDestroy.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void toastShow(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The home screen (the main tabs, route /common/main), as BaseAppCompatActivity gives it. */
    protected Intent getHomeActivityIntent() {
        return BaseAppCompatActivity.homeActivityIntent(this);
    }

    protected abstract int getLayout();

    protected abstract void init();
}
