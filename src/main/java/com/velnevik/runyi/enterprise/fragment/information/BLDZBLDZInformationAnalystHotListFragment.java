/*
 * Shows a paged, industry-filtered list of hot-list rows in a pull-to-refresh ListView, and lets
 * the user follow or unfollow a row or open its column or detail page. Pull-to-refresh, load-more,
 * visibility changes, industry changes and the "specialColumn" broadcast all set pageNum and then
 * call onRequestData. The success and fail callbacks post their work to the UI thread, and success
 * uses the request tag to choose between list handling and follow handling. pageNum decides
 * whether a page replaces or extends mDataList, and mLoadedPage is the value fail rolls pageNum
 * back to. Follow changes made elsewhere arrive through EventBus and update matching rows.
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
import com.lanvolor.bulk.widget.EventBusEvent.AttentionChangeEvent;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZAttentionRequest;
import com.velnevik.request.BLDZInformationHotBiggerListRequest;
import com.velnevik.response.BLDZInformationHotBiggerListResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationHotBiggerAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.XRefreshViewWriteFooter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BLDZBLDZInformationAnalystHotListFragment extends BLDZInformationBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate, IListener {
    private BLDZInformationHotBiggerAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;
    private String mChannelCode;
    private ListView mDataLv;
    private Call mCall;

    /**
     * Backing list handed to the adapter in initData; the code only clears or appends to it in
     * place and never reassigns it, then calls notifyDataSetChanged to show the change.
     */
    private List<BLDZInformationHotBiggerBean> mDataList = new ArrayList<>();
    private XRefreshView mRefreshView;
    /**
     * Page to request next. It is set before every onRequestData call, and success reads it again
     * to decide between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPage;
    private int mLoadedPage = 1;//最近一次成功返回的页码
    public static int mPosition = 0;
    /**
     * Becomes true only when setUserVisibleHint runs while a view exists, and that call has
     * already requested page 1; onCreateView starts the refresh only while this is false.
     */
    private boolean isViewShown;
    /**
     * Sent with every list request; it starts from the "industry" argument and is replaced by
     * onRequestByIndusty.
     */
    private String industry;


    /**
     * Copies a follow change onto every row whose biggerId matches the event, so duplicate rows
     * all change, and refreshes the adapter once per match. It receives events only between
     * register in onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(AttentionChangeEvent event) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).biggerId.equals(event.getBiggerId())) {
                mDataList.get(i).isAttention = event.isAttention();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information_normal, null);
        // Lets ListenerManager broadcasts reach notifyAllActivity; the matching unregister is in
        // onDestroy.
        ListenerManager.getInstance().registerListtener(this);
        // initView must run first, because initListener and initData both use mRefreshView and
        // mDataLv.
        initView(view);
        initListener();
        initData();
        if (!isViewShown) {
            mRefreshView.startRefresh();
        }
        return view;
    }

    /**
     * Set only when a later page comes back empty; the next pull-to-refresh then turns load-more
     * back on.
     */
    private boolean isLoadFinish = false;

    private void initListener() {
        mRefreshView.setXRefreshViewListener(
                new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Page 1 makes success replace the list instead of appending to it.
                        pageNum = 1;
                        onRequestData();
                        if (isLoadFinish)//曾加载到最后一页时，刷新后重新开启上拉加载
                            mRefreshView.setPullLoadEnable(true);
                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {
                        // The page is advanced before the request goes out. For example, with page
                        // 3 loaded, pageNum becomes 4, and a failure sets it back to 3 through
                        // mLoadedPage.
                        pageNum++;
                        onRequestData();

                    }

                });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDataList directly. Rows whose isColumn is null or "0" take the
                // "htmlDetail" path, and any other value opens the column.
                BLDZInformationHotBiggerBean mBean = mDataList.get(position);
                if (mBean.isColumn != null && !mBean.isColumn.equals("0")) {
                    opreate(position, "column", mDataList.get(position));
                } else
                    opreate(position, "htmlDetail", mDataList.get(position));
            }
        });
    }

    private void initView(View view) {
        mDataLv = (ListView) view.findViewById(R.id.bldz_information_lv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewWriteFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPullRefreshEnable(true);
        // Load-more stays off until a non-empty page arrives in success.
        mRefreshView.setPullLoadEnable(false);
        // Requires an arguments Bundle, because both initView and initData read from getArguments
        // without a null check.
        industry = getArguments().getString("industry");

    }


    private void initData() {
        mChannelCode = getArguments().getString("channel_code");
        mAdapter = new BLDZInformationHotBiggerAdapter(getActivity(), mDataList, this);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setPinnedContent(false);
    }


    private void onRequestData() {
        // Keeps only the latest Call, so onRequestByIndusty can cancel the most recent list
        // request but no earlier one.
        mCall = NetWork.getInstance().sendRequest(new BLDZInformationHotBiggerListRequest("", pageNum, pageSize, industry), this);
    }

    /**
     * Does nothing once the fragment is detached. Both indicators stop before any parsing, so an
     * empty or unparseable body still ends the spinner.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    try {
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        if (response == null || response.request() == null) {
                            return;
                        }
                        Request request = response.request();
                        // Dispatch depends on the request's tag string matching these names, and
                        // any other tag does nothing. Any exception, including a null tag or a bad
                        // JSON body, is caught below and only printed.
                        switch (request.tag().toString()) {
                            case "BLDZInformationHotBiggerListRequest":

                                Log.i("ICRYListRequest", responseString);
                                BLDZInformationHotBiggerListResponse mRes = new Gson().fromJson(responseString, BLDZInformationHotBiggerListResponse.class);
                                // mLoadedPage is recorded before the content is checked, so an
                                // empty page still counts as loaded. For example, an empty page 4
                                // sets it to 4.
                                mLoadedPage = pageNum;
                                if (mRes == null || mRes.data == null || mRes.data.isEmpty()) {
                                    // An empty first page clears the rows and turns off both
                                    // pulls. The empty view's click then turns them back on and
                                    // retries with pageNum still at 1.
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
                                                mRefreshView.setPullLoadEnable(true);//加载更多可以使用
                                                mRefreshView.setPullRefreshEnable(true);//设置可以下拉刷新
                                                onRequestData();
                                            }
                                        });
                                    } else {
                                        // An empty later page means the end of the list. pageNum
                                        // stays on that page and load-more is off until a refresh
                                        // turns it back on.
                                        isLoadFinish = true;
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                                        mRefreshView.stopLoadMore();
                                        mRefreshView.setPullLoadEnable(false);
                                    }
                                } else {
                                    // A non-empty page replaces the list when pageNum is 1 and is
                                    // appended otherwise, so pageNum must already hold the page
                                    // that was requested. The list comes back in place of an empty
                                    // or loading view.
                                    mLoadViewHelper.restore();
                                    mDataLv.setVisibility(View.VISIBLE);
                                    if (pageNum == 1)
                                        mDataList.clear();
                                    if (mRes.data.size() > 0) {
                                        mDataList.addAll(mRes.data);
                                        mAdapter.notifyDataSetChanged();
                                        mRefreshView.setPullLoadEnable(true);//加载更多可以使用
                                    } else {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                                        mRefreshView.stopLoadMore();
                                        mRefreshView.setPullLoadEnable(false);
                                    }

                                }
                                break;
                            // Follow result. Only on success does it broadcast "refreshSWH" and
                            // flip isAttention on the bean that onAttention passed as args[0]; a
                            // rejected request leaves the row unchanged.
                            case "BLDZAttentionRequest":
                                BLDZSimpleResponse response1 = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                boolean success = response1.success;
                                String message = response1.message;
                                if (success) {
                                    ListenerManager.getInstance().sendBroadCast("refreshSWH");
                                    if (args != null && args.length > 0) {
                                        BLDZInformationHotBiggerBean bean = (BLDZInformationHotBiggerBean) args[0];
                                        bean.isAttention = !bean.isAttention;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // No message is shown here. It only resets the dialog, the page number and the indicators,
        // and only while the fragment is attached.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // A failed load-more or refresh returns pageNum to the last page that was
                    // loaded; with no list request out (a follow failing) this changes nothing.
                    pageNum = mLoadedPage;
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
    }

    /**
     * Called by the adapter, which receives this fragment as its operate handler, and by the row
     * click. args[0] names the action. "attention" and "column" take their bean from args[1],
     * while "htmlDetail" reads mDataList at position.
     */
    @Override
    public void opreate(int position, Object... args) {
        if (args == null || args.length <= 0) {
            return;
        }
        String operation = args[0].toString();
        switch (operation) {
            case "attention":
                // Without a stored token the login screen opens and no follow request is sent.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent);
                    return;
                }
                BLDZInformationHotBiggerBean data = (BLDZInformationHotBiggerBean) args[1];
                onAttention(data);
                break;
            case "column":
                BLDZInformationHotBiggerBean columnData = (BLDZInformationHotBiggerBean) args[1];
                Intent columnIntent = new Intent(getActivity(), BLDZSpecialColumnActivity.class);
                columnIntent.putExtra("id", columnData.columnId);
                startActivity(columnIntent);
                break;
            case "htmlDetail":
                BLDZInformationHotBiggerBean h5Data = mDataList.get(position);
                if (!TextUtils.isEmpty(h5Data.infoDetailUrl)) {
                    // The full URL is the detail base URL followed by the row's relative
                    // infoDetailUrl. Nothing opens if that path is empty or if no app-store
                    // controller is set.
                    String url = BLDZInformationApi.getInformationDetailUrl() + h5Data.infoDetailUrl;
                    if(ICContext.getInstance().getAppStoreController() != null) {
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, h5Data.title);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Chooses the unfollow URL for a row already followed and the follow URL otherwise. The bean
     * goes along as an extra argument so success can toggle it after the server agrees.
     */
    private void onAttention(BLDZInformationHotBiggerBean bean) {
        String url;
        if (bean.isAttention) {//已关注
            url = BLDZInformationApi.getNoFollowUrl();
        } else {
            url = BLDZInformationApi.getYesFollowUrl();
        }
        NetWork.getInstance().sendRequest(new BLDZAttentionRequest(bean.biggerId, url), this, bean);
    }

    /**
     * Reloads page 1 without showing the refresh header.
     */
    public void onRefreshData() {
        pageNum = 1;
        onRequestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            isViewShown = true;
            onRefreshData();
        } else {
            isViewShown = false;
        }
    }

    /**
     * Called by the parent industry list. It cancels the latest list call so that a late page for
     * the old industry is not handled against the new one.
     */
    public void onRequestByIndusty(String industry) {
        this.pageNum = 1;
        // The list restarts with the new industry, so the cancelled call's failure returns to page 1.
        this.mLoadedPage = 1;
        this.industry = industry;
        if (mCall != null)
            mCall.cancel();
        mRefreshView.startRefresh();
        onRequestData();
    }

    @Override
    public void notifyAllActivity(String str) {
        // Any other broadcast string is ignored. "specialColumn" reloads page 1 and shows the
        // refresh header.
        if (str.equals("specialColumn")) {
            pageNum = 1;
            mRefreshView.startRefresh();
            onRequestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
    }
}
