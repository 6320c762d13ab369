/*
 * Shows a paged, pull-to-refresh list of information items and opens a detail screen when an item
 * is tapped. onCreateView builds the views, wires the listeners and binds the adapter to
 * mDataList, then fetches page 1 unless setUserVisibleHint has already done so. Refresh,
 * load-more, a new search key and visibility changes all set pageNum and call the private
 * onRequestData, which picks the request type from the inherited mChannelCode. The network
 * callbacks switch to the UI thread. success replaces or appends to mDataList and records
 * totalPage, and fail steps pageNum back. pageNum, totalPage and mDataList are the state shared
 * across these paths, and the adapter reads mDataList in place.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationESInfoListRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BLDZBLDZInformationNormalFragment extends BLDZInformationBaseFragment implements NetWorkCallback {
    private ListView mDataLv;
    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;
    private ImageView addArticle;
    private Call mCall;
    /**
     * One-based page index for the next request; it is reset to 1 by refresh, search and
     * visibility changes and raised only by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last non-empty response; it stays 0 until one arrives, so load-more
     * before that only shows the finish message.
     */
    private int totalPage;
    /**
     * True once setUserVisibleHint has run while a view existed, meaning that call already fetched
     * and onCreateView should not fetch again.
     */
    private boolean isViewShown;
    private BLDZInformationItemAdapter mAdapter;
    /**
     * The adapter holds this same list, so every change is made in place (clear or addAll) and
     * followed by notifyDataSetChanged rather than by swapping in a new list.
     */
    private List<BLDZInformationListBean> mDataList = new ArrayList<>();
    private String mReleaseId;
    private String metalName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information_normal, null);
        initView(view);
        initListener();
        initData();
        // setUserVisibleHint usually runs before the view exists and leaves isViewShown false, so
        // this is the first fetch; when the hint already fetched with a view, this fetch is
        // skipped to avoid a second request.
        if (!isViewShown) {
            onRequestData();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with totalPage 3 and pageNum 2 this asks for page 3; at pageNum 3
                // it shows the finish message, stops the footer and disables load-more until a
                // refresh re-enables it.
                if (pageNum < totalPage) {
                    pageNum = pageNum + 1;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is used directly as an index into mDataList, which relies on
                // the list showing no extra header rows. Items without a detail URL do nothing.
                BLDZInformationListBean bldzInformationListBean = mDataList.get(position);
                if (!TextUtils.isEmpty(bldzInformationListBean.infoDetailUrl)) {
                    // Items from this one author open through the app-store controller's web
                    // activity with the detail URL. If that controller is null, the tap is
                    // ignored.
                    if (!TextUtils.isEmpty(bldzInformationListBean.author) && bldzInformationListBean.author.equals("一点资讯")) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),
                                    bldzInformationListBean.infoDetailUrl, bldzInformationListBean.author);
                            intent.putExtra("infoTitle", bldzInformationListBean.title);
                            startActivity(intent);
                        }
                    } else {
                        // Every other item opens the native detail screen with its id, title,
                        // summary and a cover image URL.
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bldzInformationListBean.infoId);
                        intent.putExtra("title", bldzInformationListBean.title);
                        intent.putExtra("general", bldzInformationListBean.general);

                        // The cover image is the item's imagePath when set; otherwise it is the
                        // first attachment, made absolute with the configured picture prefix only
                        // when the prefix is not already in it. If neither exists, an empty string
                        // is passed.
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(bldzInformationListBean.imagePath)) {
                            imageUrl = bldzInformationListBean.imagePath;
                        } else if (bldzInformationListBean.cmsInfoAttList != null && bldzInformationListBean.cmsInfoAttList.size() > 0) {
                            if (bldzInformationListBean.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
                                imageUrl = bldzInformationListBean.cmsInfoAttList.get(0);
                            } else {
                                imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bldzInformationListBean.cmsInfoAttList.get(0);
                            }
                        }

                        intent.putExtra("imageUrl", imageUrl);
                        startActivity(intent);

                    }
                }
            }
        });

        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commutils.addArticleClick(getActivity());
            }
        });
    }

    private void initView(View view) {
        addArticle = (ImageView) view.findViewById(R.id.add_article);
        // The add-article icon comes from ImageUtils rather than the layout.
        addArticle.setImageResource(ImageUtils.getAddPublishImg());
        mDataLv = (ListView) view.findViewById(R.id.bldz_information_lv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }

    private void initData() {
        // getArguments must be non-null, so the fragment has to be created with a Bundle such as
        // the one newInstanceByID builds; metalName is null when that key is absent.
        mReleaseId = getArguments().getString("release_id");
        metalName = getArguments().getString("metalName");
        mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
    }

    private void onRequestData() {
        // Before every request, the parent's current search key replaces mSearchKey when the
        // parent is a BLDZInformationFragment, so the key the parent holds wins over one passed in
        // through onRequestData(String).
        if (getParentFragment() instanceof BLDZInformationFragment) {
            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
        }

        // Both of these channel codes use the ES list request with page, size, URL, search key and
        // metalName. All other codes use the plain list request keyed by channel and release id.
        if ("TJ".equals(mChannelCode)) {
            String esInformationList = BLDZInformationApi.getInformationESInfoListUrl();

            mCall = NetWork.getInstance()
                    .sendRequest(new BLDZInformationESInfoListRequest(pageNum, pageSize,
                            esInformationList, mSearchKey, metalName), this);
        } else if ("QH".equals(mChannelCode)) {
            String esInformationList = BLDZInformationApi.getInformationESInfoListUrl();

            mCall = NetWork.getInstance()
                    .sendRequest(new BLDZInformationESInfoListRequest(pageNum, pageSize,
                            esInformationList, mSearchKey, metalName), this);
        } else {
            BLDZInformationApi.getInformationListUrl();

            mCall = NetWork.getInstance()
                    .sendRequest(new BLDZInformationListRequest(mChannelCode,
                            mReleaseId, mSearchKey, pageNum, pageSize, metalName), this);
        }
    }

    @Override
    public void onRequestData(String searchKey) {
        super.onRequestData(searchKey);
        mSearchKey = searchKey;
        pageNum = 1;
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(true);
        onRequestData();
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // The callback may arrive off the main thread, so all view and list work runs on the UI
        // thread. If the fragment is no longer attached to an activity, the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators stop whatever the outcome. An empty response body then
                    // changes nothing else: the list and the overlay stay as they were.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (!TextUtils.isEmpty(responseString)) {
                        mLoadViewHelper.restore();

                        try {
                            if (response != null && response.request() != null) {
                                Request mRequest = response.request();

                                // The response is routed by the string form of its request's tag,
                                // which must match the request class name. An unmatched tag falls
                                // to default and is ignored, and a null tag throws into the catch
                                // below.
                                switch (mRequest.tag().toString()) {
                                    case "BLDZInformationListRequest":
                                        BLDZInformationListResponse informationListResponse = new Gson().fromJson(responseString, BLDZInformationListResponse.class);

                                        if (informationListResponse != null && informationListResponse.data != null && !informationListResponse.data.isEmpty()) {
                                            // Page 1 replaces the list and later pages append; for
                                            // example, a second page of 10 items grows a 10-item
                                            // list to 20.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(informationListResponse.data);

                                            if (mAdapter == null) {
                                                mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }

                                            // totalPage follows each non-empty response's
                                            // pageCount, which is what the load-more check
                                            // compares pageNum against.
                                            totalPage = informationListResponse.pageCount;
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty first page clears the list, locks both
                                            // pulls and shows the empty overlay with a retry. The
                                            // retry rereads the parent's key, shows loading,
                                            // unlocks the pulls and refetches the current pageNum,
                                            // which is 1 here.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();

                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);

                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (getParentFragment() instanceof BLDZInformationFragment) {
                                                            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                                        }
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            } else {
                                                // An empty later page keeps the list and only turns
                                                // load-more off. pageNum stays at the page that came
                                                // back empty.
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }

                                        break;
                                    case "BLDZInformationESInfoListRequest":
                                        Log.i("ICRYESInfoListRequest", responseString);

                                        BLDZInformationListResponse connectivityRyInformationListResponse = new Gson().fromJson(responseString, BLDZInformationListResponse.class);

                                        if (connectivityRyInformationListResponse != null && connectivityRyInformationListResponse.data != null && !connectivityRyInformationListResponse.data.isEmpty()) {
                                            // In this branch the list is also made visible before
                                            // the data is applied; otherwise the handling matches
                                            // the plain list branch.
                                            mDataLv.setVisibility(View.VISIBLE);
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(connectivityRyInformationListResponse.data);

                                            if (mAdapter == null) {
                                                mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }

                                            totalPage = connectivityRyInformationListResponse.pageCount;
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // Here an empty later page has no else branch, so
                                            // load-more stays enabled and the list is left
                                            // unchanged.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();

                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);

                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (getParentFragment() instanceof BLDZInformationFragment) {
                                                            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                                        }

                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            }
                                        }
                                        break;
                                    default:

                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or dispatch locks both pulls and shows the
                            // empty overlay with the same retry as an empty first page; the list
                            // contents are left untouched.
                            mRefreshView.setPullLoadEnable(false);
                            mRefreshView.setPullRefreshEnable(false);

                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getParentFragment() instanceof BLDZInformationFragment) {
                                        mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                    }

                                    mLoadViewHelper.showLoading();
                                    mRefreshView.setPullLoadEnable(true);
                                    mRefreshView.setPullRefreshEnable(true);
                                    onRequestData();
                                }
                            });

                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(int id, String reason, Object... obj) {
        // A failure stops the indicators and steps pageNum back from a failed later page, so the
        // next load-more asks for it again. The list and overlay stay as they were.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // For example, a failed request for page 3 leaves pageNum at 2. Page 1 is
                    // never stepped below, so a failed first load or refresh retries page 1.
                    if (pageNum > 1) {
                        pageNum = pageNum - 1;
                    }
                }
            });
        }
    }

    /**
     * Builds a new fragment carrying only release_id; the instance this is called on is not used,
     * and metalName will read as null in initData.
     */
    public BLDZBLDZInformationNormalFragment newInstanceByID(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("release_id", id);

        BLDZBLDZInformationNormalFragment bldzBldzInformationNormalFragment = new BLDZBLDZInformationNormalFragment();
        bldzBldzInformationNormalFragment.setArguments(bundle);
        return bldzBldzInformationNormalFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change, to visible or hidden, refetches from page 1 once a view
        // exists, with load-more back on as after a refresh. isViewShown then tells onCreateView
        // whether a fetch has already happened.
        if (getView() != null) {
            // A visibility change with an existing view counts as the fetch, so a later
            // onCreateView skips its own first request.
            isViewShown = true;
            if (mRefreshView != null) {
                // The indicators are stopped and load-more is re-enabled before the fetch, which
                // starts again from page 1 and replaces the list on success.
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
                mRefreshView.setPullLoadEnable(true);
            }
            pageNum = 1;
            onRequestData();
        } else {
            isViewShown = false;
        }

    }
}
