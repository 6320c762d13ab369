/*
 * Lists the user's followed business-number accounts in a pull-to-refresh ListView, with a header
 * button that opens the browse activity. Pages are requested by pageNum through NetWork. success
 * hops to the UI thread, parses the JSON and calls fillData, which clears mData on page 1 and
 * appends to it on later pages; fail rolls the page counter back. An empty first page swaps in the
 * empty layout, while an empty later page shows a toast and disables load-more. While its view
 * exists the fragment is registered with ListenerManager, and the broadcasts "refreshSWH" and
 * "specialColumn" reload it from page 1. Tapping a column entry opens the column screen.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BldzFollowedNumberRequest;
import com.velnevik.response.BldzBuisnessNumberResponse;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationBusinessActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.adapter.BldzMoreBuisnessNumberAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.util.JsonPareseUtil331;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 商务号fragment
 */

public class BldzBuisnessNumberFragment extends BLDZInformationBaseFragment implements View.OnClickListener, NetWorkCallback, AdapterView.OnItemClickListener, BLDZRAdapterItemOperate, IListener {
    private RelativeLayout mRelativeLayout;
    private XRefreshView mRefreshView;
    private ListView mListView;
    private BldzMoreBuisnessNumberAdapter mAdapter;
    private ChangeListener mListener;
    //页码
    private int pageNum = 1;
    /**
     * Backing list that the adapter holds by reference. The data row at ListView position p is
     * mData[p - header count].
     */
    private List<BldzBuisnessNumberResponse> mData = new ArrayList<>();

    interface ChangeListener {
        void startChange();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: initListener uses the mRefreshView that initView assigns, and
        // initData fires the first page request at once. The register call is paired with the
        // unregister in onDestroyView.
        View view = inflater.inflate(R.layout.fg_buisness_number, null);
        ListenerManager.getInstance().registerListtener(this);
        initView(view);
        initListener();
        initData();
        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes fillData clear the list. Re-enabling load-more undoes
                // the disable that showEmptyView applies once the last page is reached.
                pageNum = 1;
                initData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageNum is incremented before the request; fail decrements it again so that a
                // retry asks for the same page.
                pageNum++;
                initData();
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        BldzFollowedNumberRequest request = new BldzFollowedNumberRequest(pageNum);
        NetWork.getInstance().sendRequest(request, this);
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        // The header is inflated separately and added to the ListView, which shifts data positions
        // by getHeaderViewsCount in onItemClick.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.buisness_number_header, null);
        Button catchMore = (Button) mHeaderView.findViewById(R.id.catchMore);
        mHeaderView.findViewById(R.id.catchMore).setOnClickListener(this);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        Button emptyBtn = (Button) view.findViewById(R.id.empty_btn);
        // The global style flag picks the header button's background and text colour.
        if (BLDZStyleUtil.isTrade) {
            catchMore.setBackground(getResources().getDrawable(R.drawable.more_buisness_number));
            catchMore.setTextColor(Color.parseColor("#21a3ff"));
        } else {
            catchMore.setBackground(getResources().getDrawable(R.drawable.more_buisness_number_opp));
            catchMore.setTextColor(Color.parseColor("#e6ff7200"));
        }

        emptyBtn.setOnClickListener(this);
        mRefreshView = (XRefreshView) view.findViewById(R.id.xRefreshView);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.addHeaderView(mHeaderView);
        mListView.setOnItemClickListener(this);


    }

    public void setChangeListener(ChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.catchMore:
                startActivity(new Intent(getActivity(), BLDZInformationBusinessActivity.class));
                break;
            case R.id.empty_btn:
                startActivity(new Intent(getActivity(), BLDZInformationBusinessActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void success(final String responseString, Response response, Object... args) {
        // The callback can arrive after the fragment is detached. getActivity is then null and the
        // result is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                // This local list shadows the field; fillData copies its items into the field
                // list.
                List<BldzBuisnessNumberResponse> mData = JsonPareseUtil331.getFollowedNumber(responseString);
                fillData(mData);
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, if loading page 3 fails, pageNum goes back to 2 so the next pull
                // asks for page 3 again. A failure on page 1 leaves pageNum at 1.
                if (pageNum > 1) pageNum--;
                mRefreshView.stopLoadMore();
                mRefreshView.stopRefresh();
            }
        });
    }

    /**
     * 填充数据
     */
    public void fillData(List netData) {
        // A null or empty response counts as no more data, and showEmptyView decides by pageNum
        // how to present it.
        if (netData == null || netData.size() == 0) {
            showEmptyView();
            return;
        }
        mRefreshView.setVisibility(View.VISIBLE);
        mRelativeLayout.setVisibility(View.GONE);

        // Page 1 replaces the rows and later pages append. For example, 10 rows followed by 10
        // more give 20.
        if (pageNum == 1)
            mData.clear();
        mData.addAll(netData);


        // The adapter is created around mData once per view; onDestroyView drops it so a new
        // view gets one. Later pages pass the same list to setNewData.
        if (mAdapter == null) {
            mAdapter = new BldzMoreBuisnessNumberAdapter(mData, getActivity());
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mData);
        }
    }


    /**
     * 显示错误界面
     */
    private void showEmptyView() {
        //如果是第一页则显示错误界面只有下拉加载才显示toast
        if (pageNum == 1) {
            // Hides the list and shows the empty layout, whose button leads to the browse
            // activity.
            mRefreshView.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
            mRefreshView.stopLoadMore();
            // Load-more stays off until onRefresh turns it back on.
            mRefreshView.setPullLoadEnable(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        // 点击的是列表头部，不对应任何数据项
        if (position - mListView.getHeaderViewsCount() < 0) {
            return;
        }

        // Converts the ListView position to a list index. With one header, position 3 maps to
        // mData[2].
        BldzBuisnessNumberResponse bldzBuisnessNumberResponse = mData.get(position - mListView.getHeaderViewsCount());
        // Entries with isColumn "1" open the column activity with the column id as a String extra
        // under "id". Every other entry goes through opreate with "detail".
        if ("1".equals(bldzBuisnessNumberResponse.getIsColumn())) {
            Intent intent = new Intent(getActivity(), BLDZSpecialColumnActivity.class);
            intent.putExtra("id",""+bldzBuisnessNumberResponse.getColumnId());
            startActivity(intent);
        } else
            opreate(position - mListView.getHeaderViewsCount(), "detail");

    }

    @Override
    public void opreate(int position, Object... args) {
        // Only the first extra argument is read, as the string name of the operation.
        if (args != null && args.length > 0) {
            String operateType = args[0].toString();

            switch (operateType) {
                case "detail":
                    break;


                default:

                    break;
            }
        }
    }

    @Override
    public void notifyAllActivity(String str) {
        // Either event reloads from page 1. startRefresh shows the refresh header and initData
        // sends the request, so fillData clears the old rows.
        if (str.equals("refreshSWH")||str.equals("specialColumn")) {
            pageNum = 1;
            mRefreshView.startRefresh();
            initData();
        }
    }

    /**
     * Copies one row into a hot-bigger bean. fansCount becomes a string by concatenation, title
     * takes the column title and tex takes the item title.
     */
    private BLDZInformationHotBiggerBean getHotBiggerrBean(int position) {
        BLDZInformationHotBiggerBean bean = new BLDZInformationHotBiggerBean();
        BldzBuisnessNumberResponse bldzBuisnessNumberResponse = mData.get(position);
        bean.biggerId = bldzBuisnessNumberResponse.getBiggerId();
        bean.biggerLogoUrl = bldzBuisnessNumberResponse.getBiggerLogoUrl();
        bean.biggerName = bldzBuisnessNumberResponse.getBiggerName();
        bean.biggerNickName = bldzBuisnessNumberResponse.getBiggerNickName();
        bean.fansCount = "" + bldzBuisnessNumberResponse.getFansCount();
        bean.gradeCode = bldzBuisnessNumberResponse.getGradeCode();
        bean.gradeName = bldzBuisnessNumberResponse.getGradeName();
        bean.iconUrl = bldzBuisnessNumberResponse.getIconUrl();
        bean.title = bldzBuisnessNumberResponse.getColumnTitle();
        bean.tex = bldzBuisnessNumberResponse.getTitle();
        bean.isAttention = bldzBuisnessNumberResponse.isIsAttention();
        bean.introduction = bldzBuisnessNumberResponse.getIntroduction();
        return bean;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so broadcasts reach the
        // fragment only while it has a view.
        ListenerManager.getInstance().unRegisterListener(this);
        mAdapter = null;
    }
}
