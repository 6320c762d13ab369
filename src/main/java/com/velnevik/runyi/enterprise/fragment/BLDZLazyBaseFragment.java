package com.velnevik.runyi.enterprise.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment基类：子类在界面准备好后把 isPrepared 置为 true，
 * 当 Fragment 对用户可见时才调用 lazyLoad() 加载数据
 */
public abstract class BLDZLazyBaseFragment extends Fragment {

    /** Fragment当前是否对用户可见 */
    protected boolean isVisible;

    /** 界面控件是否已初始化完毕（由子类在onCreateView中设置） */
    protected boolean isPrepared;

    /**
     * ViewPager 的适配器在添加页面之前就设置了可见提示；直接用事务添加的 Fragment 默认可见
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isVisible = getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /** 可见时加载数据 */
    protected void onVisible() {
        lazyLoad();
    }

    /** 不可见 */
    protected void onInvisible() {
    }

    /** 延迟加载：子类在此判断 isPrepared 与 isVisible 后加载数据 */
    protected abstract void lazyLoad();
}
