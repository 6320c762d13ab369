package com.ralvato.framework.mvp;

import android.os.Bundle;

/**
 * 描述：MVP Activity基类。The layout is set and the views are bound before init runs; subclasses
 * create and attach their presenter in init, the presenter is detached in onDestroy. Everything is
 * BaseAppCompatActivity's, but init does not get the saved state.
 */
public abstract class BaseActivity<P extends IPresenter> extends BaseAppCompatActivity<P> {

    @Override
    protected void init(Bundle savedInstanceState) {
        init();
    }

    protected abstract void init();
}
