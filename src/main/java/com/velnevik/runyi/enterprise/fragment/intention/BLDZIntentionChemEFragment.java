/*
 * Loads trade intentions for a fixed industry name into a pull-to-refresh list, one page at a
 * time, and opens a detail screen when a row is tapped. Each request first copies the search key
 * and filters from a parent BLDZIntentionFragment when there is one, then sends a
 * BLDZIntentionAllRequest with this fragment as callback. success and fail run on the UI thread:
 * page 1 replaces the shared list, later pages append to it, and a failed load-more steps pageNum
 * back. Refresh, result codes, the public search methods and becoming visible all restart from
 * page 1.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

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
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZIntentionAllRequest;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZIntentionFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 化工-所有买卖意向
 */
public class BLDZIntentionChemEFragment extends BaseFragment implements NetWorkCallback {

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    private BLDZIntentionItemAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so the list is cleared and appended in
     * place and then followed by notifyDataSetChanged, never replaced.
     */
    private List<TradeEntity> dataList = new ArrayList<>();

    private boolean isViewShown;//fragment视图是否可见

    private String searchName;//搜索关键字
    private List<String> categoryIdsList = new ArrayList<>();//行业的id （多）

    /**
     * Sent as the first request argument and never overwritten from the parent fragment, so every
     * request of this fragment carries it.
     */
    public String categoryName = "化工";//行业种类名称
    public String categoryIds = "";//行业种类id（返回）
    public String deliveryPlace = "";//交货地

    public String Type = "1";
    public boolean deliveryPlaceReflush = false;

    private String intentionSource = "";//意向来源
    public String intentionStatus = "";//意向状态
    public String intentionType = "";//意向类型

    private String tagType = "";//标签类型
    /**
     * Set from each parsed response: true when that page held more than 9 entries, which load-more
     * takes as a sign that another page may follow.
     */
    private boolean IsLimit = false;
    /**
     * Starts at 1. Every refresh or filter change resets it to 1, load-more raises it, and fail
     * lowers it again.
     */
    private int pageNum = 1;//页码
    private boolean isFirstRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_intention_all, null);
        // initView must run first because initListener and initData use the views and adapter it
        // creates.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
                // The list has no header, so the click position indexes dataList directly. The
                // second extra is a fixed value for every row.
                intent.putExtra("intentionId", dataList.get(position).intentionId);
                intent.putExtra("dicker_button_type", "dicker_button_has");
                startActivity(intent);
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestIntentionAll();
                // Pull-up may have been turned off when the last page ran out, so a fresh refresh
                // turns it back on.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: a last page of 10 entries leaves IsLimit true, so pageNum goes from 1
                // to 2 and the next page is requested. A page of 7 leaves it false, so the finish
                // toast shows and pull-up is turned off.
                if (IsLimit) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reload. Any other request code is ignored.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                // Takes category, status and type from the returned intent before reloading page
                // 1. The parent fragment's values can still replace them inside
                // onRequestIntentionAll.
                case 0:
                    categoryIds = data.getStringExtra("categoryId");
                    intentionStatus = data.getStringExtra("intentionStatus");
                    intentionType = data.getStringExtra("intentionType");
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                // Reloads page 1 with the current filters unchanged.
                case 10:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
            }
        }
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_intention_lv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        mAdapter = new BLDZIntentionItemAdapter(getActivity(), dataList);
        mDataLv.setAdapter(mAdapter);

        //注册加载状态View
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // The dialog is shown only while attached to an activity, but the request is sent either
        // way. success or fail cancels the dialog.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }


    /**
     * 请求全部数据
     */
    private void onRequestIntentionAll() {
        try {
            // When the parent is a BLDZIntentionFragment, its values replace searchName and the
            // filter fields, including values set through onSearchData and the other public
            // setters.
            onGetSearchKeys();
            // intentionSource becomes "2" when BLDZStyleUtil.isTrade is false and "1" when it is
            // true.
            if (!BLDZStyleUtil.isTrade) {
                intentionSource = "2";
            } else {
                intentionSource = "1";
            }
            // A delivery place containing 全国 is stored and sent as an empty string.
            if (!TextUtils.isEmpty(deliveryPlace) && deliveryPlace.contains("全国")) {
                deliveryPlace = "";
            }
            // Passing this as callback routes the reply to success or fail below.
            NetWork.getInstance().sendRequest(new BLDZIntentionAllRequest(categoryName, searchName, categoryIds, deliveryPlace,
                    intentionSource, intentionStatus, intentionType, pageNum, tagType, "2"), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty reply skips parsing and only stops the animations and dialog.
                    if (!TextUtils.isEmpty(responseString)) {
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // The reply is handled only when its request carries the tag
                            // BLDZIntentionAllRequest.
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                switch (request.tag().toString()) {
                                    case "BLDZIntentionAllRequest":
                                        mRefreshView.stopRefresh();
                                        mRefreshView.stopLoadMore();
                                        JSONObject jo = new JSONObject(responseString);
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");
                                        // The data field is read as a JSON array of TradeEntity.
                                        // Any parse error falls to the catch below after the
                                        // dialog has already been cancelled.
                                        TradeEntity[] ts = new Gson().fromJson(data, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);
                                        IsLimit = entities.size() > 9 ? true : false;
                                        if (!success) {
                                            if(!TextUtils.isEmpty(message)){
                                            }else {
                                            }
                                        } else {
                                            // On page 1 the old rows are dropped, so a refresh
                                            // replaces the list while later pages append.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(entities);
                                            if (dataList.size() != 0) {
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty first page turns off both pulls and shows
                                                // the empty view, whose click starts over from page
                                                // 1.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mLoadViewHelper.showLoading();
                                                            // Both pulls were turned off when the empty view
                                                            // appeared, so they are turned back on before
                                                            // retrying.
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            pageNum = 1;
                                                            onRequestIntentionAll();
                                                        }
                                                    });
                                                } else {
                                                    // An empty result past page 1 only stops further
                                                    // load-more.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {e.printStackTrace();
                        }
                    } else {
                        // Without a reply body there is nothing to parse, so only the dialog and
                        // both animations are ended.
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request keeps the current list, steps a raised page number back so
                    // the page is asked for again, and ends the dialog and both pull animations.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    /**
     * 获取搜索关键字
     */
    private void onGetSearchKeys() {
        Fragment fragment = getParentFragment();
        // With any other parent, or none, the fields keep their current values and are only
        // normalised to empty strings below.
        if (fragment != null && fragment instanceof BLDZIntentionFragment) {
            searchName = ((BLDZIntentionFragment) fragment).getSearchKeys();
            intentionStatus = ((BLDZIntentionFragment) fragment).getIntentionStatus();
            intentionType = ((BLDZIntentionFragment) fragment).getIntentionType();
            categoryIds = ((BLDZIntentionFragment) fragment).getCategoryIds();
            deliveryPlace = ((BLDZIntentionFragment) fragment).getDeliveryPlace();
        }
        // Empty or null values become "", so the request never carries null for these filters.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(intentionStatus)) {
            intentionStatus = "";
        }
        if (TextUtils.isEmpty(intentionType)) {
            intentionType = "";
        }
        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }
    }

    //按关键字搜索
    public void onSearchData(String keys) {
        pageNum = 1;
        // The list is cleared and the adapter notified before the reply arrives, so old rows
        // vanish at once.
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        searchName = keys;
        onRequestIntentionAll();
    }

    /**
     * Stores the three filters and reloads page 1 with an emptied list. A BLDZIntentionFragment
     * parent can still replace the stored filters when the request is built.
     */
    public void onSearchDataReflush(String categoryIds, String intentionStatus, String intentionType) {
        this.categoryIds = categoryIds;
        this.intentionStatus = intentionStatus;
        this.intentionType = intentionType;
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        onRequestIntentionAll();
    }

    /**
     * Stores the delivery place and reloads page 1 with an emptied list. The place is then
     * normalised by onRequestIntentionAll, which also takes the parent's value when there is a
     * BLDZIntentionFragment parent.
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        onRequestIntentionAll();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the view exists, every hint change stops both pull animations, and becoming
        // visible reloads from page 1.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            if (isVisibleToUser) {
                pageNum = 1;
                initData();
            }
        } else {
            isViewShown = false;
        }
    }
}
