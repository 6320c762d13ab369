/*
 * Lists the cities under a province code and returns the one the user picks. initData reads the
 * code from the "nodeCode" extra and sends a single request with this activity as callback.
 * success parses on the UI thread, keeps the list in mCityList and posts message 1; the handler
 * then calls refreshView, which creates the adapter, binds it and installs the click. A tap
 * returns the chosen bean under "cityInfo" with result code 1004 and finishes.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAccountCityBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAccountCityRequest;
import com.velnevik.response.BLDZAccountCityResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZOpenAccountCityAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Response;

/**
 * 选择城市
 * 
 */
public class BLDZOpenAccountCityActivity extends BaseActivity implements NetWorkCallback {
	private ListView lv_select_city;
	private BLDZOpenAccountCityAdapter mAdapter;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	/**
	 * Filled only from a successful reply; row positions index straight into it, so it must match
	 * what the adapter shows.
	 */
	private ArrayList<BLDZAccountCityBean> mCityList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_open_account_city);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
    	header_bar_tv_back.setVisibility(View.VISIBLE);
		lv_select_city = (ListView) findViewById(R.id.lv_select_city);
	}

	private void initData() {
		header_bar_tv_title.setText("城市列表");
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The "nodeCode" extra is passed on as the province code; if it is absent, null goes into
		// the request.
		String provinceCode = getIntent().getStringExtra("nodeCode");
		NetWork.getInstance().sendRequest(new BLDZAccountCityRequest(provinceCode), this);;
	}
	
	/**
	 * Message code 1 triggers binding; any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				refreshView();				
			} 
		};
	};
	
	private void refreshView() {
		// A new adapter is made on every refresh rather than once in initData, so each reply
		// replaces the whole list view contents.
		mAdapter = new BLDZOpenAccountCityAdapter(this);
		mAdapter.update(mCityList);
		lv_select_city.setAdapter(mAdapter);
		lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Cast to Serializable to pick that putExtra overload; the city bean must
				// implement it.
				intent.putExtra("cityInfo", (Serializable)mCityList.get(position));
				// The caller reads result code 1004 to tell a city pick apart from other results.
				BLDZOpenAccountCityActivity.this.setResult(1004, intent);
				finish();
			}
			
		});
	}
	
	/**
	 * Failures show nothing and leave the list empty.
	 */
	@Override
	public void fail(int code, String message, Object... args) {
	
	}

	@Override
	public void success(final String responseString, final Response response, Object... args) {
		// Switched to the UI thread because views and the dialog are touched below.
		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZOpenAccountCityActivity.this, responseString);

						DialogUtil.getInstance().cancelProgressDialog();
						// Parsing is skipped when the response or its request is missing.
						if (response != null && response.request() != null) {
							BLDZAccountCityResponse data = new Gson().fromJson(responseString, BLDZAccountCityResponse.class);
							// A false success flag keeps the previous list and posts nothing.
							if (data.success) {
								mCityList = data.data;
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}

					} catch (Exception e) {
						// Parse errors are only logged, leaving the screen as it was.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}									
			}				
		});
	}
}
