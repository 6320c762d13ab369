package com.ralvato.base.internal;

/**
 * LifecycleManager compares these values by equality, so it does not rely on their declaration
 * order.
 */
public enum Lifecycle {

    /**
     * Fragment特有`注册`到`Activity`回调
     */
    ON_ATTACH,

    /**
     * base生命周期
     */
    ON_CREATE,

    /**
     * fragment特有
     * 创建UI到绘制
     */
    ON_CREATE_VIEW,

    /**
     * 界面完成创建
     */
    ON_ACTIVITY_CREATED,

    ON_START,

    /**
     * 界面获取焦点状态
     */
    ON_RESUME,

    /**
     * 界面返回恢复状态
     */
    ON_RESTART,

    /**
     * 界面失去焦点状态
     */
    ON_PAUSE,

    ON_STOP,

    /**
     * fragment特有
     * 销毁UI，和{@link #ON_CREATE_VIEW}对应
     */
    ON_DESTROY_VIEW,

    ON_DESTROY,

    /**
     * Fragment特有
     * 移除{@link #ON_ATTACH}
     */
    ON_DETACH
}
