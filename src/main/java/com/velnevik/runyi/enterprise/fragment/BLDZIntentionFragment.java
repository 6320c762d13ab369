/*
 * Shows a four-tab pager of intention list pages with a search box, a filter button, an area
 * picker and a create button, all acting on whichever tab is visible. The filter screen is started
 * for a result with request code equal to the current tab (0–3), and the area picker with the tab
 * plus 10 (10–13). Either is started through the parent fragment when one exists. Results come
 * back through onActivityResult into onHandActivityResult, which stores the chosen filters and
 * passes them to the current page. Pages are looked up in the adapter by their position as a
 * string, and the isSearchKeyChange flag decides whether onSearch rewrites the search box.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZCreateIntentionActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionSiftingsActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchIntentoinFragment;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;

/**
 * 交易意向Fragment
 */
public class BLDZIntentionFragment extends BaseFragment implements BLDZRAdapterItemOperate{

    //筛选
    private TextView filtrate;
    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private BLDZIntentionAdapter mAdapter;

    //筛选项选中状态
    private boolean datalist1[] = {true, false, false};
    /**
     * Each flag array is sent to the filter screen and replaced whole by the array it returns, so
     * after the first result its length is whatever that screen sends back.
     */
    private boolean datalist2[] = {true, false, false};
    private boolean datalist3[] = {true, false, false};

    /**
     * These filter values start empty but are overwritten from result extras, so they become null
     * if the filter screen leaves an extra out.
     */
    private String intentionStatus = "";
    private String intentionType = "";
    private String intentionSource = "";
    private String categoryIds = "";
    /**
     * Holds the city exactly as shown in the area label, including 全国, while the page itself
     * receives an empty string for 全国.
     */
    private String deliveryPlace = "";
    private TextView areaTv;
    private EditText mSeachEdit;
    private ImageView mCreateIntentionIv;
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    /**
     * Expected to be one of ALL, YS, HG or PTTJ, which onSetItem maps to tabs 0–3; any other
     * non-null name selects tab 0.
     */
    private String itemFragmentNameChild;//初始选中的子页面名称
    /**
     * Null until a search runs, unless the arguments supply a key.
     */
    private String mSearchKeys;
     /**
      * Set in onHiddenChanged and read in onResume, so the create button is only refreshed while
      * this fragment is showing.
      */
     protected boolean hidden;
    /**
     * Once set to true by this fragment's own search box, onSearch stops copying keys back into
     * the box; it changes only through setIsSearchKeyChange.
     */
    private boolean isSearchKeyChange;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read the arguments before building the views, because initData uses the search key and
        // the initial tab name.
        View view = inflater.inflate(R.layout.bldz_fragment_intention, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchKeys = bundle.getString("mSerchKeys");
            itemFragmentNameChild = bundle.getString("itemFragmentNameChild");
        }
        // initView must run first because initData and initListener use the views it looks up.
        // Listeners are attached last, so restoring the search text in initData does not reach
        // them.
        initView(view);
        initData(0);
        initListener();
        return view;
    }

    /**
     * 创建View
     */
    private void initView(View view) {
        filtrate = (TextView) view.findViewById(R.id.bldz_intentoin_filtrate_tv);
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_intention_tab_layout);
        areaTv = (TextView) view.findViewById(R.id.bldz_intentoin_area_tv);
        mSeachEdit = (EditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        mCreateIntentionIv= (ImageView) view.findViewById(R.id.icry_create_intention_iv);
        // The button icon and the tab colours come from shared style helpers, so they follow the
        // app's current theme.
        mCreateIntentionIv.setImageResource(ImageUtils.getAddPublishImg());
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        // Set the create button's visibility once here; onResume and onHiddenChanged repeat it
        // later.
        hideAddImage();
    }

    /**
     * 设置初始化数据
     */
    private void initData(int currentItem) {
        // The four titles fix the tab positions 0–3 that onSetItem, the filter request codes (0–3)
        // and the area request codes (10–13) rely on.
        String[] titles = {getString(R.string.bldz_intention_hall_all), getString(R.string.bldz_intention_hall_coloured), getString(R.string.bldz_intention_hall_chemicalengineering), getString(R.string.bldz_intention_hall_platform)};
        // A new adapter is built on each call, using the child fragment manager so the pages
        // belong to this fragment.
        mAdapter = new BLDZIntentionAdapter(getChildFragmentManager(), titles);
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

        // The tab strip is bound after the adapter is set, because it builds its tabs from the
        // adapter's titles.
        mSlidingTabLayout.setViewPager(mViewPager);
        if (!TextUtils.isEmpty(mSearchKeys)) {
            mSeachEdit.setText(mSearchKeys);
        }
        // If an initial tab name is set, it wins over currentItem. So when onSearch rebuilds the
        // pager with the current position, a stored name still decides which tab is selected.
        onSetItem(itemFragmentNameChild, currentItem);
    }

    /** 创建事件监听 */
    private void initListener() {
        //筛选业务处理
        filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen with the current filter state.
                oniltrateF();
            }
        });
        //选择地区
        areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaTv();
            }
        });

        mSeachEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Returning false lets the
                // default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keys = mSeachEdit.getText().toString();
                    // Typing 全国 is treated as an empty key, the same way the area result treats
                    // it.
                    if (keys.equals("全国")) {
                        keys = "";
                    }
                    mSearchKeys = keys;
                    // Mark the key as coming from the box before searching, so onSearch does not
                    // write it back into the box.
                    setIsSearchKeyChange(true);
                    onSearch(keys);
                }
                return false;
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
                // Clearing the box searches at once with an empty key, without the search action;
                // for example, deleting "steel" reloads the current page unfiltered.
                if (TextUtils.isEmpty(s.toString())){
                    mSearchKeys = "";
                    setIsSearchKeyChange(true);
                    onSearch(mSearchKeys);
                }
            }
        });
        mCreateIntentionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddIntention();
            }
        });
    }

    private void onAreaTv() {
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);
        // Extras for the province picker: the flag 1 under isFinish, and hasNationwide set to
        // true.
        intent.putExtra("isFinish", 1);
        intent.putExtra("hasNationwide", true);
        // With a parent fragment, the parent starts the picker and is told this page's class name
        // so it can send the result back. On tab 2 the request code is 12.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ((BLDZTransactionFragment) fragment).setChildPageName(getClass().getSimpleName());
            // 地区选择的请求码为当前tab + 10，与筛选的请求码区分
            fragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        } else {
            // Without a parent, this fragment receives the result itself in onActivityResult.
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        }
    }

    /** 处理筛选的点击事件 */
    private void oniltrateF() {
        //  界面Fragment 跳转逻辑
        Intent intent = new Intent(getActivity(), BLDZIntentionSiftingsActivity.class);
        // The current tab tells the filter screen which page is active; together with the flag
        // arrays and filter strings, it lets that screen restore the last choices.
        intent.putExtra("index",mSlidingTabLayout.getCurrentTab());//用于判断当前活跃fragment
        intent.putExtra("datalist1", datalist1);
        intent.putExtra("datalist2", datalist2);
        intent.putExtra("datalist3", datalist3);
        intent.putExtra("intentionStatus", intentionStatus);
        intent.putExtra("intentionType", intentionType);
        intent.putExtra("intentionSource", intentionSource);
        intent.putExtra("categoryId", categoryIds);
        // Null until a filter result has come back.
        intent.putExtra("mSelectClassifyList",mSelectClassifyList);
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ((BLDZTransactionFragment) fragment).setChildPageName(getClass().getSimpleName());
            // The request code is the tab itself, 0–3, which keeps it apart from the area codes
            // 10–13.
            fragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        }
    }

    private void onAddIntention() {
        // With no saved token, the user is sent to login instead of the create screen.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), BLDZCreateIntentionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A null name selects the given position directly. Otherwise the name picks the tab; for
     * example, HG selects tab 2.
     */
    public void onSetItem(String itemName, int currentItem) {
        if (itemName == null) {
            mViewPager.setCurrentItem(currentItem);
        } else {
            switch (itemName) {
                case "ALL":
                    mViewPager.setCurrentItem(0);
                    break;
                case "YS":
                    mViewPager.setCurrentItem(1);
                    break;
                case "HG":
                    mViewPager.setCurrentItem(2);
                    break;
                case "PTTJ":
                    mViewPager.setCurrentItem(3);
                    break;
                default:
                    mViewPager.setCurrentItem(0);
                    break;
            }
        }
    }

    public void setIsSearchKeyChange(boolean isChange) {
        isSearchKeyChange = isChange;
    }

    /**
     * Null or empty keys become an empty string. If the key did not come from the box, it is
     * stored and shown in the box. The keyboard is then hidden and the key goes to the visible
     * page. If that page has not been created yet, the pager is rebuilt at the same position.
     */
    public void onSearch(String keys) {
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        if (!isSearchKeyChange) {
            mSearchKeys = keys;
            mSeachEdit.setText(mSearchKeys);
        }
        SoftInputUtil.hideSoftInputMode(getActivity(), mSeachEdit);
        int currentItem = mViewPager.getCurrentItem();
        // Pages are registered in the adapter under their position as a string, so position 1 is
        // looked up as "1".
        BLDZSearchIntentoinFragment fragment = (BLDZSearchIntentoinFragment) mAdapter.getFragment(String.valueOf(currentItem));
        if (fragment != null) {
            fragment.onSearchData(keys);
        } else {
            initData(currentItem);
        }
    }

    /**
     * The accessors below expose the current search key and filter values to other code.
     */
    public String getSearchKeys() {
        return mSearchKeys;
    }

    /** 获取意向状态 */
    public String getIntentionStatus() {
        return intentionStatus;
    }

    /** 获取意向类型 */
    public String getIntentionType() {
        return intentionType;
    }

    /** 获取意向来源 */
    public String getIntentionSource() {
        return intentionSource;
    }

    /** 获取意向分类 */
    public String getCategoryIds() {
        return categoryIds;
    }

    /** 获取交货地点 */
    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity fragment = getActivity();
        // Any result other than OK, such as a cancelled picker, leaves all stored filters
        // unchanged.
        if (resultCode != fragment.RESULT_OK) {
            return;
        }
        onHandActivityResult(requestCode, data);
    }

    @Override
    public void opreate(int index, Object... params) {

    }

    /**
     * The request code tells which picker answered and from which tab it was started. The page
     * that receives the result, however, is the one visible when the result arrives. The city
     * extra is read for every code but used only by the area cases.
     */
    public void onHandActivityResult(int requestCode, Intent data) {
        String city = data.getStringExtra("city");
        int currentItem = mViewPager.getCurrentItem();
        BLDZSearchIntentoinFragment fragment = (BLDZSearchIntentoinFragment) mAdapter.getFragment(String.valueOf(currentItem));
        switch (requestCode) {
            case 0:
                // All filter state is stored before the page is updated, so reopening the filter
                // screen shows these choices even when no page is there to refresh.
                datalist1 = data.getBooleanArrayExtra("datalist1");
                datalist2 = data.getBooleanArrayExtra("datalist2");
                datalist3 = data.getBooleanArrayExtra("datalist3");
                categoryIds = data.getStringExtra("categoryId");
                intentionStatus = data.getStringExtra("intentionStatus");
                intentionType = data.getStringExtra("intentionType");
                intentionSource = data.getStringExtra("intentionSource");
                // The selected classify list comes back as a serializable extra and is cast to the
                // list type.
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("mSelectClassifyList");
                if (fragment != null) {
                    fragment.onSearchDataReflush(categoryIds, intentionStatus, intentionType, intentionSource);
                }
                break;
            // Filter results from tab 1 are handled the same way as those from tab 0.
            case 1:
                datalist1 = data.getBooleanArrayExtra("datalist1");
                datalist2 = data.getBooleanArrayExtra("datalist2");
                datalist3 = data.getBooleanArrayExtra("datalist3");
                categoryIds = data.getStringExtra("categoryId");
                intentionStatus = data.getStringExtra("intentionStatus");
                intentionType = data.getStringExtra("intentionType");
                intentionSource = data.getStringExtra("intentionSource");
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("mSelectClassifyList");
                if (fragment != null) {
                    fragment.onSearchDataReflush(categoryIds, intentionStatus, intentionType, intentionSource);
                }
                break;
            // Filter results from tab 2 are handled the same way.
            case 2:
                datalist1 = data.getBooleanArrayExtra("datalist1");
                datalist2 = data.getBooleanArrayExtra("datalist2");
                datalist3 = data.getBooleanArrayExtra("datalist3");
                categoryIds = data.getStringExtra("categoryId");
                intentionStatus = data.getStringExtra("intentionStatus");
                intentionType = data.getStringExtra("intentionType");
                intentionSource = data.getStringExtra("intentionSource");
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("mSelectClassifyList");
                if (fragment != null) {
                    fragment.onSearchDataReflush(categoryIds, intentionStatus, intentionType, intentionSource);
                }
                break;
            // Filter results from tab 3 are handled the same way.
            case 3:
                datalist1 = data.getBooleanArrayExtra("datalist1");
                datalist2 = data.getBooleanArrayExtra("datalist2");
                datalist3 = data.getBooleanArrayExtra("datalist3");
                categoryIds = data.getStringExtra("categoryId");
                intentionStatus = data.getStringExtra("intentionStatus");
                intentionType = data.getStringExtra("intentionType");
                intentionSource = data.getStringExtra("intentionSource");
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("mSelectClassifyList");
                if (fragment != null) {
                    fragment.onSearchDataReflush(categoryIds, intentionStatus, intentionType, intentionSource);
                }
                break;
            // An area result from tab 0 shows the city in the label and stores it, then sends the
            // page an empty string for 全国 so the page stops filtering by place.
            case 10:
                areaTv.setText(city);
                deliveryPlace = city;
                if (city.equals("全国")) {
                    city = "";
                }
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
            // Area results from tab 1 (code 11) are handled the same way as code 10.
            case 11:
                areaTv.setText(city);
                deliveryPlace = city;
                if (city.equals("全国")) {
                    city = "";
                }
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
            // Area results from tab 2 (code 12) are handled the same way.
            case 12:
                areaTv.setText(city);
                deliveryPlace = city;
                if (city.equals("全国")) {
                    city = "";
                }
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
            // Area results from tab 3 (code 13) are handled the same way.
            case 13:
                areaTv.setText(city);
                deliveryPlace = city;
                if (city.equals("全国")) {
                    city = "";
                }
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
            // Any other request code is ignored.
            default:
                break;
        }
    }

    /**
     * With no token the button is always shown, and tapping it opens login. With a token in trade
     * mode, it is hidden unless the user is enterprise. Otherwise a broker gets it shown, and an
     * enterprise user gets it hidden, the enterprise check winning if both match. In other cases
     * the visibility is left as it was.
     */
    private void hideAddImage() {
        if(!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            if (BLDZStyleUtil.isTrade) {
                // In trade mode the button is hidden first, so only the enterprise check can make
                // it visible again.
                mCreateIntentionIv.setVisibility(View.GONE);
                if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo")) {
                    mCreateIntentionIv.setVisibility(View.VISIBLE);
                }

            } else {
                if (BLDZCacheUtil.isBroker(getActivity(), "userInfo")) {
                    mCreateIntentionIv.setVisibility(View.VISIBLE);
                }
                if (BLDZCacheUtil.isEnterprise(getActivity(), "userInfo")) {
                    mCreateIntentionIv.setVisibility(View.GONE);
                }
            }
        }else {
            mCreateIntentionIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state can change while another activity is in front, for example after login is
        // opened from the create button, so the button is re-checked here.
        if (!hidden) {
            hideAddImage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Store the state so that a later onResume knows whether this fragment is showing.
        this.hidden = hidden;
        if (!this.hidden) {
            hideAddImage();
        }
    }

}
