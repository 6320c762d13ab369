/*
 * Hosts a group-buying screen with three tabs (in progress, starting soon, ended) in a
 * CustomViewPager linked to a SlidingTabLayout, plus a search box, an area label and a filter
 * label. Search text, a picked city and a picked category each go to the tab fragment at the
 * pager's current position, chosen by index 0, 1 or 2 and cast to that tab's class. Pickers are
 * usually started through the parent fragment, so their results reach the parent's
 * onActivityResult first; this class's onActivityResult and the public onHandActivityResult route
 * them by request code. initView must run before initData, which wires listeners to the views it
 * found.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZGoodsClassifyActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanAdapter;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanFutureStartFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.view.SearchEditText;

import java.util.ArrayList;

public class BLDZPinTuanFragment extends BaseFragment {

    /**
     * Request codes that onHandActivityResult switches on to tell an area pick (100) from a
     * category pick (101).
     */
    private final static int SELECT_PROVINCE_AND_CITY = 100;              //选择省市
    private final static int SELECT_PRODUCT_CATEGORY = 101;                 //选择商品分类

    private TextView tv_pintuan_area;
    private TextView tv_pintuan_filtrate;

    private SearchEditText et_pintuan_search;
    private SlidingTabLayout stl_pintuan_tab;
    private CustomViewPager cvp_pintuan;
    private BLDZPinTuanAdapter mPinTuanAdapter;

    /**
     * Last search text, taken from the "mSerchKeys" argument and overwritten by each search click
     * or emptied box.
     */
    private String mSearchKeys;//搜索的key
    private String itemFragmentNameChild;//要展示的fragment

    /**
     * Category path returned by the picker; only its last element is used.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectProductCategoryList = new ArrayList<BLDZGoodsClassifyBean>();  //商品分类

    /**
     * Holds the categoryName of the last picked category, not an id, and is set only when the
     * target tab fragment is non-null.
     */
    private String categoryIds = "";                                    //商品分类Id

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so no container layout params are applied and the view is not
        // attached here.
        View view = inflater.inflate(R.layout.fragment_bldz_pintuan,null);

        // Arguments are optional; without them both fields stay null.
        Bundle bundle = getArguments();

        if (bundle != null){
            mSearchKeys = bundle.getString("mSerchKeys");
            itemFragmentNameChild = bundle.getString("itemFragmentNameChild");
        }

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the tabs only after onCreateView has run initView, since initData uses the found
        // views; 0 opens the in-progress tab.
        initData(0);
    }

    private void initView(View view) {
        tv_pintuan_area = (TextView) view.findViewById(R.id.tv_pintuan_area);
        tv_pintuan_filtrate = (TextView) view.findViewById(R.id.tv_pintuan_filtrate);
        et_pintuan_search = (SearchEditText) view.findViewById(R.id.et_pintuan_search);
        stl_pintuan_tab = (SlidingTabLayout) view.findViewById(R.id.stl_pintuan_tab);
        cvp_pintuan = (CustomViewPager) view.findViewById(R.id.cvp_pintuan);
        // Indicator, selected text and divider all take the shared style color.
        stl_pintuan_tab.setIndicatorColor(BLDZStyleUtil.getColor());
        stl_pintuan_tab.setTextSelectColor(BLDZStyleUtil.getColor());
        stl_pintuan_tab.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData(int position) {

        // Tab order fixes the indices used by onSearch and onHandActivityResult: 0 in progress, 1
        // starting soon, 2 ended.
        final String[] titles = {getString(R.string.bldz_pintuan_in_progress),getString(R.string.bldz_pintuan_starting_soon),getString(R.string.bldz_pintuan_end)};

        //适配器
        mPinTuanAdapter = new BLDZPinTuanAdapter(getChildFragmentManager(),titles);
        //三个滑动面板
        cvp_pintuan.setOffscreenPageLimit(3);
        //设置适配器
        cvp_pintuan.setAdapter(mPinTuanAdapter);
        //给tablayout添加viewpager
        stl_pintuan_tab.setViewPager(cvp_pintuan);
        //设置当前子页面
        cvp_pintuan.setCurrentItem(position);
        //设置tab条目
        stl_pintuan_tab.setOnTabSelectListener(new OnTabSelectListener() {
            // Tapping a tab moves the pager to it; tapping the selected tab again does nothing.
            @Override
            public void onTabSelect(int position) {
                cvp_pintuan.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //地区
        tv_pintuan_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProvinceAndCity();
            }
        });
        //搜索
        et_pintuan_search.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The typed text becomes the current key before it is pushed to the visible tab.
                String mSearch = et_pintuan_search.getText().toString();
                mSearchKeys = mSearch;
                onSearch(mSearch);
            }
        });
        //搜索文本改变
        et_pintuan_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a search here, so clearing the text sends an empty
                // keyword to the visible tab; typed text waits for the search click.
                if (TextUtils.isEmpty(s.toString())){
                    mSearchKeys = s.toString();
                    onSearch(mSearchKeys);
                }
            }
        });
        //筛选
        tv_pintuan_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProductCategory();
            }
        });

    }

    /**
     * 选择省市
     */
    private void selectProvinceAndCity() {
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);

        // Extras for the province picker, isFinish 1 and hasNationwide true; their meaning lies in
        // that activity.
        int isFinish = 1;
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("hasNationwide", true);
        // The picker starts only when a parent fragment exists; the parent must be a
        // BLDZTransactionFragment or the cast throws ClassCastException, and it gets this class's
        // simple name before it starts the activity. Without a parent nothing happens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null){
            ((BLDZTransactionFragment)parentFragment).setChildPageName(getClass().getSimpleName());
            parentFragment.startActivityForResult(intent, SELECT_PROVINCE_AND_CITY);
        }

    }


    /**
     * 搜索
     * @param mSearch
     */
    public void onSearch(String mSearch) {
        // A null keyword becomes "" so every tab receives a non-null string.
        String key = TextUtils.isEmpty(mSearch)?"":mSearch;
        //获取当前fragment
        int currentItem = cvp_pintuan.getCurrentItem();
        // The pager index picks the class to cast to; an index outside 0 to 2 sends nothing.
        if (currentItem == 0){
            // The fragment comes from the adapter's getItem at the same index; a null return skips
            // the update.
            BLDZPinTuanInProgressFragment fragment = (BLDZPinTuanInProgressFragment)mPinTuanAdapter.getItem(currentItem);
            if (fragment != null){
                fragment.setKeyWord(key);
            }
        }else if (currentItem == 1){
            BLDZPinTuanFutureStartFragment fragment = (BLDZPinTuanFutureStartFragment)mPinTuanAdapter.getItem(currentItem);
            if (fragment != null){
                fragment.setKeyWord(key);
            }
        }else if (currentItem == 2){
            BLDZPinTuanEndFragment fragment = (BLDZPinTuanEndFragment)mPinTuanAdapter.getItem(currentItem);
            if (fragment != null){
                fragment.setKeyWord(key);
            }
        }

    }


    /**
     * 选择商品分类
     */
    private void selectProductCategory() {
        Intent intent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        // from is 1 for this caller; its meaning lies in the classify picker.
        intent.putExtra("from", 1);
        // Unlike the area picker, a missing parent falls back to this fragment's own
        // startActivityForResult, so the result lands in onActivityResult below.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null){
            ((BLDZTransactionFragment)parentFragment).setChildPageName(getClass().getSimpleName());
            parentFragment.startActivityForResult(intent, SELECT_PRODUCT_CATEGORY);
        }else{
            startActivityForResult(intent, SELECT_PRODUCT_CATEGORY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without an Intent are dropped before any extra is read.
        if (data != null && resultCode == getActivity().RESULT_OK){
            onHandActivityResult(requestCode,data,false);
        }
    }

    /**
     * 处理返回结果
     * @param requestCode
     * @param data
     */
    public void onHandActivityResult(int requestCode, Intent data,boolean isSelectClassifyList) {
        //获取当前fragment
        int currentItem = cvp_pintuan.getCurrentItem();
        // The result goes to the tab at the pager's current position; each branch handles the same
        // two request codes and ignores any other.
        if (currentItem == 0){
            BLDZPinTuanInProgressFragment fragment = (BLDZPinTuanInProgressFragment)mPinTuanAdapter.getItem(currentItem);
            switch (requestCode){
                case SELECT_PROVINCE_AND_CITY:
                    //地区
                    String deliveryPlace = data.getStringExtra("city");
                    // The raw city is shown first; then an empty city or "全国" shows "全国" and sends
                    // "", so "全国" gives label "全国" and filter "", while any other city is shown
                    // and sent unchanged.
                    tv_pintuan_area.setText(deliveryPlace);
                    if (TextUtils.isEmpty(deliveryPlace) || "全国".equals(deliveryPlace)){
                        tv_pintuan_area.setText("全国");
                        deliveryPlace = "";
                    }
                    if (fragment != null){
                        fragment.setProviceAndCity(deliveryPlace);
                    }
                    break;

                case SELECT_PRODUCT_CATEGORY:
                    // The classify extra must be a non-empty list: a missing extra makes size()
                    // throw NullPointerException and an empty one makes get(-1) throw
                    // IndexOutOfBoundsException. For a three-level path, index 2, the deepest, is
                    // used.
                    mSelectProductCategoryList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                    BLDZGoodsClassifyBean classifyBean = mSelectProductCategoryList.get(mSelectProductCategoryList.size() - 1);
                    if (fragment != null){
                        categoryIds = classifyBean.categoryName;
                        fragment.setProductCatagory(categoryIds);
                    }
                    break;
            }
        }else if (currentItem == 1){
            // Same area and category handling as index 0, aimed at the starting-soon tab.
            BLDZPinTuanFutureStartFragment fragment = (BLDZPinTuanFutureStartFragment)mPinTuanAdapter.getItem(currentItem);
            switch (requestCode){
                case SELECT_PROVINCE_AND_CITY:
                    //地区
                    String deliveryPlace = data.getStringExtra("city");
                    // On this tab an empty city or "全国" shows "全国" on the label. The value sent
                    // to the tab is blanked.
                    tv_pintuan_area.setText(deliveryPlace);
                    if (TextUtils.isEmpty(deliveryPlace) || "全国".equals(deliveryPlace)){
                        tv_pintuan_area.setText("全国");
                        deliveryPlace = "";
                    }
                    if (fragment != null){
                        fragment.setProviceAndCity(deliveryPlace);
                    }
                    break;

                case SELECT_PRODUCT_CATEGORY:
                    mSelectProductCategoryList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                    BLDZGoodsClassifyBean classifyBean = mSelectProductCategoryList.get(mSelectProductCategoryList.size() - 1);
                    if (fragment != null){
                        categoryIds = classifyBean.categoryName;
                        fragment.setProductCatagory(categoryIds);
                    }
                    break;
            }
        }else if (currentItem == 2){
            // Same area and category handling as index 0, aimed at the ended tab.
            BLDZPinTuanEndFragment fragment = (BLDZPinTuanEndFragment)mPinTuanAdapter.getItem(currentItem);
            switch (requestCode){
                case SELECT_PROVINCE_AND_CITY:
                    //地区
                    String deliveryPlace = data.getStringExtra("city");
                    tv_pintuan_area.setText(deliveryPlace);
                    if (TextUtils.isEmpty(deliveryPlace) || "全国".equals(deliveryPlace)){
                        tv_pintuan_area.setText("全国");
                        deliveryPlace = "";
                    }
                    if (fragment != null){
                        fragment.setProviceAndCity(deliveryPlace);
                    }
                    break;

                case SELECT_PRODUCT_CATEGORY:
                    mSelectProductCategoryList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                    BLDZGoodsClassifyBean classifyBean = mSelectProductCategoryList.get(mSelectProductCategoryList.size() - 1);
                    if (fragment != null){
                        categoryIds = classifyBean.categoryName;
                        fragment.setProductCatagory(categoryIds);
                    }
                    break;
            }
        }

    }

    /**
     * 获取搜索的key
     */

    public String getKeyWord(){
        // Reads the live box text, which can differ from mSearchKeys after typing without a search
        // click.
        return et_pintuan_search.getText().toString();
    }

}
