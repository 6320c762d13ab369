/*
 * Shows a paged, pull-to-refresh list of publish records. The list's URL is chosen by the pageType
 * argument, and its search keywords come from the parent fragment. Loading starts in lazyLoad once
 * the view exists and the fragment is visible, and again on pull-down, pull-up, search, adapter
 * item operations and a "SellAll" broadcast. Every load goes through initData, which sends one
 * request for the current PageNum. success clears mDataList on page 1 or appends to it otherwise,
 * and sets IsLimit from the page's size to gate the next pull-up; fail rolls PageNum back.
 */
package com.velnevik.runyi.enterprise.fragment.business;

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
import com.lanvolor.Url;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSellerResourceBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZSellerResourceListRequest;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSellerResourceListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZBuyGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZSellGoodsFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 我的买卖、供需--全部列表页面
 */
public class BLDZSellerResourceAllListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate, AdapterView.OnItemClickListener, IListener {

    private XRefreshView mRefreshView;
    private ListView mListView;
    private LoadViewHelper mLoadViewHelper;
    private BLDZSellerResourceListAdapter icrySellerResourceListAdapter;
    /**
     * Read from the "pageType" argument; "Sell" and "PreSell" pick their own endpoint and click
     * handling, and any other value, including null, falls through to the buy list.
     */
    private String pageType;
    //结合上拉下拉所进行的请求和判断数据集合
    private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<>();//缓存集合

    /**
     * 1-based page that initData requests; every full reload resets it to 1, and only a pull-up
     * with IsLimit true increments it.
     */
    private int PageNum = 1;
    private int PageSize = 10;
    /**
     * True when the last page came back full: with PageSize 10, a page of 10 sets it true, while a
     * page of 4 sets it false so the next pull-up only shows a toast.
     */
    private boolean IsLimit = false;//是否还有下一页

    private int needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_seller_resource_list, null);
        // Registers for broadcasts delivered to notifyAllActivity; onDestroy removes the
        // registration.
        ListenerManager.getInstance().registerListtener(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            pageType = bundle.getString("pageType");
        }
        initView(view);

        // Must be set before lazyLoad, whose guard returns early while isPrepared is false;
        // calling lazyLoad here covers a fragment that is already visible when its view is built.
        isPrepared = true;
        lazyLoad();
        return view;
    }
    /**
     * 网络请求数据
     */
    private void initData() {
        needRefresh = 1;
        String url;
        // TextUtils.equals accepts a null pageType, which then takes the buy URL.
        if (TextUtils.equals("Sell",pageType)){
            url = Url.Publish.LIST_SELL;
        }else if (TextUtils.equals("PreSell",pageType)){
            url = Url.Publish.LIST_PRE_SELL;
        }else{
            url = Url.Publish.LIST_BUY;
        }

        //展示圆形进度条
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Keywords are read from the parent fragment on every request, so each reload uses the
        // current search text; this list passes 0 as the leading argument, where the
        // pending-review list passes 3.
        BLDZSellerResourceListRequest icrySellerResourceListRequest = new BLDZSellerResourceListRequest(0,PageNum, PageSize,getSearchKeys(), url);
        NetWork.getInstance().sendRequest(icrySellerResourceListRequest, this);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mListView = (ListView) view.findViewById(R.id.seller_res_list);
        mListView.setOnItemClickListener(this);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mLoadViewHelper = new LoadViewHelper(mListView);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads page 1 and turns pull-up back on, since an exhausted list or
                // an empty result may have disabled it.
                PageNum = 1;//下拉刷新时，置1
                initData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Fetch only when the last page was full; otherwise end the footer animation and
                // disable pull-up until a refresh turns it back on.
                if (IsLimit){
                    PageNum++;
                    initData();
                }else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        // The adapter receives this fragment as its item-operation callback, so row operations
        // arrive in opreate.
        icrySellerResourceListAdapter = new BLDZSellerResourceListAdapter(getActivity(), pageType,this);
        mListView.setAdapter(icrySellerResourceListAdapter);
    }

    //列表项点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(pageType) && "Sell".equals(pageType)){//挂牌页面的处理
            Intent intent = new Intent(getActivity(), BLDZCreateTransationActivity.class);
            // Sell taps read the record from mDataList by position, which is the list last handed
            // to the adapter in success.
            intent.putExtra("publishId",mDataList.get(position).getPublishId());
            intent.putExtra("desc",mDataList.get(position).getPublishStatus());
            // This list sends "0" as currentItem, where the pending-review list sends "2".
            intent.putExtra("currentItem","0");
            startActivity(intent);
        }else if (!TextUtils.isEmpty(pageType) && "PreSell".equals(pageType)){//报价页面的处理
            BLDZSellerResourceBean.DataEntity dataEntity = (BLDZSellerResourceBean.DataEntity)icrySellerResourceListAdapter.getItem(position);
            String desc = dataEntity.getPublishStatusDesc();
            // Maps the status label to the mode extra: the first label gives 65538, the second and
            // third both give 65539, and any other or null label leaves 0.
            int viewType = 0;
            if (TextUtils.equals(desc,"待挂牌")){
                viewType = 65538;
            } else if (TextUtils.equals(desc,"待审核")){
                viewType = 65539;
            } else if (TextUtils.equals(desc,"已挂牌")){
                viewType = 65539;
            }
            Intent intent = new Intent(getActivity(), QuotedInfoActivity.class);
            intent.putExtra("mode",viewType);
            intent.putExtra("publishId",dataEntity.getPublishId());
            startActivity(intent);
        }
    }

    //网络请求返回数据
    @Override
    public void success(final String responseString, Response response, Object... obj) {
        DialogUtil.getInstance().cancelProgressDialog(); //如果请求成功，取消进度条
        // With the fragment detached, stop the header and footer animations and drop the response
        // without parsing it.
        if (getActivity() == null){
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }
        needRefresh = 1;
        // Views and mDataList are touched inside the Runnable; runOnUiThread runs it at once on
        // the main thread and posts it from any other thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // Removes any empty view left by an earlier load before the new data is applied.
                mLoadViewHelper.restore();
                // Any parse or handling exception is printed and swallowed, leaving the list as it
                // was.
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    Gson gson = new Gson();

                    BLDZSellerResourceBean icrySellerResourceBean = gson.fromJson(responseString, BLDZSellerResourceBean.class);

                    DialogUtil.getInstance().cancelProgressDialog();//取消进度条
                    if (icrySellerResourceBean != null){
                        // A false success flag or null data leaves mDataList, the adapter and
                        // IsLimit untouched.
                        if (icrySellerResourceBean.isSuccess() && icrySellerResourceBean.getData() != null){
                            // Page 1 replaces the cache and later pages append: with PageSize 10,
                            // pages of 10 and then 4 give 14 items.
                            if (PageNum == 1) {//根据页号判断是否是下拉刷新
                                mDataList.clear();
                            }
                            mDataList.addAll(icrySellerResourceBean.getData());//data

                            if (mDataList.size() != 0) {
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                icrySellerResourceListAdapter.setDataList(mDataList);

                                // IsLimit looks at this page's size, not at the accumulated total.
                                if (icrySellerResourceBean.getData().size() < PageSize){
                                    IsLimit = false;//不可以加载更多，因为没有下一页了
                                }else{
                                    IsLimit = true;//可以继续加载更多
                                }
                            } else if (PageNum == 1) {//mDataList没有数据，PageNum = 1，下拉刷新时
                                mRefreshView.setPullRefreshEnable(false);
                                mRefreshView.setPullLoadEnable(false);
                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mRefreshView.setPullLoadEnable(true);
                                        mRefreshView.setPullRefreshEnable(true);
                                        PageNum = 1;//下拉刷新时，置1
                                        initData();
                                    }
                                });
                            } else {
                                // A later page with nothing cached only disables pull-up.
                                mRefreshView.setPullLoadEnable(false);
                            }
                        }

                    }else {
                        DialogUtil.getInstance().cancelProgressDialog();//取消进度条
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void fail(int statusCode, String b, Object... obj) {
        DialogUtil.getInstance().cancelProgressDialog(); //如果请求失败，取消进度条
        // Undo the pull-up increment so the next pull-up asks for the same page; page 1 stays at
        // 1.
        if (PageNum > 1){
            PageNum--;
        }
        if (getActivity() == null){
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();//取消进度条
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        });

    }

    /**
     * 懒加载数据
     */
    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are fields of the base fragment; loading waits for both, so a
        // hidden tab sends no request.
        if (!isPrepared || !isVisible) {
            return;
        }

        // Full reload from page 1 with an emptied cache.
        PageNum = 1;
        mDataList.clear();

        //展示圆形进度条
        DialogUtil.getInstance().showProgressDialog(getActivity());
        initData();
    }

    /**
     * 获取fragment中买卖和供需界面中搜索框输入的搜索词
     * @return
     */
    private String getSearchKeys() {
        // Keywords come only from a BLDZSellGoodsFragment or BLDZBuyGoodsFragment parent; any
        // other parent, or none, yields null.
        Fragment parentFragment = BLDZSellerResourceAllListFragment.this.getParentFragment();
        if (parentFragment != null){//不为空时
            if (parentFragment instanceof BLDZSellGoodsFragment){
                BLDZSellGoodsFragment blDZSellGoodsFragment = ((BLDZSellGoodsFragment) parentFragment);
                return blDZSellGoodsFragment.getSearchKeyWords();
            }else if (parentFragment instanceof BLDZBuyGoodsFragment){
                BLDZBuyGoodsFragment blDZBuyGoodsFragment = ((BLDZBuyGoodsFragment) parentFragment);
                return blDZBuyGoodsFragment.getSearchKeyWords();
            }
        }
        return null;
    }

    /**
     * 按搜索词重新刷新数据
     * @param searchKeys
     */
    public void onSearchData(String searchKeys){
        // searchKeys is not read here; initData takes the keywords from the parent fragment
        // instead.
        PageNum = 1;
        mDataList.clear();
        initData();
    }

    @Override
    public void opreate(int position, Object... obj) {
        // Called by the adapter after an item operation. It reloads from page 1, so the cache is
        // replaced rather than appended to.
        PageNum = 1;
        // mDataList is not cleared here; success clears it because PageNum is 1.
        initData();
    }

    @Override
    public void notifyAllActivity(String message) {
        // Only the "SellAll" message reloads this list, and only when lazyLoad's guard passes.
        if (message.equals("SellAll")){//更新界面
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        ListenerManager.getInstance().unRegisterListener(this);
    }

}
