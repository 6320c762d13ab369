/*
 * Shows the user's paged point records under a header with their point total. On start it sends a
 * total request and a first page request, both with the fixed personal value "1". success routes
 * the answers by request tag on the UI thread, filling the total label or the adapter. pageNum and
 * pageCount are shared by the refresh listener, success and fail: refresh goes back to page 1,
 * pull-up advances while pageNum is below pageCount, and fail steps back after a failed later
 * page.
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
 * 积分列表
 */

public class BLDZPointListActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
	private TextView mBackTv;
	private TextView mTitle;

	/**
	 * Filled once the total request answers.
	 */
	private TextView point_totle_count;

	/**
	 * Replaced by each page's data in success, so it holds the last page only while the adapter
	 * holds every row shown.
	 */
	private List<BLDZMyPointItemBean> dataList;// 积分列表

	private XRefreshView mRefreshView;
	private ListView mListView;
	/**
	 * Taken from the last non-empty page; zero before any arrives, so an early pull-up ends
	 * loading with the finished toast.
	 */
	private int pageCount;
	/**
	 * Next page to request, starting at 1; the value 1 makes success replace the list instead of
	 * appending.
	 */
	private int pageNum = 1;

	private LoadViewHelper mLoadViewHelper;

	private BLDZPointItemAdapter adapter;

	private RelativeLayout point_top_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_point_list);
		initView();
		initListener();
		// Views must exist before the listener is attached and before any answer can update them.
		initData();
	}

	@SuppressWarnings("static-access")
	private void initView() {
		point_top_lay = (RelativeLayout) this.findViewById(R.id.point_top_lay);
		// The header background follows the global trade style flag.
		if (BLDZStyleUtil.isTrade) {
			point_top_lay.setBackgroundResource(R.color.bluea1);
		} else {
			point_top_lay.setBackgroundResource(R.color.bldz_orange_color);
		}

		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		mBackTv.setVisibility(View.VISIBLE);
		mBackTv.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		mTitle.setText(getResources().getString(R.string.bldz_point_list));

		point_totle_count = (TextView) findViewById(R.id.my_point_count);

		dataList = new ArrayList<BLDZMyPointItemBean>();

		mRefreshView = (XRefreshView) findViewById(R.id.bldz_pointlist_xrefreshview);
		mListView = (ListView) findViewById(R.id.bldz_ponitlist_lv);
		mLoadViewHelper = new LoadViewHelper(mListView);

		adapter = new BLDZPointItemAdapter(this);
		// No display flag is set on this adapter, unlike the growth list.
		mListView.setAdapter(adapter);

	}

	@SuppressWarnings("static-access")
	private void initData() {
		// Total and first page are requested together; their answers may arrive in either order
		// because each updates its own view.
		requestTotalCount();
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
				// Resetting to 1 makes the next answer replace the list, and re-enabling pull-up
				// undoes an earlier end-of-list state.
				pageNum = 1;
				mRefreshView.setPullLoadEnable(true);
				onRequestAllData();
				mRefreshView.stopRefresh(true);

			}

			public void onLoadMore(boolean isSilence) {
				// Example: with pageCount 2, a pull at pageNum 1 requests page 2; the next pull
				// shows the toast and turns pull-up off.
				if (pageNum < pageCount) {
					pageNum++;
					onRequestAllData();
					mRefreshView.stopLoadMore(true);
				} else {
					Toast.makeText(BLDZPointListActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT)
							.show();
					mRefreshView.stopLoadMore();
					mRefreshView.setPullLoadEnable(false);
				}
			}
		});

	}

	private void requestTotalCount() {

		// The total is always requested in personal scope with no type filter.
		NetWork.getInstance().sendRequest(new BLDZPvAllGvAllRequest("1",null), this);

	}



	private void onRequestAllData() {
		// Only pageNum varies between calls, so refresh, pull-up and retry differ just in the page
		// asked for.
		NetWork.getInstance().sendRequest(new BLDZMyPointRequest(pageNum, null, "1", null), this);
	}

	@Override
	public void success(final String responseString, final Response response, Object... tag) {
		// All view updates run on the UI thread through this Runnable.
		BLDZPointListActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Answers are told apart by the okhttp request tag, which must match
							// these case labels.
							switch (request.tag().toString()) {
								case "BLDZPvAllGvAllRequest":
									BLDZPointTotalCountResponse rewordTotalCountResponse = new Gson()
											.fromJson(responseString, BLDZPointTotalCountResponse.class);
									if (rewordTotalCountResponse != null) {
										float totalGv = rewordTotalCountResponse.data;
										// A float zero would print as "0.0", so it is shown as
										// "0"; 20 shows as "20.0".
										if (totalGv == 0) {
											point_totle_count.setText("0");
										} else {
											point_totle_count.setText("" + totalGv);
										}
									}
								break;
								// Any tag other than the two handled here is ignored.
								case "BLDZMyPointRequest":
									// 重置xRefreshView状态
									mRefreshView.stopRefresh(true);
									mRefreshView.stopLoadMore(true);
	
									mLoadViewHelper.restore();
	
									DialogUtil.getInstance().cancelProgressDialog();
	
									BLDZMyPointListResponse myRewordListResponse = new Gson().fromJson(responseString,
											BLDZMyPointListResponse.class);
	
									dataList = myRewordListResponse.data;
									if (myRewordListResponse != null && dataList != null && !dataList.isEmpty()) {
										// Page 1 replaces the adapter contents; later pages are
										// appended below.
										if (pageNum == 1) {
											adapter.replaceDataList(dataList);
										} else {
											adapter.addDatas(dataList);
										}
										pageCount = myRewordListResponse.pageCount;
									} else {
										// An empty first page shows the empty view; an empty later
										// page only stops further pull-up.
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
						// A parse or handling error falls back to the empty view.
						showEmpty();
						e.printStackTrace();
					}

				}

			}
		});

	}
	
	private void showEmpty() {
		// Pulls stay off while the empty view shows; its retry click re-enables them and requests
		// the current page.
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
		BLDZPointListActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The header, footer and progress dialog are reset; the list stays as it was.
				mRefreshView.stopRefresh(true);
				mRefreshView.stopLoadMore(true);
				DialogUtil.getInstance().cancelProgressDialog();
				// Undoes the increment made by onLoadMore, e.g. a failed page 3 leaves pageNum at
				// 2 so the next pull-up asks for 3 again.
				if (pageNum > 1) {
					pageNum--;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back text uses this listener; it closes the screen.
		switch (v.getId()) {
			case R.id.header_bar_tv_back:
				finish();
			break;
		}
	}

}
