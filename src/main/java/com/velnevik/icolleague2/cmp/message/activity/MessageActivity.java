/*
 * Hosts MessageFragment as the message home screen, after opening the message database for the
 * current employee id. On leaving by the back key or the header back button, it puts the
 * fragment's unread count into the result intent. If the screen was opened from a notification, it
 * starts the home activity first, and onDestroy also broadcasts the count. A header menu launches
 * a contact picker whose result starts a private chat for one contact or a discussion group for
 * several, and touch-downs within one second of the last accepted one are swallowed.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.fragment.MessageFragment;
import com.velnevik.icolleague2.cmp.message.impl.ICMessageController;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.Constants;

import java.util.ArrayList;

/**
 * 说明： 消息主页面
 */
public class MessageActivity extends BaseActivity {
	private TextView headerTitleftTv;
	private MessageFragment messageFragment;
	private TextView headerBarLeftTv;
	private PopupWindow mMenuPw;
	private ImageButton imageButton;
	private Intent intent;
	/**
	 * Read from the notification_open extra; when true, leaving also starts the home activity.
	 */
	private boolean isNotification_open;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// The database is opened before initData creates the fragment.
		onDbInit();
		// The same intent object is set as the result now and filled with the count when leaving,
		// so a result is set even if the screen closes another way.
		intent = new Intent();
		initView();
		initData();
		initListenter();
		setResult(RESULT_OK, intent);
	}

	/**
	 * 初始化数据库
	 */
	private void onDbInit() {
		String empId = ICContext.getInstance().getIcryController()
				.getEmpId(this);
		ICMessageController.getInstance(this).onDbInit(this, empId);
	}

	@Override
	protected void onDestroy() {
		// Sends the unread count under num as a broadcast through the application context; nothing
		// is sent if the fragment was never created.
		int count = 0;
		if (messageFragment != null) {
			count = messageFragment.getUnReadCount();
			Intent intent = new Intent("com.velnevik.icolleague2.UPDATE_UNREAD_NUM_ACTION");
			intent.putExtra("num", count);
			ICContext.getInstance().getAndroidContext().sendBroadcast(intent);
		}
		super.onDestroy();
	}

	private void initListenter() {
		headerBarLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as onBackPressed.
				int count = 0;
				if (messageFragment != null) {
					count = messageFragment.getUnReadCount();
				}
				intent.putExtra("count", count);
				setResult(RESULT_OK, intent);
				if (isNotification_open) {
					Intent homeIntent = getHomeActivityIntent();
					startActivity(homeIntent);
				}
				finish();

			}
		});
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuPopupWindow();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The count stays 0 when the fragment is missing.
		int count = 0;
		if (messageFragment != null) {
			count = messageFragment.getUnReadCount();
		}
		intent.putExtra("count", count);
		setResult(RESULT_OK, intent);
		if (isNotification_open) {
			Intent intent = getHomeActivityIntent();
			startActivity(intent);
		}
		finish();
	}
	/**
	 * 显示右侧menu
	 *
	 */
	@TargetApi(3)
	private void showMenuPopupWindow() {
		try {
			// Built once and reused on later taps.
			if (mMenuPw == null) {
				View layout = LayoutInflater.from(this).inflate(
						R.layout.layout_bid_menu, null);
				layout.setBackgroundResource(R.drawable.title_tools_bg);
				View text = layout
						.findViewById(R.id.create_group_tv);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent memberIntent = ICContext.getInstance()
								.getIcryController()
								.getChoiceContactsActivity(MessageActivity.this);
						memberIntent.putExtra("Mode",
								Constants.CHOSEMEMBERMODE);
						// 标识创建讨论区
						memberIntent.putExtra("CREATE_DISCUSS", true);
						// Request code 20 is matched in onActivityResult.
						startActivityForResult(memberIntent,
								20);
						mMenuPw.dismiss();
					}
				});
				mMenuPw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				mMenuPw.setFocusable(true);
				// Outside touch together with a background drawable lets a tap outside close the
				// popup.
				mMenuPw.setOutsideTouchable(true);
				mMenuPw.setBackgroundDrawable(new BitmapDrawable());
			}
			mMenuPw.showAsDropDown(imageButton, -40, 0);
		} catch (Exception e) {
			// Any failure while building or showing the popup is only logged.
			e.printStackTrace();
		}
	}

	private void initView() {
		// 是否是从通知栏打开
		isNotification_open = getIntent().getBooleanExtra(
				"notification_open", false);
		headerTitleftTv = (TextView) findViewById(R.id.header_bar_tv_title);
		headerBarLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
		imageButton = ((ImageButton) findViewById(R.id.header_bar_btn_more));
		imageButton = ((ImageButton) findViewById(R.id.header_bar_btn_more));
		imageButton
				.setBackgroundResource(R.drawable.header_bar_message_seletor);
		imageButton = ((ImageButton) findViewById(R.id.header_bar_btn_more));
	}

	private void initData() {
		headerTitleftTv.setText(R.string.message_main_title);
		headerBarLeftTv.setVisibility(View.VISIBLE);
		imageButton.setVisibility(View.VISIBLE);

		messageFragment = new MessageFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager != null && messageFragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.replace(R.id.message_content, messageFragment);
			ft.commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 20: // 创建讨论组的选人结果
				@SuppressWarnings("unchecked")
				ArrayList<String> contactList = ((ArrayList<String>) data
						.getSerializableExtra("NAME_LIST"));
				// One picked contact opens a private chat, with that id passed as both arguments.
				// Two or more contacts send a discussion-group request with a copy of the list. An
				// empty list does nothing.
				if (contactList.size() == 1) {
					String contact = contactList.get(0);
					ICContext
							.getInstance()
							.getMessageController()
							.sendPrivateChat(contact, contact,
											MessageActivity.this);
				} else if (contactList.size() > 1) {
					ArrayList<String> idlist = new ArrayList<String>();
					if (contactList != null) {
						for (String contact : contactList) {
							idlist.add(contact);
						}
						MessageBizControl
								.getInstance()
								.getUiControlBizServiceContext()
								.getDiscussControlBizService()
								.getDiscussControlNetService()
								.sendDiscussChatRequest(idlist);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Time of the last touch-down that was let through; it starts at 0 so the first touch passes.
	 */
	private long lastClickTime = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is filtered; returning true consumes the event so the view tree never
		// sees it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isFastDoubleClick()) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 说明：快速点击事件
	 * @return 距上次点击不超过1秒时为true
	 */
	private boolean isFastDoubleClick() {
		// Example: with the last accepted touch at 5000 ms, a touch at 5600 gives 600 and is
		// blocked without moving lastClickTime. A touch at 6100 gives 1100, passes, and becomes
		// the new reference. A negative difference, after the clock moves back, also passes.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 <= timeD && 1000 >= timeD) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
