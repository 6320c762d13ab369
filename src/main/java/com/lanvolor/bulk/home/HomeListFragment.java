/*
 * Fragment for a home list: it declares a RecyclerView, a ball-pulse refresh header and a
 * SmartRefreshLayout for ButterKnife binding from fragment_home_list, while its init, data and
 * toast hooks are left empty.
 */
package com.lanvolor.bulk.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanvolor.R;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh_header)
    BallPulseHeader refresh_header;
    @BindView(R.id.smart_refreshlayout)
    SmartRefreshLayout smart_refreshlayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Messages passed here are discarded, so nothing is shown to the user.
     */
    @Override
    public void toastShow(@NonNull String msg) {

    }
}
