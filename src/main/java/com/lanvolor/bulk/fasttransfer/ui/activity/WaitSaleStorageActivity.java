/*
 * Shows one standard's stock listing: a header about the item passed in the intent, and a paged
 * list of storage entries fetched through a presenter. init binds views, reads intent extras into
 * fields, fills the header, attaches listeners, shows a progress dialog and requests page one. The
 * presenter's answers arrive in returnData or toastShow, which both close the dialog and loading
 * indicators; pageNum is the shared state that decides whether a response replaces the list or
 * appends to it. Tapping an entry posts a ChooseStorageEvent on the default EventBus and finishes
 * the activity.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.StorageDistributionAdapter;
import com.lanvolor.bulk.fasttransfer.contract.WaitSaleStorageContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.WaitSaleStoragePresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageDistributeEntity;
import com.lanvolor.bulk.fasttransfer.event.ChooseStorageEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/storageDistributionActivity")
public class WaitSaleStorageActivity extends BaseActivity<WaitSaleStorageContract.StorageDistributionPresenter> implements WaitSaleStorageContract.StorageDistributionView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_item_name)
    TextView tvName;
    @BindView(R.id.tv_item_date)
    TextView tvDate;
    @BindView(R.id.tv_item_address)
    TextView tvAddress;
    @BindView(R.id.tv_item_quality)
    TextView tvQuality;
    @BindView(R.id.tv_item_percent)
    TextView tvPercent;
    @BindView(R.id.tv_item_index)
    TextView tvIndex;
    @BindView(R.id.tv_item_num)
    TextView tvNum;
    @BindView(R.id.refresh_header)
    BallPulseHeader refreshHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created over dataList, so page-one results are copied into that same list rather than
     * assigned as a new one.
     */
    private StorageDistributionAdapter distributionAdapter;

    private StandAndStorageEntity infoBean;
    /**
     * One-based page index sent with every request: reset to 1 on pull-to-refresh, raised before
     * each load-more request and stepped back in toastShow.
     */
    private int pageNum = 1;
    private List<StorageDistributeEntity.StorageDistributeItem> dataList = new ArrayList<>();
    /**
     * Sent as the request quantity; stays "0" unless the intent carries a non-empty "quantity"
     * extra.
     */
    private String quantity = "0";
    /**
     * When true, the request also carries brand and productPlace from infoBean.
     */
    private boolean responseBuy = false; //是否求购

    @Override
    protected void init() {
        // Binding must come first because initView and fillData write to the bound views.
        ButterKnife.bind(this);
        initView();
        // fillData reads infoBean, which initView sets, so the "infoBean" extra must be present
        // and initView must run first.
        fillData();
        // Runs after initView because it registers listeners on distributionAdapter, which
        // initView creates.
        initListener();
        // Closed again by whichever callback, returnData or toastShow, answers the request.
        DialogUtil.getInstance().showProgressDialog(WaitSaleStorageActivity.this);
        onRequestData();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_storage_distribution;
    }
    private void initView() {

        // A presenter is built here only when none is set yet; attachView lets it call back into
        // this view.
        if(mPresenter == null){
            mPresenter = new WaitSaleStoragePresenterImpl();
            mPresenter.attachView(this);
        }
        // A missing or empty extra keeps the default "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("quantity"))) {
            this.quantity = getIntent().getStringExtra("quantity");
        }
        this.responseBuy = getIntent().getBooleanExtra("responseBuy", false);
        // The extra must be a StandAndStorageEntity, or the cast throws.
        this.infoBean = (StandAndStorageEntity) getIntent().getSerializableExtra("infoBean");

        tvTitle.setText(getString(R.string.bldz_trade_storage));
        refreshHeader.setPrimaryColors(ContextCompat.getColor(this, R.color.bluea1));

        distributionAdapter = new StorageDistributionAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(distributionAdapter);
    }

    private void fillData() {
        tvName.setText(infoBean.categoryName);
        tvDate.setText(infoBean.deliveryDateStr);
        tvAddress.setText(infoBean.deliveryPlace);
        tvQuality.setText(infoBean.qualityCriterion);
        // payType "1" shows the deposit as a percentage, but only when depositPrice is non-empty;
        // any other non-empty payType shows the offline text; an empty payType shows the deposit
        // percentage without checking depositPrice.
        if (!TextUtils.isEmpty(infoBean.payType)) {
            if ("1".equals(infoBean.payType)) {
                if (!StringUtils.isEmpty(infoBean.depositPrice)) {
                    tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice) + "%");
                }
            } else {
                tvPercent.setText(getString(R.string.offline));
            }
        } else {
            tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice) + "%");
        }

        // An empty or zero newPrice shows grey dashes for both price and change, with no arrow; a
        // non-empty newPrice must parse as a number.
        if (TextUtils.isEmpty(infoBean.newPrice) || Double.valueOf(infoBean.newPrice) == 0.00) {
            tvIndex.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.grey650));
            tvIndex.setText("——");
            tvNum.setCompoundDrawables(null, null, null, null);
            tvNum.setText("——");
            tvNum.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.grey650));
        } else {
            // An empty lastBasePrice counts as 0 and is written back into infoBean, so the change
            // then equals newPrice.
            if (TextUtils.isEmpty(infoBean.lastBasePrice)) {
                infoBean.lastBasePrice = "0";
            }
            // For example newPrice "105.5" and lastBasePrice "100" give num 5.5: red text with an
            // up arrow.
            double num = Double.valueOf(infoBean.newPrice) - Double.valueOf(infoBean.lastBasePrice);
            if (num > 0) {
                tvIndex.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.red550));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(infoBean.newPrice));

                tvNum.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.red550));
                Drawable drawable = ContextCompat.getDrawable(WaitSaleStorageActivity.this, R.drawable.bldz_fast_transfer_up);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable, null, null, null);
                tvNum.setCompoundDrawablePadding(3);
                tvNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num), 3)));
            } else if (num < 0) {
                tvIndex.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.green450));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(infoBean.newPrice));

                tvNum.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.green450));
                Drawable drawable = ContextCompat.getDrawable(WaitSaleStorageActivity.this, R.drawable.bldz_fast_transfer_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvNum.setCompoundDrawables(drawable, null, null, null);
                tvNum.setCompoundDrawablePadding(3);

                // The minus sign is stripped because the green colour and down arrow already give
                // the direction; newPrice "95" against "100" gives -5.0, shown from "5.0".
                tvNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(num).replace("-", ""), 3)));
            } else {
                // Equal prices still show newPrice, in grey, but the change is dashes with no
                // arrow.
                tvIndex.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.grey750));
                tvIndex.setText(BLDZFormattingUtil.formatterNumber(infoBean.newPrice));

                tvNum.setCompoundDrawables(null, null, null, null);
                tvNum.setTextColor(ContextCompat.getColor(WaitSaleStorageActivity.this, R.color.grey750));
                tvNum.setText("——");
            }
        }
    }


    private void onRequestData() {
        // quantity, pageNum and standardId go into every request; brand and productPlace are added
        // only when responseBuy is set.
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("quantity", quantity);
            jsobj.put("pageNum", pageNum);
            jsobj.put("standardId", infoBean.standardId);
            if(responseBuy){
                jsobj.put("brand", infoBean.brand);
                jsobj.put("productPlace", infoBean.productPlace);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.requestDataList(this, jsobj);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page one makes returnData replace the list instead of appending.
                pageNum = 1;
                onRequestData();
            }
        });

        distributionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; toastShow lowers it again when the presenter reports
                // through that path.
                pageNum++;
                onRequestData();
            }
        }, recyclerView);

        distributionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which includes every appended page.
                StorageDistributeEntity.StorageDistributeItem bean = distributionAdapter.getData().get(position);
                String stockId = bean.stockId;
                String splitFlag = bean.splitFlag;
                String minOrderQuantity = bean.minOrderQuantity;
                String price = bean.price;
                String quality = bean.restQuantity;
                String brand = bean.brand;
                String productPlace = bean.productPlace;
                String wareHouse = bean.warehouse;
                // restQuantity is passed in the quality slot; subscribers to ChooseStorageEvent on
                // the default bus receive the chosen entry.
                EventBus.getDefault().post(new ChooseStorageEvent(stockId, splitFlag, minOrderQuantity, price, quality,
                        brand,productPlace, wareHouse));
                // The screen closes once the selection has been posted.
                finish();
            }
        });
    }

    @OnClick(R.id.tv_back)
    @SingleClick
    public void onViewClicked(View view) {
        // Only the back view is wired to this handler.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed load-more goes back to the last loaded page so the same page is asked for again.
        if (pageNum > 1) {
            pageNum--;
        }
        // All three indicators are cleared here as in returnData, so none is left running after
        // this callback.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        distributionAdapter.loadMoreComplete();
    }

    @Override
    public void returnData(List<StorageDistributeEntity.StorageDistributeItem> data) {
        // Indicators close before the data is inspected, so they stop even on an empty result.
        DialogUtil.getInstance().cancelProgressDialog();
        refreshLayout.finishRefresh();
        distributionAdapter.loadMoreComplete();
        // An empty first page clears the list and shows the empty layout inside the list's parent;
        // an empty later page marks the end of load-more.
        if (data == null || data.size() == 0) {
            if (pageNum == 1) {
                dataList.clear();
                distributionAdapter.notifyDataSetChanged();
                distributionAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent());
            } else {
                distributionAdapter.loadMoreEnd();
            }
        } else {
            // A first page replaces the contents, and disableLoadMoreIfNotFullPage turns load-more
            // off when it does not fill the screen; later pages are appended with addData.
            if (pageNum == 1) {
                dataList.clear();
                dataList.addAll(data);
                distributionAdapter.setNewData(dataList);
                distributionAdapter.disableLoadMoreIfNotFullPage();
            } else {
                distributionAdapter.addData(data);
            }
        }
    }
}
