/*
 * Shows sell-side trade listings page by page in a pull-to-refresh list, fetched through
 * TradeModel. Filters come from the fragment arguments, from the parent fragment and from the
 * public onSearch methods. Each path sets pageNum and calls onRequestIntentionAll, which builds a
 * JSON query for getList. The observer in getList then replaces or extends dataList and turns the
 * refresh view's pulls on or off. The fields pageNum and totalPageNum are shared by the scroll
 * listener and that observer. Tapping an item opens a web detail page, and a floating add button
 * leads either to login or to the create screen.
 */
package com.velnevik.runyi.enterprise.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.trade.TradeModel;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Also acts as the item-click callback for its adapter, via opreate, and as an EventBus subscriber
 * for login events.
 */
public class BLDZSearchSellFragment extends BaseFragment implements BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Tab indexes passed to getInstance; initData turns them into the mType filter.
     */
    public static final int SELL_TAB_ALL = 0;
    public static final int SELL_TAB_COLOR = 1;
    public static final int SELL_TAB_CHEMICL = 2;
    private String categoryIds;
    private ArrayList<TradeEntity> dataList = new ArrayList<>();
    private LoadViewHelper mLoadViewHelper;
    private BLDZListingPresellItemAdapter mAdapter;
    /**
     * Empty means no delivery filter; onGetSearchKeys may overwrite it from the parent fragment
     * before each request.
     */
    public String deliveryPlace = "";
    private ImageView ivCreateSell;
    /**
     * One-based page index; reset to 1 by every refresh path and stepped back in onError when a
     * later page fails.
     */
    private int pageNum = 1;
    /**
     * Replaced by the "pageType" argument whenever arguments exist; Bundle.getString returns null
     * for a missing key, and getInstance does not put this key.
     */
    private String mPageType = "Sell";
    private boolean isViewShown;
    private String metalName;

    private String mType;
    private int mPageTab;
    private TradeModel mTradeModel;
    /**
     * Taken from the response's "pageCount" in getList and compared with pageNum in onLoadMore.
     */
    private int totalPageNum;
    private String searchName;
    private String customerId;
    private String tradeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_common_fragment, null);
        // EventBus throws if the same subscriber registers twice, and onCreateView runs again each
        // time the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            metalName = bundle.getString("metalName");
            mPageType = bundle.getString("pageType");
            customerId = bundle.getString("customerId");
            searchName = bundle.getString("mSerchKeys");
            mPageTab = bundle.getInt("pageTab", 0);
            tradeName = bundle.getString("tradeName");
        }
        // Order matters: the listener and hideAddImage need the views from initView, and initData
        // starts a request whose callback touches mRefreshView and mLoadViewHelper.
        initView(view);
        initListener();
        initData();
        hideAddImage();
        return view;
    }


    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Pull-load is turned back on here because onLoadMore or an empty result may have
                // turned it off.
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPageNum 3, pages 2 and 3 are requested; at pageNum 3 a toast
                // is shown and pull-load is turned off instead.
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        ivCreateSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cached token the user is sent to login rather than to the create screen.
                String token = BLDZCacheUtil.getToken("icry_token");
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BLDZCreateTransationActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request codes 0, 10 or 12 reloads from page one; every other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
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
                default:
                    break;
            }
        }
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_common_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_common_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        ivCreateSell = (ImageView) view.findViewById(R.id.iv_home_search_create_sell);
        ivCreateSell.setImageResource(ImageUtils.getAddPublishImg());
        // The adapter holds the same dataList instance, so getList's changes show after
        // notifyDataSetChanged.
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this, mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list so that empty and loading states can be shown in its place.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // A pageTab outside the three constants leaves mType unchanged.
        switch (mPageTab) {
            case SELL_TAB_COLOR:
                mType = "有色";
                break;
            case SELL_TAB_CHEMICL:
                mType = "化工";
                break;
            case SELL_TAB_ALL:
                mType = "";
                break;
        }
        // The dialog is closed in onNext, onError or the catch in onRequestIntentionAll.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        pageNum = 1;
        onRequestIntentionAll();
    }


    /**
     * 获取意向
     */
    private void onRequestIntentionAll() {
        try {
            // Runs first, so when the parent is one of the two known fragments, its values replace
            // any searchName, deliveryPlace or categoryIds set earlier.
            onGetSearchKeys();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            // Placeholder only; the later put of searchName replaces it, and onGetSearchKeys has
            // already turned a null searchName into "".
            jsonObject.put("keyword", "");
            if (!TextUtils.isEmpty(mType)) {
                jsonObject.put("bigTypeArr", mType);
            }
            // A place containing the literal "全国" is sent as no delivery filter.
            if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
                jsonObject.put("deliveryArr", deliveryPlace);
            }
            if (!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }
            // A metal name containing the literal "成品油" is left out of the query.
            if (!TextUtils.isEmpty(metalName) && !metalName.contains("成品油")) {
                jsonObject.put("metalName", metalName);
            }

            jsonObject.put("keyword", searchName);


            if (!TextUtils.isEmpty(customerId)) {
                jsonObject.put("customerId", customerId);
            }

            // Placed after the mType put, so a non-empty tradeName replaces that bigTypeArr value.
            if (!TextUtils.isEmpty(tradeName)) {
                jsonObject.put("bigTypeArr", tradeName);
            }

            getList(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }


    }

    private TradeModel getTradeModel() {
        // Created lazily on the first request and reused afterwards.
        if (mTradeModel == null) {
            mTradeModel = new TradeModel();
        }
        return mTradeModel;
    }

    private void getList(JSONObject jsonObject) {
        getTradeModel().getSellList(jsonObject).map(new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                // Read before the compose step turns the body into a list; a missing "pageCount"
                // makes getInt throw, which ends in onError.
                totalPageNum = jsonObject.getInt("pageCount");
                return jsonObject;
            }
        }).compose(ResponseUtils.jsonAsListByCompose(TradeEntity[].class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BldzObserver<List<TradeEntity>>() {
            @Override
            public void onNext(List<TradeEntity> tradeEntities) {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh();
                mLoadViewHelper.restore();
                // A first page turns both pulls back on, as an earlier empty result may have
                // turned them off; the checks below turn them off again where needed.
                if (pageNum == 1) {
                    mRefreshView.setPullRefreshEnable(true);
                    mRefreshView.setPullLoadEnable(true);
                }
                // A page with fewer than ten entries is treated as the last one. For example, 7
                // entries turn pull-load off even on page one.
                if (tradeEntities.size() < 10) {
                    mRefreshView.setPullLoadEnable(false);
                }
                // The old rows stay visible until a first-page response arrives, and are then
                // swapped in one step.
                if (pageNum == 1) {
                    dataList.clear();
                }
                if (tradeEntities.size() > 0) {
                    dataList.addAll(tradeEntities);
                }
                // Only an empty list overall, not an empty later page, shows the empty view. Its
                // tap handler re-enables both pulls and reloads page one.
                if (dataList.size() == 0) {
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
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.getInstance().cancelProgressDialog();
                // Stepping back lets the next load-more ask for the same page again. For example,
                // a failed page 3 leaves pageNum at 2, and the next pull asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView is null until onCreateView has run. Once it exists, every visibility change,
        // shown or hidden, stops both pulls and reloads page one with the progress dialog.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            initData();
        } else {
            isViewShown = false;
        }
    }

    private void onGetSearchKeys() {
        // Reads the current filters from whichever known parent holds this fragment; any other
        // parent leaves the fields as they are.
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

        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }
        // Null values become "", and the literal "全部分类" counts as no category filter.
        if (TextUtils.isEmpty(categoryIds) || TextUtils.equals(categoryIds, "全部分类")) {
            categoryIds = "";
        }
    }

    /**
     * Resets paging and drops the old rows before requesting; the keyword may still be replaced by
     * the parent's in onGetSearchKeys.
     */
    public void onSearchData(String keys) {
        pageNum = 1;
        dataList.clear();
        searchName = keys;
        onRequestIntentionAll();
    }

    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        onRequestIntentionAll();
    }

    public void onSearchDataReflush(String categoryIds) {
        this.categoryIds = categoryIds;
        pageNum = 1;
        dataList.clear();
        onRequestIntentionAll();
    }

    @Override
    public void opreate(int index, Object... args) {
        // The index is not used. args[0] must be a TradeEntity, whose moblieDetailUrl is appended
        // to the configured detail prefix.
        if (args != null && args.length > 0) {
            TradeEntity item = (TradeEntity) args[0];
            String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
            // With no app store controller, the tap does nothing.
            if (ICContext.getInstance().getAppStoreController() != null) {
                // The versionFlag suffix follows the global BLDZStyleUtil.isTrade switch.
                if (BLDZStyleUtil.isTrade) {
                    url += "&versionFlag=trade";
                } else {
                    url += "&versionFlag=opportunity";
                }
                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                startActivity(intent);
            }
        }
    }

    /**
     * Only "pageTab" is set, so the other arguments read in onCreateView come back null.
     */
    public static BLDZSearchSellFragment getInstance(int pageTab) {
        BLDZSearchSellFragment fragment = new BLDZSearchSellFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageTab", pageTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onMessageEvent(LoginSuccessEvent event) {
        hideAddImage();
    }

    /**
     * With no token, the button shows so that a tap can lead to login. With a token outside trade
     * style, it is hidden. In trade style, it shows as soon as a role tag of type "R20" is found,
     * and each earlier non-matching tag hides it. A missing user object or empty tag list leaves
     * the visibility unchanged.
     */
    private void hideAddImage() {
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            if(BLDZStyleUtil.isTrade){
                QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                if(bean!=null&& bean.roleTags!=null){
                    for(QuickRegisterEntity.RoleTagsBean tagsBean:bean.roleTags){
                        if(!TextUtils.isEmpty(tagsBean.tagType)&&"R20".equals(tagsBean.tagType)) {
                            ivCreateSell.setVisibility(View.VISIBLE);
                            return;
                        } else{
                            ivCreateSell.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                ivCreateSell.setVisibility(View.GONE);
            }
        } else {
            ivCreateSell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView so that EventBus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
