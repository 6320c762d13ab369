/*
 * Shows the provinces carried in a bean passed by the caller and returns the one tapped, without
 * any network call. The list comes from the pubNodes of the "bankAndProvinceBean" extra. A tap
 * returns that node under "provinceInfo" with result code 1002 and finishes.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountBankAndProvinceBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZOpenAccountProvinceAdapter;

/**
 * 选择省份
 * 
 */
public class BLDZOpenAccountProvinceActivity extends BaseActivity {
	private ListView lv_select_province;
	private BLDZOpenAccountProvinceAdapter mAdapter;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	private BLDZAccountBankAndProvinceBean mBankAndProvinceBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_open_account_province);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
    	header_bar_tv_back.setVisibility(View.VISIBLE);
		lv_select_province = (ListView) findViewById(R.id.lv_select_province);
	}

	private void initData() {
		header_bar_tv_title.setText("省份列表");
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The caller must supply this extra; if it is missing the field is null and the next use
		// of pubNodes throws.
		mBankAndProvinceBean = (BLDZAccountBankAndProvinceBean) getIntent().getSerializableExtra("bankAndProvinceBean");
		mAdapter = new BLDZOpenAccountProvinceAdapter(this);
		// The adapter and the click handler both read the same pubNodes list, so row positions
		// line up.
		mAdapter.update(mBankAndProvinceBean.pubNodes);
		lv_select_province.setAdapter(mAdapter);
		lv_select_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("provinceInfo", mBankAndProvinceBean.pubNodes.get(position));
				// Uses the same result code 1002 as the branch screen, so the caller must keep the
				// two requests apart by some other means.
				BLDZOpenAccountProvinceActivity.this.setResult(1002, intent);
				finish();
			}
			
		});
	}
}
