/*
 * Shows a paged, searchable list of ExponentItem rows, lets the user narrow it by category or
 * keyword, and hands the list to the presenter when an ExportSelectedEvent arrives. Every load
 * goes through getNetData with the current pageNum, pageSize, city, kind and keyword. The
 * presenter answers through returnData, returnErrorData or returnSelectState. The isRefresh and
 * pageNum fields are shared state. Pull-to-refresh, search, a category pick and a successful
 * commit each set page 1 with isRefresh true before requesting. Load-more sets isRefresh false and
 * advances the page, and the callbacks read isRefresh to decide whether to replace rows or append
 * them.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.SelectExponentAdapter;
import com.lanvolor.bulk.lore.contract.SelectExponentContract;
import com.lanvolor.bulk.lore.contract.impl.SelectExponentPresenterImpl;
import com.lanvolor.bulk.lore.entity.ExponentEntity;
import com.lanvolor.bulk.lore.event.ExportSelectedEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/lore/exponent_select")
public class SelectExponentFragment extends BaseFragment<SelectExponentContract.SelectExponentPresenter> implements SelectExponentContract.SelectExponentView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    LinearLayout kindAction;
    @BindView(R.id.tv_categorys)
    TextView tvCategorys;
    @BindView(R.id.search_action)
    ImageView searchAction;
    /**
     * True when the pending request is a first-page load whose rows replace the list, false for a
     * load-more whose rows are appended; returnData and returnErrorData both read it, so it must
     * be set before getNetData is called.
     */
    boolean isRefresh = true;
    /**
     * Rows asked per page; returnData's refresh branch separately treats fewer than 10 rows as the
     * last page.
     */
    int pageSize = 10;
    /**
     * 1-based page index; load-more increments it before requesting and a failed load-more
     * decrements it, so after a failure it again names the last page that loaded.
     */
    int pageNum = 1;
    SelectExponentAdapter adapter;
    String city;
    String kind;
    String keyword;

    @Subscribe
    public void onEventMainThread(ExportSelectedEvent event) {
        //添加自选
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Passes the adapter's full current list to the presenter; the progress dialog opened just
        // before is closed in returnSelectState and in toastShow.
        mPresenter.commitSelect(getActivity(),adapter.getData());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life rather than just its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A presenter is built and attached here only if the base class has not already supplied
        // one.
        if (mPresenter == null) {
            mPresenter = new SelectExponentPresenterImpl();
            mPresenter.attachView(this);
        }
        // Starts with no rows and with load-more off; the first non-empty refresh in returnData
        // turns load-more on.
        adapter = new SelectExponentAdapter(null);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        // initListener sets the load-more listener on adapter, so it must run after the adapter is
        // created above.
        initListener();
        getNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_exponent;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Also acts as an end point for requests: it stops the refresh spinner and dismisses the
        // progress dialog even when msg is empty, in which case no toast appears.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (!TextUtils.isEmpty(msg))
            StyleableToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT, R.style.StyledToast).show();
        DialogUtil.getInstance().cancelProgressDialog();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNum = 1;
                getNetData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Advanced before the request; returnErrorData subtracts one again if this page
                // fails.
                pageNum=pageNum+1;
                getNetData();
            }
        }, recyclerView);
        //注册键盘搜索事件
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other editor actions return false
                // and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSeachAction();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Same reset as pull-to-refresh, used after a category change and after a successful commit.
     */
    private void refreshData(){
        pageNum = 1;
        isRefresh =true;
        getNetData();
    }

    public void getNetData() {
        // kind and keyword are sent as they currently stand, so refreshes and load-more keep the
        // last search and category filters.
        mPresenter.getNetData(getActivity(), pageNum, pageSize, city, kind, keyword);
    }

    @Override
    public void returnData(List<ExponentEntity.ExponentItem> data, boolean hasMore) {
        adapter.loadMoreEnd(false);
        // Empty first page: rows are cleared and the empty layout is set; the children of any
        // existing empty view are removed before that.
        if (isRefresh && data.size() == 0) {
            refreshLayout.setRefreshing(false);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (adapter.getEmptyViewCount() != 0) {
                ((FrameLayout) adapter.getEmptyView()).removeAllViews();
            }
            adapter.setEmptyView(R.layout.layout_empty_view);
        } else if (isRefresh) {
            // A non-empty first page replaces all rows. A short page ends paging at once: 7 rows
            // is below 10, so loadMoreEnd shows the end footer; exactly 10 rows calls
            // loadMoreComplete, and scrolling to the bottom then requests page 2.
            refreshLayout.setRefreshing(false);
            adapter.getData().clear();
            adapter.addData(data);
            adapter.setEnableLoadMore(true);
            if (data.size()>0&&data.size()<10){
                adapter.setEnableLoadMore(true);
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
        } else if (!isRefresh) {
            // Load-more appends any rows, then hasMore alone decides whether the footer stays
            // ready for another page or shows the end.
            if (data.size() > 0) {
                adapter.addData(data);
            }
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void returnErrorData(boolean hasMore) {
        // Stops the spinner. A failed load-more restores pageNum and shows the retry footer. The
        // loaded rows stay as they were.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failed refresh needs no rollback because the refresh already set pageNum to 1.
        if (!isRefresh) {
            pageNum = pageNum - 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void returnSelectState(CommEntity data) {
        // On success the list reloads from page 1; on failure the server message is shown, or a
        // fixed retry prompt when it is null; the dialog from onEventMainThread is closed either
        // way.
        if(data.success){
            Toast.makeText(getActivity(),"添加自选成功",Toast.LENGTH_SHORT).show();
            refreshData();
        }else{
            Toast.makeText(getActivity(),data.message==null?"请重试":data.message,Toast.LENGTH_SHORT).show();
        }
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @OnClick({R.id.kind_action, R.id.search_action, R.id.layout_city})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_city:
                break;
            case R.id.kind_action:
                selectKind();
                break;
            case R.id.search_action:
                onSeachAction();
                break;
        }
    }

    private void selectKind() {
        Intent it = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putInt("whereAreYou", 153);
        bundle.putBoolean("hasNationwide", true);
        it.putExtras(bundle);
        // Request code 0 is what onActivityResult matches to send the result to onKindResult.
        startActivityForResult(it, 0);
    }

    private void onSeachAction() {
        // keyword is overwritten before the emptiness check, so an empty search sends no request
        // but also clears the keyword used by later refreshes and pages.
        keyword = searchEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getActivity(), "搜索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            pageNum = 1;
            isRefresh = true;
            getNetData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the selectKind request that carry an Intent are handled.
        if (data != null && requestCode == 0) {
            onKindResult(data);
        }
    }

    private void onKindResult(Intent data) {
        // Takes the last entry of the returned classify list, so that list is expected to hold at
        // least one element.
        ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
        kind = mSelectClassifyList
                .get(mSelectClassifyList.size() - 1)
                .categoryName;
        // The label is set before the check, so it still shows the all-categories name while kind
        // is sent as an empty string.
        tvCategorys.setText(kind);
        if(kind.equals("全部分类")){
            kind="";
        }
        refreshData();
    }

}
