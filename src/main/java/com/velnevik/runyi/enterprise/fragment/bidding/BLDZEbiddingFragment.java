/*
 * Shows three paged bidding lists under a sliding tab bar with a shared search box and a category
 * filter. Arguments are read in onCreateView, then the adapter is built over the child fragment
 * manager and bound to the pager and tabs. A search click, or clearing the box, calls onSearch,
 * which finds the live child fragment for the current page and passes it the keywords, or rebuilds
 * the adapter if that child is missing. The filter button opens the classify screen with the
 * current tab index as request code, and onHandActivityResult turns the last chosen category's
 * name into the keyword for that page's child. The fragment registers with ListenerManager in
 * onCreateView and unregisters in onDestroyView.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.view.SearchEditText;

import java.util.ArrayList;

/**
 * 说明 和意向一样,意向有TAB联动效果既可以选择第一页，也可以选择第二页
 */

public class BLDZEbiddingFragment extends BaseFragment implements BLDZEbiddingAdapterItemOperate, IListener {
    private RelativeLayout                          mSearchLayout;
    private TextView                                filtrate;
    private CustomViewPager mViewPager;
    private SlidingTabLayout                        mSlidingTabLayout;
    private boolean[]                               datalist1 = {true, false, false};
    private boolean[]                               datalist2 = {true, false, false};
    private String                                  mSearchKeys;//搜索的关键字
    private SearchEditText                          mSeachEdit;
    /**
     * When true, onSearch leaves the edit box alone, because the keywords came from the box
     * itself; within this class it is only ever set to true.
     */
    private boolean                                 isSearchKeyChange;
    private BLDZEbiddingAdapter                                                 mAdapter;
    private String                                  itemFragmentNameChild;//放到ChildFragment中标示存活的PA
    /**
     * Holds the categoryName of the last chosen classify entry, not an id; it starts as an empty
     * string so getCategoryIds has a value before any filter is chosen.
     */
    private String                                  categoryIds = "";//防止填空!=null导致搜索数据一直为空,前一面baseFragment
    /**
     * Sent back to the classify screen so the earlier selection can be shown again;
     * onHandActivityResult clears it when its bu flag is true.
     */
    private ArrayList<BLDZGoodsClassifyBean>                                    mSelectClassifyList;//保存已经被选择过的
    private int                                     BldzEbiddingFragment_Flag = 16;
    /**
     * When false, initView hides the search layout.
     */
    private boolean                                 isHasSearch               = true;//默认为true,需要有搜索框,false,不需要
    /**
     * Bundle.getString returns null for a missing key, so the empty default is replaced by null
     * whenever arguments exist without "tradeName".
     */
    private String                                  tradeName                 = "";
    private String                                  mMemberId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_bidding_home, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The same key is read again in setUserVisibleHint, so both places must match whatever
            // the caller puts in the bundle.
            mSearchKeys = arguments.getString("mSerchKeys");
            itemFragmentNameChild = arguments.getString("itemFragmentNameChild");
            // A missing key keeps the search bar visible.
            isHasSearch = arguments.getBoolean("isHasSearch", true);
            mMemberId = arguments.getString("customerId");
            tradeName = arguments.getString("tradeName");
        }

        // initView must run first because initData uses the pager and edit box it looks up;
        // initListener runs last, so the text set from the arguments never reaches the
        // TextWatcher.
        initView(view);
        initData(0);
        initListener();

        // Paired with the unregister in onDestroyView so the manager drops this fragment when its
        // view goes away.
        ListenerManager.getInstance().registerListtener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }


    /**
     * 初始化View
     * @param view
     */
    private void initView(View view) {
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.bldz_bidding_search_layout);
        filtrate = (TextView) view.findViewById(R.id.bldz_intentoin_filtrate_tv);
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_intention_tab_layout);
        mSeachEdit = (SearchEditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        //设置自定义的样式
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());

        if (!isHasSearch) {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Data
     * @param position
     */
    private void initData(int position) {
        // The three titles fix the page order 0, 1, 2, which the switches in onSearch and
        // onHandActivityResult rely on when casting each page to its fragment type.
        String[] mTitles = new String[]{getString(R.string.bldz_bidding_type_bidding_doing), getString(R.string.bldz_bidding_type_bidding_begin), getString(R.string.bldz_bidding_type_bidding_close)};

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new BLDZEbiddingAdapter(getChildFragmentManager(), mTitles, "1");

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab layout reads its tabs from the pager's adapter, so it has to be bound after
        // setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        //可能存在记忆的问题
        if (!TextUtils.isEmpty(mSearchKeys)) {
            mSeachEdit.setText(mSearchKeys);
        }

        // onSearch calls initData with the current page when a child fragment is missing, so a
        // rebuilt adapter reopens on the same page instead of page 0.
        mViewPager.setCurrentItem(position);
    }

    /**
     * 初始化监听
     *
     */
    private void initListener() {
        filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oniltrateF();
            }
        });

        mSeachEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {//和Home一致,每次切换
                // Stores the box text and sets the flag before searching, so onSearch does not
                // write the same text back into the box.
                String text = mSeachEdit.getText().toString();
                mSearchKeys = text;
                setIsSearchKeyChange(true);
                onSearch(text);
            }
        });

        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断输入的搜索字段是否为NULL,输入但空值和搜索都是搜索，以搜索框内容为准。
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchKeys = s.toString();
                    setIsSearchKeyChange(true);
                    onSearch(mSearchKeys);
                }
            }
        });
    }

    private void oniltrateF() {
        //筛选  意向模块判断选中哪个tab就请求哪个tab的筛选
        Intent classifyIntent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        classifyIntent.putExtra("from", 1);
        classifyIntent.putExtra("mSelectClassifyList", mSelectClassifyList);
        // Inside a parent fragment the parent starts the activity and gets the result; the parent
        // is cast to BLDZTransactionFragment and is told this class's simple name first. The
        // request code is the current tab index 0 to 2, which picks the case in
        // onHandActivityResult.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ((BLDZTransactionFragment) fragment).setChildPageName(BLDZEbiddingFragment.this.getClass().getSimpleName());
            fragment.startActivityForResult(classifyIntent, mSlidingTabLayout.getCurrentTab());
        } else {
            startActivityForResult(classifyIntent, mSlidingTabLayout.getCurrentTab());
        }
    }

    //如果存在
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //销毁调用这个方法,可能Fragment已经被销毁,但是还存在,所以
        if (getView() != null) {//view存活就可以响应
            Bundle arguments = getArguments();
            if (arguments != null) {
                //无论是首页的搜索栏还是子TAB的搜索框,换到下一页,或者第一次跳转
                mSearchKeys = arguments.getString("mSerchKeys");
                itemFragmentNameChild = arguments.getString("itemFragmentNameChild");
            }
            if (!TextUtils.isEmpty(mSearchKeys)) {
                mSeachEdit.setText(mSearchKeys);
            }
        }
    }

    //标记搜索关键字是否已由搜索框修改
    public void setIsSearchKeyChange(boolean chang) {
        isSearchKeyChange = chang;
    }

    /**
     * 首页接口回调，需要提交的是用户输入的关键字，和用户选择的分类信息
     * 不同PA ，同一个传递方式
     * @param keys
     */
    public void onSearch(String keys) {
        // A null keyword becomes an empty string, so children never receive null.
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        // The flag is false when the keywords come from outside this fragment, so they are copied
        // into the box to keep it in sync.
        if (!isSearchKeyChange) {
            mSearchKeys = keys;
            mSeachEdit.setText(mSearchKeys);
        }
        SoftInputUtil.hideSoftInputMode(getActivity(), mSeachEdit);
        // Each case looks up the adapter's fragment by the page index as a string, for example
        // page 1 gives "1"; if none is found the adapter is rebuilt at that page instead of
        // searching.
        int currentItem = mViewPager.getCurrentItem();//当前的位置
        //从选中的Fragment，获取到当前还活着的Fragment通知活着搜索并且赋值
        switch (currentItem) {
            case 0:
                BLDZEbiddingBuyFragment f = (BLDZEbiddingBuyFragment) mAdapter.getFragment(currentItem + "");
                //这个减少调用
                if (f != null) {
                    f.onSearchData(keys);
                } else {
                    initData(currentItem);
                }

                break;
            case 1:
                BLDZEbiddingBeginListFragment ff = (BLDZEbiddingBeginListFragment) mAdapter.getFragment(currentItem + "");
                if (ff != null) {
                    ff.onSearchData(keys);
                } else {
                    initData(currentItem);
                }
                break;
            case 2:
                BLDZEbiddingHistoryListFragment h = (BLDZEbiddingHistoryListFragment) mAdapter.getFragment(currentItem + "");
                if (h != null) {
                    h.onSearchData(keys);
                } else {
                    initData(currentItem);
                }
                break;
        }
    }

    /**
     * Reads the box directly, which can differ from mSearchKeys, for example after a
     * setUserVisibleHint call with empty keywords.
     */
    public String getSearchKeys() {
        return mSeachEdit.getText().toString();
    }

    /**
     * 筛选中获取  3个tab都有此接口
     * @return
     */
    public String getCategoryIds() {
        return categoryIds;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTradeName() {
        return tradeName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result with RESULT_OK is handled; bu is false here so the selection is
        // kept for the next filter.
        if (data != null) {
            if (getActivity().RESULT_OK == resultCode) {
                onHandActivityResult(requestCode, data, false);
            }
        }
    }

    @Override
    public void opreate(int index, Object... obj) {

    }

    /**
     * The request code is the tab index the filter was opened from, and it picks the fragment type
     * to cast to. The classify extra must be a non-empty list, because the last entry is taken:
     * for a list [A, B], categoryIds becomes B.categoryName, the box shows it and that page's
     * child refreshes with it. Passing bu true clears the selection afterwards, so the next filter
     * opens with nothing chosen.
     */
    public void onHandActivityResult(int requestCode, Intent data, boolean bu) {
        int currentItem = mViewPager.getCurrentItem();//当前的位置
        switch (requestCode) {
            case 0:
                //获取信息
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bldzGoodsClassifyBean = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bldzGoodsClassifyBean.categoryName;
                mSearchKeys = categoryIds;
                // The text is usually non-empty here, so the TextWatcher starts no second search.
                mSeachEdit.setText(categoryIds);
                //扫描所有的Fragment
                BLDZEbiddingBuyFragment doingFragment = (BLDZEbiddingBuyFragment) mAdapter.getFragment(currentItem + "");
                if (doingFragment != null) {
                    doingFragment.onSearchDataReflush(categoryIds);
                }
                if (bu) {
                    mSelectClassifyList = null;
                }
                break;
            case 1:
                //获取信息
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bldzGoodsClassifyBean1 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bldzGoodsClassifyBean1.categoryName;
                mSearchKeys = categoryIds;
                mSeachEdit.setText(categoryIds);
                //扫描所有的Fragment
                BLDZEbiddingBeginListFragment bid = (BLDZEbiddingBeginListFragment) mAdapter.getFragment(currentItem + "");
                if (bid != null) {
                    bid.onSearchDataReflush(categoryIds);
                }
                if (bu) {
                    mSelectClassifyList = null;
                }
                break;

            case 2:
                //获取信息
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bldzGoodsClassifyBean2 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bldzGoodsClassifyBean2.categoryName;
                mSearchKeys = categoryIds;
                mSeachEdit.setText(categoryIds);
                //扫描所有的Fragment
                BLDZEbiddingHistoryListFragment history = (BLDZEbiddingHistoryListFragment) mAdapter.getFragment(currentItem + "");
                if (history != null) {
                    history.onSearchDataReflush(categoryIds);
                }
                if (bu) {
                    mSelectClassifyList = null;
                }
                break;
        }
    }


    /**
     * 子页面名称为null时回到第一页
     * @param itemFragmentNameChild
     */

    public void onSetItem(String itemFragmentNameChild) {
        // Any non-null name leaves the current page unchanged.
        if (itemFragmentNameChild == null) {
            mViewPager.setCurrentItem(0);
        }
    }


    @Override
    public void notifyAllActivity(String action) {

    }
}
