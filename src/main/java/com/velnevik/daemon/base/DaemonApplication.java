package com.velnevik.daemon.base;

import android.app.Application;
import android.content.Context;

/**
 * 带进程保活的 Application：attachBaseContext 时按 {@link #getDaemonConfigurations()} 启动保活，
 * 子类在 {@link #attachBaseContextByDaemon(Context)} 中做自己的 attach 工作。
 */
public abstract class DaemonApplication extends Application {

    private boolean mHasAttachBaseContext = false;

    protected abstract DaemonConfigurations getDaemonConfigurations();

    @Override
    protected final void attachBaseContext(Context base) {
        if (mHasAttachBaseContext) {
            // 子类在 attachBaseContextByDaemon 里调用 super.attachBaseContext 时到这里
            super.attachBaseContext(base);
            return;
        }
        mHasAttachBaseContext = true;
        attachBaseContextByDaemon(base);
        if (getBaseContext() == null) {
            super.attachBaseContext(base);
        }
        new DaemonClient(getDaemonConfigurations()).onAttachBaseContext(base);
    }

    /** 子类的 attachBaseContext；默认只 attach base */
    public void attachBaseContextByDaemon(Context base) {
        super.attachBaseContext(base);
    }
}
