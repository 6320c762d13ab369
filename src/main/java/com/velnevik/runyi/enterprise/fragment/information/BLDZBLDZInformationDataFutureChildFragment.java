/*
 * Shows a paged list of futures quotes for one exchange, whose code is passed in the fragment
 * arguments by newInstance. onRequestData sends a list request for the current exchange code,
 * pageNum and pageSize, with this fragment as the callback. success parses the JSON on the UI
 * thread, filters the items by price in onHandData, and then replaces or extends mDataList
 * depending on pageNum. fail puts pageNum back to the last page that returned. Pull-to-refresh,
 * the first view creation and every visibility hint each request page 1, while load-more steps
 * pageNum up until it reaches totalPage.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationDataFutureListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationDataFutureListRequest;
import com.velnevik.response.BLDZInformationDataFutureListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationDataFutureItemAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.XRefreshViewWriteFooter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZInformationApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 *@描述 数字期货的子fragment
 *
 */
public class BLDZBLDZInformationDataFutureChildFragment extends BLDZInformationBaseFragment implements NetWorkCallback
{
    /**
     * Item click positions index mDataList directly, which matches the adapter built over that
     * same list.
     */
    private ListView mDataLv;

    /**
     * The refresh and load-more callbacks of this view are what change pageNum.
     */
    private XRefreshView mRefreshView;

    /**
     * newInstance writes this argument key and initData reads it back.
     */
    private static final String ARG_EXCHANGE = "exchange_code";
    private String mCurExchangeCode;//交易所编码
    private String mChannelCode;//频道编码
    private List<BLDZInformationDataFutureListBean> mDataList = new ArrayList<>();
    private BLDZInformationDataFutureItemAdapter mAdapter;
    /**
     * The page asked for next: page 1 makes success replace the list, and any higher page makes it
     * append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only from a non-empty response's pageCount, so it is 0 until then, and a load-more
     * before that stops at once because 1 < 0 is false.
     */
    private int totalPage;
    /**
     * fail copies this back into pageNum, so a failed load-more is retried with the same page:
     * pageNum 3 fails, returns to 2, and the next load-more asks for 3 again.
     */
    private int mLoadedPage = 1;//最近一次成功返回的页码
    private LoadViewHelper mLoadViewHelper;
    private Call mCall;  //请求接口

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // initView must run first, because initListener and initData both use the views it looks
        // up.
        View view = inflater.inflate(R.layout.bldz_fragment_information_datafuture_child, null);
        initView(view);
        initListener();
        initData();
        // getView() is still null while this method runs, so a hint arriving now sets isViewShown
        // false, and the first page is requested here; it is skipped only if an earlier hint
        // already saw a view.
        if(!isViewShown){
            onRequestData();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    private void initListener()
    {
        //刷新
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Page 1 makes success clear the list, and load-more is re-enabled in case
                // reaching the end had turned it off.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence)
            {
                // With totalPage 3, pageNum 3 gives the end toast, and load-more stays disabled
                // until a refresh or a visibility hint turns it back on.
                if(pageNum < totalPage)
                {
                    pageNum++;
                    onRequestData();
                }else
                {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BLDZInformationDataFutureListBean bean = mDataList.get(position);
                // Without an app store controller, a tap does nothing.
                if(ICContext.getInstance().getAppStoreController() != null) {
                    // The item's kLineUrl is appended straight onto the detail base URL, with no
                    // separator added.
                    String url = BLDZInformationApi.getInformationDetailUrl() + bean.kLineUrl ;
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),
                            url,
                            "详情", "1");
                    startActivity(intent);
                }
            }
        });
    }

    private void initView(View view)
    {
        mDataLv = (ListView) view.findViewById(R.id.bldz_information_lv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        // The helper swaps the list for empty or loading views; success calls restore to bring the
        // list back before it handles the data.
        mLoadViewHelper = new LoadViewHelper(mDataLv);

        mRefreshView.setCustomFooterView(new XRefreshViewWriteFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        // Load-more starts enabled; the end of the data or an empty first page turns it off later.
        mRefreshView.setPullLoadEnable(true);
    }

    private void initData()
    {
        // Arguments must come from newInstance; the adapter is built over mDataList itself, so
        // later changes to that list only need notifyDataSetChanged.
        mCurExchangeCode = getArguments().getString(ARG_EXCHANGE);
        mAdapter = new BLDZInformationDataFutureItemAdapter(getActivity(), mDataList);
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * 网络请求数据
     */
    private void onRequestData()
    {
        //开始网络请求
        mCall = NetWork.getInstance().sendRequest(new BLDZInformationDataFutureListRequest(mCurExchangeCode, pageNum, pageSize),
                BLDZBLDZInformationDataFutureChildFragment.this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj)
    {
        // A response arriving after the fragment is detached is dropped; otherwise all view work
        // is posted to the main thread.
        if(getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Both indicators are stopped whichever one started the request, even when the
                    // body turns out to be empty.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // An empty body leaves the list and the loading helper untouched.
                    if(!TextUtils.isEmpty(responseString))
                    {
                        try
                        {
                            mLoadViewHelper.restore();
                            if (response != null && response.request() != null)
                            {
                                Request request = response.request();
                                String tag = request.tag().toString();
                                // The request's tag string chooses the parser; a response with any
                                // other tag is ignored after restore.
                                switch (tag)
                                {
                                    case "BLDZInformationDataFutureListRequest":
                                        Log.i("ICRYInformationData", responseString);
                                        BLDZInformationDataFutureListResponse temp =
                                                new Gson().fromJson(responseString, BLDZInformationDataFutureListResponse.class);
                                        // This is recorded before the data is checked, so an empty
                                        // page still counts as loaded.
                                        mLoadedPage = pageNum;
                                        if(temp != null && temp.data != null && !temp.data.isEmpty())
                                        {
                                            if(pageNum == 1)
                                            {
                                                mDataList.clear();
                                            }
                                            // A non-empty page whose items all fail the price
                                            // filter still updates totalPage but adds nothing.
                                            totalPage = temp.pageCount;
                                            List<BLDZInformationDataFutureListBean> currentPage = temp.data;
                                            List<BLDZInformationDataFutureListBean> data = onHandData(currentPage);
                                            mDataList.addAll(data);
                                            // initData normally sets mAdapter, and this branch
                                            // builds it again only if it is null.
                                            if(mAdapter == null)
                                            {
                                                mAdapter = new BLDZInformationDataFutureItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }
                                            else
                                            {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            // An empty first page disables both pulls, so tapping
                                            // the empty view is the only way to retry; the tap
                                            // re-enables them and requests pageNum, which is still
                                            // 1.
                                            if (pageNum == 1)
                                            {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(View v)
                                                    {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            }else
                                            {
                                                // pageNum keeps the empty page's number, so the next
                                                // load-more asks for the page after it while that is
                                                // below totalPage.
                                                mRefreshView.setPullLoadEnable(true);
                                            }
                                        }
                                        break;
                                }
                            }
                        }catch (Exception e)
                        {
                            // A parse or tag error is only printed, because the indicators were
                            // already stopped above.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String msg, Object... obj)
    {
        if(getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A failure stops the indicators and returns pageNum to the last page that
                    // was loaded. The list is left as it was.
                    pageNum = mLoadedPage;
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    /**
     * Keeps only the items whose lastPrice parses to a value above 0 and at most 1000000, in their
     * original order: "12.5" is kept, while "0", "-", "2000000" and "abc" are dropped. It always
     * returns a new list, which is empty for null input.
     */
    private List<BLDZInformationDataFutureListBean> onHandData(List<BLDZInformationDataFutureListBean> temp)
    {
        List<BLDZInformationDataFutureListBean> data = new ArrayList<>();
        if(temp != null)
        {
            // A price that does not parse drops only that item. The rest of the page is still
            // checked.
            for (BLDZInformationDataFutureListBean bean : temp)
            {
                try
                {
                    // The literal strings "null" and "-" are skipped before parsing, so they never
                    // reach Double.valueOf.
                    if(!TextUtils.isEmpty(bean.lastPrice) &&
                            !TextUtils.equals("null", bean.lastPrice) &&
                            !TextUtils.equals("-", bean.lastPrice))
                    {
                        Double dfMatchValue = Double.valueOf(bean.lastPrice);
                        if(!(dfMatchValue <= 0) && !(dfMatchValue > 1000000))
                        {
                            data.add(bean);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Use this instead of the constructor, so that initData finds the exchange code in the
     * arguments.
     */
    public static BLDZBLDZInformationDataFutureChildFragment newInstance(String mCurExchangeCode)
    {
        BLDZBLDZInformationDataFutureChildFragment fragment = new BLDZBLDZInformationDataFutureChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EXCHANGE, mCurExchangeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean isVisible;
    /**
     * True once a visibility hint arrived while the view existed, which tells onCreateView that
     * the first request was already made.
     */
    private boolean isViewShown;

    /**
     * Any visibility change, showing or hiding, requests page 1 again once the view
     * exists. A hint that arrives before the view exists leaves the first load to onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null view means onCreateView has run, so mRefreshView is set; every hint with a
        // view, whether showing or hiding, sends a new page-1 request.
        if (getView() != null) {
            isViewShown = true;
            pageNum = 1;
            onRequestData();
            mRefreshView.setPullLoadEnable(true);
        } else {
            isViewShown = false;
        }
    }
}
