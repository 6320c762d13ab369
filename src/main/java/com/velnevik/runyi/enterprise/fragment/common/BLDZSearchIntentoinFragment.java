/*
 * Shows a paged, pull-to-refresh list of trade intentions that match search filters, and lets the
 * user open one or start creating a new one. Filters come from the fragment arguments, from the
 * parent BLDZIntentionFragment's getters, or from the public onSearch* methods. Each of these
 * paths resets paging and calls onRequestIntentionAll, which builds a BLDZSearchIntentionRequest
 * and sends it with this fragment as the callback. The success callback runs on the UI thread,
 * parses the JSON and fills dataList, the list the adapter displays. The fail callback rolls back
 * the page counter, and a login event re-runs the rule that decides whether the add button is
 * shown.
 */
package com.velnevik.runyi.enterprise.fragment.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSearchIntentionRequest;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZIntentionFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 搜索界面展示意向
 */
public class BLDZSearchIntentoinFragment extends BaseFragment implements NetWorkCallback{

    /**
     * Tab codes read from the "pageTab" argument; initData turns each into the tagType and
     * categoryName filters, e.g. 3 sends tagType "1" and 1 or 2 set a fixed category name.
     */
    public static final int INTENTION_TAB_ALL = 0;
    public static final int INTENTION_TAB_COLOR = 1;
    public static final int INTENTION_TAB_CHEMICL = 2;
    public static final int INTENTION_TAB_PLATFORM = 3;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZIntentionItemAdapter mAdapter;
    /**
     * This same list instance is given to the adapter in initView, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<TradeEntity> dataList = new ArrayList<>();
    /**
     * 1-based page to request; load-more raises it only while it is below mTotalPage, and fail
     * steps it back so that a failed page is requested again.
     */
    private  int pageNum = 1;
    /**
     * Page count from the last successful response's "pageCount"; it is 0 until then, so a
     * load-more before any response shows the finished toast (1 < 0 is false).
     */
    private  int mTotalPage;
    private ImageView ivCreateIntention;
    private LoadViewHelper mLoadViewHelper;
    private String intentionSource = "";//意向来源
    private String intentionStatus = "";//意向状态
    private String intentionType = "";//意向类型
    private String categoryIds = "";//品名id
    private String deliveryPlace = "";//交货地区
    private String Type = "1";//买卖意向
    private String categoryName = "";
    private String tagType = "";
    /**
     * 金属名称
     */
    String metalName;
    /**
     * Stays 0 (the all tab) when there are no arguments, and getInt also falls back to 0 when the
     * key is absent.
     */
    private int mPageTab;
    private String searchName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_common_fragment,null);
        // The guard matters because onCreateView can run again on the same instance while
        // unregister happens only in onDestroy; EventBus throws if an already registered
        // subscriber registers again.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first: it reads mPageTab, which initData switches on, and it creates
        // the views that initListener and hideAddImage work on.
        initView(view);
        initData();
        initListener();
        hideAddImage();
        return view;
    }

    private void initView(View view) {
        // getInstance puts only "pageTab" here, so metalName and searchName stay null unless a
        // caller adds them; onGetSearchKeys later turns a null searchName into "".
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            metalName = bundle.getString("metalName");
            mPageTab = bundle.getInt("pageTab",0);
            searchName = bundle.getString("mSerchKeys");
        }
        mRefreshView = (XRefreshView)view.findViewById(R.id.bldz_common_xrefreshview);
        mDataLv = (ListView)view.findViewById(R.id.bldz_common_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        ivCreateIntention = (ImageView)view.findViewById(R.id.iv_home_search_create_sell);
        ivCreateIntention.setImageResource(ImageUtils.getAddPublishImg());
        // The adapter holds dataList by reference, which is why every update calls
        // notifyDataSetChanged on it.
        mAdapter = new BLDZIntentionItemAdapter(getActivity(),dataList);
        mAdapter.setIntentionSquare(true);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list so that empty and loading states can replace it; success calls restore to
        // bring the list back before handling the data.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
                intent.putExtra("intentionId",dataList.get(position).intentionId);
                intent.putExtra("dicker_button_type","dicker_button_has");
                startActivity(intent);
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, but dataList is only cleared when the page-1
                // response succeeds, so old rows stay visible until then. Load-more is turned back
                // on because it may have been turned off on the last page.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with mTotalPage 3, pages 1, 2 and 3 load; at pageNum 3 the next pull
                // shows the toast and disables pull-load until a refresh turns it back on.
                if(pageNum < mTotalPage) {
                    pageNum += 1;
                    onRequestIntentionAll();
                }else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        ivCreateIntention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cached token means no login, so the tap opens the login screen;
                // otherwise it opens creation with "isSell" set to true.
                String token = BLDZCacheUtil.getToken("icry_token");
                if(TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
                    intent.putExtra("isSell",true);
                    startActivity(intent);
                }
            }
        });
    }

    //Trade--隐藏添加按钮
    private void hideAddImage() {
        // Rules: logged out shows the button (a tap then leads to login); logged in under the
        // trade style shows it for enterprise or matchmaker users; otherwise it is shown only for
        // brokers.
        String token = BLDZCacheUtil.getToken("icry_token");
        if(!TextUtils.isEmpty(token)) {
            if(BLDZStyleUtil.isTrade) {
                if(BLDZCacheUtil.isEnterprise(getActivity(),"userInfo")){
                    ivCreateIntention.setVisibility(View.VISIBLE);
                }else if(BLDZCacheUtil.isMatchMaker(getActivity(),"userInfo")){
                    ivCreateIntention.setVisibility(View.VISIBLE);
                }else {
                    ivCreateIntention.setVisibility(View.GONE);
                }
            }else {
                if(BLDZCacheUtil.isBroker(getActivity(),"userInfo")) {
                    ivCreateIntention.setVisibility(View.VISIBLE);
                }else {
                    ivCreateIntention.setVisibility(View.GONE);
                }
            }
        }else {
            ivCreateIntention.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // categoryName is set only for tabs 1 and 2; tabs 0 and 3 leave whatever value the field
        // already has, which starts as "".
        switch (mPageTab) {
            case INTENTION_TAB_ALL:
                tagType = "";
                break;
            case INTENTION_TAB_COLOR:
                tagType = "";
                categoryName = "有色";
                break;
            case INTENTION_TAB_CHEMICL:
                tagType = "";
                categoryName = "化工";
                break;
            case INTENTION_TAB_PLATFORM:
                tagType = "1";
                break;
            default:
                break;
        }
        // Sends the first-page request as soon as the filters are set.
        onRequestIntentionAll();
    }

    private void onRequestIntentionAll() {
        try {
            onGetSearchKeys();
            // A delivery place containing "全国" is cleared, so the request carries no place filter.
            if(!TextUtils.isEmpty(deliveryPlace) && deliveryPlace.contains("全国")) {
                deliveryPlace = "";
            }
            // searchType is "" with no parent fragment, "2" under BLDZIntentionFragment and "3"
            // under any other parent.
            String searchType = "";
            if(getParentFragment() != null) {
                if(getParentFragment() instanceof BLDZIntentionFragment){
                    searchType = "2";
                }else {
                    searchType = "3";
                }
            }
            BLDZSearchIntentionRequest request = new BLDZSearchIntentionRequest(categoryName, searchName, categoryIds, deliveryPlace, intentionSource, intentionStatus, intentionType, pageNum,tagType,searchType,metalName);
            NetWork.getInstance().sendRequest(request,this);
        }catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void onGetSearchKeys() {
        // Under a BLDZIntentionFragment parent, the parent's getters overwrite all six filter
        // fields on every request. Values passed to the onSearch* methods are therefore replaced
        // by the parent's values; with any other parent the fields keep what was set.
        Fragment fragment = getParentFragment();
        if(fragment != null && fragment instanceof BLDZIntentionFragment) {
            searchName = ((BLDZIntentionFragment)fragment).getSearchKeys();
            intentionStatus = ((BLDZIntentionFragment)fragment).getIntentionStatus();
            intentionType = ((BLDZIntentionFragment)fragment).getIntentionType();
            categoryIds = ((BLDZIntentionFragment)fragment).getCategoryIds();
            deliveryPlace = ((BLDZIntentionFragment)fragment).getDeliveryPlace();
            intentionSource = ((BLDZIntentionFragment)fragment).getIntentionSource();
        }

        // TextUtils.isEmpty is true for both null and "", so these checks turn every null filter
        // into "" before it reaches the request.
        if(TextUtils.isEmpty(searchName)){
            searchName = "";
        }
        if(TextUtils.isEmpty(intentionStatus)){
            intentionStatus = "";
        }
        if(TextUtils.isEmpty(intentionType)) {
            intentionType = "";
        }
        if(TextUtils.isEmpty(categoryIds)){
            categoryIds = "";
        }
        if(TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }
        if(TextUtils.isEmpty(intentionSource)) {
            intentionSource = "";
        }
    }

    /**
     * Clears the shown rows at once and starts a new search from page 1 with the given keyword.
     * The progress dialog is shown only while attached and is dismissed by success, fail or the
     * catch in onRequestIntentionAll.
     */
    public void onSearchData(String keys) {
        pageNum = 1;
        dataList.clear();
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        searchName = keys;
        if(getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /**
     * Same flow as onSearchData, but replaces the category, status, type and source filters
     * instead of the keyword.
     */
    public void onSearchDataReflush(String categoryIds,String intentionStatus,String intentionType,String intentionSource) {
        this.categoryIds = categoryIds;
        this.intentionStatus = intentionStatus;
        this.intentionType = intentionType;
        this.intentionSource = intentionSource;
        pageNum = 1;
        dataList.clear();
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if(getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();

    }
    /**
     * Same flow again, replacing only the delivery place; a value containing "全国" is cleared later
     * in onRequestIntentionAll.
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if(getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

	@Override
	public void success(final String responseString, final Response response,
			Object... args) {
		// The callback may arrive off the main thread, so all UI work is posted with
		// runOnUiThread; if the fragment is detached, the response is dropped.
		if(getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
						if(!TextUtils.isEmpty(responseString)) {
                            try {
                                // Spinners, load view and dialog are reset before parsing, so they
                                // end even if parsing throws below.
                                mRefreshView.stopRefresh(true);
                                mRefreshView.stopLoadMore(true);
                                mLoadViewHelper.restore();
                                ToastUtil.onHandResponseInfo(getActivity(), responseString);
                                DialogUtil.getInstance().cancelProgressDialog();
                                if (response != null && response.request() != null) {
                                    Request request = response.request();
                                    // Only a response whose request tag prints as
                                    // "BLDZSearchIntentionRequest" is handled; any other tag falls
                                    // through to default and is ignored.
                                    switch (request.tag().toString()) {
                                        case "BLDZSearchIntentionRequest": {
                                            JSONObject json = new JSONObject(responseString);
                                            boolean isSuccess = json.getBoolean("success");
                                            String message = json.getString("message");
                                            String strings = json.getString("data");
                                            // "data" is parsed before "success" is checked; a
                                            // missing key or bad JSON throws, and the catch below
                                            // only prints the error.
                                            TradeEntity[] tradeEntities = new Gson().fromJson(strings, TradeEntity[].class);
                                            List<TradeEntity> data = Arrays.asList(tradeEntities);
                                            // When "success" is false, dataList, mTotalPage and
                                            // the pull settings stay as they were.
                                            if (isSuccess) {
                                                mTotalPage = json.getInt("pageCount");
                                                // Page 1 replaces the rows and later pages append,
                                                // so a refresh or a new search does not mix with old
                                                // results.
                                                if(pageNum == 1) {
                                                    dataList.clear();
                                                }
                                                dataList.addAll(data);
                                                mAdapter.notifyDataSetChanged();
                                                //数据为空显示
                                                if (dataList.size() == 0) {
                                                    // An empty first page turns off both pulls and shows
                                                    // the empty view; tapping it shows loading, turns
                                                    // the pulls back on and requests page 1 again.
                                                    if(pageNum == 1) {
                                                        mRefreshView.setPullRefreshEnable(false);
                                                        mRefreshView.setPullLoadEnable(false);
                                                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                mLoadViewHelper.showLoading();
                                                                mRefreshView.setPullLoadEnable(true);
                                                                mRefreshView.setPullRefreshEnable(true);
                                                                pageNum = 1;
                                                                onRequestIntentionAll();
                                                            }
                                                        });
                                                    }else {
                                                        mRefreshView.setPullLoadEnable(false);
                                                    }
                                                } else {
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setPullRefreshEnable(true);
                                                }
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
							// An empty body only dismisses the dialog; the refresh header and
							// footer are left as they are.
							DialogUtil.getInstance().cancelProgressDialog();
						}
					}
			});
		}
	}

	@Override
	public void fail(int errorCode, String msg, Object... args) {
		if(getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					mRefreshView.stopRefresh(true);
					mRefreshView.stopLoadMore(true);
					// Undoes the load-more increment so the next pull asks for the same page;
					// pageNum never drops below 1.
					if(pageNum > 1) {
						pageNum -= 1;
					}
				}
			});
		}
	}

    /**
     * 创建实例
     * @param pageTab 页签
     * @return BLDZSearchIntentoinFragment
     */
    public static BLDZSearchIntentoinFragment getInstance(int pageTab) {
        BLDZSearchIntentoinFragment mFragment = new BLDZSearchIntentoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageTab",pageTab);
        mFragment.setArguments(bundle);
        return  mFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && getView() != null) {
            if(mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
                mRefreshView.setPullLoadEnable(true);
            }
            pageNum = 1;
            initData();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here, rather than when the view is destroyed, matches the guarded register
		// in onCreateView, which can run more than once.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(LoginSuccessEvent event) {
		hideAddImage();
	}
}
