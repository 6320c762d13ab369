/*
 * Shows a pull-to-refresh list screen that, on refresh or load more, sends a paged ES info list
 * request to the comment report URL and shows a progress dialog while it runs. success and fail
 * run on the UI thread when the fragment still has an activity, and both stop the refresh
 * indicators and cancel the dialog. pageNum is the only paging state that the listener and the
 * retry change.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationESInfoListRequest;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZEnterpriseNewsInfoFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;
    private ListView lvEnterpriseNews;
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * totalPageNum starts at 1 and nothing in this class changes it. So onLoadMore at pageNum 1
     * takes the toast branch and turns pull-load off.
     */
    private int totalPageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the views and the refresh listener are set up here. No request is made on creation.
        View view = View.inflate(getActivity(),R.layout.bldz_enterprise_news_fragment,null);
        initView(view);
        setListener();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_enterprise_news_xrefreshview);
        lvEnterpriseNews = (ListView) view.findViewById(R.id.lv_enterprise_news);
        // 设置加载更多脚部自定义View。
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        // 设置下拉刷新头部自定义View。
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        mLoadViewHelper = new LoadViewHelper(lvEnterpriseNews);
    }

    private void setListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns pull-load back on, since the end-of-list
                // branch of onLoadMore turns it off.
                pageNum = 1;
                onRequestEnterpriseNewsData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestEnterpriseNewsData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    private void onRequestEnterpriseNewsData() {
        // The dialog shown for each request is cancelled in success and in fail.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        String url = BLDZInformationApi.getInformationCommentReportUrl();
        // The search key is always empty and the last argument is always null, so only pageNum and
        // pageSize vary between calls.
        NetWork.getInstance().sendRequest(new BLDZInformationESInfoListRequest(pageNum, pageSize, url, "", null), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only cancels the dialog and stops the indicators.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // With a non-empty body, the indicators, the load view and the dialog
                            // are all reset first, inside the try.
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Both the ES request tag and any other tag only break out of the
                                // switch.
                                switch (request.tag().toString()) {
                                    case "BLDZInformationESInfoListRequest":
                                        break;

                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // On an exception the empty view is shown. Tapping it shows the
                            // loading view, re-enables both pulls and reloads from page 1.
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mLoadViewHelper.showLoading();
                                    mRefreshView.setPullLoadEnable(true);
                                    mRefreshView.setPullRefreshEnable(true);
                                    pageNum = 1;
                                    onRequestEnterpriseNewsData();
                                }
                            });
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(true);
                        mRefreshView.stopLoadMore(true);
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... obj) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike success, fail leaves the load view and pageNum as they are.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }
}
