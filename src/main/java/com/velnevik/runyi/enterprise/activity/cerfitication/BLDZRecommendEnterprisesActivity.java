/*
 * Shows enterprises recommended for the ids in the "prefIds" extra and lets the user follow the
 * ones kept selected. InitData issues the query, and the reply replaces the list with every item
 * preselected. An empty reply instead shows a notice whose confirm button moves on. Submitting
 * sends one relation object per selected item. A successful save, like confirming the empty-list
 * notice, opens RealNameAuthenticationActivity with isFirst true.
 */
package com.velnevik.runyi.enterprise.activity.cerfitication;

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
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZRecommentEnterItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZAddRelationRequest;
import com.velnevik.request.BLDZGetRecommendMemberRequest;
import com.velnevik.response.BLDZRecommendMemberResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZRecommendAdapter;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZRecommendEnterprisesActivity extends BaseActivity implements
		NetWorkCallback {
	private TextView left, title;
	private RelativeLayout heardLayout;
	private ListView mListView;
	private Button mBtnTj;
	/**
	 * Replaced wholesale by the query reply's data list, then handed to the adapter through
	 * setData.
	 */
	private List<BLDZRecommentEnterItem> list = new ArrayList<BLDZRecommentEnterItem>();
	private BLDZRecommendAdapter adapter;
	/**
	 * Ids from the launching intent. If empty, no query is sent, and the list stays empty with no
	 * notice shown.
	 */
	private String mPrefIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_enterprise_recommentd);
		InitView();
		InitListener();
		InitData();
	}

	private void InitView() {
		mPrefIds = getIntent().getStringExtra("prefIds");
		heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
		title = (TextView) findViewById(R.id.header_bar_tv_title);
		left = (TextView) findViewById(R.id.header_bar_tv_back);
		mListView = (ListView) findViewById(R.id.icry_enterprise_recommentd_mlv);
		mBtnTj = (Button) findViewById(R.id.icry_enterprise_recommentd_tijiao);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
	}

	private void InitListener() {
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mBtnTj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Items are read back from the adapter, whose entries carry the orconcern flags
				// that decide what is sent.
				List<BLDZRecommentEnterItem> list = adapter
						.GetICRYRecommentEnterItemList();

				// 建立关联关系
				onAddRelation(list);
			}
		});
	}

	/**
	 * Builds a JSON array with one object per item whose orconcern flag is set, each pairing the
	 * cached user's memberId and empId with the item's memberId; for example, two selected items
	 * give a two-element array. An empty array only shows a toast, and any exception is printed
	 * with nothing sent.
	 */
	private void onAddRelation(List<BLDZRecommentEnterItem> list) {
		try {
			QuickRegisterEntity registerBean = (QuickRegisterEntity) BLDZCacheUtil
					.readObject(BLDZRecommendEnterprisesActivity.this,
							"userInfo");
			JSONArray array = new JSONArray();
			for (BLDZRecommentEnterItem item : list) {
				if (item.isOrconcern()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("fromMemberId", registerBean.memberId);
					jsonObject.put("fromEmpId", registerBean.empId);
					jsonObject.put("toMemberId", item.memberId);
					array.put(jsonObject);
				}
			}

			if (array.length() == 0) {
				Toast.makeText(BLDZRecommendEnterprisesActivity.this,
						"请至少选择一个关注企业！", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtil.getInstance().showProgressDialog(this);
				NetWork.getInstance().sendRequest(
						new BLDZAddRelationRequest(array.toString()), this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void InitData() {
		title.setText(getResources().getString(
				R.string.bldz_enterprise_recommend));
		left.setVisibility(View.VISIBLE);
		adapter = new BLDZRecommendAdapter(this, list);
		mListView.setAdapter(adapter);
		onQueryRecommendMember();
	}

	private void onQueryRecommendMember() {
		if (!TextUtils.isEmpty(mPrefIds)) {
			DialogUtil.getInstance().showProgressDialog(this);
			NetWork.getInstance().sendRequest(
					new BLDZGetRecommendMemberRequest(mPrefIds), this);
		}
	}

	@Override
	public void success(final String responseString, final Response response,
			Object... arg1) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Empty replies only close the progress dialog; non-empty ones show the generic
				// response toast and then dispatch on the request tag string.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(
								BLDZRecommendEnterprisesActivity.this,
								responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							switch (request.tag().toString()) {
							case "BLDZGetRecommendMemberRequest": {
								BLDZRecommendMemberResponse recommendMemberResponse = new Gson()
										.fromJson(
												responseString,
												BLDZRecommendMemberResponse.class);
								boolean success = recommendMemberResponse.success;
								String message = recommendMemberResponse.message;
								// Every returned item is marked as followed before display, so
								// submitting without changes relates the user to all of them.
								if (success) {
									list = recommendMemberResponse.data;
									setDataSelect();
									isNoData();
									
								}
								break;
							}
							case "BLDZAddRelationRequest": {
								BLDZSimpleResponse recommendMemberResponse = new Gson()
										.fromJson(
												responseString,
												BLDZSimpleResponse.class);
								boolean success = recommendMemberResponse.success;
								String message = recommendMemberResponse.message;
								// After the relations are saved, the flow continues to real-name
								// authentication while this screen stays open.
								if (success) {
									onCertification();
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

	@Override
	public void fail(final int arg0, final String arg1, Object... arg2) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Failures only close the progress dialog.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}
	
	
	/**
	 * Marks each item as followed and pushes the list to the adapter.
	 */
	private void setDataSelect(){
		int count = list.size();
		for(int i = 0;i<count;i++){
			BLDZRecommentEnterItem item = list.get(i);
			item.setOrconcern(true);
			list.set(i, item);
		}
		adapter.setData(list);
	}
	
	
	/**
	 * Only an empty list opens the notice. Its confirm button continues to real-name
	 * authentication, and the negative button with blank text only dismisses it.
	 */
	private void isNoData(){
		if(list.size() == 0){
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("暂无推荐企业");
			builder.setTitle(getResources().getString(
					R.string.bldz_mine_customer_delete_notice));
			builder.setPositiveButton(
					getResources().getString(R.string.bldz_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onCertification();
						}
					});
			builder.setNegativeButton("",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		
		}
	}
	
	
	/**
	 * Does not finish this activity; onCleanActivity in BLDZEnterpriseTypeActivity lists this
	 * class among the screens it closes.
	 */
	private void onCertification(){
		Intent intent = new Intent(this,RealNameAuthenticationActivity.class);
		intent.putExtra("isFirst", true);
		startActivity(intent);
	}
	
}
