/*
 * Shows a paged list of response items for one intention that are still being matched, fetched
 * with response status "1" and drawn by the shared adapter in view type "1". Creating the view
 * builds the list and pull-to-refresh control, reads the intention id, and then calls lazyLoad,
 * which sends the page-1 request only when the view is prepared and the fragment visible. Refresh
 * and load-more go through the same onRequestMineAll path, and success or fail handles every reply
 * on the UI thread. pageNum and IsLimit carry state between calls: pageNum is raised before a
 * load-more request and lowered if it fails, while IsLimit from the last good reply gates further
 * pages.
 */
package com.velnevik.runyi.enterprise.fragment.response;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZResponseInfoInMatchRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZResponseInfoListResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZResponseInfoInMatchAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 响应匹配中频道
 */
public class BLDZResponseInfoInMatchFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    // 控件元素
    private XRefreshView mRefreshView;
    private ListView mDataLv;

    /**
     * Receives this fragment as its BLDZRAdapterItemOperate, so its item operations are handled in
     * opreate.
     */
    private BLDZResponseInfoInMatchAdapter adapter; // 适配器
    /**
     * Rows given to the adapter; replaced on a page-1 reply and extended on later pages.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<>(); // 数据集合
    private String content; // 文字
    /**
     * Taken from the last successful reply; false blocks load-more, including before any reply has
     * arrived.
     */
    private boolean IsLimit = false; // 是否显示加载更多按钮
    private String ViewType = "1"; // 数据类型显示
    /**
     * 1-based page number; set to 1 by refresh and first load, increased by load-more, decreased
     * after a failed page above 1.
     */
    private int pageNum = 1; // 当前页
    /**
     * Status value sent with every request here; the finished fragment sends "3" through the same
     * request class.
     */
    private String responseStatus = "1"; // 响应未完成
    /**
     * Empty until initView reads the "intentionId" argument, which happens before the first
     * request.
     */
    private String intentionId = "";// 意向id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null); // 根据某个布局生成一个view对象
        // Arguments are required: this read and the later one in initView both assume getArguments
        // is set.
        Bundle bundle = getArguments();
        content = bundle.getString("content");
        initView(view); // 初始化控件
        InitListener();

        // Set only after initView and InitListener, so a load started by lazyLoad always finds the
        // refresh view and adapter built.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true); // 加载更多

        // A recreated view starts from an empty list rather than rows kept from an earlier view.
        list.clear();
        adapter = new BLDZResponseInfoInMatchAdapter(getActivity(), list, ViewType, this); // 构建适配器
        mDataLv.setAdapter(adapter); // 绑定适配器

        // Read after the adapter is bound but before lazyLoad runs, so the first request already
        // has the intention id.
        intentionId = getArguments().getString("intentionId");// 意向id
    }

    /**
     * 按键点击和刷新和加载更多监听
     */
    private void InitListener() {
        // 刷新和加载更多
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 again, which makes success replace the list instead of
                // appending.
                pageNum = 1;
                onRequestMineAll();
            }

            // 加载更多
            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: IsLimit true and pageNum 1 sends page 2; a failed page-2 reply returns
                // pageNum to 1.
                if (IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                } else {// 是否显示加载更多按钮
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // With no request sent, the footer is stopped here, since no reply will come
                    // to stop it.
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void InitData() {
        if (getActivity() != null) {
            // Only this path shows the progress dialog; refresh and load-more use the pull view's
            // indicators.
            DialogUtil.getInstance().showProgressDialog(getActivity()); // 显示进度条对话框
        }
        pageNum = 1;
        onRequestMineAll();
    }

    /**
     * 发送网络请求
     */
    private void onRequestMineAll() {
        // The current intentionId, responseStatus and pageNum go into the request, and this
        // fragment receives the reply.
        NetWork.getInstance().sendRequest(new BLDZResponseInfoInMatchRequest(intentionId, responseStatus, pageNum), BLDZResponseInfoInMatchFragment.this); // 发送请求
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // startRefreshTime on resume is paired with cancelRefreshTime in onPause and
            // onDestroy, so the two calls bracket the resumed period.
            adapter.startRefreshTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    /**
     * 重写适配器点击事件回调， 处理各种点击事件
     */
    @Override
    public void opreate(int index, Object... value) {

        // index must be a valid position in list; value[0] is cast to String to choose the screen.
        BLDZMineResponseInmatchItem temp = list.get(index); // 获取Item对象
        Intent it = new Intent(); // 定义Intent对象
        switch ((String) value[0]) {
            case "1": // 匹配中
                it.setClass(getActivity(), BLDZIntentionDetailActivity.class); // 意向详情页面
                it.putExtra("intentionId", temp.getIntentionId()); // 携带 意向ID
                it.putExtra("dicker_button_type", "dicker_button_no"); // 不显示按钮
                break;
        }
        // Request code 103 lets onActivityResult reload the list when the detail screen returns
        // OK.
        startActivityForResult(it, 103); // 启动下一个Activity
    }

    @Override
    public void success(final String responseString, final Response response, Object... object) {
        // Replies are ignored after the fragment is detached; the rest runs on the main thread
        // because it touches views and the list.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The indicators are stopped before parsing, so a reply of any kind ends the
                    // pull gesture.
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // ToastUtil gets the raw reply first, then the dialog from InitData is
                            // closed.
                            ToastUtil.onHandResponseInfo(BLDZResponseInfoInMatchFragment.this.getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Only a reply whose request tag reads
                                // "BLDZResponseInfoInMatchRequest" updates the list; any other tag
                                // is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZResponseInfoInMatchRequest":
                                        BLDZBaseResponse infoResponse = new Gson().fromJson(responseString,
                                                BLDZBaseResponse.class);
                                        // The success flag is read from the base response, and the
                                        // same text is parsed again for the rows.
                                        boolean success = infoResponse.success;
                                        String message = infoResponse.message;
                                        if (success) {
                                            BLDZResponseInfoListResponse callback = new BLDZResponseInfoListResponse();
                                            callback.jsonPreson(responseString);
                                            IsLimit = callback.GetIsLimit();
                                            // Example: page 1 from refresh or first load clears
                                            // the old rows; page 2 rows follow the page-1 rows.
                                            if (pageNum == 1) {
                                                list.clear();
                                            }
                                            list.addAll(callback.getList());
                                            adapter.notifyDataSetChanged();
                                        } else if (pageNum > 1) {
                                            pageNum--;
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // A parse error is logged and a load-more page is stepped back; the
                            // list and flag stay as they were.
                            e.printStackTrace();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    } else {
                        /*返回内容为空时关闭进度条*/
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                }
            });
        }
    }

    @Override
    public void fail(int what, String errorString, Object... object) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // Example: if page 2 fails, pageNum returns to 1 and the next load-more asks
                    // for page 2 again; a failed page 1 leaves it at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips the load until the view exists and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Each call restarts at page 1 and shows the progress dialog.
        InitData();
    }

    /**
     * 回调处理数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload happens only when request 103 returns RESULT_OK with an Intent, and only if
        // lazyLoad finds the fragment visible.
        if (data != null) {
            if (resultCode == getActivity().RESULT_OK) {
                switch (requestCode) {
                    case 103: // 意向详情
                        lazyLoad();
                        break;
                }
            }
        }
    }
}
