/*
 * Shows the delivery-address beans passed in under the "data" extra and hands the tapped row's
 * index back to the caller as the "position" extra with RESULT_OK. If the list is missing or
 * empty, the list view is hidden and a no-content view is shown, and no item listener is
 * installed. Only the index travels back, so the caller needs its own copy of the same list to
 * resolve the chosen address.
 */
package com.velnevik.runyi.enterprise.activity.advancesale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZRPublishDeliveryBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZDeliveryAddressAdapter;

import java.util.ArrayList;

public class BLDZDeliveryAddressActivity extends BaseActivity {

    private BLDZDeliveryAddressAdapter addressAdapter;

    private ArrayList<BLDZRPublishDeliveryBean> data;

    private TextView mBackTv, mTitleTv, noContent;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        // The cast assumes the sender put an ArrayList of these beans; a missing extra leaves data
        // null, which initData handles like an empty list.
        data = (ArrayList<BLDZRPublishDeliveryBean>) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    private void initView() {
        listView=findViewById(R.id.listView);
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        mBackTv.setVisibility(View.VISIBLE);
        noContent = findViewById(R.id.tv_no_content);
    }

    private void initData() {
        mTitleTv.setText("选择交货地");
        if (data==null||data.size()==0){
            listView.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }else {
            // The adapter is built from this same list, so a row position equals the index in data
            // and in the caller's copy.
            addressAdapter = new BLDZDeliveryAddressAdapter(this, data);
            listView.setAdapter(addressAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(BLDZDeliveryAddressActivity.this, BLDZAdvanceSaleActivity.class);
                    // The position is the adapter index, for example 0 for the first address
                    // shown.
                    intent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
        // The back button is wired in both branches so the screen can still be left when it shows
        // no content; leaving this way sets no result.
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
