/*
 * Shows a list whose header holds an expandable text block with a toggle button, and sends a
 * search-resource request on open and on every pull-to-refresh. onCreateView calls initView,
 * initData and initListener in that order; the later two use the list, header and refresh views
 * that initView finds. After layout, the line count of a hidden text view decides whether the
 * toggle button is shown. Either network callback only stops the refresh header; the response body
 * is not read. Each toggle press flips the button label and sets the text's line limit to 50 or 3.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ExpandableTextView;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import okhttp3.Response;

import org.json.JSONObject;

public class BLDZContactUsFragment extends BaseFragment implements NetWorkCallback, View.OnClickListener {

    /**
     * Reset to 1 on each pull-to-refresh.
     */
    private int pageNum;
    private XRefreshView mRefreshView;
    private ListView mList;
    private ExpandableTextView expandableTextView;
    /**
     * Its line count, read once after layout, decides whether controllBtn appears; it is then
     * hidden.
     */
    private TextView inVisiableTv;
    private Button controllBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.bldz_contact_us, null);
        initView(view);
        initData();
        initListener();
        return view;
    }


    private void initListener() {
        // Enables both pull directions and installs the custom header and footer before the
        // listener is attached.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh resets the page, re-enables load-more and resends the same request
                // with an empty JSON body; success or fail then stops the header.
                pageNum = 1;
                mRefreshView.setPullLoadEnable(true);
                NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(new JSONObject(), Url.TradeList.LIST_SELL_OR_GROUP), BLDZContactUsFragment.this);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    private void initData() {
        // Posting defers the check until the header has been laid out; before layout
        // getLineCount() returns 0, which would always hide the button.
        expandableTextView.post(new Runnable() {
            @Override
            public void run() {
                //进入页面，根据行数来判断是否要显示控制按钮的状态
                if (inVisiableTv.getLineCount() < 4) {
                    controllBtn.setVisibility(View.GONE);
                } else {
                    controllBtn.setVisibility(View.VISIBLE);
                }
                inVisiableTv.setVisibility(View.GONE);
            }
        });
        JSONObject jsonObject = new JSONObject();
        String LIST_SELL_OR_GROUP = Url.TradeList.LIST_SELL_OR_GROUP;
        // The first load uses the same request as a refresh, and its callback is this fragment.
        NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, LIST_SELL_OR_GROUP), this);
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.refreshView);
        mList = (ListView) view.findViewById(R.id.list);
        //以下是模拟listview数据
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bldz_contact_us_header, null);
        // The header is added before setAdapter, which older ListView versions require.
        mList.addHeaderView(mHeaderView);
        mList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(getActivity());
                textView.setText("" + position);
                return textView;
            }
        });
        // The toggle and both text views live in the header, so they are found in mHeaderView
        // rather than the fragment root.
        controllBtn = (Button) mHeaderView.findViewById(R.id.btn_controll);
        expandableTextView = (ExpandableTextView) mHeaderView.findViewById(R.id.expand);
        inVisiableTv = (TextView) mHeaderView.findViewById(R.id.text);
        controllBtn.setOnClickListener(this);
        // Clears any refresh or load-more state and marks loading complete at startup.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();

        mRefreshView.setLoadComplete(true);
    }

    @Override
    public void success(String responseString, Response response, Object... args) {
        stopRefresh();
    }

    @Override
    public void fail(int code, String message, Object... args) {
        stopRefresh();
    }

    /**
     * Both callbacks run on an OkHttp worker thread, so the refresh header is stopped on the UI
     * thread.
     */
    private void stopRefresh() {
        // Posting to the view's handler runs stopRefresh on the UI thread.
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_controll:
                //展开与合并
                changeExpandState();
                break;
        }
    }

    private void changeExpandState() {
        //显示状态
        if (controllBtn.getText().equals(getString(R.string.expand_text))) {
            //变为合并状态
            controllBtn.setText(getString(R.string.sole));
            // Expanded, the text may take up to 50 lines; collapsed, it is limited to 3.
            expandableTextView.setLineNum(50);
        } else {
            //变成展开的状态
            controllBtn.setText(getString(R.string.expand_text));
            expandableTextView.setLineNum(3);
        }
    }


}
