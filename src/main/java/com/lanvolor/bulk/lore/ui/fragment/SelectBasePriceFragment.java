/*
 * Lists base-price items with paging, pull-to-refresh, a keyword search and a category picker, all
 * fetched through the presenter with the current city, kind and keyword. Any BasePriceEntity
 * posted on EventBus makes it send the adapter's whole current list to the presenter as a
 * selection. returnSelelectData then reports the outcome and reloads. returnData uses the shared
 * isRefresh flag to choose between replacing and appending rows.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.SelectBasePriceAdaper;
import com.lanvolor.bulk.lore.contract.SelectBasePriceContract;
import com.lanvolor.bulk.lore.contract.impl.SelectBasePricePresenterImpl;
import com.lanvolor.bulk.lore.entity.BasePriceEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectBasePriceFragment extends BaseFragment<SelectBasePriceContract.SelectBasePricePresenter>
        implements SelectBasePriceContract.SelectBasePriceView {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_action)
    ImageView searchAction;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.kind_action)
    LinearLayout kindAction;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SelectBasePriceAdaper basePriceAdaper;
    /**
     * Sent as the city argument of every request. It starts as an empty string.
     */
    private String city = "";

    /**
     * kind and keyword both start null, so the first request from init() sends null for each.
     */
    private String kind;
    private String keyword;


    /**
     * The event's contents are not read. Any posted BasePriceEntity triggers the commit of all
     * rows in the adapter. The progress dialog shown here is closed in returnSelelectData().
     */
    @Subscribe
    public void onEventMainThread(BasePriceEntity event) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        mPresenter.commitSelect(getActivity(), basePriceAdaper.getData());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole lifetime.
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
        // The presenter and adapter must exist before initListener() and getNetData(), which both
        // use them.
        if (mPresenter == null) {
            mPresenter = new SelectBasePricePresenterImpl();
            mPresenter.attachView(this);
        }
        basePriceAdaper = new SelectBasePriceAdaper(null);
        recyclerView.setAdapter(basePriceAdaper);
        initListener();
        getNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_baseprice;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Stops the spinner on any message. The toast is skipped for null or empty text.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (!TextUtils.isEmpty(msg)) {
            StyleableToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT, R.style.StyledToast).show();
        }
    }

    int pageSize = 10;
    int pageNum = 1;
    boolean isRefresh = true;

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        basePriceAdaper.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the result as an append and moves to the next page. The first load-more
                // therefore asks for page 2.
                isRefresh = false;
                pageNum++;
                getNetData();
            }
        }, recyclerView);
        basePriceAdaper.disableLoadMoreIfNotFullPage(recyclerView);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed and starts a search. Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSeachAction();
                    flag = true;
                }
                return flag;
            }
        });

    }

    private void refreshData() {
        pageNum = 1;
        isRefresh = true;
        getNetData();

    }

    public void getNetData() {
        // The current filters are passed on every page, so loading more keeps the last search and
        // category.
        mPresenter.getNetData(getActivity(), pageNum, pageSize, city, kind, keyword);
    }


    @Override
    public void returnData(List<BasePriceEntity.BasePriceItem> data, boolean hasMore) {
        // Ends load-more first. The branches below reset it to complete when more pages are
        // expected.
        basePriceAdaper.loadMoreEnd(false);
        if (basePriceAdaper == null) {
            basePriceAdaper = new SelectBasePriceAdaper(null);
            recyclerView.setAdapter(basePriceAdaper);
            initListener();
        }
        // An empty reload clears the rows and shows the empty layout in a cleared container.
        if (isRefresh && data.size() == 0) {
            refreshLayout.setRefreshing(false);
            basePriceAdaper.getData().clear();
            basePriceAdaper.notifyDataSetChanged();
            if (basePriceAdaper.getEmptyViewCount() != 0) {
                ((FrameLayout) basePriceAdaper.getEmptyView()).removeAllViews();
            }
            basePriceAdaper.setEmptyView(R.layout.layout_empty_view);
        } else if (isRefresh) {
            refreshLayout.setRefreshing(false);
            basePriceAdaper.getData().clear();
            basePriceAdaper.addData(data);
            basePriceAdaper.setEnableLoadMore(true);
            // On a reload, the result size decides paging and hasMore is ignored. For example, 7
            // items ends load-more, while 10 items keeps it open.
            if (data.size() > 0 && data.size() < 10) {
                basePriceAdaper.setEnableLoadMore(true);
                basePriceAdaper.loadMoreEnd();
            } else {
                basePriceAdaper.loadMoreComplete();
            }
            basePriceAdaper.notifyDataSetChanged();
        } else if (!isRefresh) {
            // On an append, hasMore decides whether the footer allows another page.
            if (data.size() > 0) {
                basePriceAdaper.addData(data);
            }
            if (hasMore) {
                basePriceAdaper.loadMoreComplete();
            } else {
                basePriceAdaper.loadMoreEnd();
            }
        }
    }

    @Override
    public void returnSelelectData(CommEntity data) {
        // On success the list reloads from page 1. On failure the server message is shown, or
        // "请重试" when it is null. The dialog is closed in both cases.
        if (data.success) {
            Toast.makeText(getActivity(), "添加自选成功", Toast.LENGTH_SHORT).show();
            refreshData();
        } else {
            Toast.makeText(getActivity(), data.message == null ? "请重试" : data.message, Toast.LENGTH_SHORT).show();
        }
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @OnClick({R.id.city_action, R.id.search_action, R.id.kind_action})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kind_action:
                selectKind();
                break;

            case R.id.search_action:
                onSeachAction();
                break;
        }
    }

    /**
     * Opens the category picker with request code 0, which onActivityResult routes to
     * onKindResult().
     */
    private void selectKind() {
        Intent bangZhuIntent0 = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        Bundle bangZhuBundle0 = new Bundle();
        bangZhuBundle0.putInt("from", 1);
        bangZhuBundle0.putInt("whereAreYou", 153);
        bangZhuBundle0.putBoolean("hasNationwide", true);
        bangZhuIntent0.putExtras(bangZhuBundle0);
        startActivityForResult(bangZhuIntent0, 0);
    }

    /**
     * Hides the keyboard and stores the field text as keyword even when it is empty. An empty
     * keyword only shows a toast and sends no request.
     */
    private void onSeachAction() {
        InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        keyword = searchEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(getActivity(), "搜索条件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            pageNum = 1;
            isRefresh = true;
            getNetData();
        }
    }

    private void selectArea() {
        Intent bangZhuIntent0 = new Intent(getActivity(), BLDZProvinceSelectActivity.class);
        Bundle bangZhuBundle0 = new Bundle();
        bangZhuBundle0.putInt("isFinish", 1);
        bangZhuBundle0.putBoolean("hasNationwide", true);
        bangZhuIntent0.putExtras(bangZhuBundle0);
        startActivityForResult(bangZhuIntent0, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for both request codes.
        if (data == null) return;
        switch (requestCode) {
            case 0:
                onKindResult(data);
                break;
            case 1:
                // Request code 1 matches selectArea()'s request but does nothing with the result.
                break;

        }
    }

    private void onKindResult(Intent data) {
        ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
        // Uses the last entry of the returned list. For example, a list of [parent, child] sets
        // kind to the child's categoryName.
        kind = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName;
        tvCategory.setText(kind);
        // The label "全部分类" stays on screen, but kind is sent as an empty string.
        if (kind.equals("全部分类")) {
            kind = "";
        }
        refreshData();
    }
}
