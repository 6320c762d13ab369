/*
 * Shows a paged list of reward items under a header that displays the total reward amount with two
 * decimals. Startup sends one total-amount request and one request for page 1 of the list. Both
 * answers arrive in success, which picks the parsing path by the request tag. Page 1 replaces the
 * adapter's rows and later pages are appended. The pageNum and pageCount fields are shared by the
 * pull listener, the request method and both callbacks, which together move the page forward, stop
 * paging or step it back.
 */
package com.velnevik.runyi.enterprise.activity.reward;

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
import com.velnevik.bean.BLDZMyRewordItemBean;
import com.velnevik.bean.BLDZRewordTotalCountBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMyRewordRequest;
import com.velnevik.request.BLDZRewordTotalCountRequest;
import com.velnevik.response.BLDZMyRewordListResponse;
import com.velnevik.response.BLDZRewordTotalCountResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZRewordItemAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZRewordListActivity extends BaseActivity implements
		View.OnClickListener, NetWorkCallback {

	private TextView mBackTv;
	private TextView mTitle;
	private RelativeLayout reword_top_lay;

	private TextView reword_totle_count;
	// 奖励item列表view
	private XRefreshView mRefreshView;
	private ListView mListView;

	/**
	 * Stays 0 until a non-empty list page arrives, so a load-more pull before that falls into the
	 * finished branch and turns load-more off.
	 */
	private int pageCount;
	/**
	 * 1-based page sent with each list request; the pull listener raises it before requesting, and
	 * fail lowers it again.
	 */
	private int pageNum = 1;
	private BLDZRewordItemAdapter adapter;
	private List<BLDZMyRewordItemBean> dataList;
	private LoadViewHelper mLoadViewHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_reword_list);
		initView();
		initListener();
		initData();
	}

	private void initView() {

		reword_top_lay = (RelativeLayout) findViewById(R.id.reword_top_lay);
		// The header colour follows the shared style flag rather than any data from this screen.
		if (BLDZStyleUtil.isTrade) {
			reword_top_lay.setBackgroundResource(R.color.bluea1);
		} else {
			reword_top_lay.setBackgroundResource(R.color.bldz_orange_color);
		}

		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		mBackTv.setVisibility(View.VISIBLE);
		mBackTv.setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.header_bar_tv_title);
		mTitle.setText(getResources().getString(R.string.bldz_reword_list));

		reword_totle_count = (TextView) findViewById(R.id.reword_totle_count);

		// Replaced by each list response with that page's rows only, so it never holds the full
		// list shown by the adapter.
		dataList = new ArrayList<BLDZMyRewordItemBean>();
		mRefreshView = (XRefreshView) findViewById(R.id.bldz_rewordlist_xrefreshview);
		mListView = (ListView) findViewById(R.id.bldz_rewordlist_lv);
		mLoadViewHelper = new LoadViewHelper(mListView);
		adapter = new BLDZRewordItemAdapter(this);
		mListView.setAdapter(adapter);
	}

	/**
	 * The total and list requests run independently. Only the list response or a failed request
	 * closes the progress dialog.
	 */
	private void initData() {
		requestTotalCount();
		DialogUtil.getInstance().showProgressDialog(this);
		onRequestAllData();
	}

	private void initListener() {
		mRefreshView.setPullRefreshEnable(true);
		mRefreshView.setPullLoadEnable(true);
		// 设置自定义footview
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
		// 设置自定义headview
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));
		mRefreshView
				.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
					@Override
					public void onRefresh() {
						// Going back to page 1 makes the next list response replace the adapter
						// rows instead of appending, and it turns load-more back on after the end
						// of the list was reached.
						pageNum = 1;
						mRefreshView.setPullLoadEnable(true);
						onRequestAllData();
						// The refresh indicator is stopped right away, without waiting for the
						// response; success stops it again when data arrives.
						mRefreshView.stopRefresh(true);
					}

					@Override
					public void onLoadMore(boolean isSilence) {
						// Example: with pageCount 3 and pageNum 2 the pull asks for page 3; at
						// pageNum 3 it shows the finished toast and turns load-more off until the
						// next refresh.
						if (pageNum < pageCount) {
							pageNum++;
							onRequestAllData();
							mRefreshView.stopLoadMore(true);
						} else {
							Toast.makeText(BLDZRewordListActivity.this,
									getString(R.string.bldz_add_finish),
									Toast.LENGTH_SHORT).show();
							mRefreshView.stopLoadMore();
							mRefreshView.setPullLoadEnable(false);
						}
					}
				});
	}

	/**
	 * 网络请求
	 */
	private void requestTotalCount() {
		NetWork.getInstance().sendRequest(
				new BLDZRewordTotalCountRequest(), this);
	}

	private void onRequestAllData() {
		NetWork.getInstance().sendRequest(new BLDZMyRewordRequest(pageNum),
				this);
	}

	@Override
	public void success(final String responseString, final Response response,
			Object... args) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {

					try {

						if (response == null || response.request() == null)
							return;
						Request request = response.request();

						// Tags other than these two names fall to default and are ignored.
						switch (request.tag().toString()) {

						case "BLDZRewordTotalCountRequest":
							BLDZRewordTotalCountResponse totalCountResponse = new Gson()
									.fromJson(responseString,
											BLDZRewordTotalCountResponse.class);
							if (totalCountResponse != null
									&& totalCountResponse.data != null) {
								BLDZRewordTotalCountBean bean = totalCountResponse.data;

								// Example: an amount of 12.5 is shown as "12.50元".
								DecimalFormat decimalFormat = new DecimalFormat("0.00");

								String text = decimalFormat.format(bean.getRewardAmount());
								reword_totle_count.setText(text + "元");
							}

							break;
						case "BLDZMyRewordRequest":

							// Indicators, the load view and the dialog are reset before parsing,
							// so they close even when parsing throws.
							mRefreshView.stopRefresh(true);
							mRefreshView.stopLoadMore(true);
							mLoadViewHelper.restore();
							DialogUtil.getInstance().cancelProgressDialog();

							BLDZMyRewordListResponse myRewordListResponse = new Gson().fromJson(responseString,
									BLDZMyRewordListResponse.class);
							dataList = myRewordListResponse.data;

							if (myRewordListResponse != null
									&& dataList != null
									&& !dataList.isEmpty()) {
								// Only the first page replaces the adapter contents; any higher
								// page adds to what is already shown.
								if (pageNum == 1) {
									adapter.replaceDataList(dataList);
								} else {
									adapter.addDatas(dataList);
								}
								// The page count is updated only from a non-empty page, so an
								// empty page keeps the earlier bound.
								pageCount = myRewordListResponse.pageCount;

							} else {

								// An empty first page turns off both pulls and shows the empty
								// view; tapping it turns both back on and requests the current
								// page again.
								if (pageNum == 1) {
									mRefreshView.setPullLoadEnable(false);
									mRefreshView.setPullRefreshEnable(false);
									mLoadViewHelper
											.showEmpty(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													mLoadViewHelper
															.showLoading();
													mRefreshView
															.setPullLoadEnable(true);
													mRefreshView
															.setPullRefreshEnable(true);
													onRequestAllData();
												}
											});
								} else {
									// An empty later page means the list has ended, so load-more
									// is turned off while earlier rows stay visible.
									mRefreshView.setPullLoadEnable(false);
								}

							}
							break;

						default:
							break;
						}

					} catch (Exception e) {
						// Any exception in either tag branch, including the total-amount branch,
						// swaps the list for the empty view whose tap requests the current page
						// again.
						mLoadViewHelper.showEmpty(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mLoadViewHelper.showLoading();
								onRequestAllData();
							}
						});
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void fail(int code, String message, Object... args) {
		// Stops the pull indicators, closes the progress dialog and steps back from a page that
		// did not load.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRefreshView.stopRefresh(true);
				mRefreshView.stopLoadMore(true);
				DialogUtil.getInstance().cancelProgressDialog();
				// Example: a load-more that raised pageNum to 3 and then failed sets it back to 2,
				// so the next pull asks for page 3 again.
				if (pageNum > 1) {
					pageNum--;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {

		// Only the header back view is handled; any other id does nothing.
		switch (view.getId()) {
		case R.id.header_bar_tv_back:
			
            finish();
			break;

		default:
			break;
		}

	}
}
