/*
 * Shows one page-at-a-time list of trade listings that are fetched from the server, with
 * pull-to-refresh and load-more. Each request is built from the current page number, a fixed
 * product line and the keyword, delivery place and category filters. When the parent is a
 * BLDZListingTradeFragment, those filters are re-read from it just before sending. Responses come
 * back through the success and fail callbacks, are moved onto the UI thread, and are merged into
 * the list shared with the adapter. The adapter calls back into opreate when an item is chosen,
 * which opens the item's detail page in a web activity.
 */
package com.velnevik.runyi.enterprise.fragment.listingpresell;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
 * Passes itself as the network callback for every request, so success and fail receive these
 * responses. It also passes itself as the adapter's item-operation handler, so opreate is called
 * from the list rows.
 */
public class BLDZListingPresellEngineeringFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZListingPresellItemAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;
    private String mPageType;
    /**
     * The same list instance is handed to the adapter. It is cleared when page 1 arrives and
     * appended to for later pages.
     */
    private ArrayList<TradeEntity> dataList = new ArrayList<>();
    /**
     * Taken from the "pageCount" field of the last successful response. It stays 0 until then, so
     * a load-more before any response sees pageNum 1 >= 0 and stops.
     */
    private int totalPageNum;
    /**
     * Overwritten by onGetSearchKeys on every request, and normalised from null to an empty
     * string.
     */
    public String deliveryPlace = "";
    /**
     * One-based page index. onLoadMore increments it before requesting, and fail steps it back.
     */
    private int pageNum = 1;
    private String categoryIds;
    private String searchName;
    private boolean isViewShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be read before initView, because the adapter is created with mPageType. It also
            // selects the request URL.
            mPageType = arguments.getString("pageType");
        }

        // The order matters: initView creates the views that initListener attaches to, and
        // initData sends the first request.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success clear the list instead of appending. Load-more
                // is re-enabled because an earlier last page may have disabled it.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With totalPageNum 3, pageNum 3 shows the finish toast and disables load-more.
                // pageNum 2 becomes 3 and requests the third page.
                if (pageNum >= totalPageNum) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                } else {
                    pageNum++;
                    onRequestIntentionAll();
                }
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Request codes 0 and 10 both reload from page 1. Any other code, or a result other than
        // OK, is ignored.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                case 10:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
            }
        }
    }

    private void initView(View view) {
        mRefreshView = view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = view.findViewById(R.id.icry_mineorder_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        // Keeps the list in place while the header is pulled.
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this, mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list so it can be swapped for empty or loading states. success calls restore()
        // to show the list again.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        if (getActivity() != null) {
            // The dialog is dismissed by success, by fail, or by the catch block in
            // onRequestIntentionAll if building the request throws.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }

        onRequestIntentionAll();

    }

    private void onRequestIntentionAll() {
        try {
            //搜索关键字，城市，产品分类
            onGetSearchKeys();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            //大产品线
            jsonObject.put("bigTypeArr", "化工");

            //城市筛选
            if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
                jsonObject.put("deliveryArr", deliveryPlace);
            }

            //产品分类
            if (!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }

            //关键字搜索
            if (!TextUtils.isEmpty(searchName)) {
                jsonObject.put("keyword", searchName);
            }

            // TextUtils.equals tolerates a null mPageType, which falls through to the
            // sell-or-group list. Only the exact value "Buy" selects the buy list.
            String httpUrl = Url.TradeList.LIST_SELL_OR_GROUP;
            if (TextUtils.equals("Buy", mPageType)) {
                httpUrl = Url.TradeList.LIST_BUY;
            } else {
                httpUrl = Url.TradeList.LIST_SELL_OR_GROUP;
            }

            // The request is sent with this fragment as callback. success later tells this request
            // apart by its tag string.
            NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, httpUrl), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The callback may arrive off the main thread, so UI work is posted to it. The response is
        // dropped when the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped, because the request may have come from either a
                    // refresh or a load-more.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            //公共处理接口返回的
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (null != response && response.request() != null) {
                                Request request = response.request();
                                String tag = request.tag().toString();
                                // Only the "BLDZSearchResourceRequest" tag is handled. Any other
                                // tag leaves the list untouched.
                                switch (tag) {
                                    case "BLDZSearchResourceRequest":
                                        JSONObject jb = new JSONObject(responseString);
                                        boolean success = jb.getBoolean("success");
                                        String msg = jb.getString("message");
                                        String data = jb.getString("data");
                                        List<TradeEntity> resultList = null;
                                        if (data != null) {
                                            // The "data" field is read as a JSON array string and
                                            // parsed by Gson into TradeEntity objects.
                                            TradeEntity[] tradeEntities = new Gson().fromJson(data, TradeEntity[].class);
                                            resultList = Arrays.asList(tradeEntities);
                                        }

                                        if (success) {
                                            // Page 1 replaces the existing rows, while later pages
                                            // append to them.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(resultList);
                                            // optInt yields 0 when "pageCount" is absent, which
                                            // makes the next load-more stop immediately.
                                            totalPageNum = jb.optInt("pageCount");
                                            if (dataList.size() != 0) {
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                }
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // An empty first page disables both pulls and shows
                                                // the empty view. Tapping it re-enables the pulls
                                                // and reloads page 1. An empty later page only turns
                                                // off load-more.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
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
                                        } else {
                                            if (!TextUtils.isEmpty(msg)) {
                                            }
                                        }
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }

    }

    @Override
    public void fail(int error, String responseString, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure clears the dialog and both indicators, so the user can pull again.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // Steps back the page that onLoadMore advanced: if the request for page 3
                    // fails, pageNum returns to 2, so the next load-more retries page 3. Page 1 is
                    // never decremented.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    /**
     * Pulls the three filters from the parent when it is a BLDZListingTradeFragment. Any that end
     * up null or empty are stored as empty strings, so the request skips them.
     */
    private void onGetSearchKeys() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && (parentFragment instanceof BLDZListingTradeFragment)) {
            searchName = ((BLDZListingTradeFragment) parentFragment).getSearchKeys();
            deliveryPlace = ((BLDZListingTradeFragment) parentFragment).getDeliveryPlace();
            categoryIds = ((BLDZListingTradeFragment) parentFragment).getCategoryId();
        }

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

    //根据关键字搜索
    public void onSearchData(String keys) {
        // Clearing and re-binding before the request removes the old results from the screen while
        // the new search is in flight.
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        searchName = keys;
        onRequestIntentionAll();
    }

    //根据城市搜索
    public void onSearchDataDeliveryPlace(String cityNames) {
        // Same reset-and-reload sequence as onSearchData, but for the delivery-place filter.
        deliveryPlace = cityNames;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    //根据产品分类刷新数据
    public void onSearchDataReflush(String keys) {
        // Same reset-and-reload sequence, this time storing the category filter.
        categoryIds = keys;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    @Override
    public void opreate(int pos, Object... obj) {
        //移动商品详情
        if (obj != null && obj.length > 0) {
            TradeEntity tradeEntity = (TradeEntity) obj[0];
            if (!TextUtils.isEmpty(tradeEntity.moblieDetailUrl)) {
                // The URL is the configured prefix plus the item's detail path, followed by a
                // versionFlag parameter. For a path "x?id=5" in trade style the result ends with
                // "x?id=5&versionFlag=trade".
                String newUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + tradeEntity.moblieDetailUrl;
                // The page opens only when an app store controller is available. Without one, the
                // tap does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    if (BLDZStyleUtil.isTrade) {
                        newUrl += "&versionFlag=trade";
                    } else {
                        newUrl += "&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().
                            getAppStoreController().openWebActivity(getActivity(), newUrl, "商品详情");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs on every visibility change once the view exists, whether the tab is shown or hidden; it
     * stops any running refresh or load-more and reloads from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A non-null view means onCreateView has already run and the views exist. initData then
        // shows the progress dialog and requests page 1, whether the tab is becoming visible or
        // hidden.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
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
