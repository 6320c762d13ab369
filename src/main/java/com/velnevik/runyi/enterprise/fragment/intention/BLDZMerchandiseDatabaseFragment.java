/*
 * Shows a paged, pull-to-refresh list of goods loaded from the server, and lets the user edit,
 * select or delete a row. Arguments from newInstance set three things: the page type, which picks
 * productType "2" or "1" for the query; whether rows can be deleted; and whether an empty footer
 * appears when the first page is empty. Queries and deletes go through NetWork with this fragment
 * as the callback. Both callbacks post their work to the UI thread, and success branches on the
 * request tag. mPageNum, mTotalSize and mLoadingMore are shared by the refresh listener, the query
 * and the callbacks to track paging.
 */
package com.velnevik.runyi.enterprise.fragment.intention;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteGoodsRequest;
import com.velnevik.request.BLDZGetIntentionGoodsRequest;
import com.velnevik.response.BLDZGetIntentionGoodsResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsAttributesActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZMerchandiseDatabaseActivity;
import com.velnevik.runyi.enterprise.activity.intention.ChooseProductEmptyViewHolder;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateBuyerActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMerchandiseDatabaseProducatAdatper;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZMerchandiseDatabaseFragment extends BaseFragment implements BLDZRAdapterItemOperate, NetWorkCallback {

    private static final int MODIFY_GOODS_REQUEST_CODE = 101;
    /**
     * When mPageType equals PAGE_TYPE_COMMENT the query sends productType "2". Any other value,
     * including PAGE_TYPE_MINE or null, sends "1".
     */
    public static final String PAGE_TYPE_MINE = "page_type_mine";
    public static final String PAGE_TYPE_COMMENT = "page_type_commen";
    private static final String EXTRA_TRADE_DYNAMIC_CODE = "tradedynamic_code";
    /**
     * One-based page that the next query asks for. Refresh and a successful delete reset it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Set only when a load-more request goes out, and cleared by both callbacks. fail reads it to
     * tell a failed load-more from other failures.
     */
    private boolean mLoadingMore;
    private XRefreshView mXRefreshView;
    private List<BLDZSeletionGoodsItem> dataList;
    private BLDZMerchandiseDatabaseProducatAdatper mAdapter;
    private LoadViewHelper mLoadViewHelper;
    private ListView mListView;
    /**
     * Page count from the last successful list response. It stays 0 until then, so a load-more
     * before any response fails 1 < 0 and takes the "finished" branch.
     */
    private int mTotalSize;
    private String mPageType;
    /**
     * Row last passed to opreate. The delete, select and edit paths all read it rather than
     * looking the row up again.
     */
    private BLDZSeletionGoodsItem goodsItem = null;
    private ChooseProductEmptyViewHolder holder;
    private boolean isCanDelete = true;  //条目是可以删除

    /**
     * When true, an empty first page disables both pull gestures and shows the empty footer.
     */
    private boolean isShowEmpty=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_merchandise_database_item, null);
        // Order matters: initView reads isCanDelete, which intiData passes to the adapter, and it
        // finds mListView before intiData sets the adapter on it.
        initView(view);
        intiData();
        initListener();
        return view;
    }

    private void initView(View view) {

        if(getArguments()!=null){
            isCanDelete = getArguments().getBoolean("isCanDelete");
            isShowEmpty=getArguments().getBoolean("isShowEmpty");
        }
        mXRefreshView = (XRefreshView) view.findViewById(R.id.bldz_merchands_database_xrefreshview);
        mListView = (ListView) view.findViewById(R.id.bldz_merchands_database_lv);

        if(getActivity()!=null){
            // Under BLDZCreateIntentionActivity the custom header and footer are not installed and
            // pull-load is not turned on here.
            if(!(getActivity() instanceof BLDZCreateIntentionActivity)){
                mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
                mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
                mXRefreshView.setPinnedContent(true);
                mXRefreshView.setPullLoadEnable(true);
            }

        }else {
            mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
            mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
            mXRefreshView.setPinnedContent(true);
            mXRefreshView.setPullLoadEnable(true);
        }

        // The helper wraps the list view; success calls restore on it each time a response
        // arrives.
        mLoadViewHelper = new LoadViewHelper(mListView);
    }

    private void intiData() {
        if (getArguments() != null) {
            // If the bundle lacks this key, getString returns null, which is not
            // PAGE_TYPE_COMMENT, so queries use productType "1".
            mPageType = getArguments().getString(EXTRA_TRADE_DYNAMIC_CODE);
        } else {
            mPageType = PAGE_TYPE_COMMENT;
        }
        dataList = new ArrayList<>();
        mAdapter = new BLDZMerchandiseDatabaseProducatAdatper(getActivity(), dataList, this, mPageType,isCanDelete);
        mListView.setAdapter(mAdapter);
        holder = new ChooseProductEmptyViewHolder(getActivity(), 4147);
        // The progress dialog shown here is dismissed by success or fail once the first query
        // answers.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // TextUtils.isEmpty(" ") is false, so a single space is sent as productName; every call
        // site in this class passes it.
        onQueryProduct(" ");
    }

    /**
     * 获取商品列表
     */
    private void onQueryProduct(String productName) {
        try {
            JSONObject productObject = new JSONObject();
            productObject.put("productType", TextUtils.equals(mPageType, PAGE_TYPE_COMMENT) ? "2" : "1");
            productObject.put("pageNum", mPageNum);
            if (!TextUtils.isEmpty(productName)) {
                productObject.put("productName", productName);
            }
            // The success handler recognises this response by its request tag reading
            // "BLDZGetIntentionGoodsRequest".
            NetWork.getInstance().sendRequest(new BLDZGetIntentionGoodsRequest(productObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1, and the first-page branch in success then
                // clears the list before adding the rows.
                mPageNum = 1;
                onQueryProduct(" ");
                mXRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with mPageNum 2 and mTotalSize 3, page 3 is requested. With mPageNum 3,
                // the toast shows instead and the empty footer is added.
                if (mPageNum < mTotalSize) {
                    mPageNum = mPageNum + 1;
                    mLoadingMore = true;
                    onQueryProduct(" ");
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.setPullLoadEnable(true);
                    // The footer count check keeps the single shared empty layout from being added
                    // twice; the same guard appears wherever it is added.
                    if (mListView.getFooterViewsCount() < 1) {
                        mListView.addFooterView(holder.getEmptyLayout());
                    }
                }
            }
        });

    }

    /**
     * These bundle keys must match the ones initView and intiData read back.
     */
    public static BLDZMerchandiseDatabaseFragment newInstance(String tradedynamicCode, boolean isCanDelete,boolean isShowEmpty) {
        BLDZMerchandiseDatabaseFragment fragment = new BLDZMerchandiseDatabaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TRADE_DYNAMIC_CODE, tradedynamicCode);
        bundle.putBoolean("isCanDelete",isCanDelete);
        bundle.putBoolean("isShowEmpty",isShowEmpty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void opreate(int pos, Object... obj) {
        // pos must index dataList, or get throws. The row is stored before the action is checked,
        // and an unknown action string does nothing.
        goodsItem = dataList.get(pos);
        if (obj != null && obj.length > 0) {
            String operate = obj[0].toString();

            switch (operate) {
                case "edit":
                    onModifyProduct(pos);
                    break;

                case "select":
                    onSelect();
                    break;

                case "delete":
                    onSureDelete(pos);
                    break;
            }
        }
    }

    /**
     * 确定是否删除；
     */
    private void onSureDelete(final int pos){

        // pos is final so the positive-button listener can pass it to onDeleteProduct.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("确定删除该商品吗?");
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(getResources().getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();       //确定则删除
               onDeleteProduct(pos);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.bldz_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * 删除商品
     */
    private void onDeleteProduct(int pos) {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // pos rides along as an extra callback argument. The delete branch in success ignores it
        // and reloads page 1 instead of removing the row locally.
        NetWork.getInstance().sendRequest(new BLDZDeleteGoodsRequest(goodsItem.productId), this, pos);
    }



    /**
     * 选中
     */
    private void onSelect() {
        // Only these four host activity types receive the selected item; under any other host,
        // select has no effect.
        if (getActivity() != null) {
            if (getActivity() instanceof BLDZMerchandiseDatabaseActivity) {
                ((BLDZMerchandiseDatabaseActivity) getActivity()).onSelect(goodsItem);
            } else if (getActivity() instanceof BLDZCreateIntentionActivity) {
                ((BLDZCreateIntentionActivity) getActivity()).onSelect(goodsItem);
            }else if(getActivity() instanceof BLDZCreateTransationActivity){
                ((BLDZCreateTransationActivity)getActivity()).onSelect(goodsItem);
            }else if(getActivity() instanceof BLDZCreateBuyerActivity){
                ((BLDZCreateBuyerActivity)getActivity()).onSelect(goodsItem);
            }
        }
    }

    /**
     * Public reset used from outside. Unlike pull-to-refresh, it shows no progress dialog and
     * leaves pull-load settings alone.
     */
    public void onRefresh() {
        mPageNum = 1;
        onQueryProduct(" ");
    }

    /**
     * 编辑商品
     */
    private void onModifyProduct(int pos) {
        // putExtra with goodsItem compiles only if BLDZSeletionGoodsItem is Serializable or
        // Parcelable.
        Intent intent = new Intent(getActivity(), BLDZGoodsAttributesActivity.class);
        intent.putExtra("goodsItem", goodsItem);
        intent.putExtra("position", pos);
        // Started through the activity with request code 102, so the result goes to the host
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 102);
    }

    @Override
    public void success(String responseString, Response response, Object... objects) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators stop and the loading flag clears whichever request answered,
                    // before the body is parsed.
                    mXRefreshView.stopRefresh(true);
                    mXRefreshView.stopLoadMore(true);
                    mLoadingMore = false;
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request requset = response.request();
                                // Parsing or routing errors in this block land in the catch below
                                // and are only printed.
                                switch (requset.tag().toString()) {
                                    case "BLDZGetIntentionGoodsRequest":
                                        BLDZGetIntentionGoodsResponse goodsResponse = new Gson().fromJson(responseString, BLDZGetIntentionGoodsResponse.class);
                                        if (goodsResponse.success) {
                                            // Page 1 replaces the list; later pages append to it,
                                            // so the rows accumulate across load-more calls.
                                            if (mPageNum == 1) {
                                                dataList.clear();
                                            }
                                            List<BLDZSeletionGoodsItem> list = goodsResponse.data;
                                            if (list != null && list.size() > 0) {
                                                for(int i=0;i<list.size();i++){
                                                    // Each row from this list query is flagged
                                                    // isFullProperty before it is added.
                                                    list.get(i).isFullProperty=true;
                                                }
                                                dataList.addAll(list);
                                            }
                                            mTotalSize = goodsResponse.pageCount;
                                            // Example: pageCount 3 and page 3 just loaded means
                                            // there is nothing left to load, so the empty footer
                                            // marks the end.
                                            if (mPageNum == mTotalSize) {
                                                if (mListView.getFooterViewsCount() < 1) {
                                                    mListView.addFooterView(holder.getEmptyLayout());
                                                }
                                            }
                                            mAdapter.setDataList(dataList);

                                            //如果数据列表为空，应加入控制条件
                                            if(dataList.size()==0&&mPageNum==1&&isShowEmpty){
                                                mXRefreshView.setPullRefreshEnable(false);
                                                mXRefreshView.setPullLoadEnable(false);
                                                if (mListView.getFooterViewsCount() < 1) {
                                                    mListView.addFooterView(holder.getEmptyLayout());
                                                }
                                            }

                                        } else {
                                            // A response with success false also shows the empty
                                            // footer and leaves the current rows in place.
                                            if (mListView.getFooterViewsCount() < 1) {
                                                mListView.addFooterView(holder.getEmptyLayout());
                                            }
                                        }
                                        break;
                                    case "BLDZDeleteGoodsRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        if (simpleResponse.success) {
                                            Toast.makeText(getActivity(), "已删除", Toast.LENGTH_SHORT).show();
                                            // After a delete the list reloads from page 1, which
                                            // also refreshes mTotalSize from the new response.
                                            mPageNum = 1;
                                            onQueryProduct(" ");
									    }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty response body only dismisses the dialog; the list and paging
                        // state are unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int i, String s, Object... objects) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the list stays as it was; a failed load more steps mPageNum back so
                    // the same page is requested again.
                    if (mLoadingMore && mPageNum > 1) {
                        // Example: load-more raised mPageNum from 2 to 3; on failure it drops back
                        // to 2, so the next load-more asks for page 3 again.
                        mPageNum = mPageNum - 1;
                    }
                    mLoadingMore = false;
                    mXRefreshView.stopRefresh(true);
                    mXRefreshView.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    public int getContentHeigth() {
        // The estimated height of the list content, from the helper below.
        return getListViewHeightBasedOnChildren(mListView);
    }

    public int getListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        // Once a footer is added, ListView's getAdapter returns the wrapping adapter, so the empty
        // footer counts as a row here.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return totalHeight;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            // The break comes after measuring and before adding, so only rows 0 to 4 are summed.
            // Example: eight rows of 100px give 500, and dividers are not counted.
            if (i > 4) {
                break;
            }
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

}
