/*
 * Shows one listing tab as a refreshable, paginated list built on BaseListFragment. newInstance
 * stores the title kind and a type code in the arguments, and initAlways reads them back. Through
 * QuotedContract.View, the fragment exposes these two values plus the activity's search text.
 * Pull-to-refresh and load-more go to the presenter, and item taps go back to the host
 * QuotedActivity, which must be the hosting activity.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.adapter.QuotedAdapter;
import com.lanvolor.bulk.common.base.BaseListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class QuotedFragment extends BaseListFragment<PublishEntity, QuotedAdapter,QuotedContract.Presenter> implements QuotedContract.View<PublishEntity> {

    /**
     * Argument key for the type code; QuotedActivity passes one DATA_TYPE value per tab.
     */
    public static final String TYPE_FRAG = "frag_type";
    public static final int DATA_TYPE_ALL = 0;
    public static final int DATA_TYPE_TO_QUOTE = 1;
    public static final int DATA_TYPE_QUOTED = 2;
    public static final int DATA_TYPE_QUOTING = 3;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    private String title;
    private int type;

    public static QuotedFragment newInstance(String titleType,int fragType) {
        Bundle args = new Bundle();
        args.putString(QuotedActivity.TYPE_TITLE,titleType);
        args.putInt(TYPE_FRAG,fragType);
        QuotedFragment fragment = new QuotedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initAlways(@Nullable Bundle savedInstanceState) {
        // The arguments are read and the views handed over before super.initAlways, so getTitle
        // and getType already return their values while the base setup runs.
        title=getArguments().getString(QuotedActivity.TYPE_TITLE);
        type=getArguments().getInt(TYPE_FRAG);
        setView(ptr, rv);
        super.initAlways(savedInstanceState);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.common_refresh_recyc;
    }

    @Override
    protected QuotedContract.Presenter createPresenter() {
        return new QuotedPresenter();
    }

    @Override
    protected QuotedAdapter createAdapter() {
        // The adapter starts with no data; the final local lets the click listener read items from
        // this same adapter.
        final QuotedAdapter mAdapter=new QuotedAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PublishEntity sub = mAdapter.getItem(position);
                if(sub!=null){
                    String s = sub.publishStatusDesc;
                    // 65538：编辑模式；65539：详情模式
                    if(TextUtils.equals(s,"待挂牌")){
                        goPreSellInfo(QuotedInfoActivity.MODE_PRE_SELL_EDIT,sub.publishId);
                    }else if(TextUtils.equals(s,"待审核")){
                        goPreSellInfo(QuotedInfoActivity.MODE_PRE_SELL_DETAILS,sub.publishId);
                    }else if(TextUtils.equals(s,"已挂牌")){
                        goPreSellInfo(QuotedInfoActivity.MODE_PRE_SELL_DETAILS,sub.publishId);
                    }
                }
            }
        });
        return mAdapter;
    }

    /**
     * Delegates to the host activity; the cast throws if the fragment is hosted by any other
     * activity.
     */
    private void goPreSellInfo(int mode, @Nullable String publishId){
        ((QuotedActivity)mActivity()).goPreSellInfo(mode, publishId);
    }

    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected PtrDefaultHandler setRefreshListener() {
        return new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getPresenter().refresh();
            }
        };
    }

    @Override
    protected BaseQuickAdapter.RequestLoadMoreListener setLoadMoreListener() {
        return new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().loadMore();
            }
        };
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }


    @Override
    public String getSearchKey() {
        // The search text lives in the activity, so every tab reads the same key, as it stands
        // when this is called.
        return ((QuotedActivity)mActivity()).getSearchKey();
    }
}
