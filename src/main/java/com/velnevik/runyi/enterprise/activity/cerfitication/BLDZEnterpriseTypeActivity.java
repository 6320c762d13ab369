/*
 * Lets the user mark the company as one or more of three fixed enterprise types and submits the
 * choice to the server. The three items are built locally, and list positions 0, 1 and 2 map to
 * the codes R20, R21 and R22. The same mapping is used when the selection is read back from the
 * adapter and when server tags are applied. When isFirst is false, the screen first queries the
 * certification record to preselect saved types, to lock editing when modifyStatus is "10", and to
 * detect missing certificates, which turns the submit button into a prompt to complete
 * qualification info. Network replies arrive through success and fail, which post to the UI thread
 * and dispatch on the request tag. A successful save either resets the task to the home screen
 * during first setup or returns the "role" extra to the caller.
 */
package com.velnevik.runyi.enterprise.activity.cerfitication;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseTypeBean;
import com.velnevik.bean.BLDZEnterpriseTypeItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZEnterpriseTypeSetRequest;
import com.velnevik.request.BLDZQueryEnterpriseCertificationRequest;
import com.velnevik.response.BLDZEnterpriseCertificationInfoResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZREnterpriseTypeAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 企业定性
 */
public class BLDZEnterpriseTypeActivity extends BaseActivity implements
		NetWorkCallback, BLDZRAdapterItemOperate {
	/**
	 * Read from the "isFirst" extra, defaulting to true. True means the initial setup flow and
	 * false means editing, which changes back handling, the route after saving and whether saved
	 * types are queried.
	 */
	private boolean isFirst;
	private TextView left, title, right;
	private RelativeLayout heardLayout;
	private ListView mListView;
	private Button btn_tj;
	/**
	 * Backing list shared with the adapter. Its order is fixed by InitCSdata, and every position
	 * lookup in onSetType and setType depends on it holding the three items in that order.
	 */
	private List<BLDZEnterpriseTypeItem> list = new ArrayList<>();
	private BLDZREnterpriseTypeAdapter adapter;
	/**
	 * Set by opreate from the adapter callback; its company type becomes intentData.
	 */
	private BLDZEnterpriseTypeItem selectitem;
	/**
	 * Returned to the caller as the "role" extra. It starts as the "intentData" extra when isFirst
	 * is false and is overwritten on each item tap reported through opreate.
	 */
	private String intentData = "";
	private int mPosition;
	/**
	 * Set only when the certification query returns no certificates; the submit button then shows
	 * the qualification prompt instead of saving.
	 */
	private boolean isCertification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_enterprise_type);
		// Order matters: InitListener uses the views found by InitView, and InitData creates the
		// adapter that the submit listener reads.
		InitView();
		InitListener();
		InitData();
	}

	private void InitView() {
		isFirst = getIntent().getBooleanExtra("isFirst", true);
		heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
		title = (TextView) findViewById(R.id.header_bar_tv_title);
		left = (TextView) findViewById(R.id.header_bar_tv_back);
		right = (TextView) findViewById(R.id.header_bar_tv_more);
		btn_tj = (Button) findViewById(R.id.bldz_enterprise_type_tijiao);
		mListView = (ListView) findViewById(R.id.bldz_enterprise_type_mlv);
		mListView.setCacheColorHint(getResources().getColor(R.color.white));
		mListView.setDivider(null);
		mListView.setDividerHeight(0);

		// The button background follows the global BLDZStyleUtil.isTrade flag.
		if (BLDZStyleUtil.isTrade) {
			btn_tj.setBackgroundResource(R.drawable.button_bg_selector_ok);
		} else {
			btn_tj.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
		}
	}

	private void InitListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the editing flow hands back a result; the first-setup flow just closes.
				if (!isFirst) {
					Intent intent = new Intent();
					intent.putExtra("role", intentData);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_tj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no certificates on record, saving is replaced by a dialog that sends the
				// user to real-name authentication first.
				if (isCertification) {
					onNoticeDialog();
				} else {
					onSetType();
				}
			}
		});
	}


	/**
	 * Confirming opens RealNameAuthenticationActivity with isFirst false and closes this screen,
	 * so the chosen types are not saved on that path. Cancelling only dismisses the dialog.
	 */
	private void onNoticeDialog(){


		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("请先完善资质信息");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						Intent it = new Intent(BLDZEnterpriseTypeActivity.this, RealNameAuthenticationActivity.class);
						it.putExtra("isFirst",false);
						startActivity(it);
						finish();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();




	}

	@Override
	public void onBackPressed() {
		if (!isFirst) {
			onSetResult();
		}
		finish();
	}

	private void onSetResult() {
		Intent intent = new Intent();
		intent.putExtra("role", intentData);
		setResult(RESULT_OK, intent);
	}

	/**
	 * Reads the click state of the adapter's first three items and joins the selected codes in
	 * fixed order with commas. For example, items 0 and 2 selected give "R20,R22". With none
	 * selected, it only shows a toast and sends nothing.
	 */
	private void onSetType() {
		boolean one = adapter.GetICRYEnterpriseTypeItemList().get(0).isclick();
		boolean two = adapter.GetICRYEnterpriseTypeItemList().get(1).isclick();
		boolean three = adapter.GetICRYEnterpriseTypeItemList().get(2).isclick();
		if (one || two || three) {
			StringBuffer buffer = new StringBuffer();
			if (one) {
				buffer.append("R20");
			}
			if (two) {
				// The length check prevents a leading separator when earlier items were not
				// chosen; for example, only item 1 gives "R21".
				if (buffer.length() > 0) {
					buffer.append(",");
				}
				buffer.append("R21");
			}
			if (three) {
				if (buffer.length() > 0) {
					buffer.append(",");
				}
				buffer.append("R22");
			}
			onSetType(buffer.toString());
		} else {
			Toast.makeText(this, "请选择一种企业类型", Toast.LENGTH_SHORT).show();
		}
	}

	private void InitData() {
		title.setText(getResources().getString(R.string.bldz_enterprise_type));
		left.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
		right.setVisibility(View.INVISIBLE);
		adapter = new BLDZREnterpriseTypeAdapter(this, list, this);
		mListView.setAdapter(adapter);
		InitCSdata();
		// The preset list is shown first, and the query reply later adjusts its selection.
		if (!isFirst) {
			intentData = getIntent().getStringExtra("intentData");
			onQueryType();
		}
	}

	private void InitCSdata() {
		BLDZEnterpriseTypeItem jichuxinxiTwo = new BLDZEnterpriseTypeItem();
		// Item 0 starts selected, so a first-time user who submits without changes sends "R20".
		jichuxinxiTwo.setIsclick(true);
		jichuxinxiTwo.setCompanyType("交易企业");
		jichuxinxiTwo.setCompanyBak(getString(R.string.bldz_business_intro));

		BLDZEnterpriseTypeItem jichuxinxiThree = new BLDZEnterpriseTypeItem();
		jichuxinxiThree.setCompanyType("资讯企业");
		jichuxinxiThree.setIsclick(false);
		jichuxinxiThree.setCompanyBak(getString(R.string.bldz_analyst_intro));

		BLDZEnterpriseTypeItem jichuxinxiFour = new BLDZEnterpriseTypeItem();
		jichuxinxiFour.setIsclick(false);
		jichuxinxiFour.setCompanyType("交易撮合公司");
		jichuxinxiFour.setCompanyBak(getString(R.string.bldz_broker_intro));

		list.add(jichuxinxiTwo);
		list.add(jichuxinxiThree);
		list.add(jichuxinxiFour);

		adapter.notifyDataSetChanged();
	}

	/**
	 * Sends the joined codes with isFlag fixed at "0" and memId taken from the cached "userInfo".
	 * The progress dialog opened here is closed in success or fail, and a JSON error only prints
	 * its trace.
	 */
	private void onSetType(String role) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("role", role);
			jsonObject.put("isFlag", "0");
			jsonObject.put("memId", BLDZCacheUtil.getMemberId(BLDZEnterpriseTypeActivity.this,
					"userInfo"));
			DialogUtil.getInstance().showProgressDialog(this);
			NetWork.getInstance().sendRequest(
					new BLDZEnterpriseTypeSetRequest(jsonObject), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onQueryType() {
		DialogUtil.getInstance().showProgressDialog(this);
		// The reply is matched in success under the tag "BLDZQueryEnterpriseCertificationRequest"
		// and drives preselection, locking and the certificate check.
		NetWork.getInstance().sendRequest(
				new BLDZQueryEnterpriseCertificationRequest(
						BLDZEnterpriseTypeActivity.this, ""), this);
	}

	@Override
	public void success(final String responseString, final Response response, Object... arg1) {
		// All handling is posted with runOnUiThread because it touches dialogs, toasts and views.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// An empty body only closes the progress dialog; otherwise the generic response
				// toast is shown before dispatch.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZEnterpriseTypeActivity.this,
								responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Each case label is compared with the string form of the request tag.
							switch (request.tag().toString()) {
							case "BLDZEnterpriseTypeSetRequest": {
								BLDZSimpleResponse typeResponse = new Gson()
										.fromJson(responseString,
												BLDZSimpleResponse.class);
								boolean success = typeResponse.success;
								String message = typeResponse.message;
								if (success) {
									Toast.makeText(
											BLDZEnterpriseTypeActivity.this,
											"实名认证信息已经提交，请耐心等候平台的审核！",
											Toast.LENGTH_SHORT).show();
									// First setup resets the task to the home screen; the editing
									// flow returns the role to the caller and closes.
									if (isFirst) {
										onGoHome();
									} else {
										onSetResult();
										finish();
									}

								}
								break;
							}
							case "BLDZQueryEnterpriseTypeRequest": {

								break;
							}

							case "BLDZQueryEnterpriseCertificationRequest": {

								com.velnevik.response.BLDZEnterpriseCertificationInfoResponse typeResponse = new Gson()
										.fromJson(
												responseString,
												BLDZEnterpriseCertificationInfoResponse.class);
								boolean success = typeResponse.success;
								if (success) {
									boolean icConfirm = false;
									if (typeResponse.data.member != null) {
										BLDZCertificationMemberBean bean = typeResponse.data.member;
										// Status "10" hides the submit button and its layout and
										// makes setType pass a confirm flag of true to the
										// adapter.
										if (TextUtils.equals(
												"10",
												bean.modifyStatus)) {
											btn_tj.setVisibility(View.GONE);
											findViewById(R.id.icry_commit_layout)
													.setVisibility(View.GONE);
											icConfirm = true;
										}
									}
									// A null or empty certs list marks the account as lacking
									// qualifications, so a later submit tap shows the prompt.
									if (typeResponse.data.certs == null
											|| typeResponse.data.certs.size() == 0) {
										isCertification = true;
									}
									setType(typeResponse.data.tags, icConfirm);
								}
								break;
							}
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
	 * Closes the registration and certification screens, then starts the home activity with
	 * CLEAR_TASK plus NEW_TASK so that it becomes the root of a fresh task, and finishes this
	 * screen.
	 */
	private void onGoHome() {
		Intent intent = getHomeActivityIntent();
		intent.putExtra("isNeedGetUpdate", false);
		onCleanActivity();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private void onCleanActivity() {
		// 关闭注册、认证流程中的页面
		List<Activity> list = ConfigUtil.getInst().activitySet;
		// Activities are matched by simple class name against the listed screens; ones already
		// finishing are skipped.
		for (Activity activity : list) {
			String activityName = activity.getClass().getSimpleName();
			if (activityName.equals("LoginActivity")
					|| activityName
							.equals("BLDZEnterpriseRegistrationActivity")
					|| activityName.equals("BLDZEnterpriseSetActivity")
					|| activityName
							.equals("BLDZRecommendEnterprisesActivity")
					|| activityName
							.equals("BLDZEnterpriseCertificationActivity")) {
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}

	}

	@Override
	public void fail(final int arg0, final String arg1, Object... arg2) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Failures only close the progress dialog; no message is shown here.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});

	}

	/**
	 * Applies server tags to the preset list: each known code selects its item, and unknown or
	 * empty tag types are ignored. The confirm flag reaches the adapter only when at least one
	 * known tag is present, and the list is pushed to the adapter whenever the tags are not null.
	 */
	private void setType(List<BLDZEnterpriseTypeBean> data,
			boolean isConfrim) {
		if (data != null) {
			boolean hasR20 = false;
			for (BLDZEnterpriseTypeBean bean : data) {
				if (!TextUtils.isEmpty(bean.tagType)) {
					String type = bean.tagType;
					int position = -1;
					switch (type) {
					case "R20":
						position = 0;
						break;
					case "R21":
						position = 1;
						break;
					case "R22":
						position = 2;
						break;
					default:
						break;
					}
					if (position != -1) {
						if (position == 0) {
							hasR20 = true;
						}
						// Item 0 starts preselected, so a code other than R20 clears it unless R20
						// was already applied. For example, tags [R21] leave only item 1 selected,
						// while [R21, R20] or [R20, R21] selects both.
						if(position !=0 && !hasR20){
							BLDZEnterpriseTypeItem itembean = list.get(0);
							itembean.setIsclick(false);
							list.set(0, itembean);
						}
						BLDZEnterpriseTypeItem item = list.get(position);
						item.setIsclick(true);
						list.set(position, item);
						adapter.onSetConfirmFlag(isConfrim);
					}
				}
				
			}
			adapter.setData(list);
		}
	}

	/**
	 * Adapter callback on an item tap. The first extra, when present, is stored as the selected
	 * item, and its company type becomes the role returned to the caller.
	 */
	@Override
	public void opreate(int position, Object... obj) {
		if (obj != null && obj.length > 0) {
			selectitem = (BLDZEnterpriseTypeItem) obj[0];
		}
		mPosition = position;
		intentData = selectitem.getCompanyType();
	}
}
