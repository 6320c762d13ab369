/*
 * Shows a paged list of quick orders fetched through the presenter, with pull-to-refresh and
 * load-more. Each request carries only pageNum: refresh sets it to 1, and load-more increments it.
 * returnData replaces the list on page 1 and appends on later pages. On failure, toastShow shows
 * the message and steps pageNum back so the failed page is requested again.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.QuickPutOrderAdapter;
import com.lanvolor.bulk.fasttransfer.contract.QuickPutOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.QuickPutOrderPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.QuickPutOrderEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/quickPutOrderActivity")
public class QuickPutOrderActivity extends BaseActivity<QuickPutOrderContract.QuickOrderPresenter>
        implements QuickPutOrderContract.QuickOrderView {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private QuickPutOrderAdapter adapter;
    // 分页
    private int pageNum = 1;
    // 数据列表
    private List<QuickPutOrderEntity.QuickPutOrderBean> dataList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_quick_put_order;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        initView();      // 初始化控件
        initListener(); // 初始化监听
        DialogUtil.getInstance().showProgressDialog(this);
        onRequestData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // If no presenter has been supplied, one is created here, before the first request in init
        // needs it.
        if (mPresenter == null) {
            mPresenter = new QuickPutOrderPresenterImpl();
            mPresenter.attachView(this);
        }

        refreshHeader.setPrimaryColors(ContextCompat.getColor(this, R.color.bluea1));   // 设置加载圈颜色;
        tvTitle.setText(getString(R.string.quick_put_order));
        adapter = new QuickPutOrderAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 数据请求
     */
    private void onRequestData() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestDataList(this, object);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so returnData replaces the list rather than
                // appending.
                pageNum = 1;
                onRequestData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is incremented before the request, and toastShow undoes this if the
                // request fails.
                pageNum++;
                onRequestData();
            }
        }, recyclerView);
    }

    @SingleClick
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Rolls back the load-more increment so the next scroll retries the same page. For
        // example, a failure with pageNum 3 sets it to 2, and the next load-more asks for page 3
        // again. Page 1 is never lowered.
        if (pageNum > 1) pageNum--;
        // Releases the refresh header and the load-more footer so the user can try again.
        refreshLayout.finishRefresh();
        adapter.loadMoreComplete();
    }

    @Override
    public void returnData(QuickPutOrderEntity entity) {
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        adapter.loadMoreComplete();
        // A null entity, null data or an empty list counts as no rows. Page 1 then shows the empty
        // view, and later pages mark load-more as ended.
        if (entity == null || entity.data == null || entity.data.size() == 0) {
            if (pageNum == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else adapter.loadMoreEnd();
            return;
        }
        // Page 1 replaces the list and turns off load-more if the rows do not fill the screen.
        // Later pages append to the list.
        if (pageNum == 1) {
            dataList.clear();
            dataList.addAll(entity.data);
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
        } else adapter.addData(entity.data);
    }
}
