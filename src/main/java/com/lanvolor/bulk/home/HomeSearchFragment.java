package com.lanvolor.bulk.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.ralvato.framework.mvp.BaseFragment;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;

/**
 * 首页顶部搜索栏: 点击搜索框打开首页搜索, 点击消息图标打开站内信
 */
public class HomeSearchFragment extends BaseFragment {

    /** 与 BLDZTradeHomeFragment 打开搜索时的类型一致 */
    private static final int FILTRATE = 0;

    public static HomeSearchFragment newInstance() {
        Bundle args = new Bundle();
        HomeSearchFragment fragment = new HomeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_bar;
    }

    @Override
    protected void init() {
        TextView tvSearch = (TextView) mView.findViewById(R.id.tv_home_search);
        tvSearch.setHint("搜索商品/资讯/企业");
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZHomeSearchActivity.class);
                intent.putExtra("TYPE", FILTRATE);
                startActivity(intent);
            }
        });
        mView.findViewById(R.id.iv_home_search_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/cover/station_letter").navigation();
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }
}
