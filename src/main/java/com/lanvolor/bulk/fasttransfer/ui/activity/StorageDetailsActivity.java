/*
 * Shows one standard's details and a paged list of its stock entries, and lets the user send a
 * selected entry to the trade-confirm screen to sell it. init binds views, reads the standard from
 * the intent, fills the header and asks the presenter for page 1. The presenter answers through
 * returnDetails or toastShow, and both stop the progress dialog and the refresh and load-more
 * indicators. pageNum is shared state: pull-to-refresh and StorageDetailsEvent reset it to 1,
 * load-more increments it and a failure rolls it back. Tapping a row decides whether the sell
 * button is enabled and which entry selling uses.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.graphics.Color;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.StorageDetailsAdapter;
import com.lanvolor.bulk.fasttransfer.contract.StorageDetailsContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.StorageDetailsPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;
import com.lanvolor.bulk.fasttransfer.event.StorageDetailsEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path="/fasttransfer/storageDetailsActivity")
public class StorageDetailsActivity extends BaseActivity<StorageDetailsContract.StorageDetailsPresenter>
		implements StorageDetailsContract.StorageDetailsView{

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
	@BindView(R.id.tv_put_sell)
	TextView tvPutSell;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.tv_quality)
	TextView tvQuality;
	@BindView(R.id.tv_percent)
	TextView tvPercent;
	@BindView(R.id.tv_num)
	TextView tvNum;

	/**
	 * One-based page number sent with each request. Load-more increments it before requesting, so
	 * a failed request must undo that increment.
	 */
	private int pageNum = 1;
	private String standardId = "";
	/**
	 * The row last tapped, set only by the item click handler and read by the sell action. The
	 * sell button starts disabled and is enabled only by tapping a row with status "1" and a
	 * positive rest quantity, so the sell action runs with a row chosen.
	 */
	private StorageDetailsEntity.DataBean.StockListBean stockListBean;
	private StandInfoEntity.DataBean storageBean;
	private StorageDetailsAdapter detailsAdapter;
	private List<StorageDetailsEntity.DataBean.StockListBean> dataList = new ArrayList<>();
	/**
	 * Copied from each non-null response and passed on as the order date of the sell request. It
	 * stays null until a response arrives.
	 */
	private String defaultGuadanDate;

	@Override
	protected void init() {
		// This registration pairs with the unregister in onDestroy. Views must be bound before
		// initView and fillData use them, and initView must run before onRequestData because it
		// may create the presenter.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		initView();
		fillData();
		initListener();
		DialogUtil.getInstance().showProgressDialog(this);
		onRequestData();
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_storage_detils;
	}

	@Override
	public void toastShow(@NonNull String msg) {
		// Failure path: rolls back a load-more increment so the next attempt asks for the same
		// page. For example, if page 3 fails, pageNum returns to 2 and the next load-more asks for
		// 3 again; page 1 is left as 1.
		if (pageNum > 1) {
			pageNum--;
		}
		DialogUtil.getInstance().cancelProgressDialog();
		refreshLayout.finishRefresh();
		detailsAdapter.loadMoreComplete();
	}

	private void initView() {
		// Creates and attaches the presenter only when the base class has not supplied one.
		if (mPresenter == null) {
			mPresenter = new StorageDetailsPresenterImpl();
			mPresenter.attachView(this);
		}
		refreshHeader.setPrimaryColors(ContextCompat.getColor(this,R.color.bluea1));
		standardId = getIntent().getStringExtra("standardId");
		// fillData and the sell action both dereference this bean, so the launching screen must
		// put it in the intent.
		storageBean = (StandInfoEntity.DataBean) getIntent().getSerializableExtra("storageBean");
		tvTitle.setText(getString(R.string.bldz_storage_details));
		// Kept disabled until a row passing the status and quantity check is tapped.
		tvPutSell.setEnabled(false);
		detailsAdapter = new StorageDetailsAdapter(dataList);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(detailsAdapter);
	}

	private void fillData() {
		tvName.setText(storageBean.categoryName);  //标的物类型
		tvDate.setText(storageBean.deliveryDateStr); //交割时间
		tvAddress.setText(storageBean.deliveryPlace);  //交割地点
		tvQuality.setText(storageBean.qualityCriterion); //质量标准
		// An empty payType or "1" shows the deposit as a percentage; any other payType shows the
		// offline label.
		if (!TextUtils.isEmpty(storageBean.payType)) {
			if (TextUtils.equals("1",storageBean.payType)) {
				tvPercent.setText(BLDZFormattingUtil.formatterNumber(storageBean.depositPrice) + "%");
			} else {
				tvPercent.setText(getString(R.string.offline));
			}
		} else {
			tvPercent.setText(BLDZFormattingUtil.formatterNumber(storageBean.depositPrice) + "%");
		}
		// Both quantities are strings parsed as doubles. For example, "100" and "30" give 70.0,
		// and its text "70.0" goes to the formatting helpers.
		double restNum = Double.valueOf(storageBean.totalQuantity) - Double.valueOf(storageBean.totalSaleQuantity); //剩余的可挂出数量
		tvNum.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(restNum),3)));
	}

	private void initListener() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Restarts at page 1, so returnDetails replaces the list instead of appending.
				pageNum = 1;
				onRequestData();
			}
		});

		detailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Incremented before the request: returnDetails treats pageNum above 1 as an
				// append, and toastShow undoes the step on failure.
				pageNum++;
				onRequestData();
			}
		},recyclerView);


		detailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Status "1" with a positive rest quantity enables selling, while "2" and "3"
				// disable it. Any other status leaves the button as the previous selection set it.
				detailsAdapter.changeSelect(position);
				stockListBean = dataList.get(position); //获取到我的挂单参数
				switch (stockListBean.stockStatus) {
					case "1":
						if (Double.valueOf(stockListBean.restQuantity) > 0) { //剩余数量大于0才能进行卖出
							tvPutSell.setBackgroundColor(ContextCompat.getColor(StorageDetailsActivity.this,R.color.bluea1));
							tvPutSell.setEnabled(true);
						} else {
							tvPutSell.setBackgroundColor(Color.parseColor("#dddddd"));
							tvPutSell.setEnabled(false);
						}

						break;
					case "2":
					case "3":
						tvPutSell.setBackgroundColor(Color.parseColor("#dddddd"));
						tvPutSell.setEnabled(false);
						break;
				}
			}
		});
	}

	private void onRequestData() {
		JSONObject object = new JSONObject();
		try {
			// The request body carries only the page number and the standard id. A JSONException
			// here is only printed, and the request is still sent.
			object.put("pageNum",pageNum);
			object.put("standardId",standardId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mPresenter.requestDetails(this,object);
	}

	@SingleClick
	@OnClick({R.id.tv_back, R.id.tv_put_sell, 2131823203})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_put_sell:
				StandAndStorageEntity entity = new StandAndStorageEntity();
				entity.categoryId = storageBean.categoryId;
				entity.categoryName = storageBean.categoryName;
				entity.deliveryDateStr = storageBean.deliveryDateStr;
				entity.deliveryPlace = storageBean.deliveryPlace;
				entity.qualityCriterion = storageBean.qualityCriterion;
				entity.depositPrice = storageBean.depositPrice;
				entity.newPrice = storageBean.price;
				entity.lastBasePrice = storageBean.lastBasePrice;
				entity.standardId = storageBean.standardId;
				entity.brand = storageBean.brand;
				entity.productPlace = storageBean.productPlace;
				entity.wareHouse = storageBean.warehouse;
				// When turnWhether is null, the three visibility flags keep the entity's defaults.
				if (storageBean.turnWhether != null) {
					entity.isShowWarehoiuse = storageBean.turnWhether.isShowWarehoiuse;
					entity.isShowBrand = storageBean.turnWhether.isShowBrand;
					entity.isShowProductplace = storageBean.turnWhether.isShowProductplace;
				}
				entity.orderDate = defaultGuadanDate; //默认更低挂单日期的值
				entity.isRealName = storageBean.isRealName; //是否实名制
				entity.isDistribution = "1"; //是否支持分销
				entity.isSeparate = storageBean.isSeparate; //是否带拆分需求
				entity.quantityStep = storageBean.quantityStep; //步长
				entity.contractTemplet = storageBean.contractTemplet;
				entity.stockId = stockListBean.stockId;
				entity.price = stockListBean.price;
				entity.restQuantity = stockListBean.restQuantity;
				entity.splitFlag = stockListBean.splitFlag;
				entity.minOrderQuantity = stockListBean.minOrderQuantity;
				entity.isDistribute = true; //区分是否是分销过来的
				entity.isStorageDetails = true;  //区分从库存详情过来的
				ARouter.getInstance().build("/fasttransfer/tradeEnsureActivity")
						.withString("isTradeInfo","2")
						.withSerializable("entity",entity)
						.greenChannel()
						.navigation();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(StorageDetailsEvent event) {
		// Reloads from page 1 with a progress dialog, like pull-to-refresh but with the dialog
		// visible.
		pageNum = 1;
		DialogUtil.getInstance().showProgressDialog(this);
		onRequestData();
	}

	@Override
	public void returnDetails(StorageDetailsEntity.DataBean data) {
		// When data is null, only the indicators are stopped and the list is left unchanged.
		if (data != null) {
			defaultGuadanDate = data.defaultGuadanDate;
		}
		DialogUtil.getInstance().cancelProgressDialog();
		refreshLayout.finishRefresh();
		detailsAdapter.loadMoreComplete();
		if (data != null) {
			// An empty result on page 1 clears the list and shows the empty layout. On a later
			// page it marks load-more as ended.
			if (data.stockList == null || data.stockList.size() == 0) {
				if (pageNum == 1) {
					dataList.clear();
					detailsAdapter.notifyDataSetChanged();
					detailsAdapter.setEmptyView(R.layout.layout_empty_view,(ViewGroup) recyclerView.getParent());
				} else {
					detailsAdapter.loadMoreEnd();
				}
			} else {
				// A non-empty page 1 replaces the contents, and disableLoadMoreIfNotFullPage turns
				// load-more off when that page does not fill the screen. Later pages are appended.
				if (pageNum == 1) {
					dataList.clear();
					dataList.addAll(data.stockList);
					detailsAdapter.setNewData(dataList);
					detailsAdapter.disableLoadMoreIfNotFullPage();
				} else {
					detailsAdapter.addData(data.stockList);
				}
			}
		}
	}
}
