/*
 * Supplies the layout for a fragment that shows a pull-to-refresh list, binding its recycler view
 * and refresh layout through ButterKnife and sending clicks on the back and detail views to one
 * handler.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvolor.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ralvato.framework.mvp.BaseFragment;

public class BasePriceDetailFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    Unbinder unbinder;

    public BasePriceDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment is created without a Bundle and each call returns a new
     * instance.
     */
    public static Fragment newInstance(){
        return new BasePriceDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baseprice_detail;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {

    }



    /**
     * One method serves both view ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_back, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                break;
            case R.id.tv_detail:
                break;
        }
    }
}
