/*
 * Hosts a three-tab pager of bidding lists with a search box and a category filter, and pushes
 * each search or category choice to the list fragment on the current tab. The arguments bundle
 * supplies the initial search keys, whether the search bar shows, and a member id. The filter
 * opens a classify screen with the current tab index as request code. The result returns through
 * onActivityResult, or through a parent fragment calling onHandActivityResult, which stores the
 * last chosen category as the search text. The fragment registers with ListenerManager when its
 * view is built and unregisters when the view is destroyed.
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
 * 销售供应竞价
 */
public class BLDZEbiddingSaleFragment extends BaseFragment implements BLDZEbiddingAdapterItemOperate,IListener {
    /**
     * Replaced by a new adapter on every initData call; pages are looked up in it by their tab
     * index as a string.
     */
    private BLDZEbiddingAdapter mAdapter;
    private RelativeLayout mSearchLayout;
    private CustomViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private SearchEditText mSeachEdit;
    private TextView filtrate;
    /**
     * Set to true by both search paths; while false, onSearch writes the keys back into the edit
     * box before searching.
     */
    private boolean isSearchKeyChange;

    private String mSearchKeys;
    private String mMemberId;
    /**
     * Holds the categoryName of the last entry in the classify result, and stays empty until a
     * result arrives.
     */
    private String categoryIds = "";
    /**
     * Passed to the classify screen so it can show the earlier selection; dropped after a result
     * when onHandActivityResult is told to.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    private boolean isHasSearch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root layout params from the XML are not applied against a
        // container.
        View view = inflater.inflate(R.layout.bldz_fragment_bidding_home, null);
        Bundle bundle = getArguments();
        // Without arguments, the search keys and member id stay null and the search bar stays
        // visible.
        if (bundle != null) {
            mSearchKeys = bundle.getString("mSerchKeys");
            isHasSearch = bundle.getBoolean("isHasSearch", true);
            mMemberId = bundle.getString("customerId");
        }
        // initView must come first because initData uses the pager, tab layout and edit box.
        // Listeners are attached afterwards, so the initial setText in initData does not reach the
        // text watcher.
        initView(view);
        initData(0);
        initListener();
        // Paired with the unregister in onDestroyView, so a destroyed view is not kept as a
        // listener.
        ListenerManager.getInstance().registerListtener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }

    private void initView(View view) {
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.bldz_bidding_search_layout);
        filtrate = (TextView) view.findViewById(R.id.bldz_intentoin_filtrate_tv);
        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_intention_tab_layout);
        mSeachEdit = (SearchEditText) view.findViewById(R.id.bldz_intention_search_input_edit);
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        if (!isHasSearch) {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    private void initData(int index){
        // The title order fixes tab 0, 1 and 2, which the switches in onSearch and
        // onHandActivityResult rely on.
        String[] title = new String[]{getString(R.string.bldz_bidding_type_bidding_doing),
                getString(R.string.bldz_bidding_type_bidding_begin),
                getString(R.string.bldz_bidding_type_bidding_close)};

        // Uses the child fragment manager, so the list pages are nested inside this fragment.
        mAdapter = new  BLDZEbiddingAdapter(getChildFragmentManager(),title,"2");
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Bound after setAdapter so the tabs take their titles from the new adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        if(!TextUtils.isEmpty(mSearchKeys)){
            mSeachEdit.setText(mSearchKeys);
        }
        // Index 0 at creation; when onSearch rebuilds, it passes the tab that was showing.
        mViewPager.setCurrentItem(index);

    }

    private void initListener(){
        filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oniltrateF();
            }
        });
        mSeachEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Marks the keys as changed so onSearch does not write the same text back into the
                // box.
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
                // Acts only when the box becomes empty: clearing it runs a search with "" at once,
                // while non-empty text waits for the search click.
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchKeys = s.toString();
                    setIsSearchKeyChange(true);
                    onSearch(mSearchKeys);
                }
            }
        });
    }

    private void oniltrateF(){
        // The current tab index (0 to 2) is the request code, which onHandActivityResult switches
        // on.
        Intent intent = new Intent(getActivity(), BLDZGoodsClassifyActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("mSelectClassifyList", mSelectClassifyList);
        Fragment fragment = getParentFragment();
        // When nested, the parent is cast to BLDZTransactionFragment and given this class's simple
        // name, and it starts the activity, so the result is delivered to the parent. Otherwise it
        // is delivered to this fragment's onActivityResult.
        if (null != fragment) {
            ((BLDZTransactionFragment) fragment).setChildPageName(getClass().getSimpleName());
            fragment.startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        } else {
            startActivityForResult(intent, mSlidingTabLayout.getCurrentTab());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before onCreateView, and the edit box does not exist yet, so the
        // arguments are only re-applied once the view is built.
        if(getView() != null){
            Bundle bundle = getArguments();
            if (bundle != null) {
                mSearchKeys = bundle.getString("mSerchKeys");
            }
            if(!TextUtils.isEmpty(mSearchKeys)){
                mSeachEdit.setText(mSearchKeys);
            }
        }
    }

    public void setIsSearchKeyChange(boolean isChange) {
        isSearchKeyChange = isChange;
    }

    /**
     * Null keys become "". The current page's fragment is cast to the type for that tab and handed
     * the keys. If the adapter has no fragment for that index yet, initData rebuilds the pager at
     * the same tab instead. For example, tab 1 with keys "abc" calls
     * BLDZEbiddingBeginListFragment.onSearchData("abc").
     */
    public void onSearch(String keys){
        if(TextUtils.isEmpty(keys)) keys = "";
        if(!isSearchKeyChange){
            mSearchKeys = keys;
            mSeachEdit.setText(mSearchKeys);
        }
        SoftInputUtil.hideSoftInputMode(getActivity(),mSeachEdit);
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                // The cast holds only while the adapter builds this fragment type at index 0; the
                // same applies to indexes 1 and 2 below.
                BLDZEbiddingBuyFragment trussDoingFragment = (BLDZEbiddingBuyFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussDoingFragment){
                    trussDoingFragment.onSearchData(keys);
                }else{
                    initData(currentItem);
                }
                break;
            case 1:
                BLDZEbiddingBeginListFragment trussSubmitFragment = (BLDZEbiddingBeginListFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussSubmitFragment){
                    trussSubmitFragment.onSearchData(keys);
                }else{
                    initData(currentItem);
                }
                break;
            case 2:
                BLDZEbiddingHistoryListFragment trussCloseFragment = (BLDZEbiddingHistoryListFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussCloseFragment){
                    trussCloseFragment.onSearchData(keys);
                }else{
                    initData(currentItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the live edit-box text, which can differ from mSearchKeys while the user is typing.
     */
    public String getSearchKeys() {
        return mSeachEdit.getText().toString();
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public String getMemberId() {
        return mMemberId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; passing false keeps the selection for the
        // next filter launch.
        if (data!= null) {
            if (resultCode == getActivity().RESULT_OK) {
                onHandActivityResult(requestCode, data,false);
            }
        }
    }

    @Override
    public void opreate(int itemIndex, Object... args) {

    }

    /**
     * requestCode is the tab the filter was opened from and picks the branch and cast type, while
     * currentItem picks which page fragment is fetched. Each branch requires a non-empty
     * "classify" list, because get(size - 1) throws on an empty one.
     */
    public void onHandActivityResult(int requestCode, Intent data,boolean isSelectClassifyList){
        int currentItem = mViewPager.getCurrentItem();
        switch (requestCode) {
            case 0:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bean.categoryName;
                mSearchKeys = categoryIds;
                // The text is non-empty here, so the watcher does not start a second search; the
                // page is refreshed directly below.
                mSeachEdit.setText(categoryIds);

                BLDZEbiddingBuyFragment trussDoingFragment = (BLDZEbiddingBuyFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussDoingFragment){
                    trussDoingFragment.onSearchDataReflush(categoryIds);
                }
                // True clears the stored selection, so the next filter launch starts without it.
                if(isSelectClassifyList) mSelectClassifyList = null;
                break;
            case 1:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean1 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bean1.categoryName;
                mSearchKeys = categoryIds;
                mSeachEdit.setText(categoryIds);

                BLDZEbiddingBeginListFragment trussSubmitFragment = (BLDZEbiddingBeginListFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussSubmitFragment){
                    trussSubmitFragment.onSearchDataReflush(categoryIds);
                }
                if(isSelectClassifyList) mSelectClassifyList = null;
                break;
            case 2:
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                BLDZGoodsClassifyBean bean2 = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
                categoryIds = bean2.categoryName;
                mSearchKeys = categoryIds;
                mSeachEdit.setText(categoryIds);

                BLDZEbiddingHistoryListFragment trussCloseFragment = (BLDZEbiddingHistoryListFragment) mAdapter.getFragment(String.valueOf(currentItem));
                if(null != trussCloseFragment){
                    trussCloseFragment.onSearchDataReflush(categoryIds);
                }
                if(isSelectClassifyList) mSelectClassifyList = null;
                break;
            default:
                break;
        }
    }

    /**
     * Only a null name resets the pager to the first tab; any other name leaves the page
     * unchanged.
     */
    public void onSetItem(String itemName){
        if (itemName == null){
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void notifyAllActivity(String name) {

    }
}
