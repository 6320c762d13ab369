/*
 * Base fragment that turns a pull-to-refresh layout and a RecyclerView into a paged list view.
 * Subclasses call setView before initCreate, supply the adapter and the layout manager, and may
 * return refresh and load-more handlers; initCreate then configures both widgets and starts an
 * automatic refresh. setNewData resets to page 1 and addNewData advances the page, and each
 * decides from the batch size whether more pages exist. The page number is kept across state saves
 * in the fragment arguments.
 */
package com.lanvolor.bulk.common.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.MvpFragment;
import com.ralvato.base.QuickRecyAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public abstract class BaseListFragment<E, A extends QuickRecyAdapter<E>, P extends BaseListContract.Presenter> extends MvpFragment<P> implements BaseListContract.View<E> {

    protected static final String PAGE = "page_request_index";

    private A adapter;

    private PtrClassicFrameLayout ptrLayout;

    private RecyclerView recyclerView;

    private int page = 1;

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void refreshComplete() {
        ptrLayout.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasNext) {
        if (hasNext) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }


    /**
     * 判断是否还有更多数据可加载（满10条视为还有下一页）
     *
     * @param list 数据源
     */
    private void checkNeedLoadMore(List<E> list) {
        // So 10 items keep load-more enabled, while 9, 0 or a null list end it, and a batch of 11
        // ends it too.
        if (list != null && list.size() == 10) {
            loadMoreComplete(true);
        } else {
            loadMoreComplete(false);
        }
    }

    @Override
    public void setNewData(List<E> list) {
        checkNeedLoadMore(list);
        //清除之前的“空”页面
        if (adapter.getEmptyViewCount() > 0) {
            ((FrameLayout) adapter.getEmptyView()).removeAllViews();
        }
        //没数据时显示“空”页面
        if (list != null && list.size() < 1) {
            // Only an empty, non-null list gets the empty layout; a null list gets none.
            adapter.setEmptyView(R.layout.load_empty_no_retry);
        }
        adapter.setNewData(list);
        // Pages restart at 1 because the list now holds only the first batch.
        setPage(1);
        refreshComplete();
    }

    @Override
    public void addNewData(List<E> list) {
        checkNeedLoadMore(list);
        if (list != null && list.size() > 0) {
            adapter.addData(list);
            // Pre-increments the field and stores the result again, so a load while on page 2
            // leaves page 3; empty or null batches leave the page unchanged.
            setPage(++page);
        }
    }

    /**
     * 用于刷新的回调，如果不需要则返回null
     */
    protected PtrDefaultHandler setRefreshListener() {
        return null;
    }

    /**
     * 用于加载更多的回调，如果不需要则返回null
     */
    protected BaseQuickAdapter.RequestLoadMoreListener setLoadMoreListener() {
        return null;
    }

    /**
     * 这个是必须的方法，不然无法初始化数据等必要信息
     *
     * @param ptr 下拉刷新布局
     * @param rv  其中的recyclerview
     */
    public void setView(PtrClassicFrameLayout ptr, RecyclerView rv) {
        this.ptrLayout = ptr;
        this.recyclerView = rv;
    }

    @Override
    public void initCreate() {
        if (ptrLayout != null) {
            ptrLayout.setPtrHandler(setRefreshListener());
        }
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(setLayoutManager());
            adapter = createAdapter();
            if (adapter != null) {
                if (setLoadMoreListener() != null) {
                    adapter.setOnLoadMoreListener(setLoadMoreListener(), recyclerView);
                }
                // Runs before setAdapter so that subclass settings are in place when the list
                // first binds.
                customAdapterConfig();
                recyclerView.setAdapter(adapter);
            }
        }

        if (ptrLayout != null) {
            // A refresh is started only when a refresh layout was given, because refresh calls its
            // autoRefresh.
            refresh();
        }
    }

    protected void customAdapterConfig() {
        //分割线、点击等差异由子类自定义
    }

    @Override
    public void initRestore() {
        // Recovers the adapter from the RecyclerView and the page from the arguments written by
        // onSaveInstanceState.
        adapter = (A) recyclerView.getAdapter();
        page = getArguments().getInt(PAGE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getArguments().putInt(PAGE, page);
    }

    protected A getAdapter() {
        return adapter;
    }

    public void refresh() {
        ptrLayout.autoRefresh();
    }

    protected abstract A createAdapter();

    protected abstract RecyclerView.LayoutManager setLayoutManager();
}
