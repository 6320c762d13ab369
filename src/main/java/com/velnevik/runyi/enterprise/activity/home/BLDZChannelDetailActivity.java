/*
 * Shows a titled screen whose content area holds a search-results fragment seeded with the
 * launching Intent's "title" extra. The back label closes the screen, and tapping the search area
 * opens a separate search activity. onCreate must run initView before initData and initListener,
 * because both use the views and title that initView looks up.
 */
package com.velnevik.runyi.enterprise.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchFragment;

/**
 * 渠道对应的详情列表
 */
public class BLDZChannelDetailActivity extends BaseActivity {

    private TextView mBackTv;

    private TextView mTitleTv;

    private String mTitleStr;

    private RelativeLayout mSearchLayout;            //搜索

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_channel_detail);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        // The title is read once here and may be null; initData shows it as empty header text but
        // passes it unchanged as the fragment's "searchKey".
        mTitleStr = getIntent().getStringExtra("title");
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSearchLayout = (RelativeLayout) findViewById(R.id.bldz_channel_detail_layout);
    }

    private void initData(){
        mTitleTv.setText(TextUtils.isEmpty(mTitleStr) ? "" : mTitleStr);
        mBackTv.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        BLDZHomeSearchFragment searchFragment = new BLDZHomeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", mTitleStr);
        searchFragment.setArguments(bundle );

        // replace keeps one fragment in the container; commitAllowingStateLoss lets the commit go
        // through even after state has been saved, accepting that it may be lost on restore.
        ft.replace(R.id.bldz_chanel_detail_content, searchFragment);
        ft.commitAllowingStateLoss();
    }

    private void initListener(){
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
    }


    private void onSearch(){
        // No extras are added, so the search activity does not receive the current title.
        Intent intent = new Intent(BLDZChannelDetailActivity.this,BLDZHomeSearchActivity.class);
        startActivity(intent);
    }
}
