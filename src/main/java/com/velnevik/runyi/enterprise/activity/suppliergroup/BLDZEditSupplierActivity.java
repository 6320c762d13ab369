/*
 * Shows the suppliers of one group and lets the user remove them, rename or re-describe the group,
 * and confirm with RESULT_OK. The group's id, name and description arrive as intent extras. The
 * supplier list is loaded from the network. Each request passes an extra argument (the group id or
 * a row index), which comes back in the obj array of success; success picks the response type by
 * the request's tag string. A delete is confirmed in a dialog, sent by row index, and on success
 * removes that same index from mSupplierList.
 */
package com.velnevik.runyi.enterprise.activity.suppliergroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSupplierBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteSupplierRequest;
import com.velnevik.request.BLDZSupplierRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.response.BLDZSupplierResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZEditSupplierGroupAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @explain 编辑供货商列表页面
 */
public class BLDZEditSupplierActivity extends BaseActivity implements
		NetWorkCallback, BLDZRAdapterItemOperate {

	/**
	 * Request code for the group-edit page; onActivityResult matches on it to pick up the new name
	 * and description.
	 */
	private final static int EDIT_SUPPLIER_GROUP = 100;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	private TextView header_bar_tv_more;
	private RelativeLayout rl_edit_supplier_group;// 编辑供货商分组
	private TextView tv_edit_supplier_group_name;
	private ListView lv_edit_supplier_group;
	/**
	 * Read from the intent in initData; name and info are replaced when the group-edit page
	 * returns data.
	 */
	private String mGroupId;
	private String mGroupName;
	private String mGroupInfo;
	/**
	 * Null until the first successful list response; after that it is replaced wholesale, and the
	 * adapter's row positions index straight into it.
	 */
	private ArrayList<BLDZSupplierBean> mSupplierList;
	private BLDZEditSupplierGroupAdapter mSupplierGroupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_edit_supplier);
		// Must run after initView, since initData writes into the views found there.
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
		rl_edit_supplier_group = (RelativeLayout) findViewById(R.id.rl_edit_supplier_group);
		tv_edit_supplier_group_name = (TextView) findViewById(R.id.tv_edit_supplier_group_name);
		lv_edit_supplier_group = (ListView) findViewById(R.id.lv_edit_supplier_group);
	}

	private void initData() {
		mGroupName = getIntent().getStringExtra("groupName");
		mGroupInfo = getIntent().getStringExtra("groupInfo");
		mGroupId = getIntent().getStringExtra("groupId");

		header_bar_tv_title.setText(getResources().getString(
				R.string.bldz_mine_supplier_editgroup_title));
		header_bar_tv_back.setVisibility(View.VISIBLE);
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header_bar_tv_more.setText(getResources().getString(
				R.string.bldz_mine_customer_search_sure));
		header_bar_tv_more.setVisibility(View.VISIBLE);
		header_bar_tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishEdit();
			}
		});
		tv_edit_supplier_group_name.setText(mGroupName);
		// The activity is passed both as context and as the item-operate callback, so the
		// adapter's delete action lands in opreate.
		mSupplierGroupAdapter = new BLDZEditSupplierGroupAdapter(this, this);
		// The ListView gets its adapter only in refreshView, after this request succeeds.
		getSuppliers(mGroupId);
		rl_edit_supplier_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editSupplierGroup();
			}
		});
	}

	/**
	 * groupId is handed back in success's obj array, though the list response branch does not read
	 * it.
	 */
	public void getSuppliers(String groupId) {
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZSupplierRequest(groupId),
				this, groupId);
	}

	/**
	 * Re-attaches the adapter after each update so the ListView rebuilds its rows from the new
	 * list.
	 */
	private void refreshView() {
		mSupplierGroupAdapter.update(mSupplierList);
		lv_edit_supplier_group.setAdapter(mSupplierGroupAdapter);
	}

	/**
	 * 完成编辑供货商
	 */
	private void finishEdit() {
		Intent intent = new Intent();
		// The result intent carries no extras, so the caller gets no group data back.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 编辑供货商，分组名称或描述
	 */
	private void editSupplierGroup() {
		// Hands the current values to the editor; any edited name and description come back
		// through onActivityResult.
		Intent intent = new Intent(BLDZEditSupplierActivity.this,
				BLDZAddOrEditSupplierGroupActivity.class);
		intent.putExtra("groupName", mGroupName);
		intent.putExtra("groupInfo", mGroupInfo);
		intent.putExtra("groupId", mGroupId);
		startActivityForResult(intent, EDIT_SUPPLIER_GROUP);

	}

	/**
	 * 删除指定供货商
	 */
	@Override
	public void opreate(final int index, Object... obj) {
		// index is the adapter row position; any extra arguments are ignored.
		deleteDialog(index);
	}

	/**
	 * 对话框
	 */
	private void deleteDialog(final int index) {
		// Nothing is sent unless the positive button is pressed; cancel only dismisses.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.bldz_mine_supplierr_delete_customer));
		builder.setTitle(getResources().getString(
				R.string.bldz_mine_customer_delete_notice));
		builder.setPositiveButton(
				getResources().getString(R.string.bldz_sure),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 删除供货商
						deleteSupplier(index);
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
	 * 删除指定供货商
	 */
	private void deleteSupplier(int index) {
		DialogUtil.getInstance().showProgressDialog(this);
		// The memberId is read when the request is sent; index travels as the extra argument so
		// success can remove the same row.
		NetWork.getInstance().sendRequest(
				new BLDZDeleteSupplierRequest(mGroupId, mSupplierList.get(index).memberId),
				BLDZEditSupplierActivity.this, index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not the result code; a missing extra yields null
		// and the label is set to null.
		if (data != null) {
			switch (requestCode) {
			case EDIT_SUPPLIER_GROUP:
				mGroupName = data.getStringExtra("groupName");
				mGroupInfo = data.getStringExtra("groupInfo");
				tv_edit_supplier_group_name.setText(mGroupName);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void fail(int code, String message, Object... obj) {

	}

	@Override
	public void success(final String responseString, final Response response,
			final Object... obj) {
		// The views and list are changed inside this Runnable, so all handling runs on the UI
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(
								BLDZEditSupplierActivity.this, responseString);
						// The progress dialog is closed before the request type is known, and also
						// for an empty body in the else branch.
						DialogUtil.getInstance().cancelProgressDialog();

						if (null == response || null == response.request()) {
							return;
						}
						Request request = response.request();
						int type = -1;
						// Dispatch is by the tag's string form; an unmatched tag leaves type at
						// -1, so neither case runs.
						switch (request.tag().toString()) {
						case "BLDZSupplierRequest":
							type = 0;
							break;
						case "BLDZDeleteSupplierRequest":
							type = 1;
							break;

						}
						switch (type) {
						case 0:
							BLDZSupplierResponse bldzSupplierResponse = new Gson()
									.fromJson(responseString,
											BLDZSupplierResponse.class);
							// When success is false, the old list and the rows stay as they were.
							if (bldzSupplierResponse.success) {
								mSupplierList = bldzSupplierResponse.data;
								refreshView();
							}
							break;

						case 1:
							BLDZSimpleResponse deleteSupplierResponse = new Gson()
									.fromJson(responseString,
											BLDZSimpleResponse.class);
							if (deleteSupplierResponse.success) {
								if (null != obj && obj.length > 0) {
									// Unboxing to int makes remove(int) drop the row at that
									// position; for example, obj[0] = 2 removes the third supplier
									// rather than searching for an equal object.
									int index = (Integer) obj[0];
									mSupplierList.remove(index);
									refreshView();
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
