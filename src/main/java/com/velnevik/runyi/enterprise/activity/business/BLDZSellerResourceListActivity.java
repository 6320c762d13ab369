/*
 * Holds a search box over a four-page pager of seller resource list fragments. Pressing Enter in
 * the box sends its text to onSearch. onSearch stores the keyword and passes it to the fragment of
 * the current page, which it looks up in the adapter by the page index as a string. Fragments can
 * read the last keyword back through getSearchKeyWords.
 */
package com.velnevik.runyi.enterprise.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZSellerResourceAdapter;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceHasdoListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceTodoListFragment;
import com.velnevik.runyi.enterprise.view.BLDZTabLayout;

public class BLDZSellerResourceListActivity extends BaseActivity {

    private BLDZTabLayout mTableLayout ;
    private View mTableSelectView;
    private CustomViewPager mListPager;
    private EditText mSearchEt;

    /**
     * Last submitted keyword; null until the first search, then never null because onSearch maps
     * empty input to "".
     */
    private String keyWords;
    public static final int SELLER_ALL = 0;//全部
    public static final int SELLER_NOPAY = 1;//待付款
    public static final int SELLER_PICKUPGOODS = 2;
    public static final int SELLER_FINISH = 3;
    private int mCurrentItem;
    private BLDZSellerResourceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_seller_res_list);
        initView();
        initListener();
    }

    private void initView() {
    }

    private void initTabLayout(){
    }

    private void initHeard() {
        TextView mTitle = (TextView)findViewById(R.id.header_bar_tv_title);
        mTitle.setText(R.string.bldz_seller_res_list_activity_title);
        View mBack = findViewById(R.id.header_bar_tv_back);

        mBack.setVisibility(View.VISIBLE);
        mBack .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view,int keyCode,KeyEvent keyEvent){
                // Any key event with the Enter code triggers a search of the box's current text.
                if (keyCode == KeyEvent.KEYCODE_ENTER){
                    String s = mSearchEt.getText().toString();
                    onSearch(s);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    private void onSearch(String search) {
        // Null or empty input becomes "", so fragments and getSearchKeyWords get a non-null value.
        if ( TextUtils.isEmpty(search)){
            search = "";
        }
        this.keyWords = search;
        // The keyword is stored before dispatch, so it is kept even when no fragment receives it;
        // an index outside 0 to 3 matches no case and does nothing.
        int currentItem = mListPager.getCurrentItem();
        switch (currentItem) {
            case SELLER_ALL: {
                // The adapter key is the index as a string, for example page 2 gives "2". If no
                // fragment is registered under that key yet, the search is skipped.
                BLDZSellerResourceAllListFragment allListFragment = (BLDZSellerResourceAllListFragment) mAdapter.getFragment("" + currentItem);
                if (allListFragment != null)
                    allListFragment.onSearchData(search);
                break;
            }
            case SELLER_NOPAY: {
                BLDZSellerResourceTodoListFragment checkPendingListFragment = (BLDZSellerResourceTodoListFragment) mAdapter.getFragment("" + currentItem);
                if (checkPendingListFragment != null)
                    checkPendingListFragment.onSearchData(search);
                break;
            }
            case SELLER_PICKUPGOODS: {
                BLDZSellerResourceCheckPendingListFragment hasdoListFragment = (BLDZSellerResourceCheckPendingListFragment) mAdapter.getFragment("" + currentItem);
                if (hasdoListFragment != null)
                    hasdoListFragment.onSearchData(search);
                break;
            }
            case SELLER_FINISH: {
                BLDZSellerResourceHasdoListFragment todoListFragment = (BLDZSellerResourceHasdoListFragment) mAdapter.getFragment("" + currentItem);
                if (todoListFragment != null)
                    todoListFragment.onSearchData(search);
                break;
            }
        }
    }


    /**
     * Lets fragments read the stored keyword, for example when they load data later.
     */
    public String getSearchKeyWords(){
        return keyWords;
    }

}
