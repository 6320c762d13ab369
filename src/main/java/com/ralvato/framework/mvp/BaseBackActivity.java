package com.ralvato.framework.mvp;

/**
 * 描述：可以右滑返回的MVP Activity基类，与 BaseBackAppCompatActivity 相同。The layout is set and the views
 * are bound before init runs; subclasses create and attach their presenter in init, it is detached in onDestroy.
 */
public abstract class BaseBackActivity<P extends IPresenter> extends BaseBackAppCompatActivity<P> {
}
