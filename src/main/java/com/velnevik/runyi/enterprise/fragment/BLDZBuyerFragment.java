/*
 * Shows a buyer listing with three tabbed pages, a search box, a delivery-area picker, a category
 * filter and a create button. Input flows one way: the search box, the area screen and the
 * category screen each update this fragment's state. The page for the current tab is then looked
 * up in the adapter by its index and told to reload. The area and filter screens are started for a
 * result whose request code encodes the tab, and onHandActivityResult decodes it. The create
 * button's visibility is recomputed from the cached token and user role tags when the view is
 * built, on resume, and when the fragment is shown again.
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
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateBuyerActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZBuyAdapter;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBuyFragment;
import com.velnevik.runyi.enterprise.view.SearchEditText;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;

public class BLDZBuyerFragment extends BaseFragment {
    /**
     * Last value passed to onHiddenChanged. It is false until then, so onResume refreshes the
     * create button on the first resume.
     */
    protected boolean hidden;

    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private SearchEditText mSeachEdit;
    private ImageView mCreateIntentionIv;
    private BLDZBuyAdapter mAdapter;
    private TextView mDeliveryTv;
    /**
     * Area label last chosen, kept as returned including the nationwide entry; empty until an area
     * result arrives.
     */
    private String deliveryPlace = "";
    private TextView mFilteTv;
    /**
     * Category path returned by the filter screen, sent back to it on the next open so it can show
     * the earlier choice; null until a result arrives.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    private String mPageTypeName = "Buy";
    private String mSearchKeys;
    private String itemFragmentNameChild;
    /**
     * Holds the categoryName of the last entry in the chosen path, and getCategoryId returns it as
     * is.
     */
    private String categoryIds = "";
    /**
     * Becomes true once the user searches from the box. While it is false, onSearch also writes
     * the keys into the box itself.
     */
    private boolean isSearchKeyChange; //是否是用户输入


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_buyer, null);
        // The argument keys must match what the caller puts in the bundle exactly, including the
        // spelling "mSerchKeys".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchKeys = bundle.getString("mSerchKeys");
            itemFragmentNameChild = bundle.getString("itemFragmentNameChild");
        }
        // Order matters: initData needs the views found by initView. Listeners are added after
        // initData, so the initial setText of the search box does not fire a search.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        // A limit of 3 covers more than the three tabs, so once built every page is kept alive and
        // adapter lookups can reach pages the user is not looking at.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.icry_buy_tab_layout);
        mSeachEdit = (SearchEditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        mDeliveryTv = (TextView) view.findViewById(R.id.bldz_intentoin_area_tv);
        mFilteTv = (TextView) view.findViewById(R.id.icry_buy_filtrate_tv);
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        mCreateIntentionIv = (ImageView) view.findViewById(R.id.icry_create_intention_iv);
        mCreateIntentionIv.setImageResource(ImageUtils.getAddPublishImg());
        // Sets the create button's first visibility; onResume and onHiddenChanged recompute it
        // later.
        hideAddImage();
    }

    public String getCategoryId() {
        return categoryIds;
    }

    private void initData() {
        String[] titles = new String[]{
                getString(R.string.bldz_listingtrade_all),
                getString(R.string.bldz_listingtrade_plat),
                getString(R.string.bldz_listingtrade_most)};
        // The tab order here fixes the indices 0 to 2 that serve as adapter tags and filter
        // request codes.
        mAdapter = new BLDZBuyAdapter(getChildFragmentManager(), titles, mPageTypeName);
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
                                           }

        );

        if (!TextUtils.isEmpty(mSearchKeys)) {
            mSeachEdit.setText(mSearchKeys);
        }

        mSlidingTabLayout.setViewPager(mViewPager);
        // Selects the starting tab from the name passed in the arguments; a null name gives the
        // first tab.
        onSetItem(itemFragmentNameChild);


    }

    private void initListener() {
        mCreateIntentionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cached token counts as logged out, so the click opens login instead of
                // the create screen.
                String token = BLDZCacheUtil.getToken("icry_token");
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),BLDZCreateBuyerActivity.class);
                    startActivity(intent);
                }
            }
        });
        mDeliveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaTv();
            }
        });
        mSeachEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Searching from the box marks the text as user input, so onSearch does not write
                // it back into the box.
                String keys = mSeachEdit.getText().toString();
                mSearchKeys = keys;
                setIsSearchKeyChange(true);
                onSearch(keys);
            }
        });
        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied box triggers a search, with the empty string, which clears the
                // keyword on the current page. Other edits wait for the search action.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSearchKeys = editable.toString();
                    setIsSearchKeyChange(true);
                    onSearch(mSearchKeys);
                }
            }
        });
        mFilteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oniltrateF();
            }
        });
    }

    public void setIsSearchKeyChange(boolean change) {
        isSearchKeyChange = change;
    }

    public void onSearch(String keys) {
        //作用：用于搜索框中改变tab中的搜索关键字的  判断当前页面显示的是哪一个  然后去调用那个页面中的查询数据的方法
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        //是否是手动输入文字进来的
        if (!isSearchKeyChange) {
            mSearchKeys = keys;
            mSeachEdit.setText(mSearchKeys);
        }
        // The page that reloads is the one shown now, found by its index as the adapter tag, e.g.
        // the third tab gives "2".
        int currentItem = mViewPager.getCurrentItem();
        String tag = String.valueOf(currentItem);//当前的页面（Fragment的标记）
        BLDZSearchBuyFragment fragment = (BLDZSearchBuyFragment) mAdapter.getFragment(tag);//获取当前页面实例
        // When no page is found for the tag, nothing reloads, but the keys are still kept in
        // mSearchKeys for getSearchKeys.
        if (fragment != null) {
            fragment.onSearchData(keys);
        }
    }

    /**
     * 弹出省份界面
     */
    private void onAreaTv() {
        //跳转到查询省份页面
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", 1);
        intent.putExtra("hasNationwide", true);
        // When nested, the parent starts the screen, so the result is delivered to the parent. The
        // parent is cast to BLDZTransactionFragment, so this fragment must only be nested in that
        // type, and it is told this class's simple name first.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((BLDZTransactionFragment) parentFragment).setChildPageName(getClass().getSimpleName());
            // The request code is the tab index plus 10, e.g. tab 1 gives 11. This keeps area
            // results (10 to 12) apart from filter results (0 to 2).
            parentFragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        }
    }

    /**
     * 筛选分类
     */
    private void oniltrateF() {
        Intent intent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        intent.putExtra("from", 1);
        // Passes the previous choice to the filter screen; it is null on first use or after
        // onHandActivityResult was told to drop it.
        intent.putExtra("mSelectClassifyList", mSelectClassifyList);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((BLDZTransactionFragment) parentFragment).setChildPageName(getClass().getSimpleName());
            // The filter request code is the bare tab index, 0 to 2.
            parentFragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored. isSelectClassifyList is false
        // here, so the chosen path is kept for the next filter.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                onHandActivityResult(requestCode, data, false);
            }
        }

    }

    public String getSearchKeys() {
        return mSearchKeys;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    /**
     * Public, so a result received elsewhere can be handled too. Codes other than 0 to 2 and 10 to
     * 12 fall through the switch and change nothing.
     */
    public void onHandActivityResult(int requestCode, Intent data, boolean isSelectClassifyList) {
        //获取到用户所选中的分类省份  将文字设置
        String city = data.getStringExtra("city");
        BLDZSearchBuyFragment fragment = null;
        int currentItem = mViewPager.getCurrentItem();
        String tag = String.valueOf(currentItem);//当前的页面（标记）
        // The page refreshed is the one shown now, which may differ from the tab that started the
        // request.
        fragment = (BLDZSearchBuyFragment) mAdapter.getFragment(tag);
        switch (requestCode) {
            case 0:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                // Only the last entry of the returned path is used; its categoryName becomes
                // categoryIds.
                BLDZGoodsClassifyBean bean = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    // categoryIds changes only when a page was found. Otherwise the path is stored
                    // but no filter is applied.
                    categoryIds = bean.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                // When true the stored path is dropped, so the next filter screen opens without
                // the earlier choice.
                if (isSelectClassifyList) mSelectClassifyList = null;
                break;
            case 1:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean1 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    categoryIds = bean1.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                if (isSelectClassifyList) mSelectClassifyList = null;
                break;
            case 2:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean2 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                if (fragment != null) {
                    categoryIds = bean2.categoryName;
                    fragment.onSearchDataReflush(categoryIds);
                }
                if (isSelectClassifyList) mSelectClassifyList = null;
                break;
            case 10:
                // The label and deliveryPlace keep the city exactly as returned; only the value
                // sent to the page may be blanked.
                mDeliveryTv.setText(city);
                deliveryPlace = city;
                if (fragment != null) {
                    // "全国" (nationwide) is sent to the page as an empty place, while the label
                    // still shows it.
                    if (city.equals("全国")) city = "";
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
            case 11:
                mDeliveryTv.setText(city);
                deliveryPlace = city;
                if (fragment != null) {
                    if (city.equals("全国")) city = "";
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;

            case 12:
                mDeliveryTv.setText(city);
                deliveryPlace = city;
                if (fragment != null) {
                    if (city.equals("全国")) city = "";
                    fragment.onSearchDataDeliveryPlace(city);
                }
                break;
        }
    }


    /**
     * Maps a page name from the arguments to a tab index; null and unknown names select the first
     * tab.
     */
    public void onSetItem(String name) {
        if (name == null) {
            mViewPager.setCurrentItem(0);
        } else {
            switch (name) {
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
     * Shows the create button when logged out (the click then leads to login), or in trade mode
     * when the cached user has tag R20, R11 or R22. In trade mode other logged-in users have it
     * hidden; otherwise it leaves visibility as it is.
     */
    private void hideAddImage() {
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)) {
            mCreateIntentionIv.setVisibility(View.VISIBLE);
        } else {
            if (BLDZStyleUtil.isTrade) {
                // Hidden first, so a missing cached userInfo, null roleTags or no matching tag
                // leaves it hidden.
                mCreateIntentionIv.setVisibility(View.GONE);
                QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                if (bean != null && bean.roleTags != null) {
                    // The first matching tag ends the loop. Any of the three tags gives the same
                    // result, so their order in the list does not matter.
                    for (QuickRegisterEntity.RoleTagsBean tagsBean : bean.roleTags) {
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

    @Override
    public void onResume() {
        super.onResume();
        // The check is skipped while hidden, and onHiddenChanged catches up when the fragment is
        // shown. Rechecking here picks up a login made in the screen that the create button
        // opened.
        if (!hidden) {
            hideAddImage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for onResume, which also runs while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            hideAddImage();
        }
    }
}
