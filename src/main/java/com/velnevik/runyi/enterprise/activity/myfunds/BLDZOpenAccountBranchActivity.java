/*
 * Shows the bank branches for a bank class code and city code taken from the launching intent, and
 * returns the one the user taps. initData sends one request with this activity as its callback;
 * success parses the reply on the UI thread, stores the list in mBranchList and posts message 1 to
 * mHandler. The handler calls refreshView, which binds the list to the adapter and installs the
 * row click. A tap puts the chosen bean in the result under "branchInfo" with result code 1002 and
 * closes the screen.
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
import com.velnevik.bean.BLDZAccountBranchBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAccountBranchRequest;
import com.velnevik.response.BLDZAccountBranchResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZOpenAccountBranchAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Response;

/**
 * 选择支行
 * 
 */
public class BLDZOpenAccountBranchActivity extends BaseActivity implements
		NetWorkCallback {
	private ListView lv_select_branch;
	private BLDZOpenAccountBranchAdapter mAdapter;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	/**
	 * Set only when a reply parses with its success flag true; the click handler indexes it by row
	 * position, so it must be the same list the adapter was given.
	 */
	private ArrayList<BLDZAccountBranchBean> mBranchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_open_account_branch);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
    	header_bar_tv_back.setVisibility(View.VISIBLE);
		lv_select_branch = (ListView) findViewById(R.id.lv_select_branch);
	}

	private void initData() {
		header_bar_tv_title.setText("支行列表");
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// Built before the request is sent, so refreshView only has to feed it data.
		mAdapter = new BLDZOpenAccountBranchAdapter(this);
		// Both extras are passed to the request as they are; a missing extra arrives as null.
		String bankclscode = getIntent().getStringExtra("bankclscode");
		String citycode = getIntent().getStringExtra("citycode");
		NetWork.getInstance().sendRequest(new BLDZAccountBranchRequest(
				bankclscode, citycode), this);
	}

	/**
	 * Only message code 1 does anything; it moves list binding out of the network callback path.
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
		mAdapter.update(mBranchList);
		lv_select_branch.setAdapter(mAdapter);
		lv_select_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The cast selects the Serializable overload of putExtra, so the bean class must
				// implement Serializable or this throws ClassCastException.
				intent.putExtra("branchInfo", (Serializable)mBranchList.get(position));
				BLDZOpenAccountBranchActivity.this.setResult(1002, intent);
				finish();
			}

		});
	}

	/**
	 * A failed request shows nothing and leaves the list empty.
	 */
	@Override
	public void fail(int code, String message, Object... args) {

	}

	@Override
	public void success(final String responseString, final Response response,
			Object... args) {
		// The callback may run off the main thread, so all view and dialog work is moved onto the
		// UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						// The response info is shown before the progress dialog is dismissed.
						ToastUtil.onHandResponseInfo(
								BLDZOpenAccountBranchActivity.this,
								responseString);

						DialogUtil.getInstance().cancelProgressDialog();
						// The body is parsed only when the response and its request are present.
						if (response != null && response.request() != null) {
							BLDZAccountBranchResponse data = new Gson()
									.fromJson(responseString,
											BLDZAccountBranchResponse.class);
							// When the success flag is false, the list stays as it was and no
							// message is posted.
							if (data.success) {
								mBranchList = data.data;
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}

					} catch (Exception e) {
						// A malformed body or a missing data field lands here and the screen stays
						// unbound.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}
}
