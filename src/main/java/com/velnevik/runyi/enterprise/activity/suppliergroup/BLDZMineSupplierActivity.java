/*
 * Lists supplier groups in an expandable list and lets the user add groups, add suppliers, and
 * open a group for editing or deleting. A group's suppliers are fetched only when the group is
 * about to expand. They are stored in mSupplierGroupMap under its groupId, with a synthetic "add
 * new supplier" row kept at child position 0. The header button switches between this view and a
 * flat manage list built from the same mSupplierGroupList, so a row position in either list is an
 * index into it. The group list is fetched again in onResume, on every mode switch and after an
 * add returns. Each network reply is routed by request tag in success.
 */
package com.velnevik.runyi.enterprise.activity.suppliergroup;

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
import com.velnevik.bean.BLDZSupplierBean;
import com.velnevik.bean.BLDZSupplierGroupBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteSupplierGroupRequest;
import com.velnevik.request.BLDZSupplierGroupRequest;
import com.velnevik.request.BLDZSupplierRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.response.BLDZSupplierGroupResponse;
import com.velnevik.response.BLDZSupplierResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMineSupplierAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZSupplierGroupDeleteAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @category 供货商分组列表界面
 */
public class BLDZMineSupplierActivity extends BaseActivity implements
		NetWorkCallback, BLDZRAdapterItemOperate {
	/**
	 * Shared by the add-group page and the add-supplier page; onActivityResult reloads the groups
	 * for either.
	 */
	private final static int ADD_SUPPLIER_GROUP = 100;
	/**
	 * Used when opening the group edit page; onActivityResult has no case for it, and onResume
	 * refetches the groups on return.
	 */
	private final static int DELETE_SUPPLIER_GROUP = 101;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	private TextView header_bar_tv_more;
	private RelativeLayout rl_supplier_group_add;
	private ExpandableListView lv_supplier_group;
	private ListView lv_supplier_group_delete;
	private BLDZMineSupplierAdapter mSupplierAdapter;
	private BLDZSupplierGroupDeleteAdapter mDeleteAdapter;
	private ArrayList<BLDZSupplierGroupBean> mSupplierGroupList;
	/**
	 * groupId to child rows; every list built here or in expandGroup starts with the firstChild
	 * placeholder.
	 */
	private HashMap<String, ArrayList<BLDZSupplierBean>> mSupplierGroupMap;
	private ArrayList<BLDZSupplierBean> mSupplier;
	/**
	 * Saved when a collapsed group is clicked, then used by expandGroup when the suppliers reply
	 * arrives.
	 */
	private int mClickGroupPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_mine_supplier);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
		rl_supplier_group_add = (RelativeLayout) this
				.findViewById(R.id.rl_supplier_group_add);
		lv_supplier_group = (ExpandableListView) this
				.findViewById(R.id.lv_supplier_group);
		lv_supplier_group_delete = (ListView) this
				.findViewById(R.id.lv_supplier_group_delete);
		// The shared style flag chooses which background the add-group row uses.
		if (BLDZStyleUtil.isTrade) {
			rl_supplier_group_add
					.setBackgroundResource(R.drawable.edittext_btn_bg_click_nocicle);
		} else {
			rl_supplier_group_add
					.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_nocicle);
		}

	}

	private void initData() {
		header_bar_tv_title.setText(this
				.getString(R.string.bldz_mine_supplier_title));
		header_bar_tv_back.setVisibility(View.VISIBLE);
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		header_bar_tv_more.setVisibility(View.VISIBLE);
		header_bar_tv_more.setText(getResources().getString(
				R.string.bldz_mine_supplier_manage));

		// The reply runs refreshView, which needs the two adapters and the map created just below;
		// onResume sends this same request again when the activity first appears.
		getSupplierssssGroup();
		mSupplierAdapter = new BLDZMineSupplierAdapter(this);
		mDeleteAdapter = new BLDZSupplierGroupDeleteAdapter(this, this);
		mSupplierGroupMap = new HashMap<String, ArrayList<BLDZSupplierBean>>();
		header_bar_tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				messageOrFinish();
			}
		});

		rl_supplier_group_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addGroup();
			}
		});

		lv_supplier_group
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// A fetch happens only when the group is currently collapsed, i.e. this
						// click will expand it. Returning false lets the list do its normal expand
						// or collapse.
						if (!lv_supplier_group.isGroupExpanded(groupPosition)) {
							mClickGroupPosition = groupPosition;
							BLDZSupplierGroupBean bldzSupplierGroupBean = mSupplierGroupList
									.get(groupPosition);
							getSuppliers(bldzSupplierGroupBean.groupId);
						}
						return false;
					}

				});
		lv_supplier_group.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Only the placeholder row at position 0 acts, opening the add-supplier page for
				// that group; real supplier rows do nothing here.
				if (childPosition == 0) {
					Intent intent = new Intent(BLDZMineSupplierActivity.this,
							BLDZAddSupplierActivity.class);
					intent.putExtra("groupId",
							mSupplierGroupList.get(groupPosition).groupId);
					startActivityForResult(intent, ADD_SUPPLIER_GROUP);
				}
				return false;
			}
		});

		lv_supplier_group_delete
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The delete adapter is fed mSupplierGroupList, so position indexes it
						// directly.
						Intent intent = new Intent(
								BLDZMineSupplierActivity.this,
								BLDZEditSupplierActivity.class);
						intent.putExtra("groupName",
								mSupplierGroupList.get(position).groupName);
						intent.putExtra("groupInfo",
								mSupplierGroupList.get(position).groupDesc);
						intent.putExtra("groupId",
								mSupplierGroupList.get(position).groupId);
						startActivityForResult(intent, DELETE_SUPPLIER_GROUP);
					}
				});
	}

	/**
	 * @category 点击右上角更多按钮操作
	 */
	private void messageOrFinish() {
		// The mode is kept only in the button's text, compared with literal strings. The initial
		// text comes from bldz_mine_supplier_manage, so toggling works only while that string is
		// exactly "管理".
		if (TextUtils.equals(header_bar_tv_more.getText(), "管理")) {
			header_bar_tv_more.setText("完成");
			lv_supplier_group.setVisibility(View.GONE);
			rl_supplier_group_add.setVisibility(View.GONE);
			lv_supplier_group_delete.setVisibility(View.VISIBLE);
			mDeleteAdapter.update(mSupplierGroupList);
			lv_supplier_group_delete.setAdapter(mDeleteAdapter);
		} else if (TextUtils.equals(header_bar_tv_more.getText(), "完成")) {
			header_bar_tv_more.setText("管理");
			rl_supplier_group_add.setVisibility(View.VISIBLE);
			lv_supplier_group.setVisibility(View.VISIBLE);
			lv_supplier_group_delete.setVisibility(View.GONE);
			mSupplierAdapter.update(mSupplierGroupList, mSupplierGroupMap);
			lv_supplier_group.setAdapter(mSupplierAdapter);
		}
		// Runs after either switch, so both lists are rebuilt from a fresh group list.
		getSupplierssssGroup();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getSupplierssssGroup();
	}

	private void getSupplierssssGroup() {
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZSupplierGroupRequest(), this);
	}

	private void refreshView() {
		// Makes sure every group has a child list that begins with the placeholder. For example,
		// no entry becomes [add]; [s1, s2] becomes [add, s1, s2]; [add, s1] is kept. An existing
		// empty list is left as is, and entries for groups no longer listed stay in the map.
		int count = mSupplierGroupList.size();
		for (int i = 0; i < count; i++) {
			BLDZSupplierGroupBean bean = mSupplierGroupList.get(i);
			ArrayList<BLDZSupplierBean> supplierList = mSupplierGroupMap
					.get(bean.groupId);
			if (null == supplierList) {
				supplierList = new ArrayList<BLDZSupplierBean>();
				supplierList.add(firstChild());
			} else if (supplierList.size() > 0) {
				BLDZSupplierBean firstbean = supplierList.get(0);
				// The placeholder is recognised by its name text, not by its "-1" id.
				if (!TextUtils.equals(firstbean.memberName, "添加新供应商")){
					supplierList.add(0, firstChild());
				}
			}
			mSupplierGroupMap.put(bean.groupId, supplierList);
		}
		mSupplierAdapter.update(mSupplierGroupList, mSupplierGroupMap);
		lv_supplier_group.setAdapter(mSupplierAdapter);

		mDeleteAdapter.update(mSupplierGroupList);
		lv_supplier_group_delete.setAdapter(mDeleteAdapter);

	}

	/**
	 * groupId comes back as obj[0] in success, telling expandGroup which map entry to fill.
	 */
	private void getSuppliers(String groupId) {
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZSupplierRequest(groupId),
				this, groupId);
	}

	/**
	 * 添加供货商所在分组具体内容配置
	 */
	private BLDZSupplierBean firstChild() {
		// Synthetic first child; memberId "-1" and this exact name mark it, and refreshView checks
		// the name.
		BLDZSupplierBean bean = new BLDZSupplierBean();
		bean.memberName = "添加新供应商";
		bean.memberId = "-1";
		return bean;
	}

	/**
	 * 添加供货商分组
	 */
	private void addGroup() {
		Intent intent = new Intent(BLDZMineSupplierActivity.this,
				BLDZAddOrEditSupplierGroupActivity.class);
		startActivityForResult(intent, ADD_SUPPLIER_GROUP);
	}

	/**
	 * 重新刷新指定groupId的分组
	 * 
	 * @param groupId
	 */
	private void expandGroup(String groupId, ArrayList<BLDZSupplierBean> suppliers) {
		// Reuses and clears any existing list, so the entry becomes placeholder plus the fresh
		// suppliers rather than appending to stale rows.
		ArrayList<BLDZSupplierBean> supplierlist = mSupplierGroupMap
				.get(groupId);
		if (null == supplierlist) {
			supplierlist = new ArrayList<BLDZSupplierBean>();
		} else {
			supplierlist.clear();
		}
		supplierlist.add(firstChild());
		supplierlist.addAll(suppliers);
		mSupplierGroupMap.put(groupId, supplierlist);
		mSupplierAdapter.update(mSupplierGroupList, mSupplierGroupMap);
		lv_supplier_group.setAdapter(mSupplierAdapter);
		// The group saved at click time is expanded, not one looked up by groupId, and
		// setSelection scrolls it into view.
		lv_supplier_group.expandGroup(mClickGroupPosition);
		lv_supplier_group.setSelection(mClickGroupPosition);
	}

	/**
	 * 删除指定的组
	 */
	@Override
	public void opreate(final int index, Object... obj) {
		// index is the row position in the manage list, which equals the index in
		// mSupplierGroupList.
		deleteDialog(index);
	}

	private void deleteDialog(final int index) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.bldz_mine_customer_delete_group));
		builder.setTitle(getResources().getString(
				R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton(
				getResources().getString(R.string.bldz_sure),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						deleteSupplierGroup(index);
					}
				});

		builder.setNegativeButton(
				getResources().getString(R.string.bldz_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * 删除指定组
	 * 
	 * @param index
	 */
	private void deleteSupplierGroup(final int index) {
		DialogUtil.getInstance().showProgressDialog(this);
		// The groupId is read at send time; index comes back as obj[0] so the same group can be
		// dropped on success.
		NetWork.getInstance().sendRequest(
				new BLDZDeleteSupplierGroupRequest(mSupplierGroupList
						.get(index).groupId),
				BLDZMineSupplierActivity.this, index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is reloaded unless an intent came back with RESULT_OK.
		if (data == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD_SUPPLIER_GROUP:
				getSupplierssssGroup();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void fail(int code, final String message, Object... obj) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Always closes the progress dialog; a toast is shown only for a non-empty
				// message.
				DialogUtil.getInstance().cancelProgressDialog();
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(BLDZMineSupplierActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void success(final String responseString, final Response response,
			final Object... obj) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(
								BLDZMineSupplierActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();

						if (null == response || null == response.request()) {
							return;
						}
						Request request = response.request();
						int type = -1;
						// An unmatched tag leaves type at -1, so no case runs.
						switch (request.tag().toString()) {
						case "BLDZSupplierGroupRequest":
							type = 0;
							break;
						case "BLDZSupplierRequest":
							type = 1;
							break;
						case "BLDZDeleteSupplierGroupRequest":
							type = 2;
							break;
						}
						switch (type) {
						case 0:
							BLDZSupplierGroupResponse bldzSupplierGroupResponse = new Gson()
									.fromJson(responseString,
											BLDZSupplierGroupResponse.class);
							if (bldzSupplierGroupResponse.success) {
								// The group list is replaced wholesale; refreshView then merges it
								// with the suppliers already cached in the map.
								mSupplierGroupList = bldzSupplierGroupResponse.data;
								refreshView();
							}
							break;

						case 1:
							BLDZSupplierResponse bldzSupplierResponse = new Gson()
									.fromJson(responseString,
											BLDZSupplierResponse.class);
							if (bldzSupplierResponse.success) {
								if (null != obj && obj.length > 0) {
									String groupId = obj[0].toString();
									expandGroup(groupId,
											bldzSupplierResponse.data);
								}
							}
							break;

						case 2:
							BLDZSimpleResponse bldzSimpleResponse = new Gson()
									.fromJson(responseString,
											BLDZSimpleResponse.class);
							if (bldzSimpleResponse.success) {
								if (null != obj && obj.length > 0) {
									int index = (Integer) obj[0];
									// The map entry must go first, because its key is read from
									// the list entry at index, which is about to be removed.
									mSupplierGroupMap.remove(mSupplierGroupList
											.get(index).groupId);
									mSupplierGroupList.remove(index);
									// Only the manage list is notified; the expandable list picks
									// up the change when messageOrFinish switches back and updates
									// its adapter.
									mDeleteAdapter.notifyDataSetChanged();
								}
							}
							break;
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
}
