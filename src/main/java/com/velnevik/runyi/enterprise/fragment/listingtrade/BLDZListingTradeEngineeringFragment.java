/*
 * Shows a paged list of trade entries fetched from the server, filtered by a keyword, a delivery
 * place and a category that come from the parent fragment, and opens a web detail page for an
 * entry when the adapter reports an operation on it. Creating the view builds the refresh view and
 * adapter, then initData shows a progress dialog and calls onRequestIntentionAll, which builds a
 * JSON body and sends it with this fragment as the callback. success runs on the UI thread, parses
 * the entries and either replaces or extends dataList. pageNum and totalPageNum are shared by the
 * refresh listener, the callbacks and the search methods. fail steps pageNum back so that the same
 * page is requested again.
 */
package com.velnevik.runyi.enterprise.fragment.listingtrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description:工程列表
 */
public class BLDZListingTradeEngineeringFragment extends BaseFragment implements NetWorkCallback,
		BLDZRAdapterItemOperate {

	private BLDZListingPresellItemAdapter mAdapter;
	private ListView mDataLv;
	/**
	 * The same list instance is handed to the adapter at construction and again through
	 * setDataList; page 1 clears it and later pages append to it.
	 */
	private ArrayList<TradeEntity> dataList = new ArrayList<TradeEntity>();
	private XRefreshView mRefreshView;

	TradeEntity t;

	public String deliveryPlace = "";
	private String searchName;
	private String categoryIds;
	private String mPageType;

	private LoadViewHelper mLoadViewHelper;

	private boolean isViewShown;

	/**
	 * 第几页
	 */
	private int pageNum = 1;
	/**
	 * 总页数
	 */
	private int totalPageNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);
		// mPageType is read before initView because the adapter is built with it, and it later
		// chooses the request URL.
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.mPageType = bundle.getString("pageType");
		}
		// initView must run first, because initListener and initData use mDataLv and mRefreshView.
		initView(view);
		initListener();
		initData();
		return view;

	}

	private void initListener() {
		// Item clicks do nothing here; detail pages open through opreate, which the adapter calls.
		mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            
			}
		});
		
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh starts again at page 1 and turns load-more back on, since reaching the
				// last page turns it off.
				pageNum = 1;
				onRequestIntentionAll();
				mRefreshView.setPullLoadEnable(true);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// totalPageNum is pageNum + 1 after any non-empty page, so loading continues until
				// a page comes back empty. For example, if page 3 returns entries, totalPageNum
				// becomes 4 and page 4 is requested; if page 4 is empty, totalPageNum stays 4, and
				// the next pull shows the finished toast and disables load-more.
				if (pageNum < totalPageNum) {
					pageNum++;
					onRequestIntentionAll();
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish),
							Toast.LENGTH_SHORT).show();
					mRefreshView.stopLoadMore();
					mRefreshView.setPullLoadEnable(false);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data);
		Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			// With RESULT_OK, request codes 0, 10 and 12 each reload from page 1; any other code
			// or result is ignored.
			switch (requestCode) {
				case 0:
					pageNum = 1;
					onRequestIntentionAll();
					break;
				case 10:
					pageNum = 1;
					onRequestIntentionAll();
					break;
				case 12:
					pageNum = 1;
					onRequestIntentionAll();
					break;
			}
		}
	}

	private void initView(View view) {
		mRefreshView = (XRefreshView)view.findViewById(R.id.bldz_information_xrefreshview);
		mDataLv = (ListView)view.findViewById(R.id.icry_mineorder_lv);
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mRefreshView.setPinnedContent(true);
		mRefreshView.setPullLoadEnable(true);
		mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this,mPageType);
		mDataLv.setAdapter(mAdapter);
		// The helper wraps the list so an empty view or a loading view can replace it; success
		// calls restore to bring the list back.
		mLoadViewHelper = new LoadViewHelper(mDataLv);

	}

	private void initData() {
		// The dialog is shown only while the fragment is attached, but the request is sent either
		// way.
		if(getActivity()!=null){
		    DialogUtil.getInstance().showProgressDialog(getActivity());
		}
		onRequestIntentionAll();
	}

	private void onRequestIntentionAll() {
		try {
			// Filters are refreshed from the parent before each request, so a known parent type
			// overrides values set through the onSearch methods.
			onGetSearchKeys();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pageNum", pageNum);
			// bigTypeArr is a fixed value sent with every request.
			jsonObject.put("bigTypeArr", "化工");
			// deliveryArr is left out when the place is empty or contains the literal 全国.
			if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
				jsonObject.put("deliveryArr", deliveryPlace);
			}
			if (!TextUtils.isEmpty(categoryIds)) {
				jsonObject.put("categoryStr", categoryIds);
			}
			if (!TextUtils.isEmpty(searchName)) {
				jsonObject.put("keyword", searchName);
			}
			String url = Url.TradeList.LIST_SELL_OR_GROUP;
			// Only the exact page type "Buy" selects the buy list; any other value, including
			// null, uses the sell-or-group URL.
			if (TextUtils.equals("Buy", mPageType)) {
				url = Url.TradeList.LIST_BUY;
			} else {
				url = Url.TradeList.LIST_SELL_OR_GROUP;
			}
			NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, url), this);
		} catch (Exception e) {
			// A JSON or send error is logged and the dialog dismissed, and no request goes out.
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}

	@Override
	public void success(final String responseString, final Response response, Object... objects) {
		// The callback may arrive off the UI thread, so the work is posted to the activity; if the
		// fragment is detached, the response is dropped.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The indicators and the list view are reset before parsing, so they clear
					// even when the body is empty or parsing throws.
					mRefreshView.stopRefresh(true);
					mRefreshView.stopLoadMore(true);
					mLoadViewHelper.restore();
					if (!TextUtils.isEmpty(responseString)) {
						try {
							ToastUtil.onHandResponseInfo(getActivity(), responseString);
							DialogUtil.getInstance().cancelProgressDialog();
							if (response == null || response.request() == null) {
								return;
							}
							Request request = response.request();
							// The request tag decides how the body is handled; any tag other than
							// the search request is ignored.
							String tag = request.tag().toString();
							switch (tag) {
								case "BLDZSearchResourceRequest":
									JSONObject jo = new JSONObject(responseString);
									boolean success = jo.getBoolean("success");
									String message = jo.getString("message");
									String data = jo.getString("data");
									List<TradeEntity> entities = null;
									if (data != null) {
										Gson gson = new Gson();
										TradeEntity[] t = gson.fromJson(data, TradeEntity[].class);
										entities = Arrays.asList(t);
									}
									if(!success){
										if (!TextUtils.isEmpty(message)) {
										}
									}else {
										// Page 1 replaces the list contents and later pages append
										// to them.
										if (pageNum == 1) {
											dataList.clear();
										}
										dataList.addAll(entities);
										// An empty page marks the current page as the last one; a
										// non-empty page allows exactly one more.
										totalPageNum = entities.isEmpty() ? pageNum : pageNum + 1;
										// A non-empty list on page 1 re-enables both pulls, which
										// an earlier empty result may have turned off.
										if (dataList.size() != 0) {
											if (pageNum == 1) {
												mRefreshView.setPullRefreshEnable(true);
												mRefreshView.setPullLoadEnable(true);
											}
											mAdapter.setDataList(dataList);
										} else {
											if (pageNum == 1) {
												// With no entries on page 1, both pulls are disabled
												// and the empty view is shown instead.
												mRefreshView.setPullRefreshEnable(false);
												mRefreshView.setPullLoadEnable(false);
												mLoadViewHelper.showEmpty(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Tapping the empty view shows the loading view,
														// re-enables both pulls and requests page 1 again.
														mLoadViewHelper.showLoading();
														mRefreshView.setPullLoadEnable(true);
														mRefreshView.setPullRefreshEnable(true);
														pageNum = 1;
														onRequestIntentionAll();
													}
												});

											} else {
												mRefreshView.setPullLoadEnable(false);
											}
										}
									}

									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						DialogUtil.getInstance().cancelProgressDialog();
					}
				}
			});

		}
	}

	@Override
	public void fail(int i, String s, Object... objects) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					mRefreshView.stopRefresh(true);
					mRefreshView.stopLoadMore(true);
					// Stepping back undoes the increment from onLoadMore, so the next load-more
					// retries the failed page; page 1 stays at 1.
					if (pageNum > 1) {
						pageNum--;
					}
				}
			});
		}
	}

	private void onGetSearchKeys() {
		// Only the two known parent types supply filters; with any other parent, or none, the
		// current field values are kept.
		Fragment fragment = getParentFragment();

		if (fragment != null) {
			if (fragment instanceof BLDZListingTradeFragment) {
				searchName = ((BLDZListingTradeFragment) fragment).getSearchKeys();
				deliveryPlace = ((BLDZListingTradeFragment) fragment).getDeliveryPlace();
				categoryIds = ((BLDZListingTradeFragment) fragment).getCategoryId();
			} else if (fragment instanceof BLDZBuyerFragment) {
				searchName = ((BLDZBuyerFragment) fragment).getSearchKeys();
				deliveryPlace = ((BLDZBuyerFragment) fragment).getDeliveryPlace();
				categoryIds = ((BLDZBuyerFragment) fragment).getCategoryId();
			}
		}
		// Each filter is normalized to an empty string, so onRequestIntentionAll never sees null.
		if (TextUtils.isEmpty(searchName)) {
			searchName = "";
		}
		if (TextUtils.isEmpty(deliveryPlace)) {
			deliveryPlace = "";
		}
		if (TextUtils.isEmpty(categoryIds)) {
			categoryIds = "";
		}
	}

	public void onSearchData(String keys) {
		pageNum = 1;
		// Clearing the list and the adapter before the request removes stale rows at once, even if
		// the request fails.
		dataList.clear();
		mAdapter.setDataList(dataList);
		searchName = keys;
		onRequestIntentionAll();
	}

	/**
	 * Same reset-and-reload sequence as onSearchData, for the delivery place.
	 */
	public void onSearchDataDeliveryPlace(String deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
		pageNum = 1;
		dataList.clear();
		mAdapter.setDataList(dataList);
		onRequestIntentionAll();
	}

	/**
	 * Same reset-and-reload sequence as onSearchData, for the category.
	 */
	public void onSearchDataReflush(String categoryIds) {
		this.categoryIds = categoryIds;
		pageNum = 1;
		dataList.clear();
		mAdapter.setDataList(dataList);
		onRequestIntentionAll();
	}

	/**
	 * 打开商品详情页
	 */
	@Override
	public void opreate(int i, Object... objects) {
		// objects[0] must be a TradeEntity; the detail URL is the configured prefix plus its
		// moblieDetailUrl. Nothing opens when there is no argument or when the app store
		// controller is null.
		if(objects!=null && objects.length>0){
			TradeEntity item = (TradeEntity)objects[0];
			//商品详情
			String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+item.moblieDetailUrl;
			if(ICContext.getInstance().getAppStoreController()==null){
				return;
			}
			// The versionFlag value is chosen by the global BLDZStyleUtil.isTrade flag.
			if(BLDZStyleUtil.isTrade){
				url = url+"&versionFlag=trade";
			}else{
				url = url+"&versionFlag=opportunity";
			}
			Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
			startActivity(intent);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each visibility change after the view exists, whether shown or hidden, stops the
		// indicators and reloads page 1 with the progress dialog. Before that, only the flag is
		// cleared.
		if (getView() != null) {
			isViewShown = true;
			if(mRefreshView!= null){
				mRefreshView.stopLoadMore(true);
				mRefreshView.stopRefresh(true);
			}
			pageNum = 1;
			initData();
		} else {
			isViewShown = false;
		}
	}
}
