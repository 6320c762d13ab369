/*
 * Screen that shows one supplier record passed in the starting intent. It lets the user change the
 * contact name, phone, remark and grade, or delete the supplier or add it to a dark list from a
 * drop-down menu. Text fields are edited in BLDZEditSupplierInfoActivity and written back in
 * onActivityResult. Grade, delete and dark-list actions each send a request through the shared
 * NetWork singleton with this activity as the callback. Every request first shows the shared
 * progress dialog; success and fail move to the UI thread, cancel that dialog and, in success,
 * branch on the request tag to parse the JSON with Gson. Changing the grade takes two round trips:
 * load the grade list, then submit the chosen grade id.
 */
package com.velnevik.runyi.enterprise.activity.supplier;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView.OnOptionsSelectListener;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMySupplierBean;
import com.velnevik.bean.BLDZMySupplierGradeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDeleteSupplierInfoRequest;
import com.velnevik.request.BLDZJoinSupplierDarkListRequest;
import com.velnevik.request.BLDZMySupplierGradeRequest;
import com.velnevik.request.BLDZSubmitSupplierInfoRequest;
import com.velnevik.response.BLDZMySupplierGradeResponse;
import com.velnevik.response.BLDZSimpleResponse;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑供应商
 * */
public class BLDZEditSupplierActivity extends BaseActivity implements
		NetWorkCallback {
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	private ImageButton header_bar_ib;
	private RelativeLayout rl_supplier_name;
	private TextView tv_supplier_name;
	private RelativeLayout rl_contact_name;
	private TextView tv_contact_name;
	private RelativeLayout rl_contact_mobile;
	private TextView tv_contact_mobile;
	private RelativeLayout rl_supplier_grade;
	private TextView tv_supplier_grade;
	private RelativeLayout rl_remarks;
	private TextView tv_remarks;
	/**
	 * Supplier record read from the intent extra "supplierInfo"; its cusRelationId keys every edit
	 * screen and every submit, delete and dark-list request.
	 */
	private BLDZMySupplierBean mSupplierInfo;
	/**
	 * Request codes: 101 and 102 tag which list the grade picker was showing, and 104, 105 and 107
	 * tag the edit screens started for result, so the picker codes never reach onActivityResult.
	 */
	private static final int SELECT_SUPPLIER_GRADE = 101;
	private static final int SELECT_NO_SUPPLIER_GRADE = 102;
	private static final int EDIT_CONTACT_NAME = 104;
	private static final int EDIT_CONTACT_TEL = 105;
	private static final int EDIT_REMARK = 107;
	/**
	 * Filled in step with mGradeIdList by setSupplierGrade, so an index chosen in the name picker
	 * selects the matching grade id.
	 */
	private ArrayList<String> mGradeNameList;
	private ArrayList<BLDZMySupplierGradeBean> mSupplierGrade;
	private ArrayList<String> mGradeIdList;
	/**
	 * One-entry placeholder list shown when the server returns no grades.
	 */
	private ArrayList<String> mNoGradeList;
	private View mPopwindowView;
	private PopupWindow mMorePopWindow;
	/**
	 * Tracks whether the menu popup is up so the header button toggles it; the dismiss listener
	 * resets it when the popup closes another way.
	 */
	private boolean isShowing;
	private RelativeLayout rl_delete_supplier;
	private RelativeLayout rl_join_blacklist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_edit_my_supplier);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		header_bar_ib = (ImageButton) findViewById(R.id.header_bar_ib);
		rl_supplier_name = (RelativeLayout) findViewById(R.id.rl_supplier_name);
		tv_supplier_name = (TextView) findViewById(R.id.tv_supplier_name);
		rl_contact_name = (RelativeLayout) findViewById(R.id.rl_contact_name);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		rl_contact_mobile = (RelativeLayout) findViewById(R.id.rl_contact_mobile);
		tv_contact_mobile = (TextView) findViewById(R.id.tv_contact_mobile);
		rl_supplier_grade = (RelativeLayout) findViewById(R.id.rl_supplier_grade);
		tv_supplier_grade = (TextView) findViewById(R.id.tv_supplier_grade);
		rl_remarks = (RelativeLayout) findViewById(R.id.rl_remarks);
		tv_remarks = (TextView) findViewById(R.id.tv_remarks);
		// 弹出框
		mPopwindowView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_bldz_edit_customer, null);
		rl_delete_supplier = (RelativeLayout) mPopwindowView
				.findViewById(R.id.rl_delete_customer);
		rl_join_blacklist = (RelativeLayout) mPopwindowView
				.findViewById(R.id.rl_join_darklist);
		// Created with zero size and not focusable; showPopWindow sets a wrap-content size each
		// time before showing it.
		mMorePopWindow = new PopupWindow(mPopwindowView, 0, 0, false);

	}

	private void initData() {
		header_bar_tv_title.setText(getResources().getString(
				R.string.bldz_my_supplier_edit_title));
		header_bar_tv_back.setVisibility(View.VISIBLE);
		header_bar_tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header_bar_ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopWindow();
			}
		});
		// 设置值
		mSupplierInfo = (BLDZMySupplierBean) getIntent().getSerializableExtra(
				"supplierInfo");
		// When the extra is missing, the rows keep their layout defaults.
		if (mSupplierInfo != null) {
			tv_supplier_name.setText(mSupplierInfo.customerName);
			tv_contact_name.setText(mSupplierInfo.contactName);
			tv_contact_mobile.setText(mSupplierInfo.contactTel);
			tv_supplier_grade.setText(mSupplierInfo.gradeName);
			tv_remarks.setText(mSupplierInfo.remark);
		}
		// Each text row opens the same edit screen, passing the current text, the relation id and
		// a boolean flag naming the field. Each row uses its own request code so onActivityResult
		// knows which TextView to update.
		rl_contact_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZEditSupplierActivity.this,
						BLDZEditSupplierInfoActivity.class);
				intent.putExtra("contactName",
						tv_contact_name.getText().toString());
				intent.putExtra("cusRelationId", mSupplierInfo.cusRelationId);
				intent.putExtra("isContactName", true);
				startActivityForResult(intent, EDIT_CONTACT_NAME);
			}
		});
		rl_contact_mobile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZEditSupplierActivity.this,
						BLDZEditSupplierInfoActivity.class);
				intent.putExtra("contactTel",
						tv_contact_mobile.getText().toString());
				intent.putExtra("cusRelationId", mSupplierInfo.cusRelationId);
				intent.putExtra("isContactTel", true);
				startActivityForResult(intent, EDIT_CONTACT_TEL);
			}
		});
		rl_remarks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZEditSupplierActivity.this,
						BLDZEditSupplierInfoActivity.class);
				intent.putExtra("remark", tv_remarks.getText().toString());
				intent.putExtra("cusRelationId", mSupplierInfo.cusRelationId);
				intent.putExtra("isRemark", true);
				startActivityForResult(intent, EDIT_REMARK);
			}
		});
		// The grade row does not open a picker directly; it fetches the grade list first, and the
		// picker opens from the success callback.
		rl_supplier_grade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSupplierGrade();
			}
		});
	}

	/**
	 * Rebuilds both parallel lists on every call. Example: grades [A with id 1, B with id 2] give
	 * names [A, B] and ids [1, 2], so picking index 1 submits id 2. A null or empty list shows the
	 * placeholder picker instead, and choosing from it only changes the label.
	 */
	private void setSupplierGrade(ArrayList<BLDZMySupplierGradeBean> supplierGrade) {
		mGradeNameList = new ArrayList<String>();
		mGradeIdList = new ArrayList<String>();
		if (supplierGrade != null && supplierGrade.size() > 0) {
			for (BLDZMySupplierGradeBean gradeBean : supplierGrade) {
				mGradeNameList.add(gradeBean.gradeName);
				mGradeIdList.add(gradeBean.gradeId);
			}
			onSingleSelect(mGradeNameList, SELECT_SUPPLIER_GRADE);
		} else {
			mNoGradeList = new ArrayList<String>();
			mNoGradeList.add("没有等级");
			onSingleSelect(mNoGradeList, SELECT_NO_SUPPLIER_GRADE);
		}
	}

	private void getSupplierGrade() {
		DialogUtil.getInstance().showProgressDialog(this);
		BLDZMySupplierGradeRequest request = new BLDZMySupplierGradeRequest();
		NetWork.getInstance().sendRequest(request, this);
	}

	/**
	 * Sends the JSON built in onSelectResult, which holds gradeId and cusRelationId; the reply is
	 * handled under the BLDZSubmitSupplierInfoRequest tag.
	 */
	private void submitSupplierInfo(JSONObject supplierGradeJson) {
		DialogUtil.getInstance().showProgressDialog(this);
		BLDZSubmitSupplierInfoRequest request = new BLDZSubmitSupplierInfoRequest(
				supplierGradeJson);
		NetWork.getInstance().sendRequest(request, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Returns without data are ignored. Otherwise requestCode picks the row, and it is updated
		// from the extra with the same key that was sent.
		if (data != null) {
			switch (requestCode) {
			case EDIT_CONTACT_NAME:
				String contactName = data.getStringExtra("contactName");
				tv_contact_name.setText(contactName);
				break;
			case EDIT_CONTACT_TEL:
				String contactTel = data.getStringExtra("contactTel");
				tv_contact_mobile.setText(contactTel);
				break;
			case EDIT_REMARK:
				String remark = data.getStringExtra("remark");
				tv_remarks.setText(remark);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 单项选择器
	 */
	private void onSingleSelect(ArrayList<String> list, final int requestCode) {
		// Nothing is shown for a null or empty list, though setSupplierGrade always passes at
		// least one entry.
		if (list == null || list.size() == 0) {
			return;
		}
		SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<String>(
				this);
		single.setPicker(list);
		single.setCyclic(false);
		// The listener captures requestCode so one picker type serves both the real grade list and
		// the placeholder; JSON errors while building the submit body are only logged.
		single.setOnoptionsSelectListener(new OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options) {
				try {
					onSelectResult(requestCode, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		single.setCancelable(true);
		single.show();

	}

	/**
	 * selectPosition indexes the list the picker was given: mGradeNameList for code 101 and
	 * mNoGradeList for code 102.
	 */
	private void onSelectResult(int requestCode, int selectPosition)
			throws JSONException {
		switch (requestCode) {
		case SELECT_SUPPLIER_GRADE:
			String gradeName = mGradeNameList.get(selectPosition);
			// The label changes at once, before the submit reply arrives.
			tv_supplier_grade.setText(gradeName);
			JSONObject supplierGradeJson = new JSONObject();
			supplierGradeJson.put("gradeId", mGradeIdList.get(selectPosition));
			supplierGradeJson.put("cusRelationId", mSupplierInfo.cusRelationId);
			submitSupplierInfo(supplierGradeJson);
			break;
		case SELECT_NO_SUPPLIER_GRADE:
			String noGradeName = mNoGradeList.get(selectPosition);
			tv_supplier_grade.setText(noGradeName);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call either shows the popup under the header button or closes it, depending on
	 * isShowing.
	 */
	private void showPopWindow() {
		mMorePopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		mMorePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mMorePopWindow.setOutsideTouchable(false);
		mMorePopWindow.setBackgroundDrawable(new BitmapDrawable());
		if (!isShowing) {
			mMorePopWindow.showAsDropDown(header_bar_ib, 0, 0);
			isShowing = true;
		} else {
			isShowing = false;
			mMorePopWindow.dismiss();
		}

		// The menu row listeners are attached again on every call, replacing the earlier ones.
		rl_delete_supplier.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deletesupplier();
			}
		});
		rl_join_blacklist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				joinBlacklist();
			}
		});
		// Keeps isShowing in step when the popup closes on its own or through the dismiss calls in
		// success.
		mMorePopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				isShowing = false;
			}
		});
	}

	/**
	 * Delete and dark-list requests both key on cusRelationId. When the reply's data is true,
	 * success closes the menu and finishes this screen.
	 */
	private void deletesupplier() {
		DialogUtil.getInstance().showProgressDialog(this);
		BLDZDeleteSupplierInfoRequest request = new BLDZDeleteSupplierInfoRequest(
				mSupplierInfo.cusRelationId);
		NetWork.getInstance().sendRequest(request, this);
	}

	private void joinBlacklist() {
		DialogUtil.getInstance().showProgressDialog(this);
		BLDZJoinSupplierDarkListRequest request = new BLDZJoinSupplierDarkListRequest(
				mSupplierInfo.cusRelationId);
		NetWork.getInstance().sendRequest(request, this);
	}

	@Override
	public void success(final String responseString, final Response response,
			Object... params) {
		// The callback may arrive off the main thread, so all view and dialog work is posted to
		// the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// An empty body only closes the progress dialog. Otherwise the response info is
				// passed to ToastUtil, the dialog is cancelled, and the request tag selects the
				// parser.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(
								BLDZEditSupplierActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Dispatch compares the string form of the okhttp request tag with
							// four class-name strings; any other tag falls through and is ignored.
							switch (request.tag().toString()) {
							case "BLDZMySupplierGradeRequest":
								Gson gson = new Gson();
								BLDZMySupplierGradeResponse supplierGradeResponse = gson
										.fromJson(
												responseString,
												BLDZMySupplierGradeResponse.class);
								// The grade list is stored and the picker opened only when the
								// success flag is true.
								if (supplierGradeResponse.success) {
									mSupplierGrade = supplierGradeResponse.data;
									setSupplierGrade(mSupplierGrade);
								}
								break;
							case "BLDZSubmitSupplierInfoRequest":
								Gson submitSupplier = new Gson();
								BLDZSimpleResponse submitSupplierResponse = submitSupplier
										.fromJson(responseString,
												BLDZSimpleResponse.class);
								if (submitSupplierResponse.data) {
									ToastUtil.showToast(
											BLDZEditSupplierActivity.this,
											"修改信息成功");
								}
								break;
							case "BLDZDeleteSupplierInfoRequest":
								Gson deletesupplier = new Gson();
								BLDZSimpleResponse deletesupplierResponse = deletesupplier
										.fromJson(responseString,
												BLDZSimpleResponse.class);
								if (deletesupplierResponse.data) {
									mMorePopWindow.dismiss();
									finish();
								}
								break;
							case "BLDZJoinSupplierDarkListRequest":
								Gson joinSupplierDarkList = new Gson();
								BLDZSimpleResponse joinSupplierDarkListResponse = joinSupplierDarkList
										.fromJson(responseString,
												BLDZSimpleResponse.class);
								if (joinSupplierDarkListResponse.data) {
									mMorePopWindow.dismiss();
									finish();
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						// Parse errors, or a null tag whose toString throws, end here and are only
						// logged; the dialog is already cancelled unless ToastUtil threw first.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	@Override
	public void fail(int errorCode, String msg, Object... params) {
		// Failures only close the progress dialog; errorCode and msg are not shown to the user.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}
}
