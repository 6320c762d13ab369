/*
 * Shows a pull-to-refresh, paged list of publish records fetched with request type 1. The endpoint
 * is chosen by the "pageType" argument and the search keywords are read from the parent goods
 * fragment. Loads funnel through initData with this fragment as the network callback; success
 * parses the JSON page, appends it to mDataList and refreshes the adapter. The paging state
 * (PageNum, IsLimit) is shared by the pull listeners, success and fail: a reset goes to page 1, a
 * pull-up advances only after a full page, and a failure rolls the page back. A "SellGP" message
 * from ListenerManager reloads the list, with registration in onCreateView and removal in
 * onDestroy.
 */
package com.velnevik.runyi.enterprise.fragment.business;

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
import com.lanvolor.bulk.business.util.QuotedInfoUtils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSellerResourceBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZSellerResourceListRequest;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSellerResourceListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZBuyGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZSellGoodsFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class BLDZSellerResourceTodoListFragment extends BLDZLazyBaseFragment
		implements
			NetWorkCallback,
			BLDZRAdapterItemOperate, AdapterView.OnItemClickListener,IListener {
	private ListView mListView;
	private XRefreshView mRefreshView;
	private int PageNum = 1;//第几页
	private int PageSize = 10;//每页展示的条数
	/**
	 * True after a page of at least 10 rows, which lets the next pull-up fetch another page.
	 */
	private boolean IsLimit = false;//是否有多余
	private BLDZSellerResourceListAdapter icrySellerResourceListAdapter;
	private String pageType;//操作类型
	/**
	 * Holds every page loaded since the last reset and is handed to the adapter, so row positions
	 * match the positions onItemClick receives.
	 */
	private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<BLDZSellerResourceBean.DataEntity>();
	private LoadViewHelper mLoadViewHelper;
	private int needRefresh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bldz_fragment_seller_resource_list, null);
		// Registration is undone in onDestroy.
		ListenerManager.getInstance().registerListtener(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			pageType = bundle.getString("pageType");//获取类型
		}
		initView(view);
		// Set before lazyLoad because lazyLoad does nothing until the views exist and the fragment
		// is visible.
		isPrepared = true;
		lazyLoad();

		return view;
	}

	/**
	 * 方法 加载数据
	 */
	private void initData() {
		String url = null;
		// Any pageType other than "Sell" or "PreSell", null included, requests the buy list.
		if(TextUtils.equals("Sell", pageType)){
			url =  Url.Publish.LIST_SELL;
		}else if(TextUtils.equals("PreSell", pageType)){
			url = Url.Publish.LIST_PRE_SELL;
		}else{
			url = Url.Publish.LIST_BUY;
		}
		DialogUtil.getInstance().showProgressDialog(getActivity());
		// The first constructor argument is 1 here and 2 in the done list; page number, size,
		// keywords and URL are passed the same way.
		NetWork.getInstance().sendRequest(new BLDZSellerResourceListRequest(1, PageNum, PageSize, getSearchKeys(),url), this);

	}

	/**
	 * 方法 初始化布局
	 * @param view
     */
	private void initView(View view) {
		mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
		mListView = (ListView) view.findViewById(R.id.seller_res_list);
		mListView.setOnItemClickListener(this);
		/**
		 * 设置刷新事件
		 */
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mRefreshView.setPinnedContent(true);
		mLoadViewHelper = new LoadViewHelper(mListView);
		/**
		 * 设置监听器
		 */
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down restarts paging and re-enables load-more in case the end of the list
				// or an empty result had turned it off.
				PageNum = 1;
				initData();
				mRefreshView.setPullLoadEnable(true);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// With 10 rows on page 2 this requests page 3; once a page returns fewer than 10,
				// the next pull-up shows the finished toast and disables load-more.
				if (IsLimit) {
					PageNum = PageNum + 1;
					initData();
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
					mRefreshView.stopLoadMore();
					mRefreshView.setPullLoadEnable(false);
				}

			}
		});
		icrySellerResourceListAdapter = new BLDZSellerResourceListAdapter(getActivity(),pageType,this);
		mListView.setAdapter(icrySellerResourceListAdapter);
	}

	/**
	 * 方法 条目被点击
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are handled for "Sell" and "PreSell" only. "Sell" opens the transaction screen with
		// the row's publish id and status, and "PreSell" passes the adapter's row entity on.
		if(!TextUtils.isEmpty(pageType) && "Sell".equals(pageType)){
			Intent intentSellerResourceActivity = new Intent(getActivity(), BLDZCreateTransationActivity.class);
			intentSellerResourceActivity.putExtra("publishId",mDataList.get(position).getPublishId());
			intentSellerResourceActivity.putExtra("desc",mDataList.get(position).getPublishStatus());
			// This list opens the transaction screen on item "1"; the done list uses "3".
			intentSellerResourceActivity.putExtra("currentItem","1");
			startActivity(intentSellerResourceActivity);
		}else if(!TextUtils.isEmpty(pageType) && "PreSell".equals(pageType)){
			BLDZSellerResourceBean.DataEntity entity = (BLDZSellerResourceBean.DataEntity) icrySellerResourceListAdapter.getItem(position);
			QuotedInfoUtils.goQuotedInfo(getActivity(),entity);
		}
	}

	/**
	 * 方法 请求完成
	 * @param responseString
	 * @param response
     * @param args
     */
	@Override
	public void success(final String responseString, Response response, Object... args) {
		DialogUtil.getInstance().cancelProgressDialog();
		// Without an activity nothing is parsed; only the refresh views are stopped.
		if (getActivity() == null) {
			mRefreshView.stopRefresh();
			mRefreshView.stopLoadMore();
			mLoadViewHelper.restore();
		}else {
			needRefresh = 1;
			// Everything below runs on the UI thread, and a parsing exception is printed and
			// ignored.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
					mLoadViewHelper.restore();
					try {
						Gson gson = new Gson();
						BLDZSellerResourceBean icrySellerResourceBean = gson.fromJson(responseString, BLDZSellerResourceBean.class);

						ToastUtil.onHandResponseInfo(getActivity(), responseString);
						DialogUtil.getInstance().cancelProgressDialog();

						if (icrySellerResourceBean != null && icrySellerResourceBean.isSuccess()
								&& icrySellerResourceBean.getData() != null) {
							// Old rows are replaced only when page 1 succeeds, so a failed refresh
							// keeps what was shown.
							if (PageNum == 1) {
								mDataList.clear();
							}
							mDataList.addAll(icrySellerResourceBean.getData());
							if (mDataList.size() != 0) {
								mRefreshView.setPullLoadEnable(true);
								mRefreshView.setPullRefreshEnable(true);
								icrySellerResourceListAdapter.setDataList(mDataList);
								// A full page of 10 rows means another page may exist; the literal
								// matches PageSize, but changing PageSize alone does not change
								// this check.
								IsLimit = (icrySellerResourceBean.getData().size() >= 10);

							} else if (PageNum == 1) {
								mRefreshView.setPullRefreshEnable(false);//禁止上拉下拉
								mRefreshView.setPullLoadEnable(false);//禁止上拉加载
								mLoadViewHelper.showEmpty(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mRefreshView.setPullLoadEnable(true);
										mRefreshView.setPullRefreshEnable(true);
										PageNum = 1;
										initData();
									}
								});
							} else {
								mRefreshView.setPullLoadEnable(false);
							}
						} else if (PageNum > 1) {
							PageNum--;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 方法 加载失败
	 * @param code
	 * @param message
     * @param args
     */
	@Override
	public void fail(int code, String message, Object... args) {
		DialogUtil.getInstance().cancelProgressDialog();
		// Example: if page 4 fails, PageNum drops to 3 and the next pull-up requests 4 again; page
		// 1 is never decremented.
		if (PageNum > 1) {
			PageNum--;
		}
		if (getActivity() == null) {
			mRefreshView.stopRefresh();
			mRefreshView.stopLoadMore();
		}else {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
				}
			});
		}
	}

	/**
	 * 方法 刷新数据
	 */
	@Override
	protected void lazyLoad() {
		// isPrepared is set in onCreateView and isVisible comes from BLDZLazyBaseFragment; both
		// must be true for a load.
		if (!isPrepared || !isVisible) {
			return;
		}
		getSearchKeys();
		// Starts from page 1 with an empty list.
		PageNum = 1;
		mDataList.clear();
		DialogUtil.getInstance().showProgressDialog(getActivity());
		initData();
	}

	/**
	 * 方法 查找
	 * @return
     */
	private String getSearchKeys() {
		// Null when the parent is missing or is neither BLDZSellGoodsFragment nor
		// BLDZBuyGoodsFragment.
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null) {
			if (parentFragment instanceof BLDZSellGoodsFragment) {
				return ((BLDZSellGoodsFragment) parentFragment).getSearchKeyWords();

			} else if (parentFragment instanceof BLDZBuyGoodsFragment) {
				return ((BLDZBuyGoodsFragment) parentFragment).getSearchKeyWords();
			}
		}
		return null;
	}

	/**
	 * 方法 被点击执行方法
	 * @param key
     */
	public void onSearchData(String key) {
		// The request reads its keywords through getSearchKeys.
		PageNum = 1;
		mDataList.clear();
		initData();


	}

	/**
	 * 方法 选择项
	 * @param index
	 * @param args
     */
	@Override
	public void opreate(int index, Object... args) {
		// Every item operation reloads the list from page 1.
		PageNum = 1;
		// The rows are not cleared first; success clears them when page 1 comes back successfully.
		initData();
	}

	/**
	 * 方法 收到通知时刷新
	 * @param message
     */
	@Override
	public void notifyAllActivity(String message) {
		// Only "SellGP" reloads, through lazyLoad, so a hidden fragment ignores it. The message
		// must not be null.
		if(message.equals("SellGP")){
			lazyLoad();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerManager.getInstance().unRegisterListener(this);
	}
}
