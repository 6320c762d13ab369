/*
 * Shows a paged list of trade intentions from one network request, with pull-to-refresh, load-more
 * and filter and search entry points. Filter values live in fields; before each request
 * onGetSearchKeys copies them from a BLDZIntentionFragment parent if there is one. Every reload
 * path resets pageNum to 1 and calls onRequestIntentionAll. The reply arrives through success or
 * fail and is posted to the UI thread, which either replaces the list (page 1) or appends to it
 * (later pages). pageNum and IsLimit are shared by the refresh listener and the reply handlers and
 * decide which page is asked for next.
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
import android.widget.RelativeLayout;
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
 * @Description:商意 全部信息界面
 */
public class BLDZIntentionAllFragment extends BaseFragment implements NetWorkCallback {

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZIntentionItemAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;
    /**
     * The adapter is built over this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged is how the ListView changes; the list must be filled and cleared only
     * on the UI thread.
     */
    private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
    //搜索信息
    private String searchName;
    /*
	 * 以下属性用来搜索条件过滤,默认为空
	 */
    //货物类型  多个用  | 连接
    private List<String> categoryIdsList = new ArrayList<String>();
    public String categoryIds = "";
    //发货地 多个用 | 连接
    public String deliveryPlace = "";
    //交易价格类型   当剔除全部时传1  可交易传2  意向多个传 3 多个传4
    public String Type = "1";
    //商意来源 1.交易专属 2全部
    private String intentionSource = "";
    //商意状态  多个用 | 连接
    public String intentionStatus = "";
    //商意类型  多个用 | 连接
    public String intentionType = "";
    //标签筛选 未开启
    private String tagType = "";
    //是否上拉加载
     private boolean IsLimit=false;
    //页码
    private int pageNum=1;
    //类型
    public String categoryName = "";
    private RelativeLayout noDataLayout;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public BLDZIntentionAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_intention_all, null);
        // initView must run first because initListener and initData both use the views it assigns.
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
                // position is used directly as an index into dataList, the list the adapter
                // displays.
                intent.putExtra("intentionId",
                        dataList.get(position).intentionId);
                intent.putExtra("dicker_button_type", "dicker_button_has");
                startActivity(intent);
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from page 1, and load-more is turned back on
                // because a short page or an empty first page may have switched it off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // IsLimit is set by the last reply; only a full page lets the next page be
                // requested.
                if (IsLimit) {
                    pageNum++;
                    onRequestIntentionAll();
                }else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    // The footer is stopped and load-more disabled so the user cannot keep pulling
                    // once the last page has been reached.
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });
    }
    /*
  策略条件过滤
*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results other than RESULT_OK are ignored, so a cancelled filter screen leaves the list
        // and filters as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    //  获取点击查询的id
                    categoryIds = data.getStringExtra("categoryId");
                    //   商意状态
                    intentionStatus = data.getStringExtra("intentionStatus");
                    //商意类型
                    intentionType = data.getStringExtra("intentionType");
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;

                case 10:
                    // 刷新数据
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;

                default:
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
        // The helper wraps the list view; it is used to swap it for a loading or empty view and to
        // bring it back with restore.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // The dialog is shown only while attached; it is dismissed again in success or fail, or in
        // onRequestIntentionAll if building the request throws.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /*
     * 全部商意 请求
     */
    private void onRequestIntentionAll() {
       //    获取搜索数据
      try{
          // Filters and search text are refreshed first, so every request uses the parent's
          // current values rather than stale fields.
          onGetSearchKeys();
          //判断是从交易页跳转过来的  主动榜单当中  区别于交易的 暂时制定为2  
          if(!BLDZStyleUtil.isTrade){
              intentionSource="2";
          }else {
              //  主动交易当中 数据为1  
              intentionSource="1";
          }
          // A delivery place containing 全国 is sent as an empty string, so no place filter is
          // applied; the field itself stays empty afterwards.
          if(!TextUtils.isEmpty(deliveryPlace)&&deliveryPlace.contains("全国")){
              deliveryPlace="";
          }
          BLDZIntentionAllRequest request = new BLDZIntentionAllRequest(categoryName, searchName, categoryIds, deliveryPlace, intentionSource, intentionStatus, intentionType, pageNum, tagType,"2");
          NetWork.getInstance().sendRequest(request, this);
      }catch (Exception e){
          e.printStackTrace();
          // If building or sending the request throws, no callback will come, so the dialog is
          // dismissed here to avoid it staying on screen.
          DialogUtil.getInstance().cancelProgressDialog();
      }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // If the fragment is no longer attached, the reply is dropped and no view is touched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try{
                            // Both indicators, the load view and the dialog are reset before the
                            // body is parsed, so they are cleared even if parsing throws below.
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null) {
                                if (response.request() == null) {
                                    return;
                                }
                                Request request = response.request();
                                // Only a reply whose request tag reads BLDZIntentionAllRequest is
                                // parsed; any other tag leaves the list unchanged.
                                switch (request.tag().toString()) {
                                    case "BLDZIntentionAllRequest":
                                        JSONObject jo = new JSONObject(responseString);
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");
                                        // The data string is parsed as a JSON array of
                                        // TradeEntity; a missing key or a non-array value throws
                                        // and ends in the catch below with the list unchanged.
                                        TradeEntity[] ts = new Gson().fromJson(data, TradeEntity[].class);
                                        List<TradeEntity> entities = Arrays.asList(ts);
                                        //判断是否可以上拉加载
                                        IsLimit = entities.size() > 9  ? true : false;
                                        if (success) {
                                            // Page 1 replaces what is shown, as after a refresh or
                                            // a new search; later pages are appended to the rows
                                            // already loaded.
                                            if (pageNum == 1) {
                                                //每次清空一次数据
                                                dataList.clear();
                                            }
                                            dataList.addAll(entities);
                                            if (dataList.size() != 0) {
                                                //不为空时候，直接更新数据
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                //页数为1说明没有数据，显示没有内容界面，不能进行上拉刷新
                                                if (pageNum == 1) {
                                                    // With nothing to show on the first page both pulls
                                                    // are disabled; the empty view's click below is the
                                                    // only way to reload.
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Tapping the empty view re-enables both pulls and
                                                            // requests page 1 again with the current filters.
                                                            mLoadViewHelper.showLoading();
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            pageNum = 1;
                                                            onRequestIntentionAll();
                                                        }
                                                    });
                                                } else {
                                                    //不显示没有内容界面，不能进行上拉刷新
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else {
                                            //请求失败，不能刷新
                                            if (!TextUtils.isEmpty(message)) {
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    } else {
                        // An empty reply body only stops the indicators and the dialog; pageNum is
                        // not stepped back as it is in fail.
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
        // A failure stops the indicators and the dialog, and steps back a page advanced by load
        // more. The rows already shown stay as they were.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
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

    /*
   搜索框 关键字搜索,过滤条件筛选
    */
    private void onGetSearchKeys() {
        //获取父Fragment
        Fragment fragment = getParentFragment();
        // When the parent is a BLDZIntentionFragment its search text and filters replace the
        // fields on every request, including values set by onSearchData or the filter methods
        // below.
        if (fragment != null && fragment instanceof BLDZIntentionFragment) {
            searchName = ((BLDZIntentionFragment) fragment).getSearchKeys();
            //过滤条件
            intentionStatus = ((BLDZIntentionFragment) fragment).getIntentionStatus();
            intentionType = ((BLDZIntentionFragment) fragment).getIntentionType();
            categoryIds = ((BLDZIntentionFragment) fragment).getCategoryIds();
            deliveryPlace = ((BLDZIntentionFragment) fragment).getDeliveryPlace();
        }

        // Null or empty values are turned into empty strings, so the request is always built with
        // non-null filter values.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        //过滤条件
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

    /*
   搜索框 关键字搜索
    */
    public void onSearchData(String keys) {
        // The list is cleared right away and the adapter told, so old rows are gone before the new
        // reply arrives.
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The keys are kept in searchName, but onGetSearchKeys replaces them with the parent's
        // search text when the parent is a BLDZIntentionFragment.
        searchName = keys;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /*
      过滤条件筛选
       */
    public void onSearchDataReflush(String categoryIds, String intentionStatus, String intentionType) {
        // The three filters are stored and the list restarts from page 1 with the old rows
        // removed; as with search, a BLDZIntentionFragment parent's values take precedence at
        // request time.
        this.categoryIds = categoryIds;
        this.intentionStatus = intentionStatus;
        this.intentionType = intentionType;
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /*
   过滤条件筛选 -发货地
    */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        // Only the delivery place changes; the other filters keep their current values, and a
        // value containing 全国 is later sent as no place filter.
        this.deliveryPlace = deliveryPlace;

        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /**
     * Records whether the view existed at the last visibility change; it is written only in
     * setUserVisibleHint.
     */
    private boolean isViewShown;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every visibility change once the view exists. When the fragment is shown,
        // it reloads from page 1 through initData.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                // Any refresh or load-more still showing is stopped on each visibility change,
                // before a possible reload.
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
