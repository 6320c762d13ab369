/*
 * Provides a form for adding one of the user's suppliers. Picking the supplier row opens a
 * selection screen, and its result fills the supplier name, contact name and phone. Tapping the
 * grade row fetches the grade list over the network and opens a single-choice picker with it. Save
 * checks the form and sends a submit request. Both requests report to this activity's callback,
 * which routes on the request tag; a progress dialog is shown before each request and dismissed in
 * the callback.
 */
package com.velnevik.runyi.enterprise.activity.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMySupplierGradeBean;
import com.velnevik.bean.BLDZSelectSupplierBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMySupplierGradeRequest;
import com.velnevik.request.BLDZSubmitSupplierRequest;
import com.velnevik.response.BLDZMySupplierGradeResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 新增我的供应商页面
 */
public class BLDZAddSupplierActivity extends BaseActivity implements
		NetWorkCallback {
	/** 标题 */
	private TextView header_bar_tv_title;
	/** 返回按钮 */
	private TextView header_bar_tv_back;
	/** 保存按钮 */
	private TextView header_bar_tv_more;

	/** 供应商名称布局 */
	private RelativeLayout rl_supplier_name;
	/** 供应商名称 */
	private TextView tv_supplier_name;
	/** 供应商名称后面的图标 */
	private ImageView iv_supplier_name;
	/** 供应商联系人 */
	private EditText et_supplier_contact_name;
	/** 供应商联系电话 */
	private EditText et_supplier_contact_mobile;
	/** 供应商等级布局 */
	private RelativeLayout rl_supplier_grade;
	/** 供应商等级 */
	private TextView tv_supplier_grade;
	/** 供应商等级后面的图标 */
	private ImageView iv_supplier_grade;
	/** 新增供应商备注 */
	private EditText et_remarks;
	/** 新增供应商备注的字数限制 */
	private TextView tv_remarks_number;

	/** 选择客户 */
	private static final int SELECT_SUPPLIER_INFO = 100;
	/** 选择供应商等级 */
	private static final int SELECT_SUPPLIER_GRADE = 101;
	/** 供应商等级为空 */
	private static final int SELECT_NO_SUPPLIER_GRADE = 102;

	/**
	 * Selected supplier, set only in onActivityResult; its memberId and memberName go into the
	 * submit request.
	 */
	private BLDZSelectSupplierBean mSupplierInfo;
	/** 供应商等级列表 */
	private ArrayList<BLDZMySupplierGradeBean> mSupplierGrade;
	/** 供应商等级名称的列表 */
	private ArrayList<String> mGradeNameList;
	/** 供应商等级id的列表 */
	private ArrayList<String> mGradeIdList;
	/** 没供应商等级列表 */
	private ArrayList<String> mNoGradeList;
	/** 供应商等级名称的索引 */
	private int mSelectGradePosition;

	/**
	 * initView must run before initData, because initData sets text and listeners on the views it
	 * binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_add_my_supplier);
		initView();
		initData();
	}
	
	/**
	 * Binds every view field from the layout by id; the other methods assume these are non-null.
	 */
	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
		rl_supplier_name = (RelativeLayout) findViewById(R.id.rl_supplier_name);
		tv_supplier_name = (TextView) findViewById(R.id.tv_supplier_name);
		iv_supplier_name = (ImageView) findViewById(R.id.iv_supplier_name);
		et_supplier_contact_name = (EditText) findViewById(R.id.et_supplier_contact_name);
		et_supplier_contact_mobile = (EditText) findViewById(R.id.et_supplier_contact_mobile);
		rl_supplier_grade = (RelativeLayout) findViewById(R.id.rl_supplier_grade);
		tv_supplier_grade = (TextView) findViewById(R.id.tv_supplier_grade);
		iv_supplier_grade = (ImageView) findViewById(R.id.iv_supplier_grade);
		et_remarks = (EditText) findViewById(R.id.et_remarks);
		tv_remarks_number = (TextView) findViewById(R.id.tv_remarks_number);
	}
	
	/**
	 * Sets up the header (title, back that finishes, and a save button) and the click handlers
	 * that start the supplier and grade flows.
	 */
	private void initData() {
		header_bar_tv_title.setText(getResources().getString(R.string.bldz_add_supplier_title));
		header_bar_tv_back.setVisibility(View.VISIBLE);
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header_bar_tv_more.setVisibility(View.VISIBLE);
		header_bar_tv_more.setText("保存");
		header_bar_tv_more.setPadding(4, 4, 4, 4);
		header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitSupplierInfo();
			}
		});
		
		rl_supplier_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZAddSupplierActivity.this,
						BLDZSelectSupplierActivity.class);
				// The chosen supplier comes back under SELECT_SUPPLIER_INFO and is handled in
				// onActivityResult.
				startActivityForResult(intent, SELECT_SUPPLIER_INFO);
			}
		});
		
		rl_supplier_grade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap fetches the grades again; the picker opens only after the response
				// arrives in success.
				getSupplierGrade();
			}
		});
	}
	
	/**
	 * 获取供应商等级
	 */
	private void getSupplierGrade() {
		// The dialog stays up until success or fail dismisses it, blocking repeat taps while the
		// request is pending.
		DialogUtil.getInstance().showProgressDialog(this);
		NetWork.getInstance().sendRequest(new BLDZMySupplierGradeRequest(), this);
	}
	
	/**
	 * 根据供应商等级列表设置等级选项,同时弹窗选择
	 * 
	 * @param data 供应商等级列表
	 */
	private void setSupplierGrade(ArrayList<BLDZMySupplierGradeBean> data) {
		// Both lists are rebuilt from the same loop, so index i holds the name and id of the same
		// bean. For data [A(id "1"), B(id "2")], names are [A, B] and ids are ["1", "2"], so
		// picking index 1 shows "B" and later sends "2".
		mGradeNameList = new ArrayList<String>();
		mGradeIdList = new ArrayList<String>();
		if (data != null && data.size() > 0) {
			for (BLDZMySupplierGradeBean bean : data) {
				mGradeNameList.add(bean.gradeName);
				mGradeIdList.add(bean.gradeId);
			}
			onSingleSelect(mGradeNameList, SELECT_SUPPLIER_GRADE);
		} else {
			// With a null or empty list, the name list built just above stays empty, so a grade
			// picked earlier can no longer supply an id. The picker shows one placeholder option
			// instead.
			mNoGradeList = new ArrayList<String>();
			mNoGradeList.add("没有等级");
			onSingleSelect(mNoGradeList, SELECT_NO_SUPPLIER_GRADE);
		}
	}
	
	/**
	 * 设置联系人等信息
	 * 
	 * @param supplierName 供应商名称
	 * @param supplierInfo 选中的供应商信息
	 */
	private void setContactInfo(String supplierName, BLDZSelectSupplierBean supplierInfo) {
		// A null supplier leaves all three fields as they were.
		if (supplierInfo != null) {
			tv_supplier_name.setText(supplierName);
			et_supplier_contact_name.setText(supplierInfo.conName);
			et_supplier_contact_mobile.setText(supplierInfo.conMobile);
		}
	}
	
	/**
	 * 提交供应商信息
	 */
	private void submitSupplierInfo() {
		// 1. 判断供应商是否为空
		if (TextUtils.isEmpty(tv_supplier_name.getText().toString())) {
			// The checks form one else-if chain, so only the first failing rule shows a toast, and
			// the request is sent only when all five pass.
			ToastUtil.showToast(this, "客户名称不能为空");
		} else if (TextUtils.isEmpty(et_supplier_contact_name.getText()
				.toString())) {
			// 2. 判断联系人是否为空
			ToastUtil.showToast(this, "联系人不能为空");
			// 3. 判断联系人有效性
		} else if (!BLDZRegularCheckUtil.isAllChiness(et_supplier_contact_name
				.getText().toString())) {
			ToastUtil.showToast(this, "联系人必须为2~20位中文字符");
			// 4. 判断联系电话是否为空
		} else if (TextUtils.isEmpty(et_supplier_contact_mobile.getText()
				.toString())) {
			ToastUtil.showToast(this, "联系电话不能为空");
			// 5. 判断联系电话有效性
		} else if (!BLDZRegularCheckUtil
				.isMobileOrTelPhone(et_supplier_contact_mobile.getText()
						.toString())) {
			ToastUtil.showToast(this, "联系电话长度必须为6~20位数字或横线");
		} else {
			String gradeId = "";
			// Name and id lists are filled together, so the picked name index also indexes the id.
			// With no grade picked (the label is empty) or no grades loaded, an empty gradeId is
			// sent.
			if (mGradeNameList != null && mGradeNameList.size() > 0
					&& !TextUtils.isEmpty(tv_supplier_grade.getText().toString())) {
				// mSelectGradePosition keeps the last grade pick and starts at 0.
				gradeId = mGradeIdList.get(mSelectGradePosition);
			}
			
			// Dismissed in success or fail; on a true data flag the screen closes.
			DialogUtil.getInstance().showProgressDialog(this);
			NetWork.getInstance().sendRequest(
					new BLDZSubmitSupplierRequest(et_supplier_contact_name
							.getText().toString(), et_supplier_contact_mobile
							.getText().toString(), mSupplierInfo.memberId,
							mSupplierInfo.memberName, gradeId, et_remarks
									.getText().toString()), this);
		}
	}
	
	private void onSingleSelect(final ArrayList<String> showData,
			final int requestCode) {
		// An empty or null list opens no picker.
		if (showData == null || showData.size() == 0)
			return;
		SingleSelectionOptionsPickerView<String> single = new SingleSelectionOptionsPickerView<String>(
				this);
		single.setPicker(showData);// 添加数据
		single.setCyclic(false);
		single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1) {
				// options1 is the index within showData; the captured requestCode tells
				// onSelectResult which list that index belongs to.
				onSelectResult(requestCode, options1);
			}
		});
		single.setCancelable(true);
		single.show();
	}
	
	private void onSelectResult(final int requestCode,
			final int selectPositionNum) {
		// Only a real grade pick stores its position; the placeholder case sets the label alone.
		switch (requestCode) {
		case SELECT_SUPPLIER_GRADE:
			tv_supplier_grade.setText(mGradeNameList.get(selectPositionNum));
			mSelectGradePosition = selectPositionNum;
			break;
		case SELECT_NO_SUPPLIER_GRADE:
			tv_supplier_grade.setText(mNoGradeList.get(selectPositionNum));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when the selection screen sends back no intent, so an earlier selection is
		// kept.
		if (data == null)
			return;
		switch (requestCode) {
		case SELECT_SUPPLIER_INFO:
			// The keys "supplierInfo" and "supplierName" must match the ones the selection screen
			// puts on its result intent.
			mSupplierInfo = (BLDZSelectSupplierBean) data
			.getSerializableExtra("supplierInfo");
			
			String supplierName = data.getStringExtra("supplierName");
			setContactInfo(supplierName, mSupplierInfo);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void success(final String responseString, final Response response,
			final Object... args) {
		// The handler updates views and the dialog, so it is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZAddSupplierActivity.this,
								responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Routing compares the request tag's string with these two labels; a
							// response with any other tag only gets the generic handling above.
							switch (request.tag().toString()) {
							case "BLDZMySupplierGradeRequest":
								BLDZMySupplierGradeResponse supplierGradeResponse = new Gson().fromJson(responseString, BLDZMySupplierGradeResponse.class);
								// The picker opens only when the response's success flag is set.
								if (supplierGradeResponse.success) {
									mSupplierGrade = supplierGradeResponse.data;
									setSupplierGrade(mSupplierGrade);
								}
								break;
							case "BLDZSubmitSupplierRequest":
								BLDZSimpleResponse submitResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
								// The screen closes only when the data flag is true; otherwise the
								// form stays for another try.
								if (submitResponse.data) {
									finish();
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						// JSON or tag errors are only printed, and the form stays open.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}
	
	@Override
	public void fail(int code, String message, final Object... args) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failure only dismisses the dialog; the code and message are not used.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}
}
