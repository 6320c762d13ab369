/*
 * Shows a paged, pull-to-refresh list of bidding entries filtered by keyword, category and metal
 * name, and opens a detail screen for a chosen entry. Every load goes through onRequestBidingAll.
 * It first reads the current keyword, category, member id and trade name from a parent
 * BLDZEbiddingFragment when there is one, then sends a SearchBidingRequest for pageNum with this
 * fragment as the callback. The answer arrives in success or fail, which switch to the UI thread,
 * stop the indicators and either replace (page 1) or extend dataList, the list the adapter shows.
 * pageNum, IsLimit and dataList are shared by the refresh listener, the public search methods and
 * these callbacks.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.SearchBidingRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives search results through NetWorkCallback and button actions from list rows through
 * BLDZRAdapterItemOperate.
 */
public class BLDZSearchBiddingFragment extends BLDZLazyBaseFragment implements NetWorkCallback,BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZEbiddingItemAdapter mAdapter;
    private String searchName ;
    /**
     * The adapter gets this list in initView, and the list is only ever cleared and refilled in
     * place, so the adapter keeps seeing the same instance.
     */
    private List<BidEntity> dataList = new ArrayList<BidEntity>();
    private LoadViewHelper mLoadViewHelper;
    public String categoryIds = "";//分类id
    public String deliveryPlace = "";
    public String Type="1";
    private  final  String tagType = "01";
    /**
     * True when the last parsed page held more than 9 entries; load-more asks for the next page
     * only while it is true.
     */
    private boolean IsLimit;
    private String mMemberId;
    /**
     * Page number sent with each request, starting at 1; page 1 replaces dataList and higher pages
     * append to it.
     */
    private int pageNum = 1;
    public String categoryName = "";//分类名
    private String tradeName;
    private String metalName;
    private Runnable runnable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments give the first keyword and metal name; onGetSearchKeys can later overwrite
        // the keyword from the parent fragment.
        View view = inflater.inflate(R.layout.bldz_common_fragment, null);
        if(getArguments() != null){
            Bundle bundle = getArguments();
            searchName = bundle.getString("mSerchKeys");
            metalName = bundle.getString("metalName");
        }
        initView(view);
        initListener();
        // isPrepared must be set before lazyLoad, which returns at once unless the view is ready
        // and the fragment is visible.
        isPrepared = true;
        lazyLoad();

        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down always restarts from page 1 and turns load-more back on, since an
                // earlier end of list may have switched it off.
                pageNum = 1;
                onRequestBidingAll();
                mRefreshView.setPullLoadEnable(true);
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: a page of 10 entries set IsLimit, so pageNum goes from 1 to 2; a page
                // of 9 clears it, and the finish toast shows instead.
                if(IsLimit){
                    pageNum ++;
                    onRequestBidingAll();
                }else{
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's status sets the auIdType the detail screen gets: 03 gives 10, 01 and
                // 02 give 20, 05 gives 30.
                Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                it.putExtra("auId", dataList.get(position).auId);
                String type = "0";
                switch (dataList.get(position).status){
                    case "03":
                        type = "10";
                        break;
                    case "02":
                        type = "20";
                        break;
                    case "01":
                        type = "20";
                        break;
                    case "05":
                        type = "30";
                        break;
                    // Unknown status: do not open the detail page
                    default:
                        return;
                }
                it.putExtra("auIdType",type);
                startActivityForResult(it,1);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        getActivity();
        // Request 0 returns a new "categoryId" filter, and request 10 only reloads. Both
        // restart from page 1.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 0:
                    categoryIds = data.getStringExtra("categoryId");
                    pageNum = 1;
                    onRequestBidingAll();
                    break;
                case 10:
                    pageNum = 1;
                    onRequestBidingAll();
                    break;
            }
        }



    }
    /**
     * @method 初始化页面
     * @param view 布局
     */
    private void initView(View view) {
        // The list view must exist before LoadViewHelper is built on it, because the helper later
        // switches it between loading, empty and restored states.
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_common_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_common_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mAdapter = new BLDZEbiddingItemAdapter(getActivity(), dataList, this, tagType);
        mDataLv.setAdapter(mAdapter);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    /**
     * @method 初始化数据
     */
    private boolean timeFlag;
    /**
     * Sent as a string with every request; the end-of-list check in initData(String) uses its own
     * limit of more than 9 entries, not this value.
     */
    private String pageSize = "100";
    private void initData() {
        // The dialog is shown only while an activity is attached and timeFlag is false, but the
        // request is sent in every case.
        if (getActivity() != null && !timeFlag) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();

    }
    private void onRequestBidingAll(){
        try {
            onGetSearchKeys();
            // onGetSearchKeys runs first so that the request carries the parent fragment's current
            // filters instead of older local ones.
            String  url = BLDZConfigUtil.getInst().getGoingListListUrl();
            // The result comes back in success or fail. If building or sending throws, only the
            // dialog is closed, and pageNum keeps its value.
            NetWork.getInstance().sendRequest(new SearchBidingRequest(searchName, categoryIds, pageNum, url, pageSize, mMemberId, tradeName,false, metalName),this);
        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }

    }
    /**
     * 按分类发送数据刷新请求
     *
     */
    private void onRequestBidingAllClassGood(){
        try{
            onGetSearchKeys();
            // This copies the category id into searchName. onRequestBidingAll calls
            // onGetSearchKeys again, so with a BLDZEbiddingFragment parent the keyword is read
            // back from the parent, and the copy lasts only without such a parent.
            searchName =categoryIds ;
            onRequestBidingAll();
        }catch (Exception e){
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // When no activity is attached, nothing is updated at all.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The indicators and the dialog are stopped before the tag check, so
                            // they stop even for responses the switch below ignores.
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response == null || response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // Responses are routed by the text of the request tag, and only
                            // SearchBidingRequest is handled.
                            switch (request.tag().toString()) {
                                case "SearchBidingRequest":
                                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    boolean success = infoResponse.success;
                                    String message = infoResponse.message;
                                    // When the server reports failure, dataList and pageNum stay
                                    // as they were and only the server message, if any, is shown.
                                    if (!success) {

                                        if (!TextUtils.isEmpty(message)) {
                                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // Page 1 replaces the rows and later pages append, so the
                                        // list grows by one page per load-more.
                                        if(pageNum ==1){
                                            dataList.clear();
                                        }
                                        List<BidEntity> parsed = initData(responseString);
                                        // A null result means the body lacked the data.result
                                        // shape. The list keeps what it had, and the empty check
                                        // below still runs.
                                        if (parsed != null) {
                                            dataList.addAll(parsed);
                                        }
                                        // If the list is empty on page 1, both pulls are turned
                                        // off and tapping the empty view retries page 1; on later
                                        // pages only load-more is turned off.
                                        if (dataList.size() == 0) {
                                            if (pageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        pageNum = 1;
                                                        onRequestBidingAll();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        } else {
                                            // Both pulls are turned back on, because an earlier
                                            // empty page 1 may have disabled them.
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }

    }



    /**
     * @method 解析数据
     * @param responseString 数据
     * @return listGrout
     */
    private List<BidEntity> initData(String responseString) {
        List<BidEntity> listGrout;
        try {
            listGrout = new ArrayList<>();
            // Expects a body shaped as {data: {result: [...]}}, reading data as text and parsing
            // it a second time.
            String dataStr = new JSONObject(responseString).getString("data");
            String resultStr = new JSONObject(dataStr).getString("result");
            BidEntity[] datas = new Gson().fromJson(resultStr, BidEntity[].class);
            List<BidEntity> data = Arrays.asList(datas);
            // IsLimit is set again from every parsed page, so a page of exactly 10 entries counts
            // as full and one of 9 ends paging.
            IsLimit = false;
            if(data.size() > 9){
                IsLimit = true;
            }
            listGrout.addAll(data);
        } catch (JSONException e) {
            listGrout = null;
            e.printStackTrace();
        }
        return listGrout;
    }

    /**
     * @method  接口返回失败，没有重试机制
     * @param errorCode 错误码
     * @param message 错误信息提示
     */
    @Override
    public void fail(int errorCode, final String message, Object... args) {
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the indicators are stopped and dataList keeps its values. A
                    // failed load-more page is stepped back so the next pull asks for it again.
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

    private void onGetSearchKeys(){
        // Each time a request is built, values from a BLDZEbiddingFragment parent replace the
        // local keyword, category, member id and trade name; without that parent, the locally set
        // values are used.
        Fragment fragment =  getParentFragment();
        if(fragment != null && fragment instanceof BLDZEbiddingFragment){
            searchName = ((BLDZEbiddingFragment)fragment).getSearchKeys();
            categoryIds = ((BLDZEbiddingFragment)fragment).getCategoryIds();
            mMemberId = ((BLDZEbiddingFragment)fragment).getMemberId();
            tradeName = ((BLDZEbiddingFragment)fragment).getTradeName();
        }
        // Null or empty values, and the 全部分类 label, become empty strings, so the keyword, category
        // and member id are never sent as null.
        if(TextUtils.isEmpty(searchName)){
            searchName = "";
        }
        if(!TextUtils.isEmpty(searchName) && "全部分类".equals(searchName)){
            searchName = "";
        }
        if(TextUtils.isEmpty(categoryIds)){
            categoryIds = "";
        }

        if(!TextUtils.isEmpty(categoryIds) && "全部分类".equals(categoryIds)){
            categoryIds = "";
        }
        if(TextUtils.isEmpty(mMemberId)){
            mMemberId = "";
        }
    }

    /**
     * Resets to page 1 and empties the list before requesting; with a BLDZEbiddingFragment parent,
     * onGetSearchKeys replaces the given keyword with the parent's.
     */
    public void onSearchData(String search){
        pageNum = 1;
        dataList.clear();
        searchName = search;
        if(getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }


    /**
     * 根据分类刷新界面
     * @param classify
     */
    public void onSearchDataReflush(String classify) {
        // Same reset as onSearchData, but keyed by category and sent through
        // onRequestBidingAllClassGood.
        this.categoryIds = classify;
        pageNum = 1;
        dataList.clear();
        if(getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAllClassGood();
    }

    /**
     * 根据区域刷新界面
     * @param area
     */
    public void onSearchDataDeliveryPlace(String area) {
        // Reloads page 1 with whatever filters onGetSearchKeys resolves.
        pageNum = 1;
        dataList.clear();
        if(getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's timers are cancelled here, so they stop when the fragment is destroyed.
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }
    }

    private boolean isViewShown;
    @Override
    protected void lazyLoad() {
        // Each load that passes this check restarts from page 1 with an empty list.
        if (!isPrepared|| !isVisible){
            return;
        }else {
            pageNum = 1;
            dataList.clear();
            DialogUtil.getInstance().showProgressDialog(getActivity());
            initData();
        }
    }



    @Override
    public void opreate(int position, Object... o) {
        // o[0] must be a non-null String naming the action and o[1] a BidEntity; nothing happens
        // when o[1] is null.
        if(o[1] != null){
            BidEntity bidEntity = (BidEntity)o[1];
            switch ((String)o[0]){
                case "view":
                    Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                    it.putExtra("auId", bidEntity.auId);
                    // The view action always opens the detail screen with auIdType 10, whatever
                    // the entry's status, unlike a row tap.
                    it.putExtra("auIdType", "10");
                    startActivityForResult(it, 1);
                    break;
                case "result":

                    break;
                default:
                    break;
            }
        }
    }
}
