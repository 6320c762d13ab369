/*
 * Shows the information channels as sliding tabs over a pager. When the view is created it shows a
 * progress dialog and requests the channel list; success, run on the UI thread, parses the JSON
 * into channel beans, builds the pager adapter, wires the tabs and jumps to a channel chosen by
 * the caller. Caller input arrives as a nested "data" bundle in the arguments, which initBundle
 * reads and clears at creation and each time the fragment is shown again, so each hand-off applies
 * once. The search key is shared by the edit box, the adapter and the current child page. Tab
 * selection sends per-channel analytics events, and activity results go to the current child page.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationChannelBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationChannelRequest;
import com.velnevik.response.BLDZInformationChannelResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationChannelAdapter;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationAnalystHotListFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZInformationBaseFragment;
import com.velnevik.runyi.enterprise.fragment.information.BldzBuisnessContainerFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Function:资讯列表
 */
public class BLDZInformationFragment extends BaseFragment implements NetWorkCallback, OnTabSelectListener {

    /**
     * Channel list from the last successful response; it stays null until then, and
     * setCurrentFragment returns early on null.
     */
    private List<BLDZInformationChannelBean> mChannelBeanList;

    private ViewPager mViewPager;

    private SlidingTabLayout mTabLayout;

    private TextView mTitleTv;

    /**
     * Holds the nested "data" bundle only while initBundle reads it, then is set back to null.
     */
    private Bundle mBundle;

    /**
     * Key under which callers put the channel code to open, inside the nested "data" bundle of the
     * arguments.
     */
    public static final String EXTRA_CHANNEL_CODE = "channel_code";

    /**
     * Key under which callers put a search text, which is shown in the search box and passed to
     * the pages.
     */
    public static final String EXTRA_SEARCH_CODE = "search_code";


    /**
     * 要跳转的频道
     */
    private String mChannelKey;

    /**
     * 标题要搜索的文字
     */
    private String mSearchKey;

    /**
     * 适配
     */
    private BLDZInformationChannelAdapter mAdapter;

    /**
     * 搜索框
     */
    private EditText mSearchEdit;

    /**
     * 页面ui管理
     */
    private LoadViewHelper mLoadViewHelper;

    /**
     * Channel codes in tab order, so a tab position indexes the matching code in countChannel;
     * initTabLayout rebuilds it on each response.
     */
    private List<String> channelCodes = new ArrayList<>();
    /**
     * Filled from the "isChangePage" extra; when it is "1", onHiddenChanged switches a business
     * container page to its subscription view once and then resets it to empty.
     */
    private String isChangePage = "";

    private static final String TAG = BLDZInformationFragment.class.getSimpleName();

    /**
     * An empty bundle is set so getArguments is non-null and callers can put the "data" bundle
     * into it before the fragment is shown.
     */
    public BLDZInformationFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information, null);
        // Order matters: initView finds the views, initBundle inside initData may fill
        // mSearchEdit, and only then are the listeners attached.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        //标题头
        mTitleTv = (TextView)view.findViewById(R.id.header_bar_tv_title);

        mTabLayout = (SlidingTabLayout)view.findViewById(R.id.bldz_information_tab_layout);
        mViewPager = (ViewPager)view.findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive, so nearby channel pages are not
        // rebuilt when swiping.
        mViewPager.setOffscreenPageLimit(2);

        mSearchEdit = (EditText)view.findViewById(R.id.bldz_information_search_input_edit);
        // The helper swaps loading and empty states over the content layout; success calls
        // restore, and a parse failure calls showEmpty.
        mLoadViewHelper = new LoadViewHelper((View) view.findViewById(R.id.bldz_information_layout));

        //设置标签颜色
        mTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mTabLayout.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_information));
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent only after the view exists because the response handler touches the
        // pager, the tabs and the load helper.
        onRequestInformationChannel();
    }

    /**
     * 请求资讯频道
     */
    private void onRequestInformationChannel() {
        // The dialog needs an attached activity; the request is sent either way, and success or
        // fail cancels the dialog.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        // This fragment is the callback; success tells responses apart by the request tag.
        NetWork.getInstance().sendRequest(new BLDZInformationChannelRequest(), this);
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout(List<BLDZInformationChannelBean> beans) {
        String[] titles = new String[beans.size()];
        // A new list replaces the old one, so codes from an earlier response do not linger.
        channelCodes = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            titles[i] = beans.get(i).itemName;
            channelCodes.add(beans.get(i).itemCode);
        }
        // setViewPager takes the tab titles from the pager's adapter, so the adapter must be set
        // first, as success does.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(this);

    }

    private void initListener() {

        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // On enter, and only once channels are loaded, the typed text becomes the search
                // key. It is stored in the adapter for pages created later and reloads the current
                // page. Returning false lets the edit box still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && mAdapter != null) {
                    String key = mSearchEdit.getText().toString();
                    mSearchKey = key;
                    //通知adapter
                    mAdapter.setSearchKey(mSearchKey);
                    //通知adapter当前位置fragment
                    BLDZInformationBaseFragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
                    fragment.onRequestData(key);
                }
                return false;
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps mSearchKey in step with every edit, so text typed but not submitted is
                // reused when the fragment is shown again.
                mSearchKey = editable.toString();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled; every other result is ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //分析快报列表--->快报内容详情。详情刷新列表
                case 103:
                    // Child pages are looked up by the current pager position, turned into a
                    // string key.
                    Fragment fragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
                    if (fragment != null && fragment instanceof BLDZBLDZInformationAnalystHotListFragment) {
                        ((BLDZBLDZInformationAnalystHotListFragment)fragment).onRefreshData();
                    }
                    break;
                default:
                    // Any other request code is forwarded, with its data, to the current page.
                    BLDZInformationBaseFragment baseFragment = mAdapter.getFragment(String.valueOf(mViewPager.getCurrentItem()));
                    if (baseFragment != null) {
                        baseFragment.onHandActivityResult(data, requestCode);
                    }
                    break;
            }
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... paramVarArgs) {
        if (getActivity() != null) {
            // The network callback can arrive off the main thread, so view work is posted to the
            // UI thread and skipped when the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading state and dialog are cleared before any check, so an empty or
                    // unusable response still leaves the screen usable.
                    mLoadViewHelper.restore();
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    try {
                        Request request = null;
                        if (response != null) {
                            if ((request = response.request()) == null) {
                                return;
                            }
                        } else {
                            return;
                        }
                        // The tag string names the request; only the channel request is handled,
                        // and other tags do nothing.
                        switch (request.tag().toString()) {
                            //请求资讯频道
                            case "BLDZInformationChannelRequest":
                                BLDZInformationChannelResponse channelResponse = new Gson().fromJson(responseString, BLDZInformationChannelResponse.class);
                                if (channelResponse == null || channelResponse.data == null) {
                                    Log.e(TAG, "请求资讯频道数据为空");
                                    return;
                                }
                                // A new adapter is built for each response on the child fragment
                                // manager, so channel pages nest in this fragment. It gets the
                                // current search key before its pages are created.
                                mAdapter = new BLDZInformationChannelAdapter(getChildFragmentManager(),channelResponse.data);
                                mAdapter.setSearchKey(mSearchKey);
                                mViewPager.setAdapter(mAdapter);

                                mChannelBeanList = channelResponse.data;
                                initTabLayout(mChannelBeanList);
                                // The jump runs after the tabs are wired, because it selects a tab
                                // by index.
                                setCurrentFragment(mChannelBeanList);

                                //向子view通知刷新
                                mAdapter.notifyDataSetChanged();
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or setting up shows an empty view. Tapping
                        // it shows loading and sends the channel request again.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When nested in another fragment of this type, the retry takes
                                // that parent's search key first.
                                if (getParentFragment() instanceof BLDZInformationFragment) {
                                    mSearchKey = ((BLDZInformationFragment)getParentFragment()).getSearchKey();
                                }
                                mLoadViewHelper.showLoading();
                                onRequestInformationChannel();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void fail(int paramInt, final String paramObject, final Object... paramVarArgs) {
        // A failure only closes the progress dialog; no empty view or retry is offered.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 设置要跳转的fragment
     */
    public void setCurrentFragment(List<BLDZInformationChannelBean> channelBeanList) {
        // Does nothing when no target channel was handed over or the channels are not loaded yet.
        if (mChannelKey == null || channelBeanList == null) {
            return;
        }

        // Selects the first tab whose code equals mChannelKey; with codes [A, B, C] and key B, tab
        // 1 is selected. With no match the tab stays unchanged. The key is not cleared, so later
        // calls select it again.
        for (int i = 0; i < channelBeanList.size(); i++) {
            String code = channelBeanList.get(i).itemCode;
            if (!TextUtils.isEmpty(code) && code.equals(mChannelKey)) {
                mTabLayout.setCurrentTab(i);
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again: it reads any new hand-off, sends an
        // analytics event, reapplies the search key and returns to the requested channel.
        if (hidden == false) {
            //重置bundle
            initBundle();
            if (getActivity() != null) {
                MobclickAgent.onEvent(getActivity(),"zhibo");
            }
            //刷新，再次刷新菜单的时候
            if (TextUtils.isEmpty(mSearchKey)) {
                setCurrentFragment(mChannelBeanList);
            } else {
                // With a search key, the adapter stores it and the current page reloads with it
                // before the channel jump.
                if (mAdapter != null) {
                    mAdapter.setSearchKey(mSearchKey);
                    //通知adapter当前位置fragment
                    BLDZInformationBaseFragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.onRequestData(mSearchKey);
                    }
                }
                setCurrentFragment(mChannelBeanList);
            }
            // Checks the page at the current item after any jump; the null check is needed because
            // initBundle sets the flag to null when the extra is missing.
            if (mAdapter!=null && mAdapter.getItem(mViewPager.getCurrentItem()) instanceof BldzBuisnessContainerFragment
                    && isChangePage!=null && isChangePage.equals("1")){//如果是BldzBuisnessContainerFragment页面，跳转到“我的订阅”页面
                BldzBuisnessContainerFragment fragment = (BldzBuisnessContainerFragment)mAdapter.getItem(mViewPager.getCurrentItem());
                fragment.changePageToMyColumn();
                isChangePage = "";
            }
        }
    }

    /**
     * 重置bundle
     */
    public void initBundle() {
        // Reads the nested "data" bundle, then clears the arguments so the same hand-off is not
        // applied twice. When a bundle is present, missing keys set the fields to null. Without
        // one, the fields keep their old values.
        if (getArguments() != null) {
            mBundle = getArguments().getBundle("data");
            if (mBundle != null) {
                mChannelKey = mBundle.getString(EXTRA_CHANNEL_CODE);
                mSearchKey = mBundle.getString(EXTRA_SEARCH_CODE);
                isChangePage = mBundle.getString("isChangePage");
                mBundle = null;
                getArguments().clear();
            }
        }
        // The box is filled only when the key is non-empty and the view exists, since
        // onHiddenChanged can call this too.
        if (!TextUtils.isEmpty(mSearchKey) && mSearchEdit != null) {
            mSearchEdit.setText(mSearchKey);
        }
    }

    /**
     * Read by the retry handler of a nested fragment of this type.
     */
    public String getSearchKey() {
        return mSearchKey;
    }

    /**
     * Sends the analytics event matching the channel code at this tab position; other codes send
     * nothing. The position must fall inside channelCodes, which initTabLayout fills.
     */
    public void countChannel(int position){
        if (channelCodes.get(position).equals("ZB")) {
            MobclickAgent.onEvent(getActivity(),"zhibo");
        }
        if (channelCodes.get(position).equals("CY")) {
            MobclickAgent.onEvent(getActivity(),"chanye");
        }
        if (channelCodes.get(position).equals("HG")) {
            MobclickAgent.onEvent(getActivity(),"hongguan");
        }
        if (channelCodes.get(position).equals("DKS")) {
            MobclickAgent.onEvent(getActivity(),"shangwuhao");
        }
        if (channelCodes.get(position).equals("QH")) {
            MobclickAgent.onEvent(getActivity(),"qihuo");
        }
        if (channelCodes.get(position).equals("TJ")) {
            MobclickAgent.onEvent(getActivity(),"tuijian");
        }
        if (channelCodes.get(position).equals("XH")) {
            MobclickAgent.onEvent(getActivity(),"xianhuo");
        }
        if (channelCodes.get(position).equals("FX")) {
            MobclickAgent.onEvent(getActivity(),"fenxi");
        }
    }
    @Override
    public void onTabSelect(int position) {
        countChannel(position);
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting a tab counts the same as selecting it.
        countChannel(position);
    }
}
