/*
 * Lists the user's invoices loaded from the server and supports three tap behaviours: editing an
 * item in manage mode, returning its fields to a create-buyer caller, or returning the whole item
 * when a nonzero "select" extra is present. The list is queried on create and again when the add
 * screen reports a refresh. Deletes start in the adapter through opreate and carry the row index
 * as an extra request argument. Replies from both requests arrive in success, which tells them
 * apart by request tag. The activity and the adapter share the list and the manage-mode flag, so
 * every change to either must be mirrored in the adapter and followed by a notify.
 */
package com.velnevik.runyi.enterprise.activity.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInvoiceDeleteRequest;
import com.velnevik.request.BLDZQueryInvoiceRequest;
import com.velnevik.response.BLDZQueryInvoiceResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMyInoviceAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZMyInvoiceActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate {
	/**
	 * The two request codes let onActivityResult tell an add result from an edit result.
	 */
	public static final int ADDINVOICE_REQUESTCODE=100;
	public static final int MODIFYINVOICE_REQUESTCODE=101;

	private TextView title, left, right;

	private ListView mListView;

	/**
	 * A nonzero value puts the screen in picking mode, so a tap returns the item to the caller.
	 */
	public int mSelect;

	/**
	 * This is the manage-mode flag. It must always match adapter.IsTrue, because the adapter reads
	 * its own copy.
	 */
	private boolean IsTrue = false;
	/**
	 * adapter适配器
	 */
	private BLDZMyInoviceAdapter adapter;

	/**
	 * This list is handed to the adapter. A successful query replaces the reference and passes the
	 * new list through setData to keep both sides pointing at the same list.
	 */
	private List<BLDZMyInoviceItem> list = new ArrayList<BLDZMyInoviceItem>();
	private RelativeLayout heardLayout;
	private Button addNew;
	private LinearLayout addNewLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_myinvoice);
		// The views must be found before listeners attach, and the adapter must exist before the
		// query reply calls adapter.setData.
		InitView();
		InitListener();
		InitData();
		onQueryInvoice();
	}

	private void InitView() {
		mSelect = getIntent().getIntExtra("select", 0);
		
		heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
		title = (TextView) findViewById(R.id.header_bar_tv_title);
		left = (TextView) findViewById(R.id.header_bar_tv_back);
		right = (TextView) findViewById(R.id.header_bar_tv_more);
		mListView = (ListView) findViewById(R.id.bldz_myinovice_mlv);
		addNew = (Button) findViewById(R.id.bldz_myinovice_tijiao);
		addNewLayout = (LinearLayout) findViewById(R.id.bldz_myinovice_tijiao_layout);
		if (BLDZStyleUtil.isTrade) {
			addNew.setBackgroundResource(R.drawable.button_bg_selector_ok);
		} else {
			addNew.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
		}
	}

	@Override
	protected void onPause() {
		// While paused, the add button is hidden and its bar turns white. onResume restores both.
		addNew.setVisibility(View.INVISIBLE);
		addNewLayout.setBackgroundColor(Color.WHITE);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		addNew.setVisibility(View.VISIBLE);
		addNewLayout.setBackgroundColor(getResources().getColor(R.color.grey3));
		super.onResume();
	}

	private void InitListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Manage mode can only be toggled when the list has entries. With an empty list a
				// toast asks the user to add data first.
				if (list.size() > 0) {
					// The current mode is read from the button text. Manage text means the screen
					// is entering manage mode, and the text then switches to the save label.
					if (right.getText().toString().equals(getResources().getString(R.string.bldz_delivery_address_guanli))) {
						right.setText(getResources().getString(R.string.bldz_delivery_address_baocun));
						IsTrue = true;
						adapter.IsTrue = true;
					} else {
						IsTrue = false;
						adapter.IsTrue = false;
						right.setText(getResources().getString(R.string.bldz_delivery_address_guanli));
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(BLDZMyInvoiceActivity.this, "请先新增数据!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Branches are checked in order: manage mode first, then the create-buyer caller,
				// then picking mode. If none match, the tap does nothing.
				boolean isFromCreateBuyer = getIntent().getBooleanExtra("fromCreateBuy",false);
				if (IsTrue) {
					Intent it = new Intent(BLDZMyInvoiceActivity.this, BLDZMyInvoiceUpActivity.class);
					it.putExtra("listItem", (Serializable) list.get(position));
					it.putExtra("position", position);
					startActivityForResult(it, MODIFYINVOICE_REQUESTCODE);
				} else if(isFromCreateBuyer){
					Intent intent = new Intent();
					// Only the address, head and id go back to the create-buyer caller, not the
					// serialized item.
					intent.putExtra("invoiceAddress",list.get(position).invoiceAddress);
					intent.putExtra("invoiceHead",list.get(position).invoiceHead);
					intent.putExtra("invoiceId",list.get(position).id);
					setResult(RESULT_OK,intent);
					BLDZMyInvoiceActivity.this.finish();
				}else if(mSelect != 0) {
							Intent intent = new Intent();
							intent.putExtra("selectItem", (Serializable) list.get(position));
							setResult(RESULT_OK, intent);
							BLDZMyInvoiceActivity.this.finish();
				}
			}
		});

		addNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(BLDZMyInvoiceActivity.this, BLDZMyInvoiceAddActivity.class);
				startActivityForResult(it, ADDINVOICE_REQUESTCODE);
			}
		});
	}

	private void InitData() {
		title.setText(getResources().getString(R.string.bldz_myinovice));
		left.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.bldz_delivery_address_guanli));
		right.setVisibility(View.VISIBLE);
		adapter = new BLDZMyInoviceAdapter(this, list, this);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are cancelled or carry no data are ignored.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADDINVOICE_REQUESTCODE:
				try {
					// The list reloads only if the add screen sets "refresh" to true.
					boolean refresh = data.getBooleanExtra("refresh", false);
					if (refresh) {
						onQueryInvoice();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MODIFYINVOICE_REQUESTCODE:
				try {
					BLDZMyInoviceItem itemt = (BLDZMyInoviceItem) data.getSerializableExtra("listItem");
					int position = data.getIntExtra("position", -1);

					// The -1 default and the size check skip the update when the returned position
					// falls outside the current list.
					if (position != -1 && position < list.size()) {
						list.set(position, itemt);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	private void onQueryInvoice() {
		DialogUtil.getInstance().showProgressDialog(this);
		// The activity itself is the callback, so the reply lands in success or fail.
		NetWork.getInstance().sendRequest(new BLDZQueryInvoiceRequest(" "), this);
	}

	@Override
	public void success(final String responseString,final Response response, final Object... args) {
		// The callback may run off the main thread. Views, the adapter and the list are touched
		// only inside runOnUiThread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						
						ToastUtil.onHandResponseInfo(BLDZMyInvoiceActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Each reply is routed by its request's tag, compared against the
							// request class names as strings.
							switch (request.tag().toString()) {
							case "BLDZQueryInvoiceRequest": {
								BLDZQueryInvoiceResponse invoiceResponse = new Gson().fromJson(responseString,
										BLDZQueryInvoiceResponse.class);
								boolean success = invoiceResponse.success;
								String message = invoiceResponse.message;
								if (success) {
									// The list reference is replaced here, so later delete and
									// edit updates act on the new list the adapter received.
									list = invoiceResponse.data;
									adapter.setData(list);
								}
								break;
							}
							case "BLDZInvoiceDeleteRequest": {
								BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
								boolean success = simpleResponse.success;
								String message = simpleResponse.message;
								if (success && args != null && args.length > 0){
									// args[0] is the Integer boxed in onDeleteRequest. Unboxing it
									// to int makes list.remove drop by position. For example, a
									// delete sent for index 2 of 5 rows leaves 4 rows once the
									// server confirms.
									int index = (Integer) args[0];
									list.remove(index);
									adapter.notifyDataSetChanged();
								}
								break;
							}
							default:
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An empty reply only dismisses the progress dialog.
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	@Override
	public void fail(int code, String message, Object... args) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A failure only dismisses the dialog, and the list stays unchanged.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}

	@Override
	public void opreate(int index, Object... args) {
		onDeleteRequest(index);
	}

	private void onDeleteRequest(int index){
		BLDZMyInoviceItem item = list.get(index);
		DialogUtil.getInstance().showProgressDialog(this);
		// The index rides along as an extra argument so success knows which row to remove once the
		// server confirms.
		NetWork.getInstance().sendRequest(new BLDZInvoiceDeleteRequest(item.id), this, Integer.valueOf(index));
	}
}
