/*
 * Shows a paged list of growth-value records under a header with a running total, for a personal
 * or a company scope chosen by the "isPersonal" intent extra. On start it sends one total request
 * and the first page request. Both answers come back through success, which tells them apart by
 * request tag and, on the UI thread, updates the total label or the adapter. pageNum and pageCount
 * are shared by the refresh listener, success and fail: refresh resets to page 1, pull-up advances
 * while pageNum is below pageCount, and fail steps back after a failed later page.
 */
package com.velnevik.runyi.enterprise.activity.points;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyPointItemBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZCompanyGrowRequest;
import com.velnevik.request.BLDZMyPointRequest;
import com.velnevik.request.BLDZPvAllGvAllRequest;
import com.velnevik.response.BLDZMyPointListResponse;
import com.velnevik.response.BLDZPointTotalCountResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZPointItemAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 成长值列表
 */

public class BLDZGrowUpListActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
	private TextView mBackTv;
	private TextView mTitle;

	/**
	 * Shows the total from the total request and keeps its layout text until that answer arrives.
	 */
	private TextView growup_totle_count;

	/**
	 * Starts empty but is overwritten with each page's data in success, so it holds only the last
	 * page received; the adapter keeps every row shown.
	 */
	private List<BLDZMyPointItemBean> dataList;// 成长值奖励列表

	private XRefreshView mRefreshView;
	private ListView mListView;
	/**
	 * Total pages as reported by the last non-empty page; zero until then, so a pull-up before the
	 * first page arrives goes straight to the finished toast.
	 */
	private int pageCount;
	/**
	 * 1-based page to request next; the value 1 also tells success to replace the adapter contents
	 * rather than append.
	 */
	private int pageNum = 1;

	private LoadViewHelper mLoadViewHelper;

	private BLDZPointItemAdapter adapter;

	/** 成长值类型 */
	private String gvType;
	/**
	 * Read from the intent in requestTotalCount; "1" selects personal requests, any other value
	 * the company requests.
	 */
	private String isPersonal;// 1个人

	private RelativeLayout growup_top_lay;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_growup_list);
		// initView must run first because initListener and the requests use the views it looks up.
		initView();
		initListener();
		initData();
	}

	@SuppressWarnings("static-access")
	private void initView() {

		growup_top_lay = (RelativeLayout) this.findViewById(R.id.growup_top_lay);
		// The header background follows the global trade style flag.
		if (BLDZStyleUtil.isTrade) {
			growup_top_lay.setBackgroundResource(R.color.bluea1);
		} else {
			growup_top_lay.setBackgroundResource(R.color.bldz_orange_color);
		}

		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		mBackTv.setVisibility(View.VISIBLE);
		mBackTv.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		mTitle.setText(getResources().getString(R.string.bldz_growup_list));

		growup_totle_count = (TextView) findViewById(R.id.my_growup_count);

		dataList = new ArrayList<BLDZMyPointItemBean>();

		mRefreshView = (XRefreshView) findViewById(R.id.bldz_growuplist_xrefreshview);
		mListView = (ListView) findViewById(R.id.bldz_growuplist_lv);
		mLoadViewHelper = new LoadViewHelper(mListView);

		adapter = new BLDZPointItemAdapter(this);
		adapter.setFlag(1);//成长值显示类别
		mListView.setAdapter(adapter);

	}

	@SuppressWarnings("static-access")
	private void initData() {
		// requestTotalCount reads gvType and isPersonal from the intent, so it must run before
		// onRequestAllData, which branches on them.
		requestTotalCount();
		// The dialog is closed by success for a list tag or by fail.
		DialogUtil.getInstance().showProgressDialog(this);
		onRequestAllData();
	

	}

	private void initListener() {
		// 设置是否可以下拉刷新
		mRefreshView.setPullRefreshEnable(true);
		// 设置是否可以上拉加载
		mRefreshView.setPullLoadEnable(true);
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// Back at page 1 the next list answer replaces the adapter contents, and
				// re-enabling pull-up undoes an earlier end-of-list or empty state.
				pageNum = 1;
				mRefreshView.setPullLoadEnable(true);
				onRequestAllData();
				mRefreshView.stopRefresh(true);

			}

			public void onLoadMore(boolean isSilence) {
				// Example: with pageCount 3, pulls at pageNum 1 and 2 request pages 2 and 3; at 3
				// the toast shows and pull-up stays off until the next refresh.
				if (pageNum < pageCount) {
					pageNum++;
					onRequestAllData();
					mRefreshView.stopLoadMore(true);
				} else {
					Toast.makeText(BLDZGrowUpListActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT)
							.show();
					mRefreshView.stopLoadMore();
					mRefreshView.setPullLoadEnable(false);
				}
			}
		});

	}

	private void requestTotalCount() {
		gvType = getIntent().getStringExtra("gvType");
		isPersonal = getIntent().getStringExtra("isPersonal");
		// In personal scope the total is filtered by gvType; the company total passes null in its
		// place.
		if (isPersonal.equals("1")) {
			NetWork.getInstance().sendRequest(new BLDZPvAllGvAllRequest(isPersonal, gvType), this);

		} else { 

			NetWork.getInstance().sendRequest(new BLDZPvAllGvAllRequest(isPersonal, null), this);

		}
	}



	private void onRequestAllData() {
		// Personal pages carry pageNum, gvType and isPersonal; company pages carry only the page
		// number.
		if (isPersonal.equals("1")) {
			NetWork.getInstance().sendRequest(new BLDZMyPointRequest(pageNum, gvType, null, isPersonal), this);
		} else {
			NetWork.getInstance().sendRequest(new BLDZCompanyGrowRequest(pageNum), BLDZGrowUpListActivity.this);

		}
	}

	@Override
	public void success(final String responseString, final Response response, Object... tag) {
		// Views are touched only on the UI thread, so all handling runs in a posted Runnable.
		BLDZGrowUpListActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Answers are routed by the tag of the okhttp request that produced
							// them, so each case label must match the tag its request sets.
							switch (request.tag().toString()) {
								case "BLDZPvAllGvAllRequest":
									BLDZPointTotalCountResponse rewordTotalCountResponse = new Gson()
											.fromJson(responseString, BLDZPointTotalCountResponse.class);
									if (rewordTotalCountResponse != null) {
										float totalGv = rewordTotalCountResponse.data;
										// A float zero would print as "0.0", so it gets a plain
										// "0"; other values keep the float's text, e.g. 12 shows
										// as "12.0" and 3.5 as "3.5".
										if (totalGv == 0) {
											growup_totle_count.setText("0");
										} else {
											growup_totle_count.setText("" + totalGv);
										}
									}
								break;
								case "BLDZMyPointRequest":
								// Both list requests share one response shape, so personal and
								// company pages are handled alike.
								case "BLDZCompanyGrowRequest":
									// 重置xRefreshView状态
									mRefreshView.stopRefresh(true);
									mRefreshView.stopLoadMore(true);
	
									mLoadViewHelper.restore();
	
									DialogUtil.getInstance().cancelProgressDialog();
	
									BLDZMyPointListResponse myRewordListResponse = new Gson().fromJson(responseString,
											BLDZMyPointListResponse.class);
	
									dataList = myRewordListResponse.data;
									if (myRewordListResponse != null && dataList != null && !dataList.isEmpty()) {
										// Page 1 replaces what the adapter shows; a later page,
										// e.g. page 2, adds its rows below those already listed.
										if (pageNum == 1) {
											adapter.replaceDataList(dataList);
										} else {
											adapter.addDatas(dataList);
										}
										// pageCount changes only when a page brings rows.
										pageCount = myRewordListResponse.pageCount;
									} else {
										// An empty first page switches to the empty view; an empty
										// later page only turns off pull-up and leaves the rows
										// already shown.
										if (pageNum == 1) {
											showEmpty();
										} else {
											mRefreshView.setPullLoadEnable(false);
										}
									}
								break;
							}
						}
					} catch (Exception e) {
						// A parse or handling error shows the empty view whichever page was
						// loading.
						showEmpty();
						e.printStackTrace();
					}

				}

			}
		});

	}
	
	private void showEmpty() {
		// Both pulls are turned off so no gesture runs behind the empty view; the retry click
		// turns them back on and requests the current pageNum again.
		mRefreshView.setPullLoadEnable(false);
		mRefreshView.setPullRefreshEnable(false);
		mLoadViewHelper.showEmpty(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadViewHelper.showLoading();
				mRefreshView.setPullRefreshEnable(true);
				mRefreshView.setPullLoadEnable(true);
				onRequestAllData();
			}
		});
	}

	@Override
	public void fail(int statusCode, String errorMsg, Object... tag) {
		// 重置xRefreshView状态
		BLDZGrowUpListActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The header, footer and progress dialog are reset; the list content stays as it was.
				mRefreshView.stopRefresh(true);
				mRefreshView.stopLoadMore(true);
				DialogUtil.getInstance().cancelProgressDialog();
				// A failed load more goes back to the last page shown, so the next pull asks for it again.
				if (pageNum > 1) {
					pageNum--;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back text is the only view registered with this listener.
		switch (v.getId()) {
			case R.id.header_bar_tv_back:
				finish();
			break;
		}
	}

}
