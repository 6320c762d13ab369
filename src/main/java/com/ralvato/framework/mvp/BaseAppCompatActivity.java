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
 * 描述：MVP AppCompatActivity基类。Like BaseActivity, but init gets the saved state, and the
 * subclasses can ask for the intent that brings the home screen back.
 */
public abstract class BaseAppCompatActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    private static final String HOME_ACTIVITY = "com.lanvolor.bulk.covering.ui.activity.MainActivity";

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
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

    /**
     * The home screen (the main tabs, route /common/main); an instance already in the task is
     * brought to the front instead of starting a second one.
     */
    protected Intent getHomeActivityIntent() {
        Intent intent = new Intent();
        intent.setClassName(this, HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);
}
