/*
 * Shows a presell listing screen with three tabs from BLDZListingPresellAdapter (page type
 * "Sell"), a search box, a delivery-place label and a filter label. Search text, category and
 * delivery place go to the tab fragment at the pager's current position, fetched from the adapter
 * by that index as a string. Pickers are started through the parent fragment when one exists, with
 * request codes that carry both kind and tab: 0 to 2 for categories, 10 to 12 for places. The last
 * key, place and category name stay in fields that public getters return.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellAdapter;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellAllFragment;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellColoredFragment;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellEngineeringFragment;

import java.util.ArrayList;

/**
 * 预售现货
 */
public class BLDZPresellFrament extends BaseFragment {

    private CustomViewPager mViewPager;
    private BLDZListingPresellAdapter mAdapter;
    private EditText mSeachEdit;
    private SlidingTabLayout mSlidingTabLayout;
    private TextView mDeliveryTv;
    private TextView mFiltTv;
    /**
     * Empty means no place filter; a "全国" result is also stored as "".
     */
    private String deliveryPlace = "";
    private String mSearchKeys;
    private String itemFragmentName;
    private String itemFragmentNameChild;
    /**
     * Handed to the adapter as the page type for its tab fragments.
     */
    private String mPageTypeName = "Sell";//类型
    /**
     * Last category path from the picker, null until one returns; passed back to the picker on
     * each launch.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    /**
     * Holds the categoryName of the deepest picked category, not an id.
     */
    private String categoryId = "";


    public BLDZPresellFrament() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied and the view is not
        // attached here.
        View view = inflater.inflate(R.layout.bldz_fragment_listingtrade, null);
        Bundle bundle = getArguments();
        // Arguments may carry a starting search key and a starting tab name.
        if (bundle != null) {
            mSearchKeys = bundle.getString("mSerchKeys");
            itemFragmentNameChild = bundle.getString("itemFragmentNameChild");
        }
        // Order matters: initData and initListener use the views found by initView, and initData
        // needs the arguments read above.
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initView(View view) {
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_listingtrade_tab_layout);
        mSeachEdit = (EditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        mDeliveryTv = (TextView) view.findViewById(R.id.bldz_intentoin_area_tv);
        mFiltTv = (TextView) view.findViewById(R.id.bldz_listingtrade_filtrate_tv);
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData() {
        // Tab order fixes the indices used by onSearch, onHandActivityResult and the request
        // codes: 0 all, 1 plat, 2 most.
        String[] titles = {getString(R.string.bldz_listingtrade_all), getString(R.string.bldz_listingtrade_plat), getString(R.string.bldz_listingtrade_most)};
        mAdapter = new BLDZListingPresellAdapter(getChildFragmentManager(), titles, mPageTypeName);
        mViewPager.setAdapter(mAdapter);
        // All three callbacks are empty, so changing pages triggers no refresh here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A key from the arguments is shown in the box but not sent to any tab here.
        if (!TextUtils.isEmpty(mSearchKeys)) {
            mSeachEdit.setText(mSearchKeys);
        }
        // setViewPager reads the pager's adapter for the tab titles, so it must come after
        // setAdapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        // Picks the starting tab from the itemFragmentNameChild argument.
        onSetItem(itemFragmentNameChild);
    }

    private void initListener() {
        mDeliveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaTv();
            }
        });
        mSeachEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // KEYCODE_ENTER arrives for both key down and key up, so only key down calls
                // onSearch. Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String key = mSeachEdit.getText().toString();
                    onSearch(key);
                }
                return false;
            }
        });
        mFiltTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oniltrateF();
            }
        });
    }

    /**
     * 搜索
     *
     * @param key
     */
    public void onSearch(String key) {
        // null becomes "", is stored and written back into the box, so box and mSearchKeys match
        // after every search.
        key = TextUtils.isEmpty(key) ? "" : key;
        mSearchKeys = key;
        mSeachEdit.setText(mSearchKeys);
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                // Tab fragments are looked up by position string, "0" here; a null lookup skips
                // the search.
                BLDZListingPresellAllFragment allFragment = (BLDZListingPresellAllFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (allFragment != null) {
                    allFragment.onSearchData(key);
                }
                break;
            case 1:
                BLDZListingPresellColoredFragment colouredFragment = (BLDZListingPresellColoredFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (colouredFragment != null) {
                    colouredFragment.onSearchData(key);
                }
                break;
            case 2:
                BLDZListingPresellEngineeringFragment chemEFFragment = (BLDZListingPresellEngineeringFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (chemEFFragment != null) {
                    chemEFFragment.onSearchData(key);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化进入到指定刊登页面
     *
     * @param fragmentName
     */
    public void onSetItem(String fragmentName) {
        // Maps a tab name to a pager index: null, "ALL" or any unknown name gives 0, "YSGP" 1,
        // "HGGP" 2 and "PTTJ" 3; "HGGP" thus opens the third tab.
        if (fragmentName == null) {
            mViewPager.setCurrentItem(0);
        } else {
            switch (fragmentName) {
                //全部
                case "ALL":
                    mViewPager.setCurrentItem(0);
                    break;

                case "YSGP":
                    mViewPager.setCurrentItem(1);
                    break;

                //化工
                case "HGGP":
                    mViewPager.setCurrentItem(2);
                    break;

                //推荐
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
     * 配送地
     */
    private void onAreaTv() {
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);

        // Extras for the province picker, isFinish 1 and hasNationwide true; their meaning lies in
        // that activity.
        int isFinish = 1;
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("hasNationwide", true);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((BLDZTransactionFragment) parentFragment).setChildPageName(getClass().getSimpleName());
            // The request code is the tab index plus 10, so a pick made on tab 1 returns as 11 and
            // reaches the colored tab's branch. The parent must be a BLDZTransactionFragment or
            // the cast throws ClassCastException.
            parentFragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab() + 10);
        }
    }

    /**
     * 配置筛选
     */
    private void oniltrateF() {
        Intent intent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        intent.putExtra("from", 1);
        // Passes the previous path, null before any pick, back to the picker.
        intent.putExtra("mSelectClassifyList", mSelectClassifyList);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((BLDZTransactionFragment) parentFragment).setChildPageName(getClass().getSimpleName());
            // The category picker's request code is the current tab (0 to 2).
            parentFragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-OK results stop here; data is not null-checked, and onHandActivityResult reads
        // extras from it directly.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        onHandActivityResult(requestCode, data);
    }

    /**
     * 获取当前搜索词
     *
     * @return
     */
    public String getSearchKeys() {
        // Returns the key last passed to onSearch or read from the arguments, not the live box
        // text.
        return mSearchKeys;
    }

    /**
     * 获取配送地
     *
     * @return
     */

    public String getDeliveryPlace() {
        // Returns "" when no place was picked or "全国" was picked.
        return deliveryPlace;
    }

    /**
     * 获取分类Id
     *
     * @return
     */

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 处理返回结果
     *
     * @param requestCode
     * @param data
     */
    public void onHandActivityResult(int requestCode, Intent data) {
        // The city extra is read for every code but used only by codes 10 to 12, where a missing
        // city makes equals throw NullPointerException.
        String csDate = data.getStringExtra("city");
        // The fragment comes from the pager's current position while its cast type comes from the
        // request code, which was taken from the tab layout's current tab when the picker opened.
        int currentItem = mViewPager.getCurrentItem();
        switch (requestCode) {
            // Stores the picked list and the name of its last (deepest) category, which the list
            // filters by, then refreshes the tab at the current pager position.
            case 0:
                // A missing or empty classify list throws here, because get(size() - 1) needs at
                // least one element.
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                categoryId = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName;
                BLDZListingPresellAllFragment allFragment = (BLDZListingPresellAllFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (allFragment != null) {
                    allFragment.onSearchDataReflush(categoryId);
                }
                break;
            case 1:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                categoryId = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName;
                BLDZListingPresellColoredFragment colouredFragment = (BLDZListingPresellColoredFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (colouredFragment != null) {
                    colouredFragment.onSearchDataReflush(categoryId);
                }
                break;
            case 2:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                categoryId = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName;
                BLDZListingPresellEngineeringFragment chemEFFragment = (BLDZListingPresellEngineeringFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (chemEFFragment != null) {
                    chemEFFragment.onSearchDataReflush(categoryId);
                }
                break;
            // The label always shows the returned city, while deliveryPlace becomes "" for "全国"
            // and the city otherwise; the all tab then filters by it.
            case 10:
                mDeliveryTv.setText(csDate);
                deliveryPlace = csDate.equals("全国") ? "" : csDate;
                BLDZListingPresellAllFragment allFragment1 = (BLDZListingPresellAllFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (allFragment1 != null) {
                    allFragment1.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
            case 11:
                mDeliveryTv.setText(csDate);
                deliveryPlace = csDate.equals("全国") ? "" : csDate;
                BLDZListingPresellColoredFragment colouredFragment1 = (BLDZListingPresellColoredFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if (colouredFragment1 != null) {
                    colouredFragment1.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
            case 12:
                // Engineering-tab counterpart of codes 10 and 11; fetching the fragment before
                // setting the label does not change the result.
                BLDZListingPresellEngineeringFragment chemEFFragment1 = (BLDZListingPresellEngineeringFragment) mAdapter.getFragment(String.valueOf(currentItem));
                mDeliveryTv.setText(csDate);
                deliveryPlace = csDate.equals("全国") ? "" : csDate;
                if (chemEFFragment1 != null) {
                    chemEFFragment1.onSearchDataDeliveryPlace(deliveryPlace);
                }
                break;
            default:
                break;
        }
    }
}
