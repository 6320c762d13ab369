/*
 * Shows a tabbed listing screen: a view pager of three titled pages from BLDZListingTradeAdapter,
 * with a search box, a delivery-area picker, a category filter and a create button. Search text,
 * delivery place and category are held here and pushed into whichever page is current. That page
 * is looked up in the adapter by its position as a string and cast to BLDZSearchSellFragment. The
 * area and filter pickers are started for a result with a request code that includes the current
 * tab, and onHandActivityResult decodes that code. When this fragment sits inside a parent
 * fragment, the parent launches the pickers, so results reach the parent first.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZListingTradeAdapter;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;
import com.velnevik.runyi.enterprise.view.SearchEditText;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;

public class BLDZListingTradeFragment extends BaseFragment {
    /**
     * Last value passed to onHiddenChanged; onResume skips the icon refresh while it is true.
     */
    protected boolean hidden;
    private ImageView mCreateIntentionIv;
    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private SearchEditText mSeachEdit;
    private BLDZListingTradeAdapter mAdapter;
    /**
     * Current search text. It is seeded from the "mSerchKeys" argument and replaced on each
     * search, and becomes "" when a search runs with empty text.
     */
    private String mSearchKeys;
    /**
     * Delivery-place filter, empty until an area is picked; getDeliveryPlace returns it.
     */
    private String deliveryPlace = "";
    /**
     * Passed to the adapter as the page type for its pages.
     */
    private String mPageTypeName = "Sell";
    private TextView mDeliveryTv;
    private TextView mFiltTv;
    /**
     * Category name of the last chosen classify entry; it stays empty until a filter result
     * arrives while a current page exists.
     */
    private String categoryIds = "";
    /**
     * Classify selection from the last filter result, sent back to the filter activity on its next
     * launch; it may be null.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    private String itemFragmentName;
    /**
     * Argument naming the page to open first; onSetItem maps it to a position.
     */
    private String itemFragmentNameChild;

    /**
     * Sent as the "whereAreYou" extra when the filter activity is started.
     */
    private int ICRYListingTradeFragment_flag = 16;
    /**
     * While false, onSearch rewrites the search box from mSearchKeys; both search listeners set it
     * to true first, so the typed text is kept.
     */
    private boolean isSearchKeyChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_listingtrade, null);
        // Arguments are optional; without them the search box starts empty and the first page is
        // shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchKeys = bundle.getString("mSerchKeys");
            itemFragmentNameChild = bundle.getString("itemFragmentNameChild");
        }
        // Order matters here. Views must be bound before initData and initListener use them, and
        // initData sets the preset search text before any listener exists, so that text does not
        // start a search.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_listingtrade_tab_layout);
        mSeachEdit = (SearchEditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        mDeliveryTv = (TextView) view.findViewById(R.id.bldz_intentoin_area_tv);
        mFiltTv = (TextView) view.findViewById(R.id.bldz_listingtrade_filtrate_tv);
        mCreateIntentionIv = (ImageView) view.findViewById(R.id.icry_create_intention_iv);

        //.................判断是否添加发布图标
        mCreateIntentionIv.setImageResource(ImageUtils.getAddPublishImg());
        // Tab indicator, selected text and dividers all take the one theme colour from
        // BLDZStyleUtil.
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        // Sets the create icon's visibility once at creation; onResume and onHiddenChanged set it
        // again later.
        hideAddImage();
    }

    private void initData() {
        String[] titles = {getString(R.string.bldz_listingtrade_all), getString(R.string.bldz_listingtrade_plat),
                getString(R.string.bldz_listingtrade_most)};
        // Three titles give the pager three pages, at positions 0 to 2.
        mAdapter = new BLDZListingTradeAdapter(getChildFragmentManager(), titles, mPageTypeName);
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
        // Preset keys only fill the box here; no search is sent to a page.
        if (!TextUtils.isEmpty(mSearchKeys)) {
            mSeachEdit.setText(mSearchKeys);
        }
        // The tab strip is bound after the adapter is set, so it can build one tab per title.
        mSlidingTabLayout.setViewPager(mViewPager);

        // The start page is chosen after binding so the tab and the pager stay in step.
        onSetItem(itemFragmentNameChild);
    }

    private void initListener() {
        mDeliveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaTv();
            }
        });

        // Explicit search: the box's text becomes the search key and goes to the current page.
        mSeachEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                String keys = mSeachEdit.getText().toString();
                mSearchKeys = keys;
                setIsSearchKeyChange(true);
                onSearch(keys);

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
                // Only an emptied box reacts. Clearing the text reruns the search with "", so the
                // current page drops its keyword; other edits wait for the search action.
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchKeys = s.toString();
                    setIsSearchKeyChange(true);
                    onSearch(mSearchKeys);
                }
            }
        });
        mFiltTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oniltrateF();
            }
        });

        mCreateIntentionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddIntention();
            }
        });
    }

    /**
     * 搜索到关键子是否改变
     *
     * @param isChange
     */
    public void setIsSearchKeyChange(boolean isChange) {
        isSearchKeyChange = isChange;
    }


    /**
     * Forwards keys to the current page's onSearchData. The page is found by the pager's current
     * position, e.g. position 2 looks up key "2"; if the adapter holds no fragment under that key,
     * nothing is searched. Empty or null keys reset mSearchKeys to "", but the page still receives
     * keys exactly as passed.
     */
    public void onSearch(String keys) {
        if (TextUtils.isEmpty(keys)) {
            mSearchKeys = "";
        }
        // A caller that leaves the flag false gets the box text replaced by mSearchKeys first.
        if (!isSearchKeyChange) {
            mSeachEdit.setText(mSearchKeys);
        }
        int currentItem = mViewPager.getCurrentItem();
        BLDZSearchSellFragment fragment = (BLDZSearchSellFragment) mAdapter.getFragment(String.valueOf(currentItem));
        if (fragment != null) {
            fragment.onSearchData(keys);
        }
    }

    /**
     * Maps a page name to a pager position: ALL gives 0, YSGP 1, HGGP 2 and PTTJ 3; null and any
     * other name select 0.
     */
    public void onSetItem(String itemName) {
        if (itemName == null) {
            mViewPager.setCurrentItem(0);
        } else {
            switch (itemName) {
                case "ALL":
                    mViewPager.setCurrentItem(0);
                    break;
                case "YSGP":
                    mViewPager.setCurrentItem(1);
                    break;
                case "HGGP":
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

    /**
     * Opens the province picker with request code tab + 10, so tabs 0, 1 and 2 give 10, 11 and 12,
     * the area cases of onHandActivityResult.
     */
    private void onAreaTv() {
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", 1);
        intent.putExtra("hasNationwide", true);
        // A parent, when present, must be a BLDZTransactionFragment. It is told this class's
        // simple name and starts the picker itself, so the result goes to the parent's
        // onActivityResult, not this one.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            ((BLDZTransactionFragment) fragment).setChildPageName(this.getClass().getSimpleName());
            fragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        }
    }

    /**
     * 筛选条件
     */
    private void oniltrateF() {
        // The request code is the current tab plus 0, giving 0, 1 or 2, the classify cases of
        // onHandActivityResult.
        Intent intent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        intent.putExtra("whereAreYou", ICRYListingTradeFragment_flag);
        intent.putExtra("from", 1);
        // Sends the previous selection, which is null before any result and after a call that
        // cleared it.
        intent.putExtra("mSelectClassifyList", mSelectClassifyList);

        Fragment fragment = this.getParentFragment();
        if (fragment != null) {
            ((BLDZTransactionFragment) fragment).setChildPageName(this.getClass().getSimpleName());
            fragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 0);
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data or not RESULT_OK are dropped. The classify list is kept after use
        // here, because isSelectClassifyList is passed as false.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            onHandActivityResult(requestCode, data, false);
        }
    }

    public String getSearchKeys() {
        return mSearchKeys;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public String getCategoryId() {
        return categoryIds;
    }

    /**
     * Applies a picker result to the stored state and to the page current now, not the tab that
     * launched the picker. Codes 0-2 read a classify list, 10-12 read a city, and other codes
     * change nothing. With isSelectClassifyList true, the stored classify list is cleared after
     * use.
     */
    public void onHandActivityResult(int requestCode, Intent data, boolean isSelectClassifyList) {
        String city = data.getStringExtra("city");
        int currentItem = mViewPager.getCurrentItem();
        BLDZSearchSellFragment fragment = (BLDZSearchSellFragment) mAdapter.getFragment(String.valueOf(currentItem));
        switch (requestCode) {
            case 0:
                // The "classify" extra must be a non-empty list; only the categoryName of its last
                // entry is used. categoryIds changes only when a current page exists; with no page
                // the list is stored but the category stays as before.
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean0 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    categoryIds = bean0.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                if (isSelectClassifyList) {
                    mSelectClassifyList = null;
                }
                break;
            case 1:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean1 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    categoryIds = bean1.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                if (isSelectClassifyList) {
                    mSelectClassifyList = null;
                }
                break;
            case 2:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean2 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    categoryIds = bean2.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                if (isSelectClassifyList) {
                    mSelectClassifyList = null;
                }
                break;
            case 10:
                // The returned label is shown as is. The literal 全国 is stored as an empty delivery
                // place; any other city is stored unchanged.
                mDeliveryTv.setText(city);
                deliveryPlace = "全国".equals(city) ? "" : city;
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
            case 11:
                mDeliveryTv.setText(city);
                deliveryPlace = "全国".equals(city) ? "" : city;
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
            case 12:
                mDeliveryTv.setText(city);
                deliveryPlace = "全国".equals(city) ? "" : city;
                if (fragment != null) {
                    fragment.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
        }
    }

    /**
     * 添加意向
     */
    private void onAddIntention() {
        // Without a cached token the user goes to the login screen instead of the create screen.
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), BLDZCreateTransationActivity.class);
            startActivity(intent);
        }
    }


    /**
     * The icon shows when logged out, or when the trade style is on and the cached user has role
     * tag R20, R11 or R22; with the trade style on, other logged-in users have it hidden.
     * Otherwise the visibility from the layout is kept.
     */
    private void hideAddImage() {
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            mCreateIntentionIv.setVisibility(View.VISIBLE);
        } else {
            if (BLDZStyleUtil.isTrade) {
                mCreateIntentionIv.setVisibility(View.GONE);
                QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                if (bean != null) {
                    if (bean.roleTags != null) {
                        for (QuickRegisterEntity.RoleTagsBean tagsBean: bean.roleTags) {
                            if (!TextUtils.isEmpty(tagsBean.tagType) && "R20".equals(tagsBean.tagType)) {
                                mCreateIntentionIv.setVisibility(View.VISIBLE);
                                break;
                            } else if (!TextUtils.isEmpty(tagsBean.tagType) && "R11".equals(tagsBean.tagType)) {
                                mCreateIntentionIv.setVisibility(View.VISIBLE);
                                break;
                            } else if (!TextUtils.isEmpty(tagsBean.tagType) && "R22".equals(tagsBean.tagType)) {
                                mCreateIntentionIv.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume and when shown again picks up login or role changes cached while
        // this fragment was away.
        if (!hidden) {
            hideAddImage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            hideAddImage();
        }
    }
}
