/*
 * Shows a paged inbox of internal messages with the unread count in the title, and supports
 * opening, marking read and swipe-deleting messages. Each onRequestAll call sends both the page
 * request and the unread-count request, and success picks the parsing path by the request tag. The
 * datalist and dateListBool lists run in parallel, so flag i belongs to message i, and both are
 * handed to the adapter. The adapter calls back into opreate with an index and a method key, and
 * the index is kept in position so that a delete response removes that row. When the screen was
 * opened with the worktableflush extra set, the back key, the header back view and a swipe-back
 * drag all broadcast "worktable".
 */
package com.velnevik.runyi.enterprise.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMessageInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZDeleteEmailRequest;
import com.velnevik.request.BLDZEmailUnReadNumberRequest;
import com.velnevik.request.BLDZInternalMessageRequest;
import com.velnevik.request.BLDZInternalMessageYdRequest;
import com.velnevik.response.BLDZEmailUnReadNumResponse;
import com.velnevik.response.BLDZMessageInfoResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMessageAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZSwipeListLayout;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.XRefreshViewWriteFooter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZInternalMessageActivity extends BaseActivity implements
		NetWorkCallback, BLDZRAdapterItemOperate {
	private ListView pullToRefreshListView;// 站内信主页面listview
	private BLDZMessageAdapter adapter;// 站内信listview适配器
	private TextView mBackTv;
	private TextView noData;// 站内信无消息时显示提示
	private XRefreshView mRefreshView;
	private TextView mTitleTv;
	private LoadViewHelper mLoadViewHelper;
	/**
	 * 1-based page sent with the list request; load-more raises it before sending, and fail lowers
	 * it only while isLoadMore is set.
	 */
	private int PageNum = 1;
	private String empId = "";
	/**
	 * Has the same length and order as datalist and is rebuilt by initboolData after every
	 * non-empty page.
	 */
	private List<Boolean> dateListBool = new ArrayList<Boolean>();// true为已读,false为未读
	private List<BLDZMessageInfoBean> datalist = new ArrayList<>();
	/**
	 * Set by every opreate call, not only by deletes, so a delete response removes whichever index
	 * opreate received last.
	 */
	private int position;// 删除用到的,数据位置
	/**
	 * Read from the launching intent in initData; false when the extra is absent.
	 */
	private boolean worktableflush = false;//工作台刷新标志
	/**
	 * Set from the server count and lowered locally each time an unread message is tapped, until
	 * the next count response overwrites it.
	 */
	private int unReadNum;// 未读数量
	private boolean isClickUnRead = false; // 是否点击了未读消息
	/**
	 * Set only around a load-more request, so fail can tell a failed next page from other failed
	 * requests.
	 */
	private boolean isLoadMore = false; // 是否在加载下一页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_messageinfo_page);
		this.initView();// 初始化view
		this.initData();// 获取数据
		this.initListener();// 监听事件
		getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
			@Override
			public void onScrollStateChange(int state, float scrollPercent) {

				// The broadcast goes out whenever the swipe-back gesture reports the dragging
				// state, but only if the launching intent set the flag.
				if(state == SwipeBackLayout.STATE_DRAGGING && worktableflush){
                //发送改变工作台是否展示红点广播
				ListenerManager.getInstance().sendBroadCast("worktable");
				}
		    }

				@Override
				public void onEdgeTouch(int edgeFlag) {
					
				}

				@Override
				public void onScrollOverThreshold() {
					
				}
        });
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// An unread row is flagged read locally before the read request is sent,
						// so the adapter redraws it as read at once; the boolean tells opreate
						// whether to send the request and lower the count.
						if (!dateListBool.get(position)) {
							isClickUnRead = true; //点击的是未读消息
							dateListBool.set(position, true);
						} else {
							isClickUnRead = false; //点击的是已读消息
						}
						opreate(position, "YD", isClickUnRead); // 发送已读通知
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 实例化控件
	 * 
	 */
	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		noData = (TextView) findViewById(R.id.activity_icrunyi_messageinfo_nodata);
		pullToRefreshListView = (ListView) findViewById(R.id.activity_icrunyi_messageinfo_mlv);
		mRefreshView = (XRefreshView) findViewById(R.id.bldz_information_xrefreshview);
		mLoadViewHelper = new LoadViewHelper(pullToRefreshListView);
		mRefreshView
				.setCustomFooterView(new XRefreshViewWriteFooter(
						BLDZInternalMessageActivity.this));
		mRefreshView.setCustomHeaderView(new XRefreshViewHeader(
				BLDZInternalMessageActivity.this));
		mRefreshView.setPullRefreshEnable(true);
		mRefreshView.setPullLoadEnable(true);
		mRefreshView.setMoveForHorizontal(true);
	}

	/**
	 * 手机返回键
	 */
	@Override
	public void onBackPressed() {
		backClick();
	}

	/**
	 * 标题栏返回事件处理,触发工作台广播
	 */
	private void backClick (){
		// Both back paths come through here, so the broadcast is sent before the activity
		// finishes.
		if(worktableflush){
		   //发送改变工作台是否展示红点广播
		   ListenerManager.getInstance().sendBroadCast("worktable");
		}
		// 关闭activity
		finish();
	}
	/**
	 * 监听事件
	 * 
	 */
	private void initListener() {
		mBackTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		});
		mRefreshView
				.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
					@Override
					public void onRefresh() {

						// Page 1 makes the next list response clear datalist before adding;
						// load-more is turned back on in case an earlier empty page turned it off.
						PageNum = 1;
						onRequestAll();
						mRefreshView.setPullLoadEnable(true);
					}

					@Override
					public void onLoadMore(boolean isSilence) {
						// No upper bound is checked here; paging ends only when the server returns
						// an empty page, which turns load-more off.
						PageNum++;
						isLoadMore = true;
						onRequestAll();
					}
				});
	}

	/**
	 * 获取数据
	 * 
	 * 
	 */
	private void initData() {
		// Runs after initView, because the title and back views must exist, and before
		// initListener.
		worktableflush = getIntent().getBooleanExtra("worktableflush", false);
		empId = BLDZCacheUtil.getEmpId(this, "userInfo");// 用户账号
		mTitleTv.setText("站内信");
		mBackTv.setVisibility(View.VISIBLE);
		adapter = new BLDZMessageAdapter(BLDZInternalMessageActivity.this,
				datalist, dateListBool, this);
		pullToRefreshListView.setAdapter(adapter);
		this.onRequestAll();

	}

	/**
	 * 获取信息列表和未读数量
	 */
	private void onRequestAll() {
		// Every list load, whether first, refresh or next page, also refreshes the unread count in
		// the title.
		NetWork.getInstance().sendRequest(
				new BLDZInternalMessageRequest(empId, PageNum), this);
		NetWork.getInstance().sendRequest(
				new BLDZEmailUnReadNumberRequest(empId, ""), this);
	}

	/**
	 * 删除内部信息
	 * 
	 * @param emailId
	 */
	private void onDeleteRequest(String emailId) {
		NetWork.getInstance().sendRequest(new BLDZDeleteEmailRequest(emailId),
				this);

	}

	/**
	 * 发送已读请求
	 * 
	 * @param mailId
	 */
	private void onRequestAllYd(String mailId) {

		NetWork.getInstance().sendRequest(
				new BLDZInternalMessageYdRequest(mailId), this);
	}

	// 请求服务器成功回调
	@Override
	public void success(final String responseString, final Response response,
			Object... args) {
		if (BLDZInternalMessageActivity.this != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (!TextUtils.isEmpty(responseString)) {
						try {
							ToastUtil.onHandResponseInfo(
									BLDZInternalMessageActivity.this,
									responseString);
							// Indicators and the dialog are closed for every tagged response,
							// including the unread count and delete.
							mRefreshView.stopRefresh(true);
							mRefreshView.stopLoadMore(true);
							DialogUtil.getInstance().cancelProgressDialog();

							if (response == null || response.request() == null)
								return;
							Request request = response.request();

							switch (request.tag().toString()) {

							case "BLDZInternalMessageRequest":
								isLoadMore = false;
								BLDZMessageInfoResponse infoResponse = new Gson().fromJson(responseString, BLDZMessageInfoResponse.class);
								boolean success = infoResponse.success;
								String message = infoResponse.message;
								if (success) {
									if (infoResponse != null && infoResponse.data != null && !infoResponse.data.isEmpty()) {
										if (PageNum == 1) {
											// Clearing only on page 1 keeps earlier pages when a
											// later page is appended.
											datalist.clear();
									    }
										int dataSize = infoResponse.data.size();
										if (dataSize > 0) {
											noData.setVisibility(View.GONE);
											pullToRefreshListView.setVisibility(View.VISIBLE);
											datalist.addAll(infoResponse.data);
											// Flags are rebuilt for the whole list from each
											// bean's status, not only for the new page, so both
											// lists stay the same length.
											initboolData(datalist);
											adapter.setDataList(datalist, dateListBool);
										} else {
											noData.setVisibility(View.VISIBLE);
											pullToRefreshListView.setVisibility(View.GONE);
											Toast.makeText(BLDZInternalMessageActivity.this, 
													getString(R.string.bldz_add_finish),
													Toast.LENGTH_SHORT).show();
											mRefreshView.stopLoadMore();
											mRefreshView.setPullLoadEnable(false);
										}
									} else {
										// An empty page on page 1 swaps the list for the no-data
										// text; on any page it shows the finished toast and turns
										// load-more off.
										if (PageNum == 1) {
											noData.setVisibility(View.VISIBLE);
											pullToRefreshListView.setVisibility(View.GONE);
											Toast.makeText(BLDZInternalMessageActivity.this, 
													getResources().getString(R.string.bldz_add_finish),
													Toast.LENGTH_SHORT).show();
											mRefreshView.stopLoadMore();
											mRefreshView.setPullLoadEnable(false);
										} else {
											Toast.makeText(BLDZInternalMessageActivity.this,
													getResources().getString(R.string.bldz_add_finish),
													Toast.LENGTH_SHORT).show();
											mRefreshView.stopLoadMore();
											mRefreshView.setPullLoadEnable(false);
										}
									}
								}
                                break;
							case "BLDZEmailUnReadNumberRequest":
								//得到未读数量
								BLDZEmailUnReadNumResponse readNumResponse = new Gson().fromJson(responseString,BLDZEmailUnReadNumResponse.class);
								boolean isSuccess = readNumResponse.success;
								if (isSuccess){
									unReadNum = readNumResponse.data;
									// Example: a count of 3 sets the title to "站内信(3)".
									mTitleTv.setText("站内信"+"("+unReadNum+")");
								}
								break;
							case "BLDZDeleteEmailRequest":
								// The delete answer is read as plain JSON; a missing "success" key
								// throws a JSONException, which the catch below swallows, so no
								// row is removed.
								JSONObject jsonObject = new JSONObject(responseString);
								boolean success2 = jsonObject.getBoolean("success");
								//删除请求回调
								if(success2){
									adapter.deleteData(position);
								}
								break;
							default:
								break;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// An empty body only closes the dialog; the pull indicators are not
						// stopped on this path.
						DialogUtil.getInstance().cancelProgressDialog();
					}
				}
			});
		}
	}

	/**
	 * 初始化布尔数据
	 * 
	 * @param list
	 */
	private void initboolData(List<BLDZMessageInfoBean> list) {
		dateListBool.clear();
		for (int i = 0; i < list.size(); i++) {
			// Only the exact status "UNREAD" counts as unread; any other value, null included, is
			// treated as read.
			if ("UNREAD".equals(list.get(i).status)) {
				dateListBool.add(false);
			} else {
				dateListBool.add(true);
			}
		}
	}

	// 请求失败返回
	@Override
	public void fail(final int code, final String message, Object... args) {
		if (BLDZInternalMessageActivity.this != null) {
			// The progress dialog and the pull indicators are closed. A failed load-more gives back
			// its page once (both requests of onRequestAll fail), so the next pull asks for it again.
			runOnUiThread(new Runnable() {
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					mRefreshView.stopRefresh(true);
					mRefreshView.stopLoadMore(true);
					// Example: a failed load-more for page 3 sets PageNum back to 2; the flag is
					// cleared so that the second failure from the same onRequestAll call does not
					// lower it again.
					if (isLoadMore) {
						PageNum--;
						isLoadMore = false;
					}
				}
			});
		}
	}

	@Override
	public void opreate(int index, Object... params) {
		// 调用哪个方法根据方法名判断
		position = index;
		BLDZMessageInfoBean data = datalist.get(index);
		String methodKey = (String) params[0];
		switch (methodKey) {
		case "delete":
			onDeleteRequest(data.id);
			break;
		case "YD":
			boolean isRead = (boolean) params[1];
			// Example: tapping an unread message with unReadNum 5 sends the read request and sets
			// the title to "站内信(4)"; a read message only opens the detail screen.
			if (isRead) {
				onRequestAllYd(data.id);
				unReadNum--;
				mTitleTv.setText("站内信"+"("+unReadNum+")");
			}
			Intent intent = new Intent(BLDZInternalMessageActivity.this,
					BLDZInternalMessageDetailActivity.class);
			intent.putExtra("emailId", data.id);
			startActivity(intent);

			break;

		default:
			break;
		}
	}
	
	//按下时关闭所有已滑开的条目
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each new touch first closes every swiped-open row the adapter is tracking and removes it
		// from the adapter's set, before the event reaches any view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (adapter.getSets().size() > 0) {
				for (BLDZSwipeListLayout swipeLayout : adapter.getSets()) {
					swipeLayout.setStatus(BLDZSwipeListLayout.Status.Close, true);
					adapter.getSets().remove(swipeLayout);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}
