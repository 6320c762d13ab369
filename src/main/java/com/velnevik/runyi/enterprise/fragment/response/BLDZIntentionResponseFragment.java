/*
 * Shows a paged list of responses for the type passed in through getNewInstance, with
 * pull-to-refresh and load-more. onCreateView builds the views and marks the fragment prepared.
 * lazyLoad then starts a first load from page 1 once the fragment is also visible. Each request
 * carries ViewType and pageNum through the NetWork singleton. The success and fail callbacks run
 * on the UI thread and replace or extend dataList, store the page count and adjust pageNum. Item
 * taps come back through opreate, which opens a detail screen for the tapped item.
 */
package com.velnevik.runyi.enterprise.fragment.response;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZResponseOutPutBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMineResponseInMatchRequest;
import com.velnevik.response.BLDZQueryResponseIntentionAndPriceandTradingResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZQuoteDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionResponseItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZIntentionResponseFragment extends BLDZLazyBaseFragment implements
		NetWorkCallback, BLDZRAdapterItemOperate {

	private XRefreshView mRefreshView;
	private ListView mDataLv;
	private List<BLDZResponseOutPutBean> dataList;
	private BLDZIntentionResponseItemAdapter mAdapter;
	/**
	 * Page last requested, counted from 1. It is raised before a load-more request and lowered
	 * again when that request fails, so it follows the last page actually in the list.
	 */
	private int pageNum = 1;
	/**
	 * Replaced in onCreateView by the "type" argument. It is sent as the first request parameter
	 * and also set as the adapter's item type.
	 */
	private String ViewType = "1";
	private LoadViewHelper mLoadViewHelper;

	// 总页数
	private int mPageTatol;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch,
				null);

		// getArguments() returns null for a fragment created without setArguments, so this
		// fragment has to be built through getNewInstance.
		ViewType = getArguments().getString("type");
		initView(view);
		InitListener();
		// isPrepared is set only after the views and adapter exist, so lazyLoad cannot reach
		// initData too early. The load still waits for isVisible as well.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void initView(View view) {
		mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
		mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mRefreshView.setPinnedContent(true);
		mRefreshView.setPullLoadEnable(true);
		mLoadViewHelper = new LoadViewHelper(mDataLv);
		dataList = new ArrayList<BLDZResponseOutPutBean>();

		// The adapter gets the same list object that success fills, and this fragment as its item
		// callback. Taps therefore arrive in opreate with an index into dataList.
		mAdapter = new BLDZIntentionResponseItemAdapter(getActivity(), dataList, this);
		mAdapter.setItmeType(ViewType);
		mDataLv.setAdapter(mAdapter);
	}


	private void InitListener() {
		mRefreshView.setXRefreshViewListener(new XRefreshViewListener());
	}

	// 下拉刷新和加载更多的处理事件
	private class XRefreshViewListener extends XRefreshView.SimpleXRefreshListener {

		/**
		 * Called when the header enter the refreshing.
		 */
		@Override
		public void onRefresh() {
			// A refresh goes back to page 1 so the next success clears dataList before adding.
			// Unlike initData, it shows no progress dialog.
			pageNum = 1;
			onRequestMineAll();
		}

		/**
		 * Called when the footer enter the refreshing.
		 *
		 * @param isSilence Is Silence Refresh
		 */
		@Override
		public void onLoadMore(boolean isSilence) {
			// mPageTatol stays 0 until a successful page arrives, so any earlier load-more only
			// shows the toast. With pageCount 3 and pageNum 2, page 3 is requested. At pageNum 3,
			// 3 < 3 fails and loading stops.
			if (pageNum < mPageTatol){
				pageNum++;
				onRequestMineAll();
			}else{
				Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
				// No request goes out on this branch, so no callback would stop the footer; it is
				// stopped here instead.
				mRefreshView.stopLoadMore();
			}
		}

	}

	/**
	 * 请求响应列表
	 */
	private void onRequestMineAll() {
		// ViewType and pageNum are read when the request is sent. success matches the reply by
		// request tag, not by page, and uses whatever pageNum holds when the reply arrives.
		BLDZMineResponseInMatchRequest request = new BLDZMineResponseInMatchRequest(ViewType, pageNum);
		NetWork.getInstance().sendRequest(request, this);
	}

	private void initData() {
		// A full load starts again from page 1 so the next success replaces the list.
		pageNum = 1;
		if (getActivity() != null) {
			DialogUtil.getInstance().showProgressDialog(getActivity());
		}
		onRequestMineAll();
	}



	/**
	 * 创建BLDZIntentionResponseFragment对象
	 */
	public static BLDZIntentionResponseFragment getNewInstance(String type) {
		BLDZIntentionResponseFragment fragment = new BLDZIntentionResponseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type",type);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void opreate(int index, Object... tag) {
		// index must be a valid position in dataList. tag[0] picks the screen, and a tag other
		// than the two cases does nothing.
		BLDZResponseOutPutBean bean = dataList.get(index);
		Intent it = new Intent();
		switch ((String)tag[0]){
		case "intentionDetail":
			onIntentionDetail(bean);
			break;
		case "quoteDetail":
			onQuoteDetail(bean);
			break;
		}
	}

	private void onIntentionDetail(BLDZResponseOutPutBean bean){
		Intent it = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
		it.putExtra("intentionId", bean.intentionId);
		it.putExtra("dicker_button_type", "dicker_button_no");
		startActivity(it);
	}

	private void onQuoteDetail(BLDZResponseOutPutBean bean){
		Intent it = new Intent(getActivity(), BLDZQuoteDetailActivity.class);
		it.putExtra("intentionId", bean.intentionId);	
		it.putExtra("intResponseId", bean.intResponseId);
		it.putExtra("from_type", 1);
		startActivity(it);
	}

	@Override
	public void success(final String responseString, final Response response, Object... tag) {
		if (getActivity() != null) {
			// The views are touched only inside runOnUiThread. If the fragment has no activity,
			// the reply is dropped and the list and pageNum stay as they were.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The same callback serves the first load, refresh and load-more, so both
					// indicators are stopped before the outcome is known.
					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
					if (!TextUtils.isEmpty(responseString)) {
						try {
							ToastUtil.onHandResponseInfo(getActivity(), responseString);
							DialogUtil.getInstance().cancelProgressDialog();

							if (response != null && response.request() != null) {
								final Request request = response.request();

								// Only a request tagged "BLDZMineResponseInMatchRequest" updates
								// the list. Other tags end after the toast handling and the dialog
								// is closed.
								switch (request.tag().toString()) {
									case "BLDZMineResponseInMatchRequest":
										BLDZQueryResponseIntentionAndPriceandTradingResponse infoResponse = new Gson().fromJson(responseString, BLDZQueryResponseIntentionAndPriceandTradingResponse.class);
										// An unsuccessful load-more leaves the list unchanged and
										// steps pageNum back, so the next load-more asks for the
										// same page again.
										if (infoResponse != null && !infoResponse.success && pageNum > 1) {
											pageNum--;
											break;
										}
										// Otherwise a response with no items shows the empty page
										// whatever pageNum is. A first page with items but success
										// false leaves the list unchanged.
										if (infoResponse != null && infoResponse.data != null && infoResponse.data.size() != 0){
											boolean success = infoResponse.success;
											if (success){
												// Stored from every successful page with items;
												// onLoadMore compares pageNum against it.
												mPageTatol = infoResponse.pageCount;
												if (pageNum == 1) {
													dataList.clear();
												}
												dataList.addAll(infoResponse.data);
												mAdapter.setDataList(dataList);
												mAdapter.notifyDataSetChanged();
												// The list comes back in place of an empty or loading
												// page, with its pulls on again.
												mLoadViewHelper.restore();
												mRefreshView.setPullLoadEnable(true);
												mRefreshView.setPullRefreshEnable(true);
											}
										}else{
											showEmpty();
										}
										break;
								}
							}
						} catch (Exception e) {
							// A parse or other failure is only printed. pageNum is not stepped
							// back on this path.
							e.printStackTrace();
						}
					}else {
						// An empty body only closes the dialog. The list and pageNum stay
						// unchanged.
						DialogUtil.getInstance().cancelProgressDialog();
					}
				}
			});
		}
	}

	@Override
	public void fail(int code, String resultInfo, Object... tag) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
					// Undoes the increment made by onLoadMore, so a retry asks for the same page.
					// On page 1 there is nothing to undo.
					if (pageNum > 1) {
						pageNum--;
					}
				}
			});
		}
	}

	/**
	 * 显示空白页
	 */
	private void showEmpty() {
		// Both pull gestures stay off until a page with items comes. A click on the empty view
		// retries with the current pageNum.
		mRefreshView.setPullLoadEnable(false);
		mRefreshView.setPullRefreshEnable(false);
		mLoadViewHelper.showEmpty(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadViewHelper.showLoading();
				onRequestMineAll();
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// isPrepared and isVisible are both needed. The first call comes from onCreateView, and a
		// later call with both true reloads from page 1.
		if (isPrepared && isVisible) {
			initData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only for request code 103 with RESULT_OK and non-null data. It goes
		// through lazyLoad, so the page must still be visible, and it starts again from page 1.
		if (null == data || resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 103:
				lazyLoad();
				break;
		}
	}

}
