/*
 * Shows one contact's profile and the actions for it. The user id is read from the launch intent,
 * and a profile query is sent while a progress dialog is shown. The success callback parses the
 * JSON reply on the UI thread, stores it in entity, and loadData binds every view and click
 * listener from that state. Results from the remark editor and other screens either close this
 * screen, replace entity directly, or trigger a refetch. A flag set after a remark edit makes
 * leaving the screen broadcast a chat-list refresh.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsUserBean;
import com.velnevik.bean.BLDZResultBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.base.LookPicActivity;
import com.velnevik.icolleague2.cmp.message.controller.IMessageController;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.PhotoBean;
import com.velnevik.request.BLDZQueryUserInfodRequest;
import com.velnevik.response.BLDZContactsInfoResponse;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

@Route(path = "/hub/contactinfo")
public class BLDZContactsInfoActivity extends BaseActivity implements NetWorkCallback {

	/**
	 * Key that launch uses for the user id; loadCheckData falls back to the "userid" extra when
	 * this one is empty.
	 */
	public static final String EXTRA_USER_ID = "uid";

	private ImageView headImage;
	private TextView nameTextView;
	private TextView depTextView;
	private TextView phoneTextView;
	/**
	 * Current profile, set either from a query response or from a bean returned by another screen;
	 * it is null until the first one arrives, and click listeners read it at click time.
	 */
	private BLDZContactsUserBean entity;
	private Button sendButton;
	private TextView blackNameTextView;
	/**
	 * Name shown in the header and passed to private chat: the remark when non-empty, otherwise
	 * userName.
	 */
	private String nickName = "";
	private View mRealNameView;
	private ViewGroup mRootLayout;
	private ImageButton mMoreBtn;
	private CheckBox mBlackTogglebtn;
	private View mContactPhoneNumLayout;
	private Dialog dlg;
	private View mContactRemarkNameLayout;

	/**
	 * Id used for refetches and handed to the operate screen.
	 */
	private String mUserId;

	/**
	 * Set when the remark editor returns OK, so refreshChatMessage broadcasts once the user
	 * leaves.
	 */
	private boolean hasUpdateRemarkName = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_contacts_info);
		findViews();
		loadCheckData();
	}

	/**
	 * "uid" wins over "userid"; if both are empty nothing is fetched, mUserId stays null and the
	 * views keep their layout defaults.
	 */
	private void loadCheckData() {
		String uid = this.getIntent().getStringExtra(EXTRA_USER_ID);
		String userid = this.getIntent().getStringExtra("userid");
		if (!TextUtils.isEmpty(uid)) {
			mUserId = uid;
			getEntity(uid);
		} else if (!TextUtils.isEmpty(userid)) {
			mUserId = userid;
			getEntity(userid);
		}
	}

	private void findViews() {
		blackNameTextView = (TextView) this.findViewById(R.id.black_name_warnning_tv);
		mContactPhoneNumLayout = findViewById(R.id.contact_phone_num_layout);
		TextView headerBarTvTitle = (TextView) this.findViewById(R.id.header_bar_tv_title);
		headerBarTvTitle.setVisibility(View.VISIBLE);
		headerBarTvTitle.setText("详细资料");
		TextView headerBackTvTitle = (TextView) this.findViewById(R.id.header_bar_tv_back);
		headerBackTvTitle.setVisibility(View.VISIBLE);
		mMoreBtn = (ImageButton) findViewById(R.id.header_bar_btn_more);
		mMoreBtn.setBackgroundResource(R.drawable.ic_header_more);
		mRootLayout = (ViewGroup) this.findViewById(R.id.mine_self_layout);

		// Header back does the same as onBackPressed, so the refresh broadcast is sent on either
		// path.
		headerBackTvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshChatMessage();
				finish();
			}
		});
		headImage = (ImageView) this.findViewById(R.id.contact_head_img);
		nameTextView = (TextView) this.findViewById(R.id.contact_name);
		depTextView = (TextView) this.findViewById(R.id.contact_dep);
		phoneTextView = (TextView) this.findViewById(R.id.contact_phone);
		sendButton = (Button) this.findViewById(R.id.contact_send);
		mRealNameView = findViewById(R.id.contact_real_name_layout);
		mContactRemarkNameLayout = findViewById(R.id.contact_remark_name);
		mContactRemarkNameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BLDZContactsInfoActivity.this, BLDZContactsEditRemarkActivity.class);

				// Before the first profile loads, the editor is started without name or id extras.
				if (entity != null) {
					String showName = nameTextView.getText().toString();
					intent.putExtra("contact_name_key", showName);
					intent.putExtra("contact_user_id_key", entity.userId);
				}
				// Request code 2017 is matched in onActivityResult to refetch this contact.
				startActivityForResult(intent, 2017);
			}
		});

		mMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whatever entity holds at click time, which is null before the first load.
				BLDZContactsInfoOperateActivity.launch(BLDZContactsInfoActivity.this, entity,mUserId);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A "finish" extra of true closes this screen; a "userInfo" bean replaces entity and
		// rebinds without a network call.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				boolean isFinish = data.getBooleanExtra("finish", false);

				if (isFinish) {
					finish();
					return;
				}

				BLDZContactsUserBean bean = (BLDZContactsUserBean) data.getSerializableExtra("userInfo");

				if (bean != null) {
					entity = bean;
					loadData();
				}
			}

			// The remark was edited elsewhere, so the server copy is fetched again and the flag is
			// raised.
			if (requestCode == 2017) {
				// 只更新当前联系人资料
				getEntity(mUserId);
				hasUpdateRemarkName = true;
			}

		}
	}

	@Override
	public void onBackPressed() {
		refreshChatMessage();
		super.onBackPressed();
	}

	private void refreshChatMessage() {
		if (hasUpdateRemarkName) {// 更新消息界面对应联系人的昵称
			this.sendBroadcast(new Intent("com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Empty ids are ignored; the dialog shown here is dismissed by success or fail.
	 */
	private void getEntity(String uidCode) {
		if (!TextUtils.isEmpty(uidCode)) {
			try {
				DialogUtil.getInstance().showProgressDialog(this);
				NetWork.getInstance().sendRequest(new BLDZQueryUserInfodRequest(uidCode), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires entity to be non-null, since it is dereferenced at once. Example: remark "" and
	 * userName "Li" give nickName "Li".
	 */
	private void loadData() {
		if (TextUtils.isEmpty(entity.remark)) {
			nickName = entity.userName;
		} else {
			nickName = entity.remark;
		}

		nameTextView.setText(nickName);

		// An empty phone leaves the previous text in place rather than clearing it.
		if (!TextUtils.isEmpty(entity.cellphone)) {
			phoneTextView.setText(entity.cellphone);
		}

		if (!TextUtils.isEmpty(entity.deptName)) {
			depTextView.setVisibility(View.VISIBLE);
			depTextView.setText(entity.deptName);
		} else {
			// With no department the name is recentred using fresh params that replace its layout
			// rules; a later load with a department shows that view again but keeps these params.
			depTextView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			nameTextView.setLayoutParams(params);
			nameTextView.setGravity(Gravity.CENTER);
		}

		// A contactStatus of 0 hides phone, more and remark and turns the button into add-friend;
		// any other value shows them and makes it send a message.
		if (entity.contactStatus == 0) {
			mContactPhoneNumLayout.setVisibility(View.GONE);
			sendButton.setText("加为好友");
			mMoreBtn.setVisibility(View.GONE);
			mContactRemarkNameLayout.setVisibility(View.GONE);
		} else {
			mContactPhoneNumLayout.setVisibility(View.VISIBLE);
			sendButton.setText("发送消息");
			mMoreBtn.setVisibility(View.VISIBLE);
			mContactRemarkNameLayout.setVisibility(View.VISIBLE);
		}

		if (entity.isBlackList == 1) {
			blackNameTextView.setVisibility(View.VISIBLE);
		} else {
			blackNameTextView.setVisibility(View.GONE);
		}

		// Each loadData installs a new listener, which reads entity when clicked.
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (entity.contactStatus == 0) {// 不是好友关系
					BLDZContactsValidateActivity.launch(BLDZContactsInfoActivity.this, entity);
				} else {// 已经是好友关系可以发送消息
					// Chat opens only when both nickName and userId are non-empty.
					if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(entity.userId)) {
						IMessageController messageController = ICContext.getInstance().getMessageController();
						messageController.sendPrivateChat(entity.userId, nickName, BLDZContactsInfoActivity.this);
					}
				}
			}
		});

		String mineUerId = CacheUtil.getInstance().getUserId();
		sendButton.setVisibility(View.VISIBLE);
		// On the user's own profile, send and more are hidden even if contactStatus had shown
		// them.
		if (!TextUtils.isEmpty(entity.userId) && !TextUtils.isEmpty(mineUerId) && entity.userId.equals(mineUerId)) {// 自己
			sendButton.setVisibility(View.GONE);
			mMoreBtn.setVisibility(View.GONE);
		}

		phoneTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null phone yields "tel:", which opens the dialer with no number.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(entity.cellphone == null ? "" : entity.cellphone)));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		final String headImageUrl = ConfigUtil.getInst().getDownloadContactHeadUrl(entity.userId);
		// Glide requires clearing the disk cache off the main thread and the memory cache on it;
		// dropping both makes the avatar at this URL load fresh.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(BLDZContactsInfoActivity.this).clearDiskCache();
			}
		}).start();
		Glide.get(this).clearMemory();
		ImageUtil.loadImage(this, headImageUrl, R.drawable.mine_default_man, headImage);

		if (entity != null) {
			String realNameStr = entity.realName;

			if (!TextUtils.isEmpty(realNameStr)) {
				mRealNameView.setVisibility(View.VISIBLE);
				TextView realNameTV = (TextView) findViewById(R.id.real_name_tv);
				realNameTV.setText(realNameStr);
			} else {
				mRealNameView.setVisibility(View.GONE);
			}
		}

		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entity != null && !TextUtils.isEmpty(entity.userId)) {
					ArrayList<PhotoBean> list = new ArrayList<>();
					Intent intent = new Intent(BLDZContactsInfoActivity.this, LookPicActivity.class);
					PhotoBean bean = new PhotoBean();
					bean.isNetResource = true;
					// The suffix is joined with '&', so it relies on headImageUrl already carrying
					// a query string.
					bean.sourcePath = headImageUrl + "&type=org";
					list.add(bean);
					intent.putExtra("images", list);
					startActivity(intent);
				}
			}
		});
	}

	private boolean isBlackList(int isBlackValue) {
		boolean blacknameValue;
		blacknameValue = (isBlackValue == 1);
		return blacknameValue;
	}

	/**
	 * Network callbacks may arrive off the UI thread, so handling is posted with runOnUiThread;
	 * the dialog is dismissed first, even for empty or unusable responses.
	 */
	@Override
	public void success(final String responseString, final Response response, Object... args) {

		if (this != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					
					if(TextUtils.isEmpty(responseString)){
						return;
					}

					if (response == null || response.request() == null) {
						return;
					}

					try {
						Request request = response.request();
						int what = -1;
						// Dispatch is by request tag string: user query maps to 0, add friend to
						// 1, delete friend to 2, and other tags are dropped. A null tag throws and
						// is caught below.
						String tag = request.tag().toString();

						switch (tag) {
						case "BLDZQueryUserInfodRequest":
							what = 0;
							break;
						case "BLDZAddFriendRequest":
							what = 1;
							break;
						case "BLDZDeleteFriendRequest":
							what = 2;
							break;
						default:
							break;
						}

						if (what == -1) {
							return;
						}

						switch (what) {
						case 0:
							BLDZContactsInfoResponse infoResponse = new Gson().fromJson(responseString, BLDZContactsInfoResponse.class);
							// Only a code equal to the string "1000" counts as success; otherwise
							// the server message, if any, is toasted.
							if (infoResponse != null && !TextUtils.isEmpty(infoResponse.code) && infoResponse.code.equals("1000")) {
								entity = infoResponse.data;
								loadData();
							} else {
								if (infoResponse != null && !TextUtils.isEmpty(infoResponse.message)) {
									Toast.makeText(BLDZContactsInfoActivity.this, infoResponse.message, Toast.LENGTH_SHORT).show();
								}
							}
							break;
						case 1:
							if (sendButton != null) {// 加为好友 按钮操作完成 解除点击问题
								sendButton.setEnabled(true);
							}

							BLDZResultBean resultBean = new Gson().fromJson(responseString, BLDZResultBean.class);
							if (resultBean != null && !TextUtils.isEmpty(resultBean.code) && resultBean.code.equals("1000")) {
								// After a successful add, this screen closes and a broadcast tells
								// contact lists to reload.
								finish();

								Intent addDelIntent = new Intent("com.velnevik.icolleague2.ADD_DEL_CONTACT_ACTION");
								BLDZContactsInfoActivity.this.sendBroadcast(addDelIntent);
							} else {
								if (resultBean != null && !TextUtils.isEmpty(resultBean.message)) {
									Toast.makeText(BLDZContactsInfoActivity.this, resultBean.message, Toast.LENGTH_SHORT).show();
								}
							}
							break;
						case 2:
							// A successful delete sends the same broadcast and closes; a failed
							// delete shows nothing.
							BLDZResultBean contactBean = new Gson().fromJson(responseString, BLDZResultBean.class);
							if (contactBean != null && !TextUtils.isEmpty(contactBean.code) && contactBean.code.equals("1000")) {
								Intent addDelIntent = new Intent("com.velnevik.icolleague2.ADD_DEL_CONTACT_ACTION");
								BLDZContactsInfoActivity.this.sendBroadcast(addDelIntent);
								finish();
							}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void fail(final int code, final String message, Object... args) {

		if (this != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					DialogUtil.getInstance().cancelProgressDialog();
				}
			});
		}
	}

	/**
	 * Starts the screen with the id under EXTRA_USER_ID, the key loadCheckData checks first.
	 */
	public static void launch(Context context, String userId) {
		Intent intent = new Intent(context, BLDZContactsInfoActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		context.startActivity(intent);
	}
}
