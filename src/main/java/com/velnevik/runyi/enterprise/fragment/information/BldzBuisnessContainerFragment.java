package com.velnevik.runyi.enterprise.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 大咖说（商务号）频道的容器：登录后显示“我的栏目”（已关注的商务号 BldzBuisnessNumberFragment），
 * 退出登录后切换为商务号列表 BLDZBLDZInformationBuinessListFragment
 */
public class BldzBuisnessContainerFragment extends BLDZInformationBaseFragment {

    private static final String KEY_CONTAINER_ID = "container_id";

    private FrameLayout mContainer;
    private int mContainerId = View.NO_ID;
    private Fragment mCurrentFragment;
    /** 视图建好之前收到的切换请求：true 我的栏目，false 商务号列表 */
    private boolean mShowMyColumn = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new FrameLayout(getActivity());
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        mContainer.setId(mContainerId);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mShowMyColumn) {
            changePageToMyColumn();
        } else {
            changePageToBusinessList();
        }
    }

    /**
     * 切换到我的栏目
     */
    public void changePageToMyColumn() {
        mShowMyColumn = true;
        BldzBuisnessNumberFragment fragment = new BldzBuisnessNumberFragment();
        fragment.getArguments().putString("channel_code", mChannelCode);
        fragment.setChangeListener(new BldzBuisnessNumberFragment.ChangeListener() {
            @Override
            public void startChange() {
                changePageToBusinessList();
            }
        });
        showChild(fragment);
    }

    /**
     * 切换到商务号列表
     */
    public void changePageToBusinessList() {
        mShowMyColumn = false;
        BLDZBLDZInformationBuinessListFragment fragment = new BLDZBLDZInformationBuinessListFragment();
        fragment.getArguments().putString("channel_code", mChannelCode);
        fragment.getArguments().putBoolean("isFragmentFlag", true);
        showChild(fragment);
    }

    private void showChild(Fragment fragment) {
        if (mContainer == null || !isAdded()) {
            return;
        }
        mCurrentFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(mContainer.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onRequestData(String searchKey) {
        super.onRequestData(searchKey);
        if (mCurrentFragment instanceof BLDZInformationBaseFragment) {
            ((BLDZInformationBaseFragment) mCurrentFragment).onRequestData(searchKey);
        }
    }
}
