/*
 * Shows the user's customer groups in an expandable list, loads each group's members only when
 * that group is opened, and swaps to a flat list for editing or deleting groups in manage mode.
 * Every network reply comes back through success or fail; success moves to the UI thread and
 * dispatches on the request tag. The group list lives in groupList and each group's members live
 * in cacheMap under its groupId. Every cached member list starts with a placeholder child that
 * opens the add-customer screen. An OK result from any screen started here reloads the groups.
 */
package com.velnevik.runyi.enterprise.activity.customergroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCustomerBean;
import com.velnevik.bean.BLDZCustomerGroupBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteCustomerGroupRequest;
import com.velnevik.request.BLDZGetCustomeGroupRequest;
import com.velnevik.request.BLDZGetGoupByGroupIdRequest;
import com.velnevik.response.BLDZCustomeGroupResponse;
import com.velnevik.response.BLDZCustomerResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZCustomerGroupDeleteAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZMineCustomerAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:本地打油 客户页面首页 包括客户分组、客户分组管理
 */
public class BLDZMineCustomerActivity extends BaseActivity implements
		BLDZRAdapterItemOperate, NetWorkCallback {
	private TextView mTitleTv;
	private TextView mBackTv;
	private TextView mManageTv;
	// 客户分组列表数据
	private List<BLDZCustomerGroupBean> groupList;
	// 数据缓存
	private Map<String, ArrayList<BLDZCustomerBean>> cacheMap;
	// 客户分组适配器
	private BLDZMineCustomerAdapter mAdapter;
	// list
	private ExpandableListView mExpandableListView;
	// 添加分组布局
	private RelativeLayout mAddGroupLayout;
	// 管理删除列表
	private ListView mDeleteLv;
	// 管理删除适配器
	private BLDZCustomerGroupDeleteAdapter mDeleteAdapter;

	// 请求标志
	private int request;
	// 点击的分组位置
	private int clickGroupItem;

	/**
	 * One request code is used for the add-group, add-customer and modify-group screens, so an OK
	 * result from any of them triggers the same full reload.
	 */
	public static final int ADDGROUP_REQUESTCODE = 100;// 添加分组
	/**
	 * These three codes are stored in the request field and read by onFailNotice to pick a failure
	 * message.
	 */
	public static final int GETCUSTOMERLIST_REQUEST = 101;// 获取客户分组列表
	public static final int GETCUSTOMERGROUPMEMBER_REQUEST = 102;// 获取分组成员
	public static final int DELETECUSTOMERGROUP_REQUEST = 103;// 删除客户组

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up in initView before initData and initListener use them. The group
		// request goes last, since its reply builds the adapters over those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_mine_customer);
		initView();
		initData();
		initListener();
		onGetCustomerGroup();
	}

	/**
	 * @Description:初始化组件
	 */
	private void initView() {
		// 标题
		mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
		// 返回
		mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
		// 管理
		mManageTv = (TextView) findViewById(R.id.header_bar_tv_more);
		// list
		mExpandableListView = (ExpandableListView) findViewById(R.id.group_log_lv);
		// Both collections start empty so the manage-button check and onSetData never see null
		// before the first reply arrives.
		groupList = new ArrayList<BLDZCustomerGroupBean>();
		cacheMap = new HashMap<String, ArrayList<BLDZCustomerBean>>();
		// 添加分组布局
		mAddGroupLayout = (RelativeLayout) findViewById(R.id.icry_cusomter_addgroup_layout);
		// 管理删除列表
		mDeleteLv = (ListView) findViewById(R.id.icry_customer_delete_group_lv);
		// 根据皮肤加载底部按钮
		if (BLDZStyleUtil.isTrade) {
			mAddGroupLayout
					.setBackgroundResource(R.drawable.edittext_btn_bg_click_nocicle);
		} else {
			mAddGroupLayout
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_nocicle);
		}
	}

	/**
	 * @Description:显示数据
	 */
	private void initData() {
		// 标题
		mTitleTv.setText(getResources().getString(R.string.bldz_mine_customer_title));
		mBackTv.setVisibility(View.VISIBLE);
		// 返回
		mBackTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// 管理
		mManageTv.setText(getResources().getString(R.string.bldz_mine_customer_manage));
		mManageTv.setVisibility(View.VISIBLE);
	}

	/**
	 * @Description:点击事件
	 */
	private void initListener() {
		// 管理
		mManageTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering manage mode is blocked with a toast only when there are no groups and
				// the button is not showing the finish text. Leaving manage mode is always
				// allowed, even after every group has been deleted. A null groupList falls through
				// to onManage.
				if (groupList != null && groupList.size() <= 0
						&& !TextUtils.equals(mManageTv.getText().toString(),
								getResources().getString(R.string.bldz_mine_customer_finish))) {
					Toast.makeText(BLDZMineCustomerActivity.this, "请先新增数据!", Toast.LENGTH_SHORT)
							.show();
				} else {
					onManage();
				}
			}
		});
		mAddGroupLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAddGroup();
			}
		});
		// Group点击回调
		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Members are requested only when a collapsed group is clicked. Collapsing
						// sends nothing. The position is saved because onGroupData expands it once
						// the asynchronous reply arrives. Returning false lets the list run its
						// own expand or collapse right away.
						if (!mExpandableListView
								.isGroupExpanded(groupPosition)) {
							clickGroupItem = groupPosition;
							BLDZCustomerGroupBean bean = groupList
									.get(groupPosition);
							onGetGroupByGroupId(bean.groupId);
						}
						return false;
					}
				});
		// Child点击回调
		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();
				// Child 0 is always the placeholder from onAddFirstChild. Taps on real members do
				// nothing here.
				if (childPosition == 0) {// 添加新客户
					intent.setClass(BLDZMineCustomerActivity.this,
							BLDZCustomerAddActivity.class);
					intent.putExtra("groupId",
							groupList.get(groupPosition).groupId);
					startActivityForResult(intent, ADDGROUP_REQUESTCODE);
				}
				return false;
			}
		});

		// 管理删除listview item点击事件
		mDeleteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(BLDZMineCustomerActivity.this,
						BLDZCustomerModifyActivity.class);
				intent.putExtra("groupName", groupList.get(position).groupName);
				intent.putExtra("groupIntro", groupList.get(position).groupDesc);
				intent.putExtra("groupId", groupList.get(position).groupId);
				startActivityForResult(intent, ADDGROUP_REQUESTCODE);
			}
		});
	}

	/**
	 * @Description:客户管理监听
	 */
	private void onManage() {
		// The current mode is read back from the button text: the finish text means manage mode is
		// active. Either branch builds a fresh adapter, so a list shortened by deletions is shown
		// correctly.
		String str = mManageTv.getText().toString();
		if (TextUtils.equals(str, getResources().getString(R.string.bldz_mine_customer_finish))) {
			mManageTv.setText(getResources().getString(R.string.bldz_mine_customer_manage));
			mAdapter = new BLDZMineCustomerAdapter(
					BLDZMineCustomerActivity.this, groupList, cacheMap);
			mExpandableListView.setAdapter(mAdapter);
			mExpandableListView.setVisibility(View.VISIBLE);

			mAddGroupLayout.setVisibility(View.VISIBLE);
			mDeleteLv.setVisibility(View.GONE);
		} else {
			mManageTv.setText(getResources().getString(R.string.bldz_mine_customer_finish));
			mDeleteAdapter = new BLDZCustomerGroupDeleteAdapter(
					BLDZMineCustomerActivity.this, groupList, this);
			mDeleteLv.setAdapter(mDeleteAdapter);
			mExpandableListView.setVisibility(View.GONE);

			mAddGroupLayout.setVisibility(View.GONE);
			mDeleteLv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description:添加分组监听
	 */
	private void onAddGroup() {
		Intent intent = new Intent(BLDZMineCustomerActivity.this,
				BLDZCustomerGroupActivity.class);
		startActivityForResult(intent, ADDGROUP_REQUESTCODE);
	}

	/**
	 * @Description:请求客户分组列表
	 */
	private void onGetCustomerGroup() {
		// The request field keeps only the most recent call kind. A newer call overwrites it
		// before an older reply returns.
		request = GETCUSTOMERLIST_REQUEST;
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZGetCustomeGroupRequest(), this);
	}

	/**
	 * @Description:获取客户分组列表成员
	 * 
	 * @param groupId
	 */
	private void onGetGroupByGroupId(String groupId) {
		request = GETCUSTOMERGROUPMEMBER_REQUEST;
		DialogUtil.getInstance().showProgressDialog(this);
		// The groupId is passed as an extra argument and comes back as args[0] in success, where
		// it keys the cacheMap entry.
		NetWork.getInstance().sendRequest(
				new BLDZGetGoupByGroupIdRequest(groupId), this, groupId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			// A result with no Intent is ignored even when it is OK.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case ADDGROUP_REQUESTCODE:// 添加分组 返回
					onGetCustomerGroup();
					break;
				}
			}
		}
	}

	@Override
	public void opreate(int index, Object... args) {
		// The delete adapter receives this activity as its callback and reports the tapped row
		// index here. Extra args are ignored.
		onSureDelete(index);
	}

	/**
	 * @Description:点击删除提醒
	 */
	private void onSureDelete(final int index) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.bldz_mine_customer_delete_group));
		builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton(getResources().getString(R.string.bldz_sure),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed first; the delete request then shows its own
						// progress dialog.
						onDeleteGroup(index);
					}
				});

		builder.setNegativeButton(getResources().getString(R.string.bldz_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * @Description:删除客户组
	 * 
	 * @param index
	 */
	private void onDeleteGroup(int index) {
		try {
			request = DELETECUSTOMERGROUP_REQUEST;
			DialogUtil.getInstance().showProgressDialog(this);
			// The index goes along as an argument so success removes the same row. An out-of-range
			// index throws before sending, and that is caught here.
			NetWork.getInstance().sendRequest(
					new BLDZDeleteCustomerGroupRequest(groupList.get(index).groupId), this,
					index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(final String responseString, final Response response,
			final Object... args) {
		// The body updates views and adapters, so it is posted to the UI thread.
		BLDZMineCustomerActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						// Any non-empty reply is handed to ToastUtil and closes the progress
						// dialog before dispatch. An empty reply only closes the dialog.
						ToastUtil.onHandResponseInfo(
								BLDZMineCustomerActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (null != response && null != response.request()) {
							Request request = response.request();
							// The tag's string is matched against the request class names. Any
							// other tag falls to default and changes nothing.
							switch (request.tag().toString()) {
							case "BLDZGetCustomeGroupRequest":// 获取客户分组列表
								BLDZCustomeGroupResponse groupResponse = new Gson()
										.fromJson(responseString,
												BLDZCustomeGroupResponse.class);
								boolean success = groupResponse.success;
								String message = groupResponse.message;
								if (success) {
									// groupList now points to a new list while the existing
									// adapters still hold the old one, so onSetData rebuilds both.
									groupList = groupResponse.data;
									onSetData();
								}
								break;
							case "BLDZGetGoupByGroupIdRequest":// 获取客户分组成员
								BLDZCustomerResponse groupItemResponse = new Gson()
										.fromJson(responseString,
												BLDZCustomerResponse.class);
								boolean itemsuccess = groupItemResponse.success;
								String message1 = groupItemResponse.message;
								if (itemsuccess && null != args && args.length > 0) {
									String groupId = args[0].toString();
									onGroupData(groupId, groupItemResponse.data);
								}
								break;
							case "BLDZDeleteCustomerGroupRequest":// 删除客户组
								BLDZSimpleResponse simpleResponse = new Gson()
										.fromJson(responseString,
												BLDZSimpleResponse.class);
								boolean simpleSuccess = simpleResponse.success;
								String message2 = simpleResponse.message;
								if (simpleSuccess && null != args && args.length > 0) {
									// args[0] is the Integer index sent by onDeleteGroup. Removing
									// from the shared groupList shifts later rows down. For
									// example, deleting row 1 of 4 leaves 3 rows, and the old row
									// 2 becomes row 1. The group's cacheMap entry is kept.
									int index = (Integer) args[0];
									groupList.remove(index);
									mDeleteAdapter.notifyDataSetChanged();
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});

	}

	/**
	 * @Description:每一组数据设置
	 * 
	 * @param groupId
	 * @param data
	 */
	private void onGroupData(String groupId, List<BLDZCustomerBean> data) {
		// An existing cached list is reused and cleared, so the result is always the placeholder
		// followed by the reply's members. For example, a group with 3 members gets a list of 4
		// with the placeholder at index 0.
		ArrayList<BLDZCustomerBean> child = cacheMap.get(groupId);
		if (null == child) {
			child = new ArrayList<BLDZCustomerBean>();
		} else {
			child.clear();
		}
		child.add(onAddFirstChild());
		child.addAll(data);
		cacheMap.put(groupId, child);
		// 每次请求到数据后，都需要刷新数据
		mAdapter = new BLDZMineCustomerAdapter(BLDZMineCustomerActivity.this,
				groupList, cacheMap);
		// Replacing the adapter collapses every group, so the saved click position is expanded
		// again and scrolled into view.
		mExpandableListView.setAdapter(mAdapter);
		mExpandableListView.expandGroup(clickGroupItem);
		mExpandableListView.setSelection(clickGroupItem);
	}

	/**
	 * @Description:设置Adapter数据
	 */
	private void onSetData() {

		// Every group ends up with a cacheMap list that starts with the placeholder. An uncached
		// group gets a list holding only the placeholder. A cached non-empty list whose first name
		// is not the placeholder name gets it inserted at index 0. An already-prefixed list is
		// left as is, so repeated reloads never stack placeholders.
		int count = groupList.size();
		for (int i = 0; i < count; i++) {

			BLDZCustomerGroupBean bean = groupList.get(i);
			ArrayList<BLDZCustomerBean> child = cacheMap.get(bean.groupId);
			if (null == child) {
				child = new ArrayList<BLDZCustomerBean>();
				child.add(onAddFirstChild());
			} else {
				if (child.size() > 0) {
					BLDZCustomerBean firstBean = child.get(0);
					if (!TextUtils.equals(firstBean.memberName, "添加新客户")) {
						child.add(0, onAddFirstChild());
					}
				}
			}
			cacheMap.put(bean.groupId, child);
		}

		// 每次请求到数据后，都需要刷新数据
		mAdapter = new BLDZMineCustomerAdapter(BLDZMineCustomerActivity.this,
				groupList, cacheMap);
		mExpandableListView.setAdapter(mAdapter);
		// The delete adapter is rebuilt too, so manage mode shows the same new groupList.
		mDeleteAdapter = new BLDZCustomerGroupDeleteAdapter(
				BLDZMineCustomerActivity.this, groupList, this);
		mDeleteLv.setAdapter(mDeleteAdapter);
	}

	/**
	 * @Description:增加第一个条目
	 * 
	 * @return
	 */
	private BLDZCustomerBean onAddFirstChild() {
		// The placeholder is recognized by its memberName in onSetData. Its memberId of -1 sets it
		// apart from real members.
		BLDZCustomerBean childBean = new BLDZCustomerBean();
		childBean.memberName = "添加新客户";
		childBean.memberId = "-1";
		return childBean;
	}

	@Override
	public void fail(int code, String message, Object... args) {
		BLDZMineCustomerActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A failed call only closes the progress dialog; no message is shown here.
				DialogUtil.getInstance().cancelProgressDialog();

			}
		});
	}

	/**
	 * @Description:提示请求失败
	 */
	private void onFailNotice(Object... args) {
		try {
			// The last recorded request kind selects which failure toast to show. Any other value
			// shows nothing.
			switch (request) {
			case GETCUSTOMERLIST_REQUEST:
				Toast.makeText(BLDZMineCustomerActivity.this, "获取客户组失败！", Toast.LENGTH_SHORT).show();
				break;
			case GETCUSTOMERGROUPMEMBER_REQUEST:
				Toast.makeText(BLDZMineCustomerActivity.this, "获取客户组成员失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			case DELETECUSTOMERGROUP_REQUEST:
				Toast.makeText(BLDZMineCustomerActivity.this, "删除客户组失败！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
