/*
 * Lets the user pick one filter for a funds list and hands it back to the calling activity as a
 * result. onCreate binds the views, shows a progress dialog and sends one request; the network
 * callback parses the JSON reply on the UI thread, stores the pay-type and business-type lists in
 * the fields and builds a tappable label for each non-blank value in two flow layouts. Tapping a
 * label, or submitting a search term from the keyboard, puts one extra ("payType", "bizType" or
 * "name") on the launching intent, sets RESULT_OK and finishes. Cancel finishes without calling
 * setResult.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFundsScreenBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZScreenFundsRequest;
import com.velnevik.response.BLDZFundsScreenResponse;
import com.velnevik.runyi.enterprise.view.customview.EFlowLayout;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZFundsScreenActivity extends BaseActivity implements
		NetWorkCallback {

	/**
	 * Points at this activity once onCreate runs, and is used for the toasts and for building the
	 * label views.
	 */
	public Context mContext;
	private TextView mCancelTv;
	private EditText mSearchEdit;
	private ImageView mCleanSearchIv;
	private TextView mType;
	private TextView mContent;
	private GridView mContentGV;
	private GridView mTypeGV;
	private EFlowLayout mEflowLayoutBusType;
	private EFlowLayout mEflowLayoutContent;

	/**
	 * Maximum length of a search term in characters; the toast text spells out 20 itself, so
	 * changing this value also means changing that message.
	 */
	public final static int MAXLEGHT = 20;

	/**
	 * Both lists start empty and are replaced wholesale by the lists in the response; label click
	 * listeners index into them by view tag, so they must stay the same lists the labels were
	 * built from.
	 */
	public List<BLDZFundsScreenBean.PayTypeBean> payType = new ArrayList<BLDZFundsScreenBean.PayTypeBean>();
	public List<BLDZFundsScreenBean.BusinessTypeBean> busType = new ArrayList<BLDZFundsScreenBean.BusinessTypeBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById looks views up in it.
		setContentView(R.layout.activity_bldz_funds_screen_main);
		mContext = this;
		initView();
		// The progress dialog shown here is dismissed by either success or fail.
		initData();
		initListener();

	}

	private void initView() {
		mCancelTv = (TextView) this.findViewById(R.id.bldz_search_cancel_tv);
		mSearchEdit = (EditText) this
				.findViewById(R.id.bldz_producat_search_input_edit);
		mCleanSearchIv = (ImageView) this
				.findViewById(R.id.bldz_clean_search_iv);
		mType = (TextView) this.findViewById(R.id.bldz_funds_screen_type_tv);
		mContent = (TextView) this.findViewById(R.id.bldz_funds_screen_content_tv);
		mEflowLayoutBusType = (EFlowLayout) this
				.findViewById(R.id.bldz_fund_bus_type);
		mEflowLayoutContent = (EFlowLayout) this
				.findViewById(R.id.bldz_fund_pay_content);

	}
	
	private void initData() {
		DialogUtil.getInstance().showProgressDialog(BLDZFundsScreenActivity.this);
		NetWork.getInstance().sendRequest(new BLDZScreenFundsRequest(),
				BLDZFundsScreenActivity.this);

	}

	private void initListener() {
		mCancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mCleanSearchIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mSearchEdit.setText("");
			}
		});

		mSearchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(final TextView textView,
												  int actionId, KeyEvent keyEvent) {
						// Only the search action is handled; other actions fall through to return
						// false, so the default editor handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							String name = mSearchEdit.getText().toString()
									.trim();

							// Returning true consumes the action and keeps the screen open so the
							// user can correct the input.
							if (name.equals("")) {
								Toast.makeText(mContext, "请输入您要搜索的内容！",
										Toast.LENGTH_SHORT).show();
								return true;
							}

							if (BLDZRegularCheckUtil.hasEmoji(name)) {
								Toast.makeText(mContext, "搜索的内容不能含有表情符号",
										Toast.LENGTH_SHORT).show();
								return true;
							}

							// Over-long input is truncated rather than rejected
							if (name.length() > MAXLEGHT) {
								Toast.makeText(mContext, "搜索的内容不能超过20个字符",
										Toast.LENGTH_SHORT).show();
								// For example, a 25-character term shows the toast and still
								// returns its first 20 characters; length counts UTF-16 units, so
								// one emoji-free supplementary character counts as two.
								name = name.substring(0, MAXLEGHT);
							}

							if (!TextUtils.isEmpty(name)) {

								// The launching intent is reused as the result data, so any extras
								// it arrived with go back to the caller along with the new one.
								Intent intent = getIntent();
								Bundle bundle = new Bundle();
								bundle.putString("name", name);
								intent.putExtras(bundle);
								setResult(RESULT_OK, intent);
								finish();

							}

						}
						return false;
					}
				});


	}
	
	private void initLabel() {
		// payType is non-null here because success only calls this method after a null check.
		if (payType.size() > 0) {
			mEflowLayoutContent.removeAllViews();
			mEflowLayoutContent.setVisibility(View.VISIBLE);

			// One params object is shared by every label: 10dp left, 5dp top, 0 right and 10dp
			// bottom, converted to pixels.
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			margin.setMargins(DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 10),
					DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 5), 0,
					DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 10));
			for (int i = 0; i < payType.size(); i++) {
				// Blank values are skipped but i keeps counting, so each tag still equals the list
				// position; for [a, "", c] two labels are built, tagged 0 and 2.
				if (payType.get(i).value == null || payType.get(i).value.equals("")) {
					continue;
				}
				final TextView textView = new TextView(mContext);
				// The tag carries the list index that the click listener reads back.
				textView.setTag(i);
				textView.setTextSize(14);
				textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				textView.setText(payType.get(i).value);
				textView.setPadding(24, 11, 24, 11);
				textView.setTextColor(getResources().getColor(R.color.grey1));
				textView.setBackgroundResource(R.drawable.bldz_search_shape_bg);
				mEflowLayoutContent.addView(textView, margin);

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The returned value is the item's key, not the text shown on the label.
						String s = payType.get((Integer) textView.getTag()).key;
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("payType", s);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();

					}
				});
			}
		} else {
			mEflowLayoutContent.setVisibility(View.GONE);
		}
	}
	
	
	private void initLabelContent(){
		// Mirrors initLabel for business types, filling the other flow layout and returning the
		// key under "bizType".
		if(busType.size() > 0){
			mEflowLayoutBusType.removeAllViews();
			mEflowLayoutBusType.setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			margin.setMargins(DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 10),
					DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 5), 0,
					DisplayUtil.dip2px(BLDZFundsScreenActivity.this, 10));
			for (int i = 0; i < busType.size(); i++) {
				if (busType.get(i).value == null ||busType.get(i).value.equals("")) {
					continue;
				}
				final TextView textView = new TextView(mContext);
				textView.setTag(i);
				textView.setTextSize(14);
				textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				textView.setText(busType.get(i).value);
				textView.setPadding(24, 11, 24, 11);
				textView.setTextColor(getResources().getColor(R.color.grey1));
				textView.setBackgroundResource(R.drawable.bldz_search_shape_bg);
				mEflowLayoutBusType.addView(textView, margin);

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						String s = busType.get((Integer) textView.getTag()).key;
						Intent intent = getIntent();
						Bundle b = new Bundle();
						b.putString("bizType", s);
						intent.putExtras(b);
						setResult(RESULT_OK, intent);
						finish();

					}
				});
			}
		
		}else{
			mEflowLayoutBusType.setVisibility(View.GONE);
		}
		
	}
	

	@Override
	public void success(final String responseString, final Response response,
			Object... obj) {

		// The callback may arrive off the main thread, and views and the dialog must be touched on
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(
								BLDZFundsScreenActivity.this, responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request = response.request();
							// Dispatches on the request's tag string; only the case for this
							// screen's request is handled, and other tags leave the screen
							// unchanged.
							String key = request.tag().toString();
							switch (key) {
							case "BLDZScreenFundsRequest": {
								LogUtil.getInstance().info(LogLevel.DEBUG,
										"BLDZScreenFundsRequest"
												+ responseString);

								BLDZFundsScreenResponse listResponse = new Gson()
								.fromJson( responseString,BLDZFundsScreenResponse.class);

								boolean isSuccess = listResponse.success;
								// When the server reports failure, neither list nor any label is
								// changed.
								if (isSuccess) {
									
									// A null list from the reply overwrites the field and skips
									// the label build, so that layout keeps whatever visibility it
									// had.
									payType = listResponse.data.payType;
									if(payType != null){
										initLabel();
									}
									
									busType = listResponse.data.businessType;
									if(busType != null){
										initLabelContent();
									}
									

								} 

								break;
							}

							}
						}

					} catch (Exception e) {
						// Any parse error or null access, such as a reply without data, is caught
						// here and only printed.
						e.printStackTrace();
					}

				} else {
					// An empty body only dismisses the dialog, leaving the labels unbuilt while
					// search still works.
					DialogUtil.getInstance().cancelProgressDialog();
				}
			}
		});
	}

	@Override
	public void fail(int code, String message, Object... obj) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// On failure the dialog is dismissed and nothing else happens; the label areas
				// stay as laid out and the search box still works.
				DialogUtil.getInstance().cancelProgressDialog();
			}
		});
	}

}
