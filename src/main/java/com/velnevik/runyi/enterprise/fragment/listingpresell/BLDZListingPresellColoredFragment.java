/*
 * Shows a paged, pull-to-refresh list of trade entries for one fixed big type, loaded from the
 * server. Filter values (keyword, delivery place, category ids) are read from a
 * BLDZListingTradeFragment parent when there is one, or set through the public onSearch methods.
 * onRequestIntentionAll builds a JSON body and sends it through NetWork with this fragment as the
 * callback. success and fail run on the UI thread: success parses a page, then replaces the list
 * on page 1 or appends to it on later pages. pageNum is the shared cursor: refreshes, filter
 * changes and activity results reset it, load-more raises it and a failed request lowers it.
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
 * Implements NetWorkCallback to receive the list replies, and BLDZRAdapterItemOperate so that the
 * adapter can report item actions back through opreate.
 */
public class BLDZListingPresellColoredFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**
     * Set to true when setUserVisibleHint runs while the view exists, and to false when it runs
     * before the view is created.
     */
    private boolean                         isViewShown;// 是否正在显示
    private ListView mDataLv;
    private BLDZListingPresellItemAdapter   mAdapter;
    /**
     * The same list instance is given to the adapter when it is built and again through
     * setDataList; it is cleared and appended to but never replaced.
     */
    private ArrayList<TradeEntity> dataList = new ArrayList<>();
    private XRefreshView                    mRefreshView;
    /**
     * An empty value means no delivery filter is sent, and a value containing 全国 is not sent
     * either. When the parent is a BLDZListingTradeFragment, onGetSearchKeys overwrites this
     * before each request.
     */
    public String deliveryPlace = "";
    /**
     * 1-based page index that is sent as pageNum.
     */
    private int                             pageNum = 1;
    /**
     * Taken from the reply's pageCount and 0 until the first successful reply, so a load-more
     * before then goes straight to the finished toast.
     */
    private int                             totalPageNum;
    private LoadViewHelper mLoadViewHelper;
    private String mPageType;
    private String searchName;
    private String categoryIds;//商品种类 多个，隔开

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);

        // pageType must be read before initView, because the adapter receives mPageType when it is
        // constructed and the request uses it to choose the endpoint.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 判读来自哪里
            mPageType = arguments.getString("pageType");
        }

        // The order matters: initView creates mRefreshView and the adapter, which initListener and
        // the reply handlers use, and initData then sends the first request.
        initView(view);
        initListener();
        initData();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Request codes 10 and 0 both reload from page 1; any other code, or a result that is not
        // OK, leaves the list unchanged.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                case 0:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView(View v) {
        mRefreshView = (XRefreshView) v.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView)v.findViewById(R.id.icry_mineorder_lv);

        mRefreshView.setCustomFooterView
                (new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView
                (new XRefreshViewHeader(getActivity()));
        // Keeps the list content fixed in place while the header is pulled, and turns on pull-up
        // loading from the start.
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // The fragment is passed as the operation callback, so item actions come back to opreate.
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList,this,mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the ListView so that loading and empty states can replace it and restore() can
        // bring it back.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, in case an earlier
                // last page switched it off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPageNum 3 and pageNum 2, page 3 is requested. At page 3 the
                // toast is shown and load-more is switched off. pageNum is raised before the
                // request, and fail lowers it again.
                if (pageNum < totalPageNum) {
                    (pageNum)++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }
    private void initData() {
        if (getActivity() != null){
            // The progress dialog is closed again by success, by fail, or by the catch in
            // onRequestIntentionAll.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }
    /**
     意向数据
     */
    private void onRequestIntentionAll() {
        try {
            // The filters are refreshed first, so every request uses the parent's current keyword,
            // place and categories.
            onGetSearchKeys();
            JSONObject object = new JSONObject();
            object.put("pageNum",pageNum);

            // 有色
            object.put("bigTypeArr","有色");

            // A delivery filter goes into the body only when it is non-empty and does not contain
            // 全国.
            if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
                object.put("deliveryArr", deliveryPlace);
            }
            if (!TextUtils.isEmpty(categoryIds)) {
                object.put("categoryStr",categoryIds);
            }


            // 搜索关键字
            if (!TextUtils.isEmpty(searchName)) {
                object.put("keyword",searchName);
            }
            // A page type of Buy uses LIST_BUY. Any other value, including null when no arguments
            // were given, uses the sell-or-group list.
            String mParam = Url.TradeList.LIST_SELL_OR_GROUP;
            if (TextUtils.equals("Buy", mPageType)) {
                mParam = Url.TradeList.LIST_BUY;
            }else {
                mParam = Url.TradeList.LIST_SELL_OR_GROUP;
            }
            // 搜索全部
            NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(object, mParam), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }
    @Override
    public void success(final String responseString, final Response response, Object... obj) {

        // If the fragment is no longer attached to an activity, the reply is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped and any empty or loading view is cleared before
                    // the body is looked at, so a retry starts from the plain list.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();

                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                // 取请求中保存的tag值并转为String
                                Request request = response.request();
                                // Only a request whose tag's string form is
                                // BLDZSearchResourceRequest is handled; for any other tag the
                                // reply is ignored.
                                String requestType = request.tag().toString();
                                switch (requestType) {
                                    case "BLDZSearchResourceRequest":
                                        JSONObject jo = new JSONObject(responseString);
                                        // getBoolean and getString throw if a key is missing, and
                                        // the catch below then leaves the list unchanged.
                                        boolean isOk = jo.getBoolean("success");
                                        String msg = jo.getString("message");
                                        List<TradeEntity> result;
                                        String data = jo.getString("data");
                                        if (data != null) {
                                            // data holds JSON array text, which Gson turns into an
                                            // array and then into a fixed-size list.
                                            TradeEntity[] items = new Gson().fromJson(data, TradeEntity[].class);
                                            result = Arrays.asList(items);
                                        }else {
                                            result = null;
                                        }

                                        if(isOk) {
                                            // optInt gives 0 when pageCount is missing, which
                                            // makes the next load-more report that loading is
                                            // finished.
                                            totalPageNum = jo.optInt("pageCount");
                                            // Page 1 replaces the list and later pages add to it.
                                            // Example: 10 rows shown, page 2 returns 10 more, and
                                            // the list ends with 20.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(result);
                                            if (dataList.size()!=0){
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                }
                                                mAdapter.setDataList(dataList);
                                            }else {
                                                // An empty first page shows the empty view and locks
                                                // both pulls. An empty later page only switches off
                                                // load-more.
                                                if (pageNum == 1){
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    // Tapping the empty view shows the loading view,
                                                    // unlocks both pulls and reloads from page 1.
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
                                            }

                                        } else {
                                            if (!TextUtils.isEmpty(msg)){
                                            }
                                        }
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only closes the dialog; the list and the page cursor stay
                        // as they are.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int code, final String message, Object... obh) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On a network failure the list is left as it was, the dialog and the pull
                    // indicators are cleared, and a failed later page is asked for again next time.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reloads whenever the view exists, whether the fragment is becoming visible or
        // hidden, because isVisibleToUser is not checked. It reloads from page 1.
        if (getView() != null) {
            // initData shows the progress dialog again and requests page 1 with the current
            // filters.
            isViewShown = true;
            if (mRefreshView != null){
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            pageNum = 1;
            initData();
        } else {
            isViewShown = false;
        }
    }

    /**
     * When the parent is a BLDZListingTradeFragment, its values replace the ones stored by the
     * onSearch methods on every request. Null or empty values become "" so that the isEmpty checks
     * stay consistent.
     */
    private void onGetSearchKeys() {
        Fragment fragment = getParentFragment();

        if (fragment!=null && fragment instanceof BLDZListingTradeFragment) {
            searchName = (((BLDZListingTradeFragment) fragment).getSearchKeys());
            deliveryPlace = ((BLDZListingTradeFragment) fragment).getDeliveryPlace();
            categoryIds= ((BLDZListingTradeFragment) fragment).getCategoryId();// 反向传种类

        }
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace="";
        }
        if (TextUtils.isEmpty(categoryIds)) {
           categoryIds="";
        }
    }

    /**
     * The list and the adapter are cleared at once, so old rows disappear before the new reply
     * arrives.
     */
    public void onSearchData(String keys) {
        pageNum = 1;
        dataList.clear();//清空上一次加载数据
        mAdapter.setDataList(dataList);
        searchName = keys;
        onRequestIntentionAll();
    }
    /**
     * Works the same way as onSearchData, but for the delivery place filter.
     */
    public void onSearchDataDeliveryPlace(String keys) {
        deliveryPlace = keys;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }
    /**
     * Works the same way as onSearchData, but for the category ids filter.
     */
    public void onSearchDataReflush(String keys) {
        categoryIds = keys;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    // itemOpreate
    @Override
    public void opreate(int type, Object... params) {
        if (params != null && params.length > 0) {
            TradeEntity data = (TradeEntity)params[0];
            if (!TextUtils.isEmpty(data.moblieDetailUrl)) {
                // The detail URL is the configured prefix followed by the entity's
                // moblieDetailUrl.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + data.moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null) {
                    // Example: when BLDZStyleUtil.isTrade is true, the URL ends with
                    // &versionFlag=trade, and otherwise with &versionFlag=opportunity.
                    if(BLDZStyleUtil.isTrade){
                        url += "&versionFlag=" + "trade";
                    }else {
                        url += "&versionFlag=" + "opportunity";
                    }
                    Intent intentByOpenWebView = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),url, "商品详情" );
                    startActivity(intentByOpenWebView);
                }
            }
        }
    }
}
