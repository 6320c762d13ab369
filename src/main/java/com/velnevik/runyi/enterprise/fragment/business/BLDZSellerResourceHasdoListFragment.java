/*
 * Shows a pull-to-refresh, paged list of publish records fetched with request type 2. The endpoint
 * comes from the "pageType" argument and the search keywords from the parent fragment. Every load
 * goes through initData, which sends PageNum and PageSize with this fragment as the callback;
 * success merges the parsed page into mDataList and hands that list to the adapter. PageNum and
 * IsLimit are shared by the refresh listener, success and fail: refresh and search restart at page
 * 1, load-more advances only while the last page was full, and fail steps back one page. The
 * fragment registers with ListenerManager when its view is created, unregisters in onDestroy, and
 * reloads on a "SellYG" broadcast.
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

public class BLDZSellerResourceHasdoListFragment extends BLDZLazyBaseFragment
		implements
			NetWorkCallback,
			BLDZRAdapterItemOperate,
			AdapterView.OnItemClickListener, IListener {
	private ListView mListView;
	private XRefreshView mRefreshView;
	private int PageNum = 1;//第几页
	private int PageSize = 10;//每页的条数
	/**
	 * Set from the size of the last page received; onLoadMore asks for the next page only while it
	 * is true.
	 */
	private boolean IsLimit = false;//是否有多余
	private BLDZSellerResourceListAdapter icrySellerResourceListAdapter;
	private String pageType;//获取类型
	/**
	 * Rows from every page loaded since the last reset, in server order; the same list is given to
	 * the adapter, so onItemClick can index it by list position.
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
		// Paired with unRegisterListener in onDestroy.
		ListenerManager.getInstance().registerListtener(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			pageType = bundle.getString("pageType");//获取类型
		}
		initView(view);
		// Must be set before lazyLoad, which returns early until the views exist and the fragment
		// is visible.
		isPrepared = true;
		lazyLoad();

		return view;
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		String url = null;
		// TextUtils.equals tolerates null, so a missing pageType falls through to the buy
		// endpoint, as does any value other than "Sell" or "PreSell".
		if(TextUtils.equals("Sell", pageType)){
			url =  Url.Publish.LIST_SELL;
		}else if(TextUtils.equals("PreSell", pageType)){
			url = Url.Publish.LIST_PRE_SELL;
		}else{
			url = Url.Publish.LIST_BUY;
		}
		DialogUtil.getInstance().showProgressDialog(getActivity());
		// The request type here is 2; the to-do list sends 1 with the same paging arguments. The
		// keywords are re-read from the parent on every request and may be null.
		NetWork.getInstance().sendRequest(new BLDZSellerResourceListRequest(2, PageNum, PageSize, getSearchKeys(),url), this);

	}
	/**
	 * 获取组件
	 * @param view
     */
	private void initView(View view) {
		mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
		mListView = (ListView) view.findViewById(R.id.seller_res_list);
		mListView.setOnItemClickListener(this);
		/**
		 * 设置刷新组件
		 */
		mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mRefreshView.setPinnedContent(true);
		mLoadViewHelper = new LoadViewHelper(mListView);
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down always restarts at page 1 and turns load-more back on, since
				// onLoadMore or an empty first page may have switched it off.
				PageNum = 1;
				initData();
				mRefreshView.setPullLoadEnable(true);
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				// Example: page 1 returned 10 rows, so IsLimit is true and this requests page 2;
				// if page 2 returns 4 rows, IsLimit becomes false and the next pull-up only shows
				// the finished toast.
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
	 * 条目点击 弹出界面
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only "Sell" and "PreSell" pages react to taps. The "Sell" branch reads mDataList and the
		// "PreSell" branch asks the adapter, both at the same position.
		if(!TextUtils.isEmpty(pageType) && "Sell".equals(pageType)){
			Intent intentSellerResourceActivity = new Intent(getActivity(), BLDZCreateTransationActivity.class);
			intentSellerResourceActivity.putExtra("publishId",mDataList.get(position).getPublishId());
			intentSellerResourceActivity.putExtra("desc",mDataList.get(position).getPublishStatus());
			intentSellerResourceActivity.putExtra("currentItem","3");
			startActivity(intentSellerResourceActivity);
		}else if(!TextUtils.isEmpty(pageType) && "PreSell".equals(pageType)){
			BLDZSellerResourceBean.DataEntity entity = (BLDZSellerResourceBean.DataEntity) icrySellerResourceListAdapter.getItem(position);
			QuotedInfoUtils.goQuotedInfo(getActivity(),entity);
		}
	}
	/**
	 * 加载数据池
	 */
	@Override
	public void success(final String responseString, Response response, Object... args) {
		DialogUtil.getInstance().cancelProgressDialog();
		// Once detached from its activity, the response is dropped and only the refresh indicators
		// are stopped.
		if (getActivity() == null) {
			mRefreshView.stopRefresh();
			mRefreshView.stopLoadMore();
			mLoadViewHelper.restore();
		}else {
			needRefresh = 1;
			// Parsing and every view update are posted to the UI thread; an exception while
			// parsing is only printed, leaving the list as it was.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mRefreshView.stopRefresh();
					mRefreshView.stopLoadMore();
					mLoadViewHelper.restore();
					try {
						Gson gson = new Gson();
						BLDZSellerResourceBean icrySellerResourceBean = gson.fromJson(responseString, BLDZSellerResourceBean.class);
						System.out.print("responseString"+responseString);
						ToastUtil.onHandResponseInfo(getActivity(), responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						// When the response is not a success or carries no data, mDataList and
						// PageNum stay as they are.
						if (icrySellerResourceBean != null && icrySellerResourceBean.isSuccess()
								&& icrySellerResourceBean.getData() != null) {
							// Clearing only after a successful page 1 keeps the old rows on screen
							// while a refresh is in flight.
							if (PageNum == 1) {
								mDataList.clear();
							}
							mDataList.addAll(icrySellerResourceBean.getData());
							if (mDataList.size() != 0) {
								mRefreshView.setPullLoadEnable(true);
								mRefreshView.setPullRefreshEnable(true);
								icrySellerResourceListAdapter.setDataList(mDataList);
								// A page of at least 10 rows (the PageSize value, written as a
								// literal) means more may exist; changing PageSize alone does not
								// move this threshold.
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
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 加载失败
	 * @param code
	 * @param message
     * @param args
     */
	@Override
	public void fail(int code, String message, Object... args) {
		DialogUtil.getInstance().cancelProgressDialog();
		// Steps back so the failed page is requested again: if page 3 fails, PageNum returns to 2
		// and the next load-more asks for 3 again.
		if (PageNum > 1) {
			PageNum = PageNum - 1;
		}
		// Pull-down stays off after a failure until a later non-empty load or the empty view's
		// click turns it back on.
		mRefreshView.setPullRefreshEnable(false);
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
	 * 刷新数据
	 */
	@Override
	protected void lazyLoad() {
		// isVisible is inherited from BLDZLazyBaseFragment.
		if (!isPrepared || !isVisible) {
			return;
		}
		getSearchKeys();
		// Resets paging and drops the old rows before the request, so this reload starts from an
		// empty list.
		PageNum = 1;
		mDataList.clear();
		DialogUtil.getInstance().showProgressDialog(getActivity());
		initData();
	}
	/**
	 * 获取关键字，更新列表
	 * @return
     */
	private String getSearchKeys() {
		// Returns the parent's keywords for a sell or buy goods parent, and null when there is no
		// parent or it is of another type.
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
	 * 点击查找
	 * @param key
     */
	public void onSearchData(String key) {
		PageNum = 1;
		mDataList.clear();
		initData();


	}
	/**
	 * 项目里有更改
	 * @param index
	 * @param args
     */
	@Override
	public void opreate(int index, Object... args) {
		// Any item operation reloads the list from the first page.
		PageNum = 1;
		// mDataList is not cleared here; the page-1 branch in success replaces the rows once a
		// successful response arrives.
		initData();
	}

	@Override
	public void notifyAllActivity(String message) {
		// Reloads through lazyLoad, so nothing happens while the fragment is hidden. A null
		// message would throw here.
		if(message.equals("SellYG")){
			lazyLoad();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerManager.getInstance().unRegisterListener(this);
	}
}
