/*
 * Shows the user's responses requested with status "4", as a paged list with pull-to-refresh and
 * load-more. Loading starts lazily once the view is built and the fragment is visible. Whether
 * more pages exist comes from IsLimit, which each successful response sets. The success callback
 * parses the reply twice: once for the success flag, and once for the item list and IsLimit. An
 * empty first page shows a prompt that switches to another page and closes the current activity.
 * The adapter's refresh timer follows the fragment's resume, pause and destroy.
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
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMineResponseInMatchRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZResponseInfoListResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMineResponseInMatchAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZMineResponseFailureFragment extends BLDZLazyBaseFragment implements
		NetWorkCallback, BLDZRAdapterItemOperate {

	private String content;
	private XRefreshView mRefreshView;
	private ListView mDataLv;
	private BLDZMineResponseInMatchAdapter adapter;
	private List<BLDZMineResponseInmatchItem> list = new ArrayList<BLDZMineResponseInmatchItem>();
	/**
	 * Starts false, so a load-more before the first successful reply only shows the "finished"
	 * toast.
	 */
	private boolean IsLimit = false;
	private int pageNum = 1; // 上拉加载更多的页数
	/*** 请求的响应状态 */
	private String responseStatus = "4";
	private String ViewType = "4";
	private LoadViewHelper mLoadViewHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.bldz_fragment_mineresponse_inmatch, null);

		// getArguments() is read without a null check, so arguments must be set before the view is
		// created.
		content = getArguments().getString("content");
		initView(view);
		InitListener();
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void initView(View view) {
		mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
		mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);
		// Wraps the list view. success restores it before parsing, and the empty prompt is shown
		// through it.
		mLoadViewHelper = new LoadViewHelper(mDataLv);
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mRefreshView.setPinnedContent(true);
		mRefreshView.setPullLoadEnable(true);
		// The adapter shares the same list object that success clears and fills, and sends item
		// taps back to opreate.
		adapter = new BLDZMineResponseInMatchAdapter(getActivity(), list,
				ViewType, this);
		mDataLv.setAdapter(adapter);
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
			// With IsLimit true after page 2 arrives, page 3 is requested. fail or an unsuccessful
			// reply then steps pageNum back to 2.
			if (IsLimit) {
				pageNum++;
				onRequestMineAll();
			} else {
				Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
				mRefreshView.stopLoadMore();
			}
		}

	}

	/**
	 * 请求响应列表
	 */
	private void onRequestMineAll() {
		// Sends responseStatus and the current pageNum. success uses pageNum as it stands when the
		// reply arrives.
		BLDZMineResponseInMatchRequest request = new BLDZMineResponseInMatchRequest(responseStatus, pageNum);
		NetWork.getInstance().sendRequest(request, this);
	}

	private void initData() {
		pageNum = 1;
		if (getActivity() != null) {
			DialogUtil.getInstance().showProgressDialog(getActivity());
		}
		onRequestMineAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer is started on each resume and cancelled in both onPause and onDestroy. The
		// null checks cover a fragment whose view was never created.
		if (adapter != null) {
			adapter.startRefreshTime();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.cancelRefreshTime();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.cancelRefreshTime();
		}
	}

	@Override
	public void opreate(int index, Object... tag) {
		// index must be a valid position in list. For tag "4" the intention detail opens with
		// request code 103, and onActivityResult answers that code with RESULT_OK and data by
		// reloading from page 1 if visible.
		BLDZMineResponseInmatchItem item = list.get(index);
		Intent it = new Intent();
		switch ((String)tag[0]){
		case "4":
			it.setClass(getActivity(), BLDZIntentionDetailActivity.class);
			it.putExtra("intentionId", item.getIntentionId());
			it.putExtra("dicker_button_type", "dicker_button_no");
			break;
		}
		startActivityForResult(it, 103);
	}

	@Override
	public void success(final String responseString, final Response response, Object... tag) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
					if (!TextUtils.isEmpty(responseString)) {
						try {
							// Any earlier loading or empty view is replaced first. The empty
							// prompt is shown again below if the first page still has no items.
							mLoadViewHelper.restore();;
							ToastUtil.onHandResponseInfo(getActivity(), responseString);
							DialogUtil.getInstance().cancelProgressDialog();

							if (response != null && response.request() != null) {
								final Request request = response.request();

								switch (request.tag().toString()) {
								case "BLDZMineResponseInMatchRequest":
									// A null parse result throws on infoResponse.success. The
									// catch below then steps pageNum back.
									BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
									boolean success = infoResponse.success;
									String info = infoResponse.message;
									if (success){
										// This local response shadows the okhttp Response
										// parameter. It parses the same JSON again for the item
										// list and IsLimit.
										BLDZResponseInfoListResponse response = new BLDZResponseInfoListResponse();
										response.jsonPreson(responseString);
										IsLimit = response.GetIsLimit();
										if (pageNum == 1) {
											list.clear();
										}
										list.addAll(response.getList());
										adapter.notifyDataSetChanged();
										mRefreshView.setPullLoadEnable(true);
										mRefreshView.setPullRefreshEnable(true);
										//显示空白页
										if (list.size() == 0 && pageNum == 1){
											mRefreshView.setPullLoadEnable(false);
											mRefreshView.setPullRefreshEnable(false);
											mLoadViewHelper.showIntentionEmpty("您还没有相关撮合", "去撮合大厅看看", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// The button acts only while attached. It switches
													// to the transaction page with
													// "BLDZIntentionFragment" as the item fragment and
													// then finishes the host activity.
													if (getActivity() != null){
														Bundle bundle = new Bundle();
														bundle.putString("itemFragmentName", "BLDZIntentionFragment");
														BLDZPageControlUtil.getInst().changePage(getContext(), BLDZTransactionFragment.class.getName(), bundle);
														getActivity().finish();
													}
												}
											});
										}
									} else if (pageNum > 1) {
										// An unsuccessful load-more leaves the list unchanged and
										// steps back, so the next load-more asks for the same
										// page.
										pageNum--;
									}
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse or other failure also undoes a load-more increment, the same
							// as fail does.
							if (pageNum > 1) {
								pageNum--;
							}
						}
					}else {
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
					if (pageNum > 1) {
						pageNum--;
					}
				}
			});
		}
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			initData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
