/*
 * Shows search results for a keyword. launch() puts the keyword into an Intent extra, and onCreate
 * binds the header views, wires the back button to finish() and then builds the result list. The
 * list is a fresh BLDZBLDZInformationNormalFragment that gets the keyword as "search_code" and a
 * fixed "channel_code" of "TJ", and it is placed into the page's content container.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;

/**
 * 搜索结果页面，按传入的关键字展示资讯列表
 */
public class BLDZInformationSearchPageActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mBackTv;

    /**
     * Extra key that launch() writes and initData() reads, so both sides must use this constant.
     */
    public static final String EXTRA_KEY = "search_key";

    private String mSearchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_information_search_page);
        // initView must run first because initListener and initData both dereference mTitleTv and
        // mBackTv.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
    }

    private void initData() {
        Intent intent = getIntent();
        // If the activity was started without launch(), getStringExtra returns null and the
        // fragment receives a null search_code.
        mSearchKey = intent.getStringExtra(EXTRA_KEY);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BLDZBLDZInformationNormalFragment fragment = new BLDZBLDZInformationNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_code", mSearchKey);
        bundle.putString("channel_code", "TJ");
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container, so the page holds one result list
        // at a time.
        ft.replace(R.id.bldz_information_search_page_content, fragment);
        // Commits even after the activity state has been saved, at the cost that the transaction
        // can be lost when state is restored.
        ft.commitAllowingStateLoss();
        mTitleTv.setText("搜索结果");
        mBackTv.setVisibility(View.VISIBLE);
    }
    /**
     * Entry point for callers: builds the Intent with the keyword under EXTRA_KEY and starts this
     * activity.
     */
    public static void launch(Context context, String searchKey) {
        Intent intent = new Intent(context, BLDZInformationSearchPageActivity.class);
        intent.putExtra(EXTRA_KEY, searchKey);
        context.startActivity(intent);
    }
}
