/*
 * Shows a paged, pull-to-refresh list of trade intentions for one fixed category name, and opens
 * the detail screen for a tapped row. Every load goes through onRequestIntentionAll. It first
 * copies filter values from a BLDZIntentionFragment parent when there is one, then sends a
 * BLDZIntentionAllRequest with this fragment as the callback. The success and fail callbacks run
 * on the UI thread, where they update dataList (which the adapter reads directly) and the refresh
 * view's indicators. pageNum and IsLimit are shared state: refresh, search and filter entry points
 * reset pageNum to 1, load-more advances it only while the last page was full, and a failure steps
 * it back.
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
 * 有色 意向列表界面
 */
public class BLDZIntentionColouredFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZIntentionItemAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Backing list handed to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so replacing the reference would detach it from the list view.
     */
    private List<TradeEntity> dataList = new ArrayList<>();
    private List<String> categoryIdsList = new ArrayList<>();

    public String categoryName = "有色";
    public String categoryIds = "";

    public String deliveryPlace = "";
    public String Type = "1";

    /**
     * Recomputed from BLDZStyleUtil.isTrade on every request, so a value assigned elsewhere does
     * not last.
     */
    private String intentionSource = "";
    public String intentionStatus = "";
    public String intentionType = "";
    private String tagType = "";

    private String searchName;

    /**
     * True when the last parsed page held more than nine items, which lets load-more ask for the
     * next page; for example, 10 items sets it and 9 clears it.
     */
    private boolean IsLimit = false;
    /**
     * One-based page index sent with the request; page 1 replaces dataList, and higher pages
     * append to it.
     */
    private int pageNum = 1;

    private boolean isFirstRequest = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_intention_all, null);
        // Order matters: views must exist before listeners are attached and before initData sends
        // the first request, whose callbacks use mRefreshView and mAdapter.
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
                // position indexes dataList directly, because the adapter is built over that same
                // list and no header rows are added here.
                intent.putExtra("intentionId", dataList.get(position).intentionId);
                intent.putExtra("dicker_button_type", "dicker_button_has");
                startActivity(intent);
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and re-enables pull-to-load, which onLoadMore or an empty
                // first page may have switched off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // IsLimit comes from the previous response; when it is false the last page was
                // short, so the user is told loading has finished and pull-to-load stays off until
                // the next refresh.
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

        // Cancelled results are ignored, leaving the filters and the list unchanged.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0://高级搜索
                // Takes the category, status and type chosen on the returned screen and reloads
                // page 1; onGetSearchKeys may still replace them with the parent's values when the
                // parent is a BLDZIntentionFragment.
                String categoryId = data.getStringExtra("categoryId");
                intentionStatus = data.getStringExtra("intentionStatus");
                intentionType = data.getStringExtra("intentionType");

                this.categoryIds = categoryId;

                pageNum = 1;
                onRequestIntentionAll();
                break;
            // Request code 10 only reloads page 1 with the current filters.
            case 10:
                pageNum = 1;
                onRequestIntentionAll();
                break;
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
        // The helper wraps the list view so empty and loading states can take its place; success
        // calls restore before handling new data.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // The progress dialog is shown only while attached, but the request is sent either way;
        // success and fail close the dialog.
        if (getActivity()!=null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    private boolean isViewShown;

    private void onRequestIntentionAll() {
        try {
            // Filter values are pulled from the parent first, so they reflect its state at send
            // time.
            onGetSearchKeys();
            // intentionSource is "1" when BLDZStyleUtil.isTrade is set and "2" otherwise.
            if (!BLDZStyleUtil.isTrade) {
                intentionSource = "2";
            } else {
                intentionSource = "1";
            }
            if (!TextUtils.isEmpty(this.deliveryPlace)) {
                // A place containing 全国 is sent as an empty string, and the field keeps that
                // cleared value afterwards.
                if (this.deliveryPlace.contains("全国")) {
                    this.deliveryPlace = "";
                }
            }
            NetWork.getInstance().sendRequest(new BLDZIntentionAllRequest(categoryName, this.searchName,
                    categoryIds, this.deliveryPlace, intentionSource, this.intentionStatus,
                    this.intentionType, pageNum, tagType, "2"), this);
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is closed here so it does not
            // stay open.
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // Results that arrive after the fragment has detached are dropped, since there is no
        // activity to run them on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body closes the progress dialog and stops the refresh and load-more
                // indicators.
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                if (TextUtils.isEmpty(responseString)) {
                    DialogUtil.getInstance().cancelProgressDialog();
                    return;
                }
                // Removes any empty or loading view left by an earlier response before the new
                // data is handled.
                mLoadViewHelper.restore();
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (response != null && response.request() != null) {
                        Request request = response.request();
                        // Only a response whose request tag text equals BLDZIntentionAllRequest is
                        // parsed; any other tag falls through after the dialog is closed.
                        String tag = request.tag().toString();
                        switch (tag) {
                            case "BLDZIntentionAllRequest":
                                // The body is read as an object with success, message and data
                                // fields; data is a JSON array string that Gson turns into
                                // TradeEntity objects. A parse exception is caught below and
                                // leaves the list unchanged.
                                JSONObject jo = new JSONObject(responseString);
                                boolean success = jo.getBoolean("success");
                                String message = jo.getString("message");
                                String data = jo.getString("data");
                                Gson gson = new Gson();
                                TradeEntity[] ts = gson.fromJson(data, TradeEntity[].class);
                                List<TradeEntity> entities = Arrays.asList(ts);
                                // Set before success is checked, so a page of ten or more items
                                // enables the next load-more even when success is false.
                                IsLimit = entities.size() > 9 ? true : false;
                                if (!success) {
                                    if (TextUtils.isEmpty(message)) {
                                    } else {
                                    }
                                } else {
                                    // A first page replaces the list and later pages append to it;
                                    // for example, page 2 after ten rows gives twenty.
                                    if (pageNum == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(entities);
                                    // An empty list returns early here, without
                                    // notifyDataSetChanged.
                                    if (dataList.size() == 0) {
                                        //第一次请求无数据显示空view
                                        if (pageNum == 1) {
                                            // With nothing on the first page, both pull gestures
                                            // are disabled and the empty view offers a retry that
                                            // shows loading, re-enables them and reloads page 1.
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mLoadViewHelper.showLoading();
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                    pageNum = 1;
                                                    onRequestIntentionAll();
                                                }
                                            });
                                        } else {
                                            // On a later page, only load-more is turned off.
                                            mRefreshView.setPullLoadEnable(false);
                                        }
                                        return;
                                    }
                                    mAdapter.notifyDataSetChanged();

                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... obj) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                // Undoes the increment made by onLoadMore so the same page is requested again; for
                // example, a failed page 3 leaves pageNum at 2, and the next load-more asks for 3
                // again. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Copies search text, status, type, category ids and delivery place from a
     * BLDZIntentionFragment parent, replacing any values set on this fragment. It then turns each
     * null or empty value into an empty string, so these five fields are never null when the
     * request is built.
     */
    private void onGetSearchKeys() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof BLDZIntentionFragment) {
            searchName = ((BLDZIntentionFragment) fragment).getSearchKeys();
            intentionStatus = ((BLDZIntentionFragment) fragment).getIntentionStatus();
            intentionType = ((BLDZIntentionFragment) fragment).getIntentionType();
            categoryIds = ((BLDZIntentionFragment) fragment).getCategoryIds();
            deliveryPlace = ((BLDZIntentionFragment) fragment).getDeliveryPlace();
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

    public void onSearchData(String keys) {
        // Clears the list and refreshes the adapter at once so old rows vanish before the response
        // arrives; the adapter check covers calls made before onCreateView.
        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The searchName set here is overwritten by onGetSearchKeys when the parent is a
        // BLDZIntentionFragment.
        this.searchName = keys;
        onRequestIntentionAll();
    }

    public void onSearchDataReflush(String categoryId, String intentionStatus, String intentionType) {
        // These filters can likewise be replaced by the parent's values when the request is built.
        this.categoryIds = categoryId;
        this.intentionStatus = intentionStatus;
        this.intentionType = intentionType;

        pageNum = 1;
        dataList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        onRequestIntentionAll();
    }

    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        // deliveryPlace may still be cleared by the 全国 check, or replaced by the parent's value,
        // when the request is built.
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
        // Acts only once the view exists: it stops any running indicators and, on becoming
        // visible, reloads page 1 with the progress dialog.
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
