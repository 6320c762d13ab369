/*
 * Second level of a province-then-city picker: shows the value string of each city passed under
 * "data" and hands the tapped index back as the "position" extra with RESULT_OK. The back button
 * closes the screen without setting a result.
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
import com.velnevik.bean.BLDZCityBean;
import com.velnevik.runyi.enterprise.adapter.BLDZSelectAddressPAdapter;

import java.util.ArrayList;

public class BLDZSelectAddressCActivity extends Activity {

    public ArrayList<BLDZCityBean> cityList;
    private ListView listView;

    private TextView mBackTv, mTitleTv;
    private ArrayList<String> dataName;
    private BLDZSelectAddressPAdapter addressPAdapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldzselect_address_c);
        // The caller must supply this list, because initData iterates it without a null check.
        cityList = (ArrayList<BLDZCityBean>) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        initView();
        initData();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.header_bar_tv_title);
        mBackTv = findViewById(R.id.header_bar_tv_back);
        listView = findViewById(R.id.listView);
    }

    private void initData() {
        // The display names are built in the same order as cityList, so row i shows city i and the
        // returned position indexes the caller's list directly.
        dataName = new ArrayList<>();
        for (BLDZCityBean ss : cityList) {
            dataName.add(ss.value);
        }
        mTitleTv.setText("选择城市");
        mBackTv.setVisibility(View.VISIBLE);
        addressPAdapter = new BLDZSelectAddressPAdapter(dataName, this);
        listView.setAdapter(addressPAdapter);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setResult hands this intent's extras to the starting activity's
                // onActivityResult; the component set on the intent plays no part in that
                // delivery.
                Intent intent = new Intent(BLDZSelectAddressCActivity.this, BLDZSelectAddressCActivity.class);
                // The row index, for example 2 for the third city, is all that is returned.
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
