/*
 * Shows a paged, pull-to-refresh list of goods for one member, with a category filter and a sort
 * order each picked from a drop-down popup. Every load (first view, pull refresh, load more,
 * search, empty-view retry and popup choice) goes through getGoodsList, which builds a JSON body
 * from the shared fields mPageNum, mKeyword, mSelectType, mSortKey and mSortType. Callers set
 * those fields before calling it. The fragment is the callback for both requests it sends, and
 * success tells them apart by the request tag: goods pages replace or extend mGoodsList depending
 * on mPageNum, and the type response fills the category list used by the first popup.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.velnevik.request.BLDZSearchResourceTypeRequest;
import com.velnevik.response.BLDZSearchResourceTypeResponse;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEnterpriseGoodsTypeAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTemplateGoodsShopAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the NetWorkCallback for its own requests, so every goods-page and goods-type reply comes
 * back through success or fail here.
 */
public class BLDZTempalteGoodsFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView xrv_all_goods;
    private ListView lv_all_goods;
    private BLDZTemplateGoodsShopAdapter mGoodsAdapter;
    /** 分页 */
    private int mPageNum;
    /**
     * Holds every item loaded so far across pages. It is emptied when page 1 succeeds or a new
     * search starts, and list-row positions index straight into it.
     */
    private List<TradeEntity> mGoodsList = new ArrayList<TradeEntity>();
    private LoadViewHelper mLoadViewHelper;
    private String mTradeName;
    private LinearLayout ll_default_classify;   // 默认分类
    private LinearLayout ll_comprehensive_ranking;  // 综合排序
    private TextView tv_default_classify;
    private TextView tv_comprehensive_ranking;
    private BLDZEnterpriseGoodsTypeAdapter mGoodsTypeAdapter;
    private PopupWindow mDefaultPopupWindow;
    private PopupWindow mComprehensivePopupWindow;
    private ListView lv_goods_type;
    /**
     * Replaced by the server's type list with "全部" inserted at index 0. Popup position 0 therefore
     * means no filter, and positions from 1 up are real types.
     */
    private ArrayList<String> mGoodsTypeList = new ArrayList<String>();   // 商品类型列表
    private String mSelectType; // 默认不传值，传三级类型
    private String mSortKey;    // 购买价格排行时传orderByprice，关注度排行传orderByhot
    private String mSortType;   // 购买价格排行时传ASC或DESC，降序排列传DESC
    private String mSelectOrder = "";   // 筛选哪种排序方式
    /**
     * Index into the four sort labels built in showComprehensiveRanking; 0 is the default order.
     * Kept so a new category pick resends the sort already chosen.
     */
    private int mSelectOrderPosition = 0;
    private String mKeyword;
    private boolean isShowToast;
    private String mStoreId;
    private String mMemberId;
    private int mSelectPosition;    // 判断刷新到哪一条数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.fragment_template_goods, null);
        // Arguments are read before initView and before any request, because mMemberId becomes the
        // customerId of both requests.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mMemberId = bundle.getString("memberId");
            mTradeName = bundle.getString("tradeName");
            mStoreId = bundle.getString("storeId");
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page 1 must be set before initData, since the first goods request sends mPageNum as its
        // pageNum.
        mPageNum = 1;
        initData();
    }

    private void initView(View view) {
        xrv_all_goods = (XRefreshView)view.findViewById(R.id.xrv_all_goods);
        // Views and adapters are built with the parent fragment's activity, so this fragment
        // expects to be nested inside another fragment.
        xrv_all_goods.setCustomFooterView(new XRefreshViewFooter(getParentFragment().getActivity()));
        xrv_all_goods.setCustomHeaderView(new XRefreshViewHeader(getParentFragment().getActivity()));
        lv_all_goods = (ListView) view.findViewById(R.id.lv_all_goods);
        ll_default_classify = (LinearLayout)view.findViewById(R.id.ll_default_classify);
        ll_comprehensive_ranking = (LinearLayout)view.findViewById(R.id.ll_comprehensive_ranking);
        tv_default_classify = (TextView)view.findViewById(R.id.tv_default_classify);
        tv_comprehensive_ranking = (TextView)view.findViewById(R.id.tv_comprehensive_ranking);
    }

    private void initData() {
        // Starts the type request first; the goods request below runs alongside it, and each reply
        // arrives separately in success.
        getGoodsType();
        mDefaultPopupWindow = new PopupWindow(getParentFragment().getActivity());
        mComprehensivePopupWindow = new PopupWindow(getParentFragment().getActivity());
        mGoodsAdapter = new BLDZTemplateGoodsShopAdapter(getParentFragment().getActivity());
        mGoodsTypeAdapter = new BLDZEnterpriseGoodsTypeAdapter(getParentFragment().getActivity());
        // The first load has an empty keyword and null filter and sort fields, so its body carries
        // only pageNum and customerId.
        getGoodsList("", mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
        mLoadViewHelper = new LoadViewHelper(lv_all_goods);
        xrv_all_goods.setPinnedContent(true);
        xrv_all_goods.setPullLoadEnable(true);
        xrv_all_goods.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes a successful reply clear mGoodsList instead of
                // appending to it.
                mPageNum = 1;
                // The keyword is re-read from the hosting activity on each request, so refresh and
                // paging follow its current search text.
                getSearchKeyword();
                getGoodsList(mKeyword, mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
                xrv_all_goods.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request. fail steps it back when it is above 1,
                // so the next load-more asks for the same page again. For example, a failed page 3
                // leaves mPageNum at 2.
                mPageNum++;
                getSearchKeyword();
                getGoodsList(mKeyword, mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
            }

        });
        ll_default_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes the popup while it shows and opens it otherwise, however it was
                // closed before.
                if(mDefaultPopupWindow.isShowing()) {
                    mDefaultPopupWindow.dismiss();
                } else {
                    showDefaultGoodsType();
                }
            }
        });
        ll_comprehensive_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mComprehensivePopupWindow.isShowing()) {
                    mComprehensivePopupWindow.dismiss();
                } else {
                    showComprehensiveRanking();
                }
            }
        });
        lv_all_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 商品详情URL
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+mGoodsList.get(position).moblieDetailUrl;

                // Without an app store controller the tap does nothing.
                if (ICContext.getInstance().getAppStoreController() != null){
                    // A versionFlag query parameter is appended, chosen from the global
                    // BLDZStyleUtil.isTrade flag.
                    if(BLDZStyleUtil.isTrade){
                        url = url + "&versionFlag=trade";
                    }else{
                        url = url + "&versionFlag=opportunity";
                    }
                    Intent intent= ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),url,"商品详情");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取搜索关键字
     */
    private void getSearchKeyword() {
        // The cast requires the parent fragment's activity to be an EnterpriseShopActivity; any
        // other host throws ClassCastException here.
        EnterpriseShopActivity activity = (EnterpriseShopActivity)getParentFragment().getActivity();
        mKeyword = activity.getmSearchKeyword();
    }

    /**
     * 获取商品类型
     */
    private void getGoodsType() {
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());
        // The member id is the only input; success recognises the reply by the tag
        // "BLDZSearchResourceTypeRequest".
        BLDZSearchResourceTypeRequest request = new BLDZSearchResourceTypeRequest(mMemberId);
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsList(List<TradeEntity> GoodsList) {
        // The adapter is set again after every update. setSelection then scrolls to
        // mSelectPosition, the first row of the page just added: 0 for page 1, 20 after a second
        // page follows 20 items.
        mGoodsAdapter.update(GoodsList);
        lv_all_goods.setAdapter(mGoodsAdapter);
        lv_all_goods.setSelection(mSelectPosition);
    }

    /**
     * Entry point for a new search, for use by code outside this fragment. It clears the list at
     * once and takes the keyword from its argument rather than from the activity.
     */
    public void onSearchData(String keys){
        mGoodsList.clear();
        mPageNum = 1;
        mKeyword=keys;
        getGoodsList(mKeyword,mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
    }
    /**
     * 获取商品数据
     */
    private void getGoodsList(String keyword, String customerId, String threeTypeArr, String sortKey, String sortType, int pageNum) {
        // A progress dialog is shown for every goods request; success and fail both cancel it.
        DialogUtil.getInstance().showProgressDialog(getParentFragment().getActivity());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            // Only non-empty values go into the body, so null and "" are both omitted. The default
            // sort sends sortKey "default" with no sortType.
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("keyword", keyword);
            }
            if (!TextUtils.isEmpty(customerId)) {
                jsonObject.put("customerId", customerId);
            }
            // The category is sent as a one-element array. Choosing "全部" sets mSelectType to "",
            // which drops the filter entirely.
            if (!TextUtils.isEmpty(threeTypeArr)) {
                JSONArray array = new JSONArray();
                array.put(0, threeTypeArr);
                jsonObject.put("threeTypeArr", array);
            }
            if (!TextUtils.isEmpty(sortKey)) {
                jsonObject.put("sortKey", sortKey);
            }
            if (!TextUtils.isEmpty(sortType)) {
                jsonObject.put("sortType", sortType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Url.TradeList.LIST_SELL_OR_GROUP;
        BLDZSearchResourceRequest request = new BLDZSearchResourceRequest(jsonObject, url);
        NetWork.getInstance().sendRequest(request, this);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // Replies can arrive after the parent fragment or its activity is gone; in that case the
        // reply is dropped instead of touching views.
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refresh and load-more animations stop and the dialog closes for every reply,
                // including the type reply and replies that fail to parse.
                xrv_all_goods.stopRefresh(true);
                xrv_all_goods.stopLoadMore(true);
                mLoadViewHelper.restore();
                DialogUtil.getInstance().cancelProgressDialog();
                if (TextUtils.isEmpty(responseString)) {
                    return;
                }
                try {
                    if (response == null) {
                        return;
                    }
                    Request request = response.request();
                    if (request == null) {
                        return;
                    }
                    Object object = request.tag();
                    if (object == null) {
                        return;
                    }
                    // The request tag's string form picks the branch. A tag matching neither case
                    // only gets the cleanup above.
                    switch (object.toString()) {
                        case "BLDZSearchResourceRequest":
                            // Any missing key or malformed JSON throws and is caught at the end,
                            // leaving mGoodsList and the list view unchanged.
                            JSONObject jo = new JSONObject(responseString);
                            boolean success = jo.getBoolean("success");
                            String message = jo.getString("message");
                            String data = jo.getString("data");
                            List<TradeEntity> objectList = null;
                            if (data != null) {
                                Gson gson = new Gson();
                                TradeEntity[] objects = gson.fromJson(data, TradeEntity[].class);
                                objectList = Arrays.asList(objects);
                            }
                            if (success) {
                                // A first-page reply replaces the list; later pages append to it.
                                if (mPageNum == 1) {
                                    mGoodsList.clear();
                                }
                                if (objectList != null) {
                                    // The old size is recorded before appending, so
                                    // refreshGoodsList scrolls to the first new row: 20 loaded
                                    // plus a page of 10 gives position 20.
                                    mSelectPosition = mGoodsList.size();
                                    mGoodsList.addAll(objectList);
                                    int listSize = objectList.size();
                                    // A non-empty page re-enables both pull directions, which an
                                    // earlier empty first page may have turned off.
                                    if (listSize != 0) {
                                        xrv_all_goods.setPullLoadEnable(true);
                                        xrv_all_goods.setPullRefreshEnable(true);
                                        refreshGoodsList(mGoodsList);
                                    } else {
                                        // An empty first page disables pulling and shows the empty
                                        // view. Its tap shows loading, re-enables pulling and
                                        // reloads page 1 with the current keyword and filters.
                                        if (mPageNum == 1) {
                                            xrv_all_goods.setPullRefreshEnable(false);
                                            xrv_all_goods.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    mLoadViewHelper.showLoading();
                                                    xrv_all_goods.setPullLoadEnable(true);
                                                    xrv_all_goods.setPullRefreshEnable(true);
                                                    mPageNum = 1;
                                                    getSearchKeyword();
                                                    getGoodsList(mKeyword, mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
                                                }
                                            });

                                        } else {
                                            // An empty later page turns off load-more, since no
                                            // further pages are expected.
                                            xrv_all_goods.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    // When the server reports failure, only its message is shown
                                    // and the list is left as it was.
                                    ToastUtil.showToast(getActivity(), message);
                                }
                            }
                            break;
                        case "BLDZSearchResourceTypeRequest":
                            BLDZSearchResourceTypeResponse resourceTypeResponse = new Gson().fromJson(responseString, BLDZSearchResourceTypeResponse.class);
                            if(resourceTypeResponse.success) {
                                // The server's list is used directly, and "全部" is inserted at
                                // index 0 to match the position-0 rule in showDefaultGoodsType. If
                                // the reply is unsuccessful, the previous list stays.
                                mGoodsTypeList = resourceTypeResponse.data.threeTypeList;
                                mGoodsTypeList.add(0, "全部");
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, final Object... args) {
        // This skips the UI update when the parent fragment is gone or no longer has an activity.
        final Activity activity = null == getParentFragment() ? null : getParentFragment().getActivity();
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This undoes the increment made by onLoadMore so the failed page can be requested
                // again; page 1 never drops below 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                DialogUtil.getInstance().cancelProgressDialog();
                xrv_all_goods.stopRefresh(true);
                xrv_all_goods.stopLoadMore(true);
            }
        });
    }

    /**
     * 默认分类弹出框
     */
    private void showDefaultGoodsType() {
        // The popup content is rebuilt on every opening, so it shows the latest mGoodsTypeList.
        View typeView = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.popwindow_default_goods_type, null);
        lv_goods_type = (ListView)typeView.findViewById(R.id.lv_goods_type);
        // The adapter is shared with the sort popup, so it is refilled with the category list on
        // each opening.
        mGoodsTypeAdapter.update(mGoodsTypeList);
        lv_goods_type.setAdapter(mGoodsTypeAdapter);
        lv_goods_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDefaultPopupWindow.dismiss();
                // Position 0 is the inserted "全部" entry and clears the filter; other positions
                // read the type name at the same index.
                if(position == 0) {
                    mSelectType = "";
                    tv_default_classify.setText("全部");
                } else {
                    mSelectType = mGoodsTypeList.get(position);
                    tv_default_classify.setText(mSelectType);
                }
                // The sort fields are rebuilt from mSelectOrderPosition. Before any sort is
                // picked, position 0 gives sortKey "default", whereas the first load sent no
                // sortKey.
                if(mSelectOrderPosition == 0) {
                    mSortKey = "default";
                    mSortType = "";
                } else if(mSelectOrderPosition == 1) {
                    mSortKey = "orderByprice";
                    mSortType = "ASC";
                } else if(mSelectOrderPosition == 2) {
                    mSortKey = "orderByprice";
                    mSortType = "DESC";
                } else if(mSelectOrderPosition == 3) {
                    mSortKey = "orderByhot";
                    mSortType = "";
                }
                // Paging restarts at 1, so the filtered result replaces the current list.
                getSearchKeyword();
                mPageNum = 1;
                getGoodsList(mKeyword, mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
            }
        });
        mDefaultPopupWindow.setContentView(typeView);
        // The width is a fixed 550 pixels, and the height wraps the category list.
        mDefaultPopupWindow.setWidth(550);
        mDefaultPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mDefaultPopupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set along with outside-touchable, so a tap outside
        // the popup dismisses it.
        mDefaultPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDefaultPopupWindow.setTouchable(true);
        // Focusable, the popup takes an outside touch itself, so a tap on the header while it
        // shows only closes it instead of closing and reopening it.
        mDefaultPopupWindow.setFocusable(true);
        mDefaultPopupWindow.showAsDropDown(ll_default_classify);
    }

    /**
     * 综合排行弹出框
     */
    private void showComprehensiveRanking() {
        // Reuses the category popup layout, but fills it with four fixed sort labels instead.
        View typeView = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.popwindow_default_goods_type, null);
        lv_goods_type = (ListView)typeView.findViewById(R.id.lv_goods_type);
        // 商品排序列表
        final ArrayList<String> typeList = new ArrayList<String>();
        // Label indexes are the sort positions: 0 default, 1 price ascending, 2 price descending,
        // 3 by attention.
        typeList.add(0, "综合排序");
        typeList.add(1, "按价格升");
        typeList.add(2, "按价格降");
        typeList.add(3, "按关注度");
        mGoodsTypeAdapter.update(typeList);
        lv_goods_type.setAdapter(mGoodsTypeAdapter);
        lv_goods_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mComprehensivePopupWindow.dismiss();
                // The position is stored so that a later category pick in showDefaultGoodsType
                // resends the same sort.
                mSelectOrderPosition = position;
                tv_comprehensive_ranking.setText(typeList.get(position));
                if(mSelectOrderPosition == 0) {
                    mSortKey = "default";
                    mSortType = "";
                } else if(mSelectOrderPosition == 1) {
                    mSortKey = "orderByprice";
                    mSortType = "ASC";
                } else if(mSelectOrderPosition == 2) {
                    mSortKey = "orderByprice";
                    mSortType = "DESC";
                } else if(mSelectOrderPosition == 3) {
                    mSortKey = "orderByhot";
                    mSortType = "";
                }
                getSearchKeyword();
                mPageNum = 1;
                getGoodsList(mKeyword, mMemberId, mSelectType, mSortKey, mSortType, mPageNum);
            }
        });
        mComprehensivePopupWindow.setContentView(typeView);
        mComprehensivePopupWindow.setWidth(550);
        // Unlike the category popup, this one has a fixed height of 600 pixels.
        mComprehensivePopupWindow.setHeight(600);
        mComprehensivePopupWindow.setOutsideTouchable(true);
        mComprehensivePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mComprehensivePopupWindow.setTouchable(true);
        mComprehensivePopupWindow.setFocusable(true);
        mComprehensivePopupWindow.showAsDropDown(ll_comprehensive_ranking);
    }
}
