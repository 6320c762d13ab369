/*
 * Shows a titled list of strings that the caller supplies and returns the one that was tapped.
 * Callers start it through onStartSelectActivity, which packs the title and dataList extras that
 * initData reads back. A tap finishes with RESULT_OK and the chosen string and its index as result
 * and position. Leaving with the back button finishes without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSelectAdapter;

import java.util.ArrayList;

public class BLDZSelectActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mBackTv;
    private ListView mSelectLv;

    private String mTitle;
    private ArrayList<String> dataList;
    private BLDZSelectAdapter mAdapter;

    /**
     * requsetCode is returned unchanged to the caller's onActivityResult, so the caller can tell
     * which selection answered.
     */
    public static void onStartSelectActivity(Activity activity, String title, ArrayList<String> dataList, int requsetCode) {
        Intent intent = new Intent(activity, BLDZSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dataList", dataList);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_select);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSelectLv = (ListView) findViewById(R.id.icry_select_lv);
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        // The keys read here must match those written in onStartSelectActivity.
        dataList = getIntent().getStringArrayListExtra("dataList");

        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new BLDZSelectAdapter(this, dataList);
        mTitleTv.setText(mTitle);
        mSelectLv.setAdapter(mAdapter);
    }

    private void initListener() {
        mSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResult(position);
            }
        });
    }

    private void onResult(int position) {
        Intent intent = new Intent();
        // The position indexes the same list the adapter shows, so the returned string and index
        // always refer to the same row.
        intent.putExtra("result",dataList.get(position));
        intent.putExtra("position",position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
