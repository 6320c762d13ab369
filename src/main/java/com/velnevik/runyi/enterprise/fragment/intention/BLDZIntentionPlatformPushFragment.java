/*
 * Loads trade entities page by page through a network request and shows them in a ListView with
 * pull-to-refresh, load-more and an empty state, opening a detail screen when an item is tapped.
 * onCreateView builds the views, wires the listeners and starts the first load. Every load goes
 * through onRequestIntentionAll, which first pulls filters from a BLDZIntentionFragment parent and
 * then sends a BLDZIntentionAllRequest with this fragment as the callback. success and fail move
 * onto the UI thread and share pageNum, IsLimit and dataList with the listeners and the public
 * search methods, which reset pageNum to 1 before reloading. initView must run before
 * initListener, because the listeners are attached to the views it finds.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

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
 * 意向交易 服务交易 平台推送 tab ListView 的界面
 */
public class BLDZIntentionPlatformPushFragment extends BaseFragment implements NetWorkCallback {

    /**
     * List列表显示的所有数据
     */
    private List<TradeEntity> dataList = new ArrayList<>();
    /**
     * 用来存储分类ID的List
     */
    private List<String> categoryIdsList = new ArrayList<>();
    /**
     * Built in initView over dataList; success and the search methods notify it after they change
     * that list in place.
     */
    private BLDZIntentionItemAdapter mAdapter;
    /**
     * 搜索的字符串
     */
    public String searchName = "";
    /**
     * 二级分类的字符串名称
     */
    public String categoryName = "";
    private ListView mDataLv;
    private XRefreshView mRefreshView;
    /**
     * Wraps the ListView so it can be swapped for a loading or empty view; success calls restore()
     * to put the list back before handling any data.
     */
    private LoadViewHelper mLoadViewHelper;

    private boolean isViewShown;
    private String keys;
    // 部分参数变量
    private String categoryIds = ""; // 用来存储分类(类型的ID)
    public String deliveryPlace = "";  // 交割地区
    private String intentionSource = ""; // 交易来源
    private String intentionStatus = ""; // 交易状态
    private String intentionType = "";   //交易类型
    // 意向交易的标签，默认传递值是 1
    private String tagType = "1";

    /**
     * Set from every parsed response: true when the last page held more than nine entries.
     * onLoadMore requests the next page only while it is true.
     */
    private boolean IsLimit = false; // 是否还有下一页
    /**
     * One-based page index sent with each request; a value of 1 makes success replace the list
     * rather than append to it.
     */
    private int pageNum = 1;   // 列表的默认查询页索引

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_intention_all, null);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        // ListView 中每条数据项的点击事件
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
                // position indexes dataList directly, which holds because the adapter is built on
                // dataList and no header views are added to the ListView here.
                intent.putExtra("intentionId", dataList.get(position).intentionId);
                intent.putExtra("dicker_button_type", "dicker_button_has");
                startActivity(intent);
            }
        });

        // 刷新的事件监听
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes success clear dataList before adding the new
                // results.
                pageNum = 1;
                onRequestIntentionAll();
                // Re-enables load-more, which onLoadMore or an empty first page may have switched
                // off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: a page of 10 entries set IsLimit true, so pageNum goes from 1 to 2 and
                // the next page is appended; a page of 9 set it false, so the else branch stops
                // loading instead.
                if (IsLimit) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getString(R.string.bldz_add_finish),
                            Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    // With load-more off, the footer stays inactive until a refresh or the
                    // empty-view retry turns it back on.
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
        // Request code 3 returns the chosen category, status and type, and the list restarts at
        // page 1 with them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 再次进行筛选的时候的回调
                case 3:
                    categoryIds = data.getStringExtra("categoryId");
                    intentionStatus = data.getStringExtra("intentionStatus");
                    intentionType = data.getStringExtra("intentionType");
                    pageNum = 1;
                    // onRequestIntentionAll first calls onGetSearchKeys, so when the parent is a
                    // BLDZIntentionFragment its values replace the ones just read from data.
                    onRequestIntentionAll();
                    break;
            }
        }
    }

    private void initView(View view) {

        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_intention_lv);
        // 设置 footer 和 header 的样式
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        mAdapter = new BLDZIntentionItemAdapter(getActivity(), dataList);
        mDataLv.setAdapter(mAdapter);
        mLoadViewHelper = new LoadViewHelper(mDataLv);

    }

    private void initData() {
        // The progress dialog needs an attached activity; success, fail and the catch in
        // onRequestIntentionAll all cancel it.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }


    /**
     * 意向交易Tab界面的数据请求
     */
    private void onRequestIntentionAll() {
        try {
            // Runs before the request is built, so the parent's current filter values are the ones
            // sent.
            onGetSearchKeys();

            // 根据当前是否为交易模式设置意向来源
            if (!BLDZStyleUtil.isTrade) {
                intentionSource = "2";
            } else {
                intentionSource = "1";
            }
            // A delivery place containing 全国 is sent as an empty string, and the field itself is
            // cleared, so later requests also send it empty unless the parent or
            // onSearchDataDeliveryPlace sets it again.
            if (!TextUtils.isEmpty(deliveryPlace) && deliveryPlace.contains("全国")) {
                deliveryPlace = "";
            }
            // The reply arrives through success or fail; pageNum at that moment decides whether
            // the results replace or extend the list.
            NetWork.getInstance().sendRequest(new BLDZIntentionAllRequest(categoryName,
                    searchName, categoryIds, deliveryPlace, intentionSource, intentionStatus,
                    intentionType, pageNum, tagType, "2"), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Without this, a failure before the request is sent would leave the progress dialog
            // from initData on screen.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * 成功的回调
     * 注意点：该回调处于子线程
     *
     * @param responseString 返回的网络请求字符串
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            // Views and dataList are changed only on the UI thread; if the fragment is no longer
            // attached, the reply is dropped and nothing is updated.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // 停止刷新和加载
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            // Brings the list back in case an earlier empty or loading view
                            // replaced it.
                            mLoadViewHelper.restore();

                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                // 当前请求的 resquest
                                Request request = response.request();
                                // Only replies whose request tag reads BLDZIntentionAllRequest are
                                // parsed; any other tag falls through with the indicators and
                                // dialog already stopped.
                                switch (request.tag().toString()) {
                                    case "BLDZIntentionAllRequest":
                                        // The body must be a JSON object with success, message and
                                        // data; a missing key or unparseable data throws into the
                                        // catch below, after the indicators and dialog were
                                        // already stopped.
                                        JSONObject jo = new JSONObject(responseString);
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");
                                        // 返回的数据
                                        TradeEntity[] ts = new Gson()
                                                .fromJson(data, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);
                                        // IsLimit is updated even when success is false, from
                                        // whatever entries data held.
                                        IsLimit = entities.size() > 9 ? true : false; // 是否可能还有下一页
                                        if (success) { // 成功刷新数据之后
                                            // Page 1 replaces the list and later pages append; for
                                            // example, 10 items on page 1 plus 4 on page 2 give 14
                                            // rows.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            // listView 的数据加载
                                            dataList.addAll(entities);
                                            // An empty list at this point means nothing has been
                                            // loaded at all, not just an empty last page.
                                            if (dataList.size() != 0) {
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                // 界面数据为空的时候，或者是加载的数据集为空的时候
                                                if (pageNum == 1) {
                                                    // With an empty first page both gestures are turned
                                                    // off, and the empty view offers a tap that turns
                                                    // them back on, shows loading and reloads page 1.
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mLoadViewHelper.showLoading();
                                                            pageNum = 1;
                                                            onRequestIntentionAll();
                                                        }
                                                    });
                                                } else {
                                                    // A later page that leaves the list empty only stops
                                                    // further load-more.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {}
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body still stops the dialog and indicators but leaves pageNum,
                        // IsLimit and dataList unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                    }

                }
            });
        }
    }

    /**
     * 网络错误的回调
     */
    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request stops the indicators and steps pageNum back to the last
                    // loaded page. dataList and IsLimit are left as they were.
                    if (pageNum > 1) {
                        // Example: load-more moved pageNum from 2 to 3; after a failure it is 2
                        // again, so the next load-more asks for page 3 once more. Page 1 is never
                        // decremented.
                        pageNum--;
                    }
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While the view exists, every visibility change stops the indicators, and becoming
        // visible reloads from page 1 with a progress dialog.
        if (this.getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            // Before onCreateView has returned a view, getView() is null, so the first load is
            // left to onCreateView instead of happening here.
            if (isVisibleToUser) {
                pageNum = 1;
                initData();
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * 获取到搜索的关键字
     */
    private void onGetSearchKeys() {
        // A parent of any other type, or none, leaves the fields as they are; in every case null
        // or empty values are normalised to "" before the request is built.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            // Each getter overwrites its field, so values passed to onSearchData and the other
            // search methods are replaced here whenever the parent is a BLDZIntentionFragment.
            if (fragment instanceof BLDZIntentionFragment) {
                searchName = ((BLDZIntentionFragment) fragment).getSearchKeys();
                intentionStatus = ((BLDZIntentionFragment) fragment).getIntentionStatus();
                intentionType = ((BLDZIntentionFragment) fragment).getIntentionType();
                // 分类ID
                categoryIds = ((BLDZIntentionFragment) fragment).getCategoryIds();
                deliveryPlace = ((BLDZIntentionFragment) fragment).getDeliveryPlace();
            }
        }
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

    /**
     * 根据搜索传值进行数据请求，刷新内容
     */
    public void onSearchData(String keys) {
        pageNum = 1;
        // The list is cleared at once and the adapter is notified of the change.
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        searchName = keys;
        onRequestIntentionAll();
    }

    /**
     * 跟新数据的时候
     */
    public void onSearchDataReflush(String categoryIds, String intentionStatus, String intentionType) {
        // Stores the three filters, then empties the list at page 1 and notifies the adapter
        // before the reload, so stale rows disappear before new data arrives.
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
     * 交割地区的数据更新
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace){
        // Only the delivery place changes; a value containing 全国 is turned into an empty string
        // when the request is built.
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        onRequestIntentionAll();
    }
}
